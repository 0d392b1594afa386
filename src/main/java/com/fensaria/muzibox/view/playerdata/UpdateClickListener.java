/*
 * Confirm button of the update prompt: opens the update URL with ACTION_VIEW, then cancels the
 * dialog.
 */
package com.fensaria.muzibox.view.playerdata;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateClickListener implements DialogInterface.OnClickListener
{
    private PlayerDataView owner;

    UpdateClickListener(PlayerDataView view)
    {
        this.owner = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // updateInfo is set by the version check reply before the prompt exists.
        Uri uri = Uri.parse(owner.updateInfo.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.getActivity().startActivity(intent);
        dialog.cancel();
    }
}
