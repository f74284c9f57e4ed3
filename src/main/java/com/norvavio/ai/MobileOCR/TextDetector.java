/*
 * Wraps a native text detector handle. The constructor creates the handle, loadTextDetectModel
 * loads a model from a file path, and isTextDetectModelLoaded asks the native side whether that
 * worked. Detection on a file path or Bitmap returns an OCRect array, the same type TextRecognizer
 * accepts as regions. finalize destroys the handle.
 */
package com.norvavio.ai.MobileOCR;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TextDetector {
    private static final String TAG = "com.norvavio.ai.MobileOCR";
    /**
     * Native handle, 0 until the constructor stores the value from createTextDetector.
     */
    private long mInstance = 0;

    public TextDetector() {
        Log.d(TAG, "TextDetector: CreateTextDetector");
        this.mInstance = MobileOCRJni.createTextDetector();
    }

    @Override
    protected void finalize() {
        MobileOCRJni.destroyTextDetector(this.mInstance);
    }

    public boolean isTextDetectModelLoaded() {
        return MobileOCRJni.isTextDetectModelLoaded(this.mInstance);
    }

    public int loadTextDetectModel(String modelPath) {
        return MobileOCRJni.loadTextDetectModelFromFile(this.mInstance, modelPath);
    }

    public OCRect[] mobileOCRTextDetectFromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Allocates 4 bytes per pixel, so a 640x480 bitmap needs 1228800 bytes. The bitmap must
        // use a 4-byte pixel format for the copy to fit.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        buffer.order(ByteOrder.nativeOrder());
        ((Buffer) buffer).rewind();
        bitmap.copyPixelsToBuffer(buffer);
        return MobileOCRJni.textDetectFromBuffer(this.mInstance, width, height, buffer);
    }

    public OCRect[] mobileOCRTextDetectFromFile(String imagePath) {
        return MobileOCRJni.textDetectFromFile(this.mInstance, imagePath);
    }
}
