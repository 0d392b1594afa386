/*
 * Dialog button handler for the network-error dialog; any press finishes the scanner activity, as
 * FinishOnClickListener does.
 */
package com.fensaria.muzibox.camera;

import android.content.DialogInterface;

final class NetErrorClickListener implements
		DialogInterface.OnClickListener {

	private CameraScaner scanner;

	NetErrorClickListener(CameraScaner scanner) {
		this.scanner = scanner;
	}

	public final void onClick(
            DialogInterface dialog,
            int which) {
		this.scanner.finish();
	}
}
