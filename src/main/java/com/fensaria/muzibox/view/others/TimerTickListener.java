package com.fensaria.muzibox.view.others;

import com.fensaria.muzibox.view.BaseCallback;

/**
 * Callback of OthersPage0's idle timer: no refresh while it runs.
 */
final class TimerTickListener extends BaseCallback {
	private OthersPage0 page = null;

	TimerTickListener(OthersPage0 p) {
		page = p;
	}

	@Override
	public final void onStart() {
		page.canRefresh = false;
	}

	@Override
	public final void onStop() {
		page.canRefresh = true;
	}
}
