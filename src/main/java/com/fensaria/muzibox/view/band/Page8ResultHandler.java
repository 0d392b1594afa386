/*
 * Closes BandPage8's loading dialog and always shows a dialog that cannot be cancelled. By default
 * it is an error dialog with a cancel button. For what 1 with a bulletinData result code of 0, it
 * becomes a success dialog whose button runs Page8ConfirmListener.
 */
package com.fensaria.muzibox.view.band;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.R;

/**
 * 發送公告結果之Handler
 */
final class Page8ResultHandler extends Handler {

	/**
	 * Package-visible because Page8ConfirmListener reaches the page through it.
	 */
	BandPage8 page;

	Page8ResultHandler(BandPage8 page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		page.loadingDialog.cancel();
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setTitle(R.string.com_errorcode);
		builder.setPositiveButton(R.string.com_sure,
				new Page8CancelListener());
		switch (paramMessage.what) {
		case 1:
			if (page.bulletinData.getResultCode() == 0) {
				// Both the title and the button listener are replaced for the success case.
				builder.setTitle(R.string.band_board_bulletin_send_succeed);
				builder.setPositiveButton(R.string.com_sure,
						 new Page8ConfirmListener(this));
			}
			break;
		default:
			break;
		}
		builder.setCancelable(false);
		try {
			builder.show();
		} catch (Exception localException) {
		}
		super.handleMessage(paramMessage);
	}
}
