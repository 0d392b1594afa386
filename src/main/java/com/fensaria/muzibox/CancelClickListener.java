/*
 * Dialog button listener that cancels the dialog it was clicked in.
 */
package com.fensaria.muzibox;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
