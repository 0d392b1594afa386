package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

/**
 * Exit listener.
 * 
 */
final class MarketExitListener implements DialogInterface.OnClickListener {
	private MarketPage2 page;
	
	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage2}
	 */
	MarketExitListener(final MarketPage2 page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// Result 200 differs from the 201 used after a list reload.
		page.setResult(200);
		page.finish();
	}
}
