/*
 * Re-posts the stored in-app purchase transaction under the market purchase command, with replies
 * going to main.requestListener. onStop keeps the check going by restarting transactionTimer while
 * PREF_Transaction_IAB is non-empty, and resets transactionChecked once it is empty.
 */
package com.fensaria.muzibox;

import com.fensaria.muzibox.view.BaseCallback;

final class IabSyncTask extends BaseCallback {
	private MuziMain main;
	
	IabSyncTask(MuziMain main) {
		this.main = main;
	}

	@Override
	public final void onStart() {
		main.transactionChecked = true;
		main.platform.Post(
				main.platform.Cmd.purchaseMgMarketAction, 
				main.prefs.get("PREF_Transaction_IAB"),
				14,
				main.requestListener);
	}

	@Override
	public final void onStop() {
		if (main.prefs.get("PREF_Transaction_IAB").length()>0) {
			main.transactionTimer.start();
		}
		else {
			main.transactionChecked = false;
		}
	}
}
