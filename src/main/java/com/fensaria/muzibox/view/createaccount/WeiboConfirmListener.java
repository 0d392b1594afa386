package com.fensaria.muzibox.view.createaccount;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Positive-button handler for the weiboButton bind prompt. It sets bindStage to 1 so
 * CommandHandler reports the server result in a dialog, then calls weiboAuth.authorize with true
 * and socialHandler.
 */
final class WeiboConfirmListener implements OnClickListener {
	private SocialButtonListener buttonListener = null;
	
	WeiboConfirmListener (SocialButtonListener listener) {
		buttonListener = listener;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.buttonListener.page.bindStage = 1;
		this.buttonListener.page.weiboAuth.authorize(this.buttonListener.page.socialHandler, true);
	}
}
