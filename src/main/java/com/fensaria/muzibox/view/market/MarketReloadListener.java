package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

/**
 * Reloads the remote market list.
 * 
 */
final class MarketReloadListener implements DialogInterface.OnClickListener {
	private MarketPage2 page;

	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage2}
	 */
	MarketReloadListener(final MarketPage2 page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		page.progressDialog.show();
		// The no-cache header forces a fresh list. MarketListCallback caches it and the page
		// finishes with 201.
		page.platform.Get(page.prefs.getString("URL_REMOTE_DOMAIN"), "mb_market_list.bson", "?abc=1&tt=好", 0, 7, page.requestListener, "Cache-Control: no-cache");
		dialog.cancel();
	}
}
