/*
 * Cancel button of the purchase confirmation dialog; it only sets MarketPage1.dialogFlag, which
 * re-enables type 3 purchases.
 */
package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

/**
 * Purchase page dialog dismiss listener.
 *
 */
final class PurchaseDismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MarketPage1.dialogFlag = true;
	}
}
