/*
 * Callback whose onStart clears MarketPage1.visible and whose onStop sets it; type 1 buy clicks do
 * nothing while it is cleared.
 */
package com.fensaria.muzibox.view.market;

import com.fensaria.muzibox.view.BaseCallback;

/**
 * The MarketPage1 visibility listener.
 */
final class MarketPage1VisibilityListener extends BaseCallback {
	/**
	 * Constructor
	 */
	MarketPage1VisibilityListener() {
	}
	
	@Override
	public final void onStart() {
		MarketPage1.visible = false;
	}
	
	@Override
	public final void onStop() {
		MarketPage1.visible = true;
	}
}
