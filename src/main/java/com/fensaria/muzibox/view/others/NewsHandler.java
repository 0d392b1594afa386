/*
 * Turns news replies posted by NewsRequestListener into view changes. A decoded reply with result
 * 0 hides the loading view and shows bulletins. A nonzero result or message 2 only ends the
 * loading state.
 */
package com.fensaria.muzibox.view.others;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class NewsHandler extends Handler {
	private OthersPage2 page = null;

	NewsHandler(OthersPage2 p) {
		page = p;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {// news received
			// NewsRequestListener sets bulletinData before it sends 1.
			if (page.bulletinData.getResult() == 0) {
				page.loadingView.setVisibility(View.GONE);
				page.showBulletins();
			}else{
				page.loadingView.setLoading(false);
			}
			break;
		}
		case 2: // request failed
		{
			page.loadingView.setLoading(false);
			break;
		}
		}
		super.handleMessage(msg);
	}
}
