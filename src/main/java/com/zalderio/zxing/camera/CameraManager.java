package com.zalderio.zxing.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera into the scanner's preview surface and hands single preview frames to
 * the decoder.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private final Activity activity;
    private Camera camera;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;

    public CameraManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the camera (once) and starts the preview in the holder's surface.
     *
     * @throws IOException when no camera can be opened or the surface can't be used
     */
    public synchronized void openDriver(SurfaceHolder holder, int width, int height) throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("Can't open the camera", e);
            }
            if (camera == null) {
                throw new IOException("No back camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size != null ? size.width : width;
        previewHeight = size != null ? size.height : height;
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * Sends the next preview frame (YUV bytes) to the handler as message what, with the preview
     * width and height as arg1/arg2.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, cam) ->
                    handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget());
        }
    }
}
