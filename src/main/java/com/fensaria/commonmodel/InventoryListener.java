/*
 * Runs when the inventory query that SetupListener starts after a successful setup comes back. For
 * each SkuItem in the manager's skuList it finds the owned Purchase, checks it with
 * verifyPurchase, and passes it to consumeAsync, whose outcome ConsumeListener reports as message
 * 2 or 6.
 */
package com.fensaria.commonmodel;

import com.fensaria.InAppBilling.IabHelper;
import com.fensaria.InAppBilling.IabResult;
import com.fensaria.InAppBilling.Inventory;
import com.fensaria.InAppBilling.Purchase;

/**
 * Consumes the products of the list that the user still owns from an earlier purchase.
 */
final class InventoryListener implements IabHelper.QueryInventoryFinishedListener {
	private InAppBillingManager manager;

	InventoryListener(InAppBillingManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onQueryInventoryFinished(IabResult result, Inventory inv) {
		// A failed query, a null helper or no product list ends the call without sending anything
		// to the handler.
		if (result.isFailure() || manager.mHelper == null || manager.skuList == null) {
			return;
		}
		for (int i = 0; i < manager.skuList.size(); i++) {
			// Products with no owned purchase give null and are skipped.
			Purchase purchase = inv.getPurchase(((SkuItem) manager.skuList.get(i)).sku);
			if (purchase != null && manager.verifyPurchase(purchase)) {
				manager.mHelper.consumeAsync(purchase, manager.mConsumeFinishedListener);
			}
		}
	}
}
