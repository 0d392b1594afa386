/*
 * Sleeps for the owner's delay, then calls its onStop; an interrupt only cuts the wait short.
 */
package com.fensaria.muzibox.utils;

final class DelayedRunnable implements Runnable {
	private DelayedAction owner;
	DelayedRunnable(DelayedAction owner) {this.owner = owner; }
	@Override
    public final void run() {
		try {Thread.sleep(this.owner.delayMillis);} catch (InterruptedException e) {e.printStackTrace();}
		this.owner.callback.onStop();
    }
}
