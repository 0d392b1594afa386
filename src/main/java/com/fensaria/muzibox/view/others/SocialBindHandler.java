package com.fensaria.muzibox.view.others;

import android.os.Handler;
import android.os.Message;

/**
 * Takes a completed social sign-in (17 Facebook, 33 QQ, 49 Weibo; the social package has stored
 * its uuid, token and expiry): that network becomes selection and its profile is loaded, after
 * which ProfileLoadHandler sends the bind.
 */
final class SocialBindHandler extends Handler {
	private OthersPage0 page = null;

	SocialBindHandler(OthersPage0 p) {
		page = p;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 17:
			page.selection = 1;
			page.facebookHelper.login(page.prefs.getAsString("FB_UUID"), page.profileLoadHandler);
			break;
		case 33:
			page.selection = 2;
			page.qqHelper.login(page.prefs.getAsString("QQ_Token"), page.prefs.getAsString("QQ_UUID"), page.profileLoadHandler);
			break;
		case 49:
			page.selection = 3;
			page.sinaHelper.login(page.prefs.getAsString("Sina_Token"), page.prefs.getAsString("Sina_UUID"), page.profileLoadHandler);
			break;
		default:
			return;
		}
		page.bindMode = 1;
		page.boundFlags[page.selection - 1] = true;
		page.bindingInProgress = true;
		page.loadingDialog.show();
		super.handleMessage(msg);
	}
}
