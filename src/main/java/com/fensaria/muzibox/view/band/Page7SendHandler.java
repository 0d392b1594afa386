/*
 * Handles the outcome of sending a board message for BandPage7. It closes the loading dialog
 * first. For what 1 with a boardData result of 0, it sets result 302 and finishes the page. Every
 * other case shows a send-failed dialog that cannot be cancelled.
 */
package com.fensaria.muzibox.view.band;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.R;

/**
 * 點擊發送回饋之Handler
 */
final class Page7SendHandler extends Handler {

	private BandPage7 page;

	Page7SendHandler(BandPage7 page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		boolean showDialog = true;
		page.loadingDialog.cancel();
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(page);
		localBuilder.setTitle(R.string.band_board_msg_send_failed);
		localBuilder.setPositiveButton(R.string.com_sure,
				new CancelDialogListener());
		// what 1 with a non-zero result still ends in the failure dialog.
		switch (paramMessage.what) {
		case 1:
			if (page.boardData.getResult() == 0) {
				page.setResult(302);
				page.finish();
				showDialog = false;
			}
			break;
		default:
			break;
		}
		if (showDialog) {
			localBuilder.setCancelable(false);
			// An exception from show is caught and ignored, so super.handleMessage still runs.
			try {
				localBuilder.show();
			} catch (Exception localException) {
			}
		}
		super.handleMessage(paramMessage);
	}
}
