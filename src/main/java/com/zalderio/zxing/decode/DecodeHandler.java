package com.zalderio.zxing.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

import com.zalderio.zxing.CaptureActivityBase;

/**
 * Decodes preview frames on its own thread until a barcode is found: each frame that holds no
 * code asks for the next one; a found code goes to the activity on the main thread.
 */
public class DecodeHandler {
    private static final int MSG_DECODE = 1;

    private final CaptureActivityBase activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread thread = new HandlerThread("decode");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler handler;
    private volatile boolean running = true;

    /**
     * @param formats      the barcode formats to look for; null for all
     * @param characterSet the text encoding; null for the default
     */
    public DecodeHandler(CaptureActivityBase activity, Vector<BarcodeFormat> formats, String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE && running) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        requestFrame();
    }

    private void requestFrame() {
        activity.getCameraManager().requestPreviewFrame(handler, MSG_DECODE);
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            result = null;
        } finally {
            reader.reset();
        }
        if (result != null) {
            final Result found = result;
            mainHandler.post(() -> {
                if (running) {
                    activity.handleDecode(found, null);
                }
            });
        } else if (running) {
            requestFrame();
        }
    }

    /** Stops decoding and ends the thread. */
    public void quit() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        thread.quitSafely();
    }
}
