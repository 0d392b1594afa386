/*
 * Cancels the dialog whose button was clicked; Page7SendHandler uses it for its failure dialog.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

/**
 * 簡單Dialog關閉動作
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

	CancelDialogListener() {
	}

	@Override
	public final void onClick(DialogInterface paramDialog, int paramInt) {
		paramDialog.cancel();
	}

}
