/*
 * Java wrapper around a native OCR engine handle obtained from MobileOCRJni. Native libraries must
 * be loaded first through dynamicLoadLibrary. It copies each library file into the app's private
 * mobileocr_lib directory and loads it from there, and a static flag limits this to once per
 * process. An instance creates its handle in the constructor, loads detection and recognition
 * models from file paths, then recognizes text from an image file or from a Bitmap copied into a
 * direct buffer. finalize releases the handle.
 */
package com.norvavio.ai.MobileOCR;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public class MobileOCR {
    private static final String TAG = "com.norvavio.ai.MobileOCR";
    private static boolean mLibLoaded = false;
    /**
     * Native handle, 0 until the constructor stores the value from createMobileOCR. Every JNI call
     * on this instance passes it.
     */
    private long mInstance = 0;

    public MobileOCR() {
        Log.d(TAG, "com.norvavio.ai.MobileOCR: CreateMobileOCR");
        this.mInstance = MobileOCRJni.createMobileOCR();
    }

    /**
     * If any step throws, each channel that was opened is closed and the same throwable is
     * rethrown to the caller.
     */
    public static void copyFileUsingFileChannels(File sourceFile, File destFile) throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(sourceFile).getChannel();
            outputChannel = new FileOutputStream(destFile).getChannel();
            // Requests a transfer from position 0 for the source's full size. For example, a 2 MB
            // library asks for 2 MB in one call.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            inputChannel.close();
            outputChannel.close();
        } catch (Throwable e) {
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
            throw e;
        }
    }

    /**
     * Only the first call in the process loads anything. Later calls return at once, even with a
     * different path. The flag is shared with the two-path overload.
     */
    public static void dynamicLoadLibrary(Context context, String libraryPath) {
        if (!mLibLoaded) {
            loadLibrary(context, libraryPath);
            mLibLoaded = true;
        }
    }

    // Copies the library into the app's private dir before loading it from there
    private static void loadLibrary(Context context, String libraryPath) {
        // Mode 0 is private to the app, and getDir creates the directory if needed. The copy keeps
        // the source file name, so two paths with the same file name copy to the same destination.
        File dir = context.getDir("mobileocr_lib", 0);
        Log.d(TAG, "copy library: " + libraryPath + " to: " + dir.getAbsolutePath());
        File file = new File(libraryPath);
        String name = file.getName();
        File copiedFile = new File(dir.getAbsolutePath() + File.separator + name);
        try {
            copyFileUsingFileChannels(file, copiedFile);
            // System.load requires an absolute path, which is why the copied file's absolute path
            // is used.
            System.load(copiedFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() {
        MobileOCRJni.destroyMobileOCR(this.mInstance);
    }

    public int mobileOCRLoadModels(String detectModelPath, String recognizeModelPath, String recognizeExtraPath) {
        return MobileOCRJni.mobileOCRLoadModelsFromFile(this.mInstance, detectModelPath, recognizeModelPath, recognizeExtraPath);
    }

    /**
     * The buffer size assumes 4 bytes per pixel, as in ARGB_8888. For example, a 100x50 bitmap
     * needs 100*50*4 = 20000 bytes. Rewinding puts the position at 0 before copyPixelsToBuffer
     * writes.
     */
    public String[] mobileOCRRecognizeFromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        buffer.order(ByteOrder.nativeOrder());
        ((Buffer) buffer).rewind();
        bitmap.copyPixelsToBuffer(buffer);
        return MobileOCRJni.mobileOCRRecognizeFromBuffer(this.mInstance, width, height, buffer);
    }

    public String[] mobileOCRRecognizeFromFile(String imagePath) {
        return MobileOCRJni.mobileOCRRecognizeFromFile(this.mInstance, imagePath);
    }

    /**
     * Loads the two libraries in the given order, each through the same copy-then-load step, and
     * sets the shared flag only after both calls.
     */
    public static void dynamicLoadLibrary(Context context, String firstLibraryPath, String secondLibraryPath) {
        if (!mLibLoaded) {
            loadLibrary(context, firstLibraryPath);
            loadLibrary(context, secondLibraryPath);
            mLibLoaded = true;
        }
    }
}
