/*
 * Runs for each preview frame. It wraps the frame as a grayscale Y800 image of the preview size
 * and runs zbar on it. On a hit it stops the preview and scanning, then checks each decoded
 * symbol's text. Valid text is sent as a QR login request; anything else sends SCAN_ERROE.
 */
package com.fensaria.muzibox.camera;

import android.hardware.Camera;
import android.os.Message;

import com.fensaria.muzibox.api.QrLoginCodec;
import com.fensaria.muzibox.utils.PlatformUtils;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

final class ScanPreviewCallback implements Camera.PreviewCallback {

	private CameraScaner scanner;

	ScanPreviewCallback(CameraScaner scanner) {
		this.scanner = scanner;
	}

	public final void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = parameters.getPreviewSize();

		// Y800 reads only the first width × height bytes, which in the camera's default NV21 frame
		// are the luminance plane.
		Image barcode = new Image(size.width, size.height, "Y800");
		barcode.setData(data);

		int result = this.scanner.scanner.scanImage(barcode);

		// scanImage returns the number of symbols found, so any nonzero value means at least one
		// code.
		if (result != 0) {
			this.scanner.scanning = false;

			// Removing the callback first stops further frames from starting more requests while
			// this one is pending.
			scanner.camera.setPreviewCallback(null);
			scanner.camera.stopPreview();

			SymbolSet syms = this.scanner.scanner.getResults();
			// Every symbol is handled, so a frame holding two codes sends two requests or
			// messages.
			for (Symbol sym : syms) {
				String qrCodeData = sym.getData();
				
				// Expects "<digits>-<10 digits>", e.g. "42-1234567890" gives url_stamp 42 and
				// timestamp 1234567890; any other text is a failed scan.
				String[] codeData = qrCodeData.split("-");
				if(codeData.length == 2 && codeData[0].matches("\\d{1,18}") && codeData[1].matches("\\d{10}")){
					// new target received
					QrLoginCodec codec = new QrLoginCodec();
					// At most 18 digits always fits a long (the limit is about 9.22 × 10^18), so
					// parsing cannot overflow.
					long url_stamp = Long.valueOf(codeData[0]);
					long timestamp = Long.valueOf(codeData[1]);
					String encodedDat = codec.encodeStoreTimestamp(url_stamp,
							timestamp);

					PlatformUtils pu = PlatformUtils.getInstance();
					// PlatformUtils passes 14 on as the request timeout in seconds; the reply goes
					// to qrLoginListener.
					pu.Post(pu.Cmd.loginMbQrCodeAction, encodedDat,
							14, scanner.qrLoginListener);
				}else{
					Message m = new Message();
					m.what = ScanHandler.SCAN_ERROE;
					scanner.messageHandler.sendMessage(m);
				}				
			}
		}
	}
}
