/*
 * Keeps autofocus running: after each focus attempt, whether it succeeded or not, it posts the
 * scanner's retry runnable to run one second later.
 */
package com.fensaria.muzibox.camera;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {

	private CameraScaner scanner;

	AutoFocusListener(CameraScaner scanner) {
		this.scanner = scanner;
	}

	public final void onAutoFocus(boolean success, Camera camera) {
        this.scanner.handler.postDelayed(this.scanner.autoFocusRunnable, 1000);
	}
}
