package com.fensaria.commonmodel;

import android.os.Message;

import com.fensaria.InAppBilling.IabHelper;
import com.fensaria.InAppBilling.IabResult;

/**
 * Reports the end of the billing setup to the manager's handler: 5 when it is ready, 7 when it
 * failed. Once ready, it looks for owned purchases that were never consumed.
 */
final class SetupListener implements IabHelper.OnIabSetupFinishedListener {
	private InAppBillingManager manager;
	private Message message;

	SetupListener(InAppBillingManager manager, Message message) {
		this.manager = manager;
		this.message = message;
	}

	@Override
	public final void onIabSetupFinished(IabResult result) {
		message.what = result.isSuccess() ? 5 : 7;
		manager.handler.sendMessage(message);
		if (result.isSuccess() && manager.mHelper != null) {
			manager.mHelper.queryInventoryAsync(manager.mGotInventoryListener);
		}
	}
}
