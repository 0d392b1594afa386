package com.fensaria.muzibox.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fensaria.muzibox.utils.TagLogger;

import java.io.IOException;

/**
 * A basic Camera preview class
 */
public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Camera camera;
    private Camera.PreviewCallback previewCallback;
    private Camera.AutoFocusCallback autoFocusCallback;

    /**
     * Never changed in this class, so surfaceCreated always attaches the display.
     */
    private boolean previewEnabled = true;

    private TagLogger logger = null;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        logger = new TagLogger(this);

        // May be null when openCamera failed.
        this.camera = camera;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        // deprecated setting
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            // A camera that failed to open leaves the surface without a preview.
            if (previewEnabled && camera != null) {
                camera.setPreviewDisplay(holder);
            }
            logger.logDebug("mCamera.setPreviewDisplay(holder)");
        } catch (IOException e) {
            logger.logDebug("Error setting camera preview: " + e.getMessage());
        }
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        // empty. Take care of releasing the Camera preview in your activity.
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.


        if (this.holder.getSurface() == null) {
            // surfaceChanged can arrive with no surface; nothing is configured then.
            logger.logDebug("mHolder.getSurface() == null");// preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
        	logger.logDebug("mCamera.stopPreview()");
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try {
            logger.logDebug("surfaceChanged()");
            // Rotates the preview 90 degrees to suit the portrait lock set in CameraScaner.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(this.holder);
            // The callback is set before startPreview so the first frames already reach the
            // scanner.
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // autoFocus is only valid while a preview runs, so it follows startPreview;
            // AutoFocusListener then keeps it repeating.
            camera.autoFocus(autoFocusCallback);

        } catch (Exception e) {
            // Failures are only logged; the surface then stays without a preview.
            logger.logDebug("Error starting camera preview: " + e.getMessage());
        }
    }
}
