/*
 * Declares the Java side of a native image library. It has a loader for the OpenCvExport library,
 * resize calls and warp calls. The resize calls read a Bitmap, an input file path or a byte array
 * and write to an output path, sized either by float scale factors or by an int width and height.
 * The warp calls apply a float matrix to a Bitmap and return a Bitmap. dynamicLoadLibrary has to
 * succeed first, since calling a native method whose library is not loaded throws
 * UnsatisfiedLinkError.
 */
package com.norvavio.ai.cvexport;

import android.graphics.Bitmap;

import com.norvavio.ai.util.TFUtil;

import java.io.InputStream;

public class KAICvCore {

    /**
     * Codes for the resizeMethod argument of every resize call; the names follow OpenCV
     * interpolation modes.
     */
    public static final int     OPENCV_NEAREST              = 0;
    public static final int     OPENCV_LINEAR               = 1;
    public static final int     OPENCV_CUBIC                = 2;
    public static final int     OPENCV_AREA                 = 3;
    public static final int     OPENCV_LANCZOS4             = 4;
    public static final int     OPENCV_LINEAR_EXACT         = 5;
    

    public static boolean dynamicLoadLibrary(String path) {
        boolean loaded = true;
        try {
            // UnsatisfiedLinkError is an Error, not an Exception, so it is named in the catch; a
            // missing or unloadable library is logged and reported as false instead of propagating
            // to the caller.
            System.loadLibrary("OpenCvExport");
        } catch (Exception | UnsatisfiedLinkError e){
            TFUtil.log(e.getMessage());
            loaded = false;
        }
        return loaded;
    }


    public static native boolean resizeBitmap(int resizeMethod, Bitmap bitmap, String outPath,
                                              float scaleX, float scaleY, int quanlity,
                                              int compressTPos);

    /**
     * The Size variants take an exact output width and height in place of the scale factors.
     */
    public static native boolean resizeBitmapSize(int resizeMethod, Bitmap bitmap, String outPath,
                                              int w, int h, int quanlity,
                                              int compressTPos);

    public static native boolean resizeFile(int resizeMethod, String inPath, String outPath,
                                            float scaleX, float scaleY, int quanlity,
                                            int compressTPos);

    public static native boolean resizeFileSize(int resizeMethod, String inPath, String outPath,
                                            int w, int h, int quanlity,
                                            int compressTPos);


    public static native boolean resizeBytes(int resizeMethod, byte[] picData, String outPath,
                                             float scaleX, float scaleY, int quanlity,
                                             int compressTPos);

    public static native boolean resizeBytesSize(int resizeMethod, byte[] picData, String outPath,
                                             int w, int h, int quanlity,
                                             int compressTPos);


    @Deprecated
    public static native void resizeStream(int resizeMethod, InputStream stream, String outPath,
                                           float scaleX, float scaleY, int quanlity);


    public static native Bitmap geTransformed(Bitmap src, float[] matrix);

    public static native Bitmap geTransformedResize(Bitmap src, float[] matrix, int width, int height);

}
