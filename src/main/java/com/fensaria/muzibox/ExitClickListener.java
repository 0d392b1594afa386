/*
 * Dialog button handler that finishes MuziMain and then cancels the dialog, so choosing it closes
 * the main screen.
 */
package com.fensaria.muzibox;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	private MuziMain main;

	ExitClickListener(MuziMain main) {
		this.main = main;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		main.finish();
		dialog.cancel();
	}
}
