package com.fensaria.muzibox.view.others;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a picture on its own thread and hands the Bitmap (null on failure) to the handler.
 */
final class PictureLoader implements Runnable {
	private OthersPage0 page = null;
	private String url = null;
	private Handler handler = null;

	PictureLoader(OthersPage0 p, String picUrl, Handler taskHandler) {
		page = p;
		url = picUrl;
		handler = taskHandler;
	}

	@Override
	public final void run() {
		Bitmap bitmap = null;
		try {
			InputStream in = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			page.logger.logError("LoadUrlPic: " + e);
		}
		handler.sendMessage(handler.obtainMessage(0, bitmap));
	}
}
