/*
 * Starts the next autofocus pass only while the scanner is still scanning, so the focus loop ends
 * once scanning is cleared.
 */
package com.fensaria.muzibox.camera;

final class AutoFocusRetry implements Runnable {

	private CameraScaner scanner;

	AutoFocusRetry(CameraScaner scanner) {
		this.scanner = scanner;
	}

	public final void run() {
		if (this.scanner.scanning) {
			this.scanner.camera.autoFocus(this.scanner.autoFocusCallback);
		}
	}
}
