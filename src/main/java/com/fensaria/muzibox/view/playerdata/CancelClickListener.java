/*
 * Cancels the dialog it is attached to; the update prompt uses it as its close button.
 */
package com.fensaria.muzibox.view.playerdata;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
