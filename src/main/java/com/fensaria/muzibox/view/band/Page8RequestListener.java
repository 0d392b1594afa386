/*
 * Receives the server reply to BandPage8's editMbGroupDesc post, logs it and reports the outcome
 * to page.messageHandler. what becomes 1, and page.bulletinData is filled, only when errcode is
 * non-negative, cmd matches and decoding gives at least one GroupDesc. Otherwise what stays 2.
 */
package com.fensaria.muzibox.view.band;

import android.os.Message;

import com.fensaria.muzibox.model.GroupDesc;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 取得發句回饋報文設置
 */
final class Page8RequestListener implements HttpOnRequestListener {

	private BandPage8 page;

	Page8RequestListener(BandPage8 page) {
		this.page = page;
	}

	@Override
	public final void RequestCompleted(int errcode, String cmd,
			String jsonData) {
		page.logger.logError("HttpOnRequest:");
		page.logger.logError("cmd:" + cmd);
		page.logger.logError("jsonData:" + jsonData);
		page.logger.logError("errcode:" + errcode);
		List cmds = new ArrayList();
		cmds.add("editMbGroupDesc");
		// An unknown cmd gives -1, which falls to default.
		int index = cmds.indexOf(cmd);
		Message localMessage = new Message();
		localMessage.what = 2;
		if (errcode >= 0) {
			switch (index) {
			case 0:
				List descList = page.serverApi
						.decode(page.platform.Cmd.editMbGroupDescAction, jsonData);
				if (descList.size() > 0) {
					page.bulletinData = ((GroupDesc) descList
							.get(0));
					localMessage.what = 1;
				}
				break;
			default:
				break;
			}
		}
		// Sent in every case, so Page8ResultHandler always closes the loading dialog.
		page.messageHandler.sendMessage(localMessage);
	}
}
