/*
 * Turns SocialBindPage's HTTP completions into messages for commandHandler. A modifyMgUserInfo
 * reply whose decode yields at least one ModifyUserInfo becomes what 1, with page.userInfo set to
 * the first entry; every other case becomes what 2.
 */
package com.fensaria.muzibox.view.createaccount;

import android.os.Message;

import com.fensaria.muzibox.model.ModifyUserInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

final class RequestListener implements HttpOnRequestListener {
	private SocialBindPage page;
	
	RequestListener(SocialBindPage page) {
		this.page = page;
	}
	
	@Override
	public final void RequestCompleted(final int status, final String cmd, final String jsonData) {
		page.logger.logError("HttpOnRequest:");
		page.logger.logError("cmd:" + cmd);
		page.logger.logError("jsonData:" + jsonData);

		final List<String> commands = new ArrayList<String>();
		commands.add("modifyMgUserInfo");
		// indexOf gives 0 for modifyMgUserInfo and -1 for any other command, which falls through
		// to the default case and keeps what at 2.
		final int n = commands.indexOf(cmd);

		final Message msg = new Message();
		msg.what = 2;
		switch (n) {
			case 0:
				final List<ModifyUserInfo> info = page.serverApi.decode(page.platform.Cmd.modifyMgUserInfoAction, jsonData);
				if (info.size() > 0) {
					page.userInfo = info.get(0);
					msg.what = 1;
				}
				break;
			default:
				break;
		}
		// The UI work happens in CommandHandler on its Looper's thread, whichever thread delivers
		// this callback.
		page.commandHandler.sendMessage(msg);
	}
}
