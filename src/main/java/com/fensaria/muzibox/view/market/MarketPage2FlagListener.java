package com.fensaria.muzibox.view.market;

import com.fensaria.muzibox.view.BaseCallback;

/**
 * The MarketPage2 active flag listener.
 *
 */
final class MarketPage2FlagListener extends BaseCallback {
	private MarketPage2 page;

	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage2}
	 */
	MarketPage2FlagListener(final MarketPage2 page) {
		this.page = page;
	}

	@Override
	public final void onStart() {
		// active is false while the callback runs and true again once it stops.
		page.active = false;
	}

	@Override
	public final void onStop() {
		page.active = true;
	}
}
