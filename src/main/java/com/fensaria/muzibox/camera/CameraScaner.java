/*
 * Activity that opens the camera, shows its preview and looks for a QR code in each preview frame.
 * Frames go to ScanPreviewCallback. A valid code becomes a login request, whose reply
 * QrLoginListener turns into a ScanHandler message. That message shows a dialog or closes the
 * activity. Autofocus loops through AutoFocusListener and AutoFocusRetry. These helpers share this
 * activity's package-private fields (camera, handler, scanner, scanning, dialog, messageHandler),
 * so the fields must be set in onCreate before any camera callback arrives.
 */
package com.fensaria.muzibox.camera;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.view.AppActivity;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

public class CameraScaner extends AppActivity {

    Camera camera;
    private CameraPreview preview;
    Handler handler;
    ImageScanner scanner;
    AlertDialog dialog = null;

    CodecRegistry service = null;
    PlatformUtils platform = null;

    /**
     * Cleared when a code is found or on pause; AutoFocusRetry checks it, so clearing it stops the
     * focus loop.
     */
    boolean scanning = true;

    /**
     * PlatformUtils keeps only a weak reference to a listener, so this field keeps it alive until
     * the reply arrives.
     */
    HttpOnRequestListener qrLoginListener;
    Handler messageHandler;
    private Camera.PreviewCallback previewCallback;
    Runnable autoFocusRunnable;
    Camera.AutoFocusCallback autoFocusCallback;

    /**
     * Each helper holds this activity but reads camera, handler and scanner only later, after
     * onCreate has set them.
     */
    public CameraScaner() {
        service = CodecRegistry.getInstance();
        platform = PlatformUtils.getInstance();

        qrLoginListener = new QrLoginListener(this);
        messageHandler = new ScanHandler(this);
        previewCallback = new ScanPreviewCallback(this);
        autoFocusRunnable = new AutoFocusRetry(this);
        autoFocusCallback = new AutoFocusListener(this);
    }

    
    /**
     * Returns null when Camera.open throws, for example when another app holds the camera; the
     * null goes on to CameraPreview.
     */
    private static Camera openCamera() {  
        Camera c = null;  
        try {  
            c = Camera.open(); // attempt to get a Camera instance  
        } catch (Exception e) {  
	    	
        }  
	
        return c; // returns null if camera is unavailable  
    } 
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_scaner);

        String title = this.getResources().getString(R.string.qrcode_title);
        this.getSupportActionBar().setTitle(title);
        this.getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        handler = new Handler();
        camera = openCamera();
        scanner = new ImageScanner();
        // Symbol 0 applies the setting to every symbology; density 3 scans every third pixel line
        // in each direction, trading accuracy for speed.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);

        preview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
        FrameLayout fl = (FrameLayout)findViewById(R.id.cameraPreview);
        fl.addView(preview);
    }

	@Override
	protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void onPause() {
        super.onPause();
        // Clearing the preview callback before release means no frame reaches ScanPreviewCallback
        // afterwards. Finishing the activity means a return to it goes through onCreate again,
        // which reopens the camera.
        if (camera != null) {
            scanning = false;
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            this.finish();
        }
    }

}
