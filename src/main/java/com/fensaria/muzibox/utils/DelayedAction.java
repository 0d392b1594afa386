/*
 * Calls callback.onStart on the calling thread, then calls onStop on a new thread once delayMillis
 * has passed.
 */
package com.fensaria.muzibox.utils;

import com.fensaria.muzibox.view.BaseCallback;

public final class DelayedAction {

	long delayMillis = 1000;
	BaseCallback callback = null;

	public DelayedAction(BaseCallback callback, long delayMillis) {
		this.callback = callback;
		this.delayMillis = delayMillis;
	}

	public final void start() {
		callback.onStart();
		new Thread(new DelayedRunnable(this)).start();

	}



}
