/*
 * Decodes replies for OthersPage4 and posts the outcome to VipHandler. fetchMgUserInfo fills
 * userInfo and posts 1; modifyMbUserInfoVipSwitch fills switchResult and posts 2. A negative error
 * code, an unknown cmd or an empty decode posts 3 and leaves both fields as they were.
 */
package com.fensaria.muzibox.view.others;

import android.os.Message;

import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.model.SwitchResult;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

final class VipRequestListener implements HttpOnRequestListener {
	private OthersPage4 page = null;

	VipRequestListener(OthersPage4 p) {
		page = p;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void RequestCompleted(int errcode, final String cmd,
			String jsondata) {
		page.logger.logError("HttpOnRequest:");
		page.logger.logError("errcode:" + errcode);
		page.logger.logError("cmd:" + cmd);
		page.logger.logError("jsonData:" + jsondata);
		List<String> array = new ArrayList<String>();
		array.add("fetchMgUserInfo");
		array.add("modifyMbUserInfoVipSwitch");
		// indexOf gives 0 or 1 for the two known commands and -1 for anything else, which matches
		// no case and leaves 3.
		int code = array.indexOf(cmd);
		Message m = new Message();
		m.what = 3;
		if (errcode >= 0){
			switch (code){
			case 0:// user info
				List list = page.dataManager.decode(page.platform.Cmd.fetchMgUserInfoAction, jsondata);
				if (list.size() > 0) {
					page.userInfo = (UserInfo)list.get(0);
					m.what = 1;
				}
				break;
			case 1:// VIP switch change
				list = page.dataManager.decode(page.platform.Cmd.modifyMbUserInfoVipSwitchAction, jsondata);
				if (list.size() > 0) {
					page.switchResult=(SwitchResult)list.get(0);
					m.what = 2;
				}
				break;
			}
		}
		page.responseHandler.sendMessage(m);
	}

}
