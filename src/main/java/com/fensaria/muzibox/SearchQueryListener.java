/*
 * Filters MuziMain's band list live as the search text changes, while submitting only logs the
 * query. Both callbacks return true, marking the event as handled.
 */
package com.fensaria.muzibox;

import com.actionbarsherlock.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
	private MuziMain main;
	
	SearchQueryListener(MuziMain main) {
		this.main = main;
	}

	@Override
	public final boolean onQueryTextChange(String query) {
		main.logger.log("onQueryTextChange");
		main.logger.log(query);
		main.bandView.setFilter(query);
		return true;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		main.logger.log("onQueryTextSubmit");
		main.logger.log(query);
		return true;
	}
}
