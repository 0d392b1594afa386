/*
 * Positive-button handler that just cancels the dialog it was clicked in.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
@Override
public final void onClick(DialogInterface dialog, int which)
{
	dialog.cancel();
}
}
