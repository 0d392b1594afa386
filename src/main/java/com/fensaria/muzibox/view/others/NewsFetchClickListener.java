/*
 * Requests news for OthersPage2. It wraps one NewsList carrying the locale from resources in a
 * list and encodes it for fetchMbNews. It then posts it with the page's server listener and puts
 * the loading view into its loading state until the reply arrives.
 */
package com.fensaria.muzibox.view.others;

import android.view.View;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.model.NewsList;

import java.util.ArrayList;

final class NewsFetchClickListener implements View.OnClickListener {
	private OthersPage2 page = null;

	NewsFetchClickListener(OthersPage2 p) {
		page = p;
	}

	@Override
	public final void onClick(View v) {
		NewsList list = new NewsList();
		list.setLocale(page.getResources().getString(
				R.string.others_news_locale));
		ArrayList<NewsList> array = new ArrayList<NewsList>();
		array.add(list);
		String s = page.apiManager.encode(page.platform.Cmd.fetchMbNewsAction,array);
		page.logger.logError("POST: " +s);
		page.platform.Post( page.platform.Cmd.fetchMbNewsAction, s, 14, page.serverListener);
		page.loadingView.setLoading(true);
	}
}
