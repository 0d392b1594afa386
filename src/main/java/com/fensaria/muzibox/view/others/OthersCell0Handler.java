/*
 * Reports the outcome of an update for OthersCell0 in a non-cancelable dialog, after closing the
 * loading dialog. The builder starts as an error-code notice with a plain dismiss button. Only
 * message 1 with result code 0 retitles it as success and swaps in UpdateDoneListener; any other
 * message shows the error notice.
 */
package com.fensaria.muzibox.view.others;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.R;

final class OthersCell0Handler extends Handler {
	OthersCell0 cell = null;

	OthersCell0Handler(OthersCell0 t) {
		cell = t;
	}

	@Override
	public final void handleMessage(Message msg) {
		cell.loadingDialog.cancel();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(cell);
		dialogBuilder.setTitle(R.string.com_errorcode);
		dialogBuilder
				.setPositiveButton(R.string.com_sure, new DismissDialogListener());
		switch (msg.what) {

		case 1: {
			if (cell.updateResult.getResultCode() == 0) {
				dialogBuilder.setTitle(R.string.com_update_data_OK);
				dialogBuilder.setPositiveButton(R.string.com_sure,
						new UpdateDoneListener(this));
			}
			break;
		}
		}
		dialogBuilder.setCancelable(false);
		try {
			dialogBuilder.show();
		} catch (Exception ex) {
		}
		super.handleMessage(msg);
	}

}
