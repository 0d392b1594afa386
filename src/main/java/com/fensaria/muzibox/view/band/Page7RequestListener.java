package com.fensaria.muzibox.view.band;

import android.os.Message;

import com.fensaria.muzibox.model.BoardRequest;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 取得發句回饋報文設置
 */
final class Page7RequestListener implements HttpOnRequestListener {

	private BandPage7 page;

	Page7RequestListener(BandPage7 p7) {
		page = p7;
	}

	@Override
	public final void RequestCompleted(int paramInt, String paramString1,
			String paramString2) {
		page.logger.logError("HttpOnRequest:");
		page.logger.logError("cmd:" + paramString1);
		page.logger.logError("jsonData:" + paramString2);
		page.logger.logError("errcode:" + paramInt);
		List local7 = new ArrayList();
		local7.add("createMbGroupMsgBoard");
		// Index is 0 only for a createMbGroupMsgBoard reply; any other command leaves the message
		// at 2.
		int index = local7.indexOf(paramString1);
		Message localMessage = new Message();
		// 2 means failure; it becomes 1 only for a nonnegative error code with at least one parsed
		// record.
		localMessage.what = 2;
		if (paramInt >= 0) {
			switch (index) {
			case 0:
				List localSongArray = page.serverApi
						.decode(page.platform.Cmd.createMbGroupMsgBoardAction, paramString2);
				if (localSongArray.size() > 0) {
					// Keeps the first record so the handler can check its result code.
					page.boardData = ((BoardRequest) localSongArray
							.get(0));
					localMessage.what = 1;
				}
				break;
			default:
				break;
			}
		}
		page.messageHandler.sendMessage(localMessage);
	}
}
