/*
 * Dialog button handler that closes the scanner activity, whichever button was pressed;
 * ScanHandler attaches it to the failed-scan dialog.
 */
package com.fensaria.muzibox.camera;

import android.content.DialogInterface;

final class FinishOnClickListener implements
		DialogInterface.OnClickListener {

	private CameraScaner scanner;

	FinishOnClickListener(CameraScaner scanner) {
		this.scanner = scanner;
	}

    public final void onClick(
            DialogInterface dialog,
            int which) {
        this.scanner.finish();
    }
}
