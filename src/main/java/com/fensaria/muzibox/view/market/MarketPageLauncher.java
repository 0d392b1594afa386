package com.fensaria.muzibox.view.market;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the top-up page for a result, so that result 202 (money changed) reaches the caller.
 */
public final class MarketPageLauncher {
	private Activity activity;
	private int requestCode;

	public MarketPageLauncher(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	public final void openMarketPage() {
		activity.startActivityForResult(new Intent(activity, MarketPage1.class), requestCode);
	}
}
