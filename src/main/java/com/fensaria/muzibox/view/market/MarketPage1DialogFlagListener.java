/*
 * Callback whose onStart clears MarketPage1.dialogFlag and whose onStop sets it, gating the type 3
 * purchase in MarketItemClickListener.
 */
package com.fensaria.muzibox.view.market;

import com.fensaria.muzibox.view.BaseCallback;

/**
 * The MarketPage1 dialog flag listener.
 */
final class MarketPage1DialogFlagListener extends BaseCallback {
	/**
	 * Constructor
	 */
	MarketPage1DialogFlagListener() {
	}
	
	@Override
	public final void onStart() {
		MarketPage1.dialogFlag = false;
	}
	
	@Override
	public final void onStop() {
		MarketPage1.dialogFlag = true;
	}
}
