/*
 * Posts the text in BandPage7's messageInput to the server as a board message. Empty input does
 * nothing. Otherwise it shows the loading dialog and builds one BoardRequest with the PREF_IdGroup
 * group id and the text. It then encodes it as a one-element list and posts it under
 * createMbGroupMsgBoardAction.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;

import com.fensaria.muzibox.model.BoardRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 發言Listener
 */
final class Page7SubmitClickListener implements View.OnClickListener {

	private BandPage7 page;

	Page7SubmitClickListener(BandPage7 page) {
		this.page = page;
	}

	@Override
	public final void onClick(View paramView) {
		int i = page.messageInput.getText().toString().length();

		// Only zero length is skipped; text made only of spaces is still sent.
		if (i > 0) {
			page.loadingDialog.show();
			BoardRequest localBoardData = new BoardRequest();
			localBoardData
					.setGroupId(page.prefs.getAsInt("PREF_IdGroup"));
			localBoardData.setMessage(page.messageInput.getText().toString());
			List boardList = new ArrayList();
			boardList.add(localBoardData);
			String jsonData = page.serverApi.encode(page.platform.Cmd.createMbGroupMsgBoardAction, boardList);
			// The reply goes to page.requestListener, which hands it to page.messageHandler to close the
			// loading dialog.
			page.platform.Post(page.platform.Cmd.createMbGroupMsgBoardAction, jsonData, 14, page.requestListener);
		}
	}
}
