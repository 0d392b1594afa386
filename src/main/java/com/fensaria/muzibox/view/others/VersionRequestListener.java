/*
 * Receives the checkMbVersion reply for OthersPage3, stores the decoded UpdateInfo in versionInfo
 * and posts message 1 to AboutHandler. A negative error code, any other cmd or an empty decode
 * posts 2 and leaves versionInfo as it was.
 */
package com.fensaria.muzibox.view.others;

import android.os.Message;

import com.fensaria.muzibox.model.UpdateInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

final class VersionRequestListener implements HttpOnRequestListener {
	private OthersPage3 page = null;

	VersionRequestListener(OthersPage3 p) {
		page = p;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void RequestCompleted(int errcode, final String cmd,
			String jsondata) {
		page.logger.logError("HttpOnRequest:");
		page.logger.logError("cmd:" + cmd);
		page.logger.logError("jsonData:" + jsondata);
		List<String> array = new ArrayList<String>();
		array.add("checkMbVersion");
		// indexOf maps checkMbVersion to 0 and any other cmd to -1, which matches no case.
		int code = array.indexOf(cmd);
		Message m = new Message();
		m.what = 2;
		if (errcode >= 0) {
			switch (code) {
			case 0:
				List list = page.dataManager.decode(page.platform.Cmd.checkMbVersionAction,
						jsondata);
				if (list.size() > 0) {
					page.versionInfo=(UpdateInfo)list.get(0);
					m.what = 1;
				}
				break;
			}
		}
		page.responseHandler.sendMessage(m);
	}
}
