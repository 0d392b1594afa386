/*
 * Turns the reply to a QR login request into exactly one ScanHandler message. NET_ERROR is the
 * default. When the request succeeded and the mark is "loginMbQrCode", a decoded result of 0 gives
 * LOGIN_SUCCESS and any other result gives SCAN_ERROE.
 */
package com.fensaria.muzibox.camera;

import android.os.Message;

import com.fensaria.muzibox.model.SetGroupSongResult;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

final class QrLoginListener implements HttpOnRequestListener {

	private CameraScaner scanner;

	QrLoginListener(CameraScaner scanner) {
		this.scanner = scanner;
	}

	public final void RequestCompleted(int errorCode, String mark,
			String jBody) {
		List<String> list = new ArrayList<String>();
		// add enum mark string to the list
		list.add("loginMbQrCode");
		int iMark = list.indexOf(mark);

		Message m = new Message();
		m.what = ScanHandler.NET_ERROR;
		// A negative errorCode (no connection, or an HTTP status other than 200) or an unknown
		// mark keeps NET_ERROR. So does an empty decoded list.
		if (errorCode >= 0) {
			switch (iMark) {
			default:
				break;
				
			case 0:
				List<SetGroupSongResult> apiResult = this.scanner.service
						.decode(scanner.platform.Cmd.loginMbQrCodeAction, jBody);
				if (apiResult.size() > 0) {
					int code = apiResult.get(0).getResult();
					if (code == 0) {
                        m.what = ScanHandler.LOGIN_SUCCESS;
					} else {
                        m.what = ScanHandler.SCAN_ERROE;
					}
				}
				break;
			}
		}
        this.scanner.messageHandler.sendMessage(m);
	}
}
