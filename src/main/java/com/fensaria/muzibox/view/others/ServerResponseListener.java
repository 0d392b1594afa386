package com.fensaria.muzibox.view.others;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.ModifyUserInfo;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.List;

/**
 * Replies for OthersPage0 (they arrive on the main thread): fetchMgUserInfo fills the profile,
 * modifyMgUserInfo updates the bind buttons. A failed fetch brings back the retry button.
 */
final class ServerResponseListener implements HttpOnRequestListener {
	private OthersPage0 page = null;

	ServerResponseListener(OthersPage0 p) {
		page = p;
	}

	@Override
	public final void RequestCompleted(int errcode, String cmd, String jsondata) {
		page.logger.logError("jsonData:" + jsondata);
		List list = errcode < 0 ? null : CodecRegistry.decode(cmd, jsondata);
		boolean ok = list != null && list.size() > 0;
		if (cmd.equals(page.platform.Cmd.fetchMgUserInfoAction)) {
			if (ok) {
				page.userInfo = (UserInfo) list.get(0);
				page.initUserInfo();
			} else {
				page.loadingView.setLoading(false);
			}
		} else if (cmd.equals(page.platform.Cmd.modifyMgUserInfoAction)) {
			if (ok) {
				page.modifyResult = (ModifyUserInfo) list.get(0);
				page.setConnectBtnStatus();
			} else {
				page.loadingDialog.cancel();
			}
		}
	}
}
