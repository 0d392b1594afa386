/*
 * Callback whose onStart clears MarketPage1.paymentFlag and whose onStop sets it;
 * MarketItemClickListener allows type 4 purchases only while it is set.
 */
package com.fensaria.muzibox.view.market;

import com.fensaria.muzibox.view.BaseCallback;

/**
 * The MarketPage1 payment flag listener.
 */
final class MarketPage1PaymentFlagListener extends BaseCallback {
	/**
	 * Constructor
	 */
	MarketPage1PaymentFlagListener() {
	}
	
	@Override
	public final void onStart() {
		MarketPage1.paymentFlag = false;
	}
	
	@Override
	public final void onStop() {
		MarketPage1.paymentFlag = true;
	}
}
