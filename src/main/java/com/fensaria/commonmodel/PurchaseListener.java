package com.fensaria.commonmodel;

import android.os.Bundle;
import android.os.Message;

import com.fensaria.InAppBilling.IabHelper;
import com.fensaria.InAppBilling.IabResult;
import com.fensaria.InAppBilling.Purchase;

/**
 * End of a purchase flow: a failure is shown; a verified purchase goes to the handler as message
 * 1 (its receipt) and is then consumed.
 */
final class PurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {
	private InAppBillingManager manager;

	PurchaseListener(InAppBillingManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isFailure()) {
			manager.showAlert("Error purchasing: " + result.getMessage());
			return;
		}
		if (!manager.verifyPurchase(purchase)) {
			manager.showAlert("Error purchasing. Authenticity verification failed.");
			return;
		}
		Bundle data = new Bundle();
		data.putString("PurchaseLog", purchase.getOriginalJson());
		data.putString("Signature", purchase.getSignature());
		data.putString("ID", purchase.getOrderId());
		Message message = new Message();
		message.what = 1;
		message.setData(data);
		manager.handler.sendMessage(message);
		manager.mHelper.consumeAsync(purchase, manager.mConsumeFinishedListener);
	}
}
