package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

/**
 * Shows the error dialog and closes this one.
 *
 */
final class ExchangeErrorRetryListener implements DialogInterface.OnClickListener {
	private MarketPage2 page;

	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage2}
	 */
	ExchangeErrorRetryListener(final MarketPage2 page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The page's error dialog opens first, then this dialog is cancelled.
		page.inputDialog.show();
		dialog.cancel();
	}
}
