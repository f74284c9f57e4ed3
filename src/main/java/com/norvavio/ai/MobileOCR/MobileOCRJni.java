/*
 * Declares the native calls of the OCR library for three kinds of native object: a whole pipeline,
 * a text detector and a text recognizer. Each is made by its create call, used by passing the
 * returned handle, and released by its destroy call. Models are loaded from file paths, and each
 * run takes either a pixel buffer or an image file.
 */
package com.norvavio.ai.MobileOCR;

import java.nio.ByteBuffer;

/**
 * JNI bridge of libMobileOCR. Handles are native pointers; buffers hold RGBA pixels, 4 bytes each.
 */
public class MobileOCRJni {

    public static native long createMobileOCR();

    public static native void destroyMobileOCR(long instance);

    public static native int mobileOCRLoadModelsFromFile(long instance, String detectModelPath, String recognizeModelPath, String recognizeExtraPath);

    /**
     * The buffer must hold width × height × 4 bytes, so a 100 × 50 image needs 20000.
     */
    public static native String[] mobileOCRRecognizeFromBuffer(long instance, int width, int height, ByteBuffer buffer);

    public static native String[] mobileOCRRecognizeFromFile(long instance, String imagePath);

    public static native long createTextDetector();

    public static native void destroyTextDetector(long instance);

    public static native boolean isTextDetectModelLoaded(long instance);

    public static native int loadTextDetectModelFromFile(long instance, String modelPath);

    public static native OCRect[] textDetectFromBuffer(long instance, int width, int height, ByteBuffer buffer);

    public static native OCRect[] textDetectFromFile(long instance, String imagePath);

    public static native long createTextRecognizer();

    public static native void destroyTextRecognizer(long instance);

    public static native boolean isTextRecognizeModelLoaded(long instance);

    public static native int loadTextRecognizeModelFromFile(long instance, String modelPath, String extraPath);

    public static native String[] textRecognizeFromBuffer(long instance, int width, int height, ByteBuffer buffer, OCRect[] rects);

    public static native String[] textRecognizeFromFile(long instance, String imagePath, OCRect[] rects);
}
