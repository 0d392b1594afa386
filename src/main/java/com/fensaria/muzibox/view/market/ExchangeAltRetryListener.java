package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

/**
 * Shows the error dialog and closes this one.
 *
 */
final class ExchangeAltRetryListener implements DialogInterface.OnClickListener {
	private MarketPage2 page;

	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage2}
	 */
	ExchangeAltRetryListener(final MarketPage2 page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The error dialog is shown first, and then this dialog is dismissed.
		page.inputDialog.show();
		dialog.cancel();
	}
}
