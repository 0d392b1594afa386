/*
 * Posts BandPage8's description text to the server. For non-empty input it shows the loading
 * dialog and builds one GroupDesc with the PREF_IdGroup group id and the text. It encodes that as
 * a one-element list and posts it under editMbGroupDescAction, with the reply going to
 * page.requestListener.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;

import com.fensaria.muzibox.model.GroupDesc;

import java.util.ArrayList;
import java.util.List;

final class Page8SubmitClickListener implements View.OnClickListener {

	private BandPage8 page;

	Page8SubmitClickListener(BandPage8 page) {
		this.page = page;
	}

	@Override
	public final void onClick(View paramView) {
		int i = page.descriptionInput.getText().toString().length();

		// Empty input sends nothing and shows no dialog.
		if (i > 0) {
			page.loadingDialog.show();
			GroupDesc desc = new GroupDesc();
			desc.setGroupId(page.prefs.getAsInt("PREF_IdGroup"));
			desc.setDescription(page.descriptionInput.getText()
					.toString());
			List descList = new ArrayList();
			descList.add(desc);
			
			String jsonData = page.serverApi.encode(page.platform.Cmd.editMbGroupDescAction, descList);
			page.platform.Post(page.platform.Cmd.editMbGroupDescAction, jsonData, 14, page.requestListener);
		}
	}
}
