/*
 * Confirm button of the type 3 purchase dialog. It submits the current payment record's order
 * parameters to the exchanger of the handler's page, then cancels the dialog.
 */
package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

/**
 * Payment confirm listener.
 */
final class PurchaseConfirmListener implements DialogInterface.OnClickListener {
	private MarketPurchaseHandler handler;

	/**
	 * Constructor
	 * 
	 * @param handler
	 *            the handler callback
	 */
	PurchaseConfirmListener(final MarketPurchaseHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.page.exchanger.submit(handler.page.paymentRecord.getOrderParams());
		dialog.cancel();
	}
}
