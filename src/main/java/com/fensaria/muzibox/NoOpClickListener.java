/*
 * Dialog button listener whose click adds nothing to the dialog's own handling.
 */
package com.fensaria.muzibox;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{
	// do nothing
	@Override
	public final void onClick(DialogInterface dialog, int which) { }
}
