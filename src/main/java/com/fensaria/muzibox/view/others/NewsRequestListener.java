package com.fensaria.muzibox.view.others;

import android.os.Message;

import com.fensaria.muzibox.model.NewsList;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a fetchMbNews reply into page.bulletinData. It posts 1 on success, and 2 on error code < 0,
 * an unknown cmd or an empty result.
 */
final class NewsRequestListener implements HttpOnRequestListener {
	private OthersPage2 page = null;

	NewsRequestListener(OthersPage2 p) {
		page = p;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void RequestCompleted(int errcode, final String cmd,
			String jsondata) {
		page.logger.logError("JSONDATA:" + jsondata);
		List<String> array = new ArrayList<String>();
		array.add("fetchMbNews");
		// Gives 0 for fetchMbNews and -1 for any other cmd. The switch has no case for -1, so what
		// stays 2.
		int code = array.indexOf(cmd);
		Message m = new Message();
		m.what = 2;
		if (errcode >= 0){
			switch (code){
			case 0:
				List list = page.apiManager.decode(page.platform.Cmd.fetchMbNewsAction, jsondata);
				// An empty decode counts as a failure, and bulletinData keeps its earlier value.
				if (list.size() > 0) {
					page.bulletinData =(NewsList) list.get(0);
					m.what = 1;
				}
				break;
			}
		}
		page.serverHandler.sendMessage(m);
	}
}
