package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

/**
 * Shows the error dialog and closes this one.
 *
 */
final class ExchangeFailRetryListener implements DialogInterface.OnClickListener {
	private MarketPage2 page;

	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage2}
	 */
	ExchangeFailRetryListener(final MarketPage2 page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The error dialog opens before this one closes, after an exchange failure.
		page.inputDialog.show();
		dialog.cancel();
	}
}
