/*
 * Base for barcode scanning screens. Once camera and vibrate permissions are granted, it opens the
 * camera on the preview surface and starts a decode handler. Each decoded result then goes through
 * a beep and on to the subclass. The camera opens at once if the surface already exists, otherwise
 * from surfaceCreated, and hasSurface tracks which case applies. onPause quits the handler and
 * closes the driver, and onResume reopens both; subclasses supply the layout, the two views and
 * handleResult.
 */
package com.zalderio.zxing;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import cn.norvavio.base.color.Logger2;

import com.zalderio.zxing.camera.CameraManager;
import com.zalderio.zxing.decode.DecodeHandler;
import com.zalderio.zxing.decode.InactivityTimer;
import com.zalderio.zxing.view.ScannerView;
import com.google.zxing.BarcodeFormat;

import com.google.zxing.Result;

import java.util.Vector;

import pu.pdf.doc.share.permission.PermissionCallback;
import pu.pdf.doc.share.permission.PermissionRequest;
import pu.pdf.doc.share.ui.activity.PermissionsActivity;

/**
 * This activity opens the qrCode and decodes the format.
 */
public abstract class CaptureActivityBase extends PermissionsActivity implements SurfaceHolder.Callback {

    protected ScannerView scannerView;
    protected SurfaceView previewView;
    private CameraManager cameraManager;

    private DecodeHandler decodeHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether resumeCamera opens the
     * camera now or waits for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    /**
     * Stays null in scan mode 2 and is passed to the decode handler as it is.
     */
    private Vector<BarcodeFormat> decodeFormats;
    /**
     * Only ever set to null, in resumeCamera, so the decode handler gets no character set.
     */
    private String characterSet;
    private int scanMode;

    // 2 leaves the decode formats unset, 0 limits them to EAN-13, 1 to QR codes
    protected int getScanMode() {
        return 2;
    }

    protected abstract int getLayoutId();

    public abstract ScannerView getScannerView();

    protected abstract SurfaceView getPreviewView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before the subclass view getters run, because they look views up
        // in it.
        setContentView(getLayoutId());
        cameraManager = new CameraManager(this);
        scannerView = getScannerView();
        // The scanner overlay gets the same camera manager that drives the preview.
        scannerView.setCameraManger(cameraManager);
        previewView = getPreviewView();
        // Read once per creation; resumeCamera builds the format list from it.
        scanMode = getScanMode();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        final PermissionRequest request = new PermissionRequest.PermissionRequestBuilder()
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.VIBRATE)
                .title(getString(R.string.public_camera_permission_rationale_request))
                .message(getString(R.string.public_camera_permission_rationale_request))
                .build(this);

        // Denial or cancellation closes the screen, since scanning cannot proceed without the
        // camera.
        requestPermissions(request, new PermissionCallback() {
            @Override
            public void onGranted() {
                resumeCamera();
            }

            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        // The beep manager exists only after a first decode, hence the null check.
        if (beepManager != null) {
            beepManager.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (decodeHandler != null) {
            // The handler is quit and dropped so that initCamera builds a new one on resume.
            decodeHandler.quit();
            decodeHandler = null;
        }
        // Releases the camera whenever the screen leaves the foreground.
        cameraManager.closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate; if the surface is not
        // ready, the camera waits for it.
        resumeCamera();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Prevents a repeated callback from opening the camera again while the surface is already
        // tracked.
        if (!hasSurface) {
            hasSurface = true;
            // Deferred to the view's message queue rather than run inside the callback.
            previewView.post(new Runnable() {
                @Override
                public void run() {
                    initCamera(previewView.getHolder());
                }
            });

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next resume then registers the callback and waits, instead of opening the camera on
        // a destroyed surface.
        hasSurface = false;
    }

    private void resumeCamera() {
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // Registering this activity makes surfaceCreated open the camera once the surface
            // exists.
            surfaceHolder.addCallback(CaptureActivityBase.this);
        }
        // Example: mode 0 yields [EAN_13], mode 1 yields [QR_CODE], and any other value except 2
        // yields an empty list. Mode 2 leaves the earlier list in place, which starts as null.
        if (scanMode != 2) {
            decodeFormats = new Vector<BarcodeFormat>(1);
            if (scanMode == 0) {
                decodeFormats.add(BarcodeFormat.EAN_13);
            } else if (scanMode == 1) {

                decodeFormats.add(BarcodeFormat.QR_CODE);
            }
        }
        characterSet = null;
    }


    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public DecodeHandler getDecodeHandler() {
        return decodeHandler;
    }

    protected abstract void handleResult(Result result, Bitmap barcode);

    public void handleDecode(Result result, Bitmap barcode) {
        // The preview stops first, then activity is signalled to the timer, then feedback plays,
        // and only then is the subclass handed the result.
        stopPreview();
        inactivityTimer.onActivity();
        // The beep manager is created lazily on the first decode.
        if (beepManager == null) {
            beepManager = new BeepManager(this);
        }
        beepManager.playBeepAndVibrate();
        handleResult(result, barcode);
    }

    public void stopPreview() {
        cameraManager.stopPreview();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            Rect r = new Rect();
            // The window's visible display frame supplies the width and height passed to
            // openDriver.
            scannerView.getWindowVisibleDisplayFrame(r);
            cameraManager.openDriver(surfaceHolder, r.width(), r.height());
        } catch (Exception e) {
            Logger2.e("CaptureActivityBase", "initCamera", e);
            cameraManager.closeDriver();
            return;
        }
        // Reused if present; onPause nulls it, so each resume after a pause creates a new one.
        if (decodeHandler == null) {
            decodeHandler = new DecodeHandler(this, decodeFormats, characterSet);
        }
        previewView.post(new Runnable() {
            @Override
            public void run() {
                // Background resource 0 removes the preview's background.
                previewView.setBackgroundResource(0);
            }
        });
    }

}
