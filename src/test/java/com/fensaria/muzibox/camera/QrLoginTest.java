/*
 * Runs QR login from MuziMain's button through CameraScaner. The scanner activity is built from
 * the intent MuziMain started, its SurfaceView callbacks are fired by hand, and one NV21 frame
 * holding a ZXing-drawn code is fed through the camera's preview callback. The outcome is read
 * from the scanner's dialog field and whether it is finishing. LiveSurfaceView applies to the
 * whole class so every preview gets a Surface; HeldCamera is added only where Camera.open must
 * throw.
 */
package com.fensaria.muzibox.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** QR-code login: MuziMain's button opens CameraScaner, whose preview frames go through the zbar
 *  stand-in to the game-server stand-in (store 3101 known). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QrLoginTest.LiveSurfaceView.class)
public class QrLoginTest {

	/** Robolectric's SurfaceView holder has no Surface, which CameraPreview needs to start the preview. */
	@Implements(SurfaceView.class)
	public static class LiveSurfaceView extends ShadowSurfaceView {
		/**
		 * One holder per shadow instance, so the callbacks CameraPreview registers are the same
		 * ones showSurface later fires.
		 */
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			private final Surface surface = new Surface();

			@Override
			public Surface getSurface() {
				return surface;
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/** Camera.open fails, as it does while another app holds the camera. */
	@Implements(Camera.class)
	public static class HeldCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			// Any call to open throws, so the scanner never receives a Camera object.
			throw new RuntimeException("camera in use");
		}
	}

	/** Lets the preview's surface appear. */
	private static void showSurface(CameraScaner scanner) {
		// The preview SurfaceView is the first child of the cameraPreview frame.
		SurfaceView preview = (SurfaceView) ((FrameLayout) scanner.findViewById(R.id.cameraPreview)).getChildAt(0);
		SurfaceHolder holder = preview.getHolder();
		// Each registered callback gets surfaceCreated and then surfaceChanged, the order a real
		// surface reports them in.
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBX_8888, 480, 640);
		}
	}

	/**
	 * Opens the scanner from the main screen, lets the surface appear and shows the camera a QR of
	 * text. The texts are fixed: ZXing's detector misreads some noiseless version-1 codes this large.
	 */
	private static CameraScaner scan(String text) throws Exception {
		MuziMain main = TestSupport.signIn();
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		main.btn_qrlogin(null);
		Intent started = shadowOf(main).getNextStartedActivity();
		CameraScaner scanner = Robolectric.buildActivity(CameraScaner.class, started).setup().get();
		showSurface(scanner);
		// The frame is sized from the preview size the camera reports, so its length matches what
		// the scanner reads.
		Camera.Size size = scanner.camera.getParameters().getPreviewSize();
		// NV21: the grey plane, then the colour plane at neutral grey
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		// The code's side is three quarters of the shorter edge; a 480 edge, for example, gives
		// 360, which leaves a white margin right and below.
		int side = Math.min(size.width, size.height) * 3 / 4;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Only the grey plane is written: dark modules become 0 and every other pixel,
				// margin included, becomes 255, while the colour plane keeps the 128 from the
				// fill.
				frame[y * size.width + x] = x < side && y < side && qr.get(x, y) ? 0 : (byte) 255;
			}
		}
		// Hands the frame to the scanner's preview callback as if the camera had produced it.
		shadowOf(scanner.camera).invokePreviewCallback(frame);
		return scanner;
	}

	private static void assertScanFailed(CameraScaner scanner) throws Exception {
		// dialog stays null until the scan has a result that needs one; the test polls because
		// decoding and the server call complete asynchronously.
		assertTrue(TestSupport.waitFor(() -> scanner.dialog != null));
		assertEquals(scanner.getString(R.string.qrcode_Msg_Fail), shadowOf(scanner.dialog).getTitle().toString());
		// Confirming the failure dialog is what finishes the scanner.
		scanner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestSupport.waitFor(scanner::isFinishing));
	}

	@Test
	public void knownStoreLogsIn() throws Exception {
		CameraScaner scanner = scan("3101-1700000000");
		// The poll's result is not asserted; the two checks after it decide. Success means
		// finishing without any dialog.
		TestSupport.waitFor(() -> scanner.isFinishing() || scanner.dialog != null);
		assertNull(scanner.dialog);
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void unknownStoreAndMalformedTextFail() throws Exception {
		assertScanFailed(scan("4242-1700000000"));
		// A text whose first part is not a number fails the same way as an unknown store.
		assertScanFailed(scan("abc-1700000000"));
	}

	@Test
	@Config(shadows = HeldCamera.class)
	public void cameraHeldElsewhereLeavesThePreviewEmpty() throws Exception {
		// The activity is built without MuziMain, so the server address is set directly.
		TestSupport.pointAtServer(RuntimeEnvironment.getApplication());
		CameraScaner scanner = Robolectric.buildActivity(CameraScaner.class).setup().get();
		showSurface(scanner);
		// When open throws, camera stays null and the activity stays open, with nothing shown in
		// the preview.
		assertNull(scanner.camera);
		assertFalse(scanner.isFinishing());
	}

	@Test
	public void withoutCameraOnlyToasts() throws Exception {
		MuziMain main = TestSupport.signIn();
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		main.btn_qrlogin(null);
		// With the feature off, no activity starts and only the toast appears.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("後置鏡頭不支援", ShadowToast.getTextOfLatestToast());
	}
}
