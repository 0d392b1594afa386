package com.fensaria.commonmodel;

import android.os.Message;

import com.fensaria.InAppBilling.IabHelper;
import com.fensaria.InAppBilling.IabResult;
import com.fensaria.InAppBilling.Purchase;

/**
 * End of a consume: message 2 when it went through, 6 when it did not.
 */
final class ConsumeListener implements IabHelper.OnConsumeFinishedListener {
	private InAppBillingManager manager;

	ConsumeListener(InAppBillingManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onConsumeFinished(Purchase purchase, IabResult result) {
		Message message = new Message();
		message.what = result.isSuccess() ? 2 : 6;
		manager.handler.sendMessage(message);
	}
}
