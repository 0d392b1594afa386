/*
 * Retries a stored transaction. onStart marks a retry pending and posts the stored
 * PREF_Transaction_IAB. onStop restarts page.retryTimer while that preference is non-empty, and
 * otherwise clears pendingRetry.
 */
package com.fensaria.muzibox.view.market;

import com.fensaria.muzibox.view.BaseCallback;

/**
 * Retry transaction event handler.
 * 
 */
final class MarketTransactionListener extends BaseCallback {
	private MarketPage1 page;
	
	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage1}
	 */
	MarketTransactionListener(MarketPage1 page) {
		this.page = page;
	}
	
	@Override
	public final void onStart() {
		this.page.pendingRetry = true;
		this.page.platform.Post(this.page.platform.Cmd.purchaseMgMarketAction, this.page.prefs.getString("PREF_Transaction_IAB"), 10, this.page.callback);
	}
	
	@Override
	public final void onStop() {
		if(this.page.prefs.getString("PREF_Transaction_IAB").length() > 0) {
			this.page.retryTimer.start();
		}
		else {
			// Clearing pendingRetry lets the next request error start the timer again.
			this.page.pendingRetry = false;
		}
	}
}
