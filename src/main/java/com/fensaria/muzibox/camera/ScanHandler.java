/*
 * Acts on the messages that the scan and login steps send. Each error code shows a dialog, stored
 * in the scanner's dialog field, whose button finishes the activity. LOGIN_SUCCESS finishes the
 * activity at once.
 */
package com.fensaria.muzibox.camera;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.R;

final class ScanHandler extends Handler {

	/**
	 * Codes sent by QrLoginListener and ScanPreviewCallback; any other code only reaches the base
	 * Handler.
	 */
	static final int NET_ERROR = 0x0901;
	static final int SCAN_ERROE = 0x0302;
	static final int LOGIN_SUCCESS = 0x0301;

	private CameraScaner scanner;

	ScanHandler(CameraScaner scanner) {
		this.scanner = scanner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case NET_ERROR:
			AlertDialog.Builder adbNetError = new AlertDialog.Builder(
                    this.scanner);
            adbNetError.setIcon(android.R.drawable.ic_dialog_info);
            adbNetError.setTitle(this.scanner.getResources().getString(
                    R.string.qrcode_Msg_NetError));
            adbNetError.setPositiveButton(
                    this.scanner.getResources().getString(
                            R.string.com_sure), new NetErrorClickListener(
                            this.scanner));
            this.scanner.dialog = adbNetError.create();
            // Showing a dialog for an activity that is already finishing can throw; the exception
            // is dropped and no dialog appears.
            try {
                this.scanner.dialog.show();
            } catch (Exception ex) {
            }
			break;
		case SCAN_ERROE:
			AlertDialog.Builder adbScanError = new AlertDialog.Builder(
                    this.scanner);
            adbScanError.setIcon(android.R.drawable.ic_dialog_info);
            adbScanError.setTitle(this.scanner.getResources().getString(
                    R.string.qrcode_Msg_Fail));
            adbScanError.setPositiveButton(
                    this.scanner.getResources().getString(
                            R.string.com_sure), new FinishOnClickListener(
                            this.scanner));
            this.scanner.dialog = adbScanError.create();
            try {
                this.scanner.dialog.show();
            } catch (Exception ex) {
            }
			break;
		case LOGIN_SUCCESS:
			scanner.finish();

			break;
		}

		super.handleMessage(message);
	}
}
