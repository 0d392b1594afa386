/*
 * Cancels the dialog whose button was clicked; Page8ResultHandler uses it for the error dialog.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

/**
 * 取消之Listener
 */
final class Page8CancelListener implements DialogInterface.OnClickListener {

	Page8CancelListener() {
	}

	@Override
	public final void onClick(DialogInterface paramDialog, int paramInt) {
		paramDialog.cancel();
	}

}
