package com.fensaria.muzibox.view.others;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Takes the picture PictureLoader downloaded (null when it failed) and shows it with the name.
 */
final class IconHandler extends Handler {
	private OthersPage0 page = null;

	IconHandler(OthersPage0 p) {
		page = p;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj != null) {
			page.photoBitmap = (Bitmap) msg.obj;
		}
		page.refreshUserView();
		super.handleMessage(msg);
	}
}
