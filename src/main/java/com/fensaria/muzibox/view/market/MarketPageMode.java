package com.fensaria.muzibox.view.market;

/**
 * MarketPage current running mode.
 *
 */
enum MarketPageMode {
	/**
	 * Normal Mode.
	 */
	NORMAL,
	
	/**
	 * Password Mode.
	 */
	PASSWORD,
	
	/**
	 * Create Band Mode.
	 */
	CREATEBAND,
	
	/**
	 * Reordering the constants changes ordinal() and values() indices.
	 */
	VABAND
}
