/*
 * Feeds a synthetic camera frame to the capture activity and expects it to decode a QR code and
 * finish with the caller's result code. The test registers a fake camera and a beep length,
 * launches the scanner, and fires the preview surface callbacks so the camera opens. It reads the
 * opened Camera from the camera manager by reflection to learn the preview size. It then builds an
 * NV21 frame with the code on the luminance plane, hands it to the preview callback, and polls
 * until the activity finishes.
 */
package com.zalderio.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 90: a QR code in a camera preview frame is decoded and handed back as the scan result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class QrScanDecodeTest {

    @Test
    public void qrCodeInThePreviewIsReturnedToTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        // Robolectric reports no cameras until one is registered; this adds id 0 with default
        // info.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The beep on a find plays a short sound (Robolectric's player needs to know its length).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ActDefaultCapture scanner = Robolectric.buildActivity(ActDefaultCapture.class,
                new Intent(app, ActDefaultCapture.class).putExtra("RESULT_CODE", 7)).setup().get();
        // The preview surface comes up and the camera opens on it.
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // The fake surface holder never signals creation by itself, so each registered callback is
        // called by hand.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The manager's private camera field is the instance whose shadow can deliver preview
        // frames.
        Field f = scanner.getCameraManager().getClass().getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scanner.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();

        // One preview frame (NV21: luminance plane first) showing a QR code.
        int w = size.width;
        int h = size.height;
        // The code is h by h so it fits the frame height.
        BitMatrix qr = new QRCodeWriter().encode("https://example.org/scan-me", BarcodeFormat.QR_CODE, h, h);
        // NV21 holds w*h luminance bytes plus w*h/2 chroma bytes; for 640x480 that is 307200 +
        // 153600 = 460800.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Centres the code horizontally: for 640x480 the offset is 80, so columns 80 to
                // 559 carry the code and the rest stay white.
                int qx = x - (w - h) / 2;
                boolean dark = qx >= 0 && qx < h && qr.get(qx, y);
                // Dark modules become luminance 0 and light ones 255, giving full contrast.
                frame[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        for (int i = w * h; i < frame.length; i++) {
            // 128 is neutral chroma, so the frame carries no colour.
            frame[i] = (byte) 128;
        }
        shadowOf(camera).invokePreviewCallback(frame);

        // Decoding may finish on another thread, so the test polls for up to ten seconds and idles
        // the looper so the result can be delivered.
        long end = System.currentTimeMillis() + 10000;
        while (!scanner.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("nothing decoded", scanner.isFinishing());
        assertEquals(7, shadowOf(scanner).getResultCode());
        // The decoded text comes back in RESULT_VALUE, unchanged from what was encoded.
        assertEquals("https://example.org/scan-me", shadowOf(scanner).getResultIntent().getStringExtra("RESULT_VALUE"));
    }
}
