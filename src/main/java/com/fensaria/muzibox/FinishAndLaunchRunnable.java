/*
 * Closes the MuziBox activity, then starts MuziApp from it through an explicit intent.
 */
package com.fensaria.muzibox;

import android.content.Intent;

final class FinishAndLaunchRunnable implements Runnable {
	private MuziBox box;
	
	FinishAndLaunchRunnable(MuziBox box) {
		this.box = box;
	}

	@Override
	public final void run() {
		box.finish();
		Intent intent = new Intent(box, MuziApp.class);
		box.startActivity(intent);
	}
}
