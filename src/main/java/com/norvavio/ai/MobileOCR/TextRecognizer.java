/*
 * Wraps a native text recognizer handle. The constructor creates it, and loadTextRecognizeModel
 * loads a model plus an extra file by path. Recognition reads text inside the given OCRect regions
 * of an image file or a Bitmap and returns strings. The Bitmap is first copied into a direct
 * native-order buffer. finalize destroys the handle.
 */
package com.norvavio.ai.MobileOCR;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TextRecognizer {
    private static final String TAG = "com.norvavio.ai.MobileOCR";
    /**
     * Native handle, 0 until the constructor stores the value from createTextRecognizer.
     */
    private long mInstance = 0;

    public TextRecognizer() {
        Log.d(TAG, "TextRecognizer: CreateTextRecognizer");
        this.mInstance = MobileOCRJni.createTextRecognizer();
    }

    @Override
    protected void finalize() {
        MobileOCRJni.destroyTextRecognizer(this.mInstance);
    }

    public boolean isTextRecognizeModelLoaded() {
        return MobileOCRJni.isTextRecognizeModelLoaded(this.mInstance);
    }

    public int loadTextRecognizeModel(String modelPath, String extraPath) {
        return MobileOCRJni.loadTextRecognizeModelFromFile(this.mInstance, modelPath, extraPath);
    }

    /**
     * The whole bitmap is copied, and the rects are passed with it to the native call. At 4 bytes
     * per pixel, a 200x100 image needs 80000 bytes.
     */
    public String[] mobileOCRTextRecognizeFromBitmap(Bitmap bitmap, OCRect[] rects) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        buffer.order(ByteOrder.nativeOrder());
        ((Buffer) buffer).rewind();
        bitmap.copyPixelsToBuffer(buffer);
        return MobileOCRJni.textRecognizeFromBuffer(this.mInstance, width, height, buffer, rects);
    }

    public String[] mobileOCRTextRecognizeFromFile(String imagePath, OCRect[] rects) {
        return MobileOCRJni.textRecognizeFromFile(this.mInstance, imagePath, rects);
    }
}
