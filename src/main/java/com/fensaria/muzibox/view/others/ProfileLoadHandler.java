package com.fensaria.muzibox.view.others;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.social.FacebookAuth;

/**
 * Takes a social profile (what 1 Facebook, 2 QQ, 3 Weibo; the fields in the data Bundle): keeps
 * its name for the profile view and loads its picture. During a binding the bind is sent once the
 * profile is known.
 */
final class ProfileLoadHandler extends Handler {
	private OthersPage0 page = null;

	ProfileLoadHandler(OthersPage0 p) {
		page = p;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		String url = null;
		switch (msg.what) {
		case 1:
			page.displayName = data.getString("name", "");
			url = FacebookAuth.getAvatarUrl(data.getString("id"));
			break;
		case 2:
			page.displayName = data.getString("nickname", "");
			url = data.getString("figureurl_qq_2");
			break;
		case 3:
			page.displayName = data.getString("screen_name", "");
			url = data.getString("avatar_large");
			break;
		default:
			return;
		}
		if (page.bindingInProgress) {
			page.bindingInProgress = false;
			page.connectToServer();
		}
		page.loadPictureFromUrl(url, page.iconHandler);
		super.handleMessage(msg);
	}
}
