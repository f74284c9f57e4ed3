/*
 * Converts pixels between Android Bitmaps (ARGB ints) and 8-bit BGRA OpenCV Mats and encodes Mats
 * to image files. Only toMat calls load(), so OpenCV must already be loaded before toBitmap or
 * write runs.
 */
package com.norvavio.host;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * Stands in for the OpenCV side of the project's natives (libOpenCvExport, the enhance filter) on
 * the JVM: loads org.openpnp's OpenCV once and moves pixels between Bitmap and Mat (BGRA, 8 bits).
 */
public final class CvHost {

    private static boolean loaded;

    private CvHost() {
    }

    public static synchronized void load() {
        if (!loaded) {
            nu.pattern.OpenCV.loadLocally();
            loaded = true;
        }
    }

    public static Mat toMat(Bitmap bitmap) {
        load();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] bgra = new byte[w * h * 4];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            bgra[i * 4] = (byte) c;
            bgra[i * 4 + 1] = (byte) (c >> 8);
            bgra[i * 4 + 2] = (byte) (c >> 16);
            bgra[i * 4 + 3] = (byte) (c >>> 24);
        }
        Mat mat = new Mat(h, w, CvType.CV_8UC4);
        mat.put(0, 0, bgra);
        return mat;
    }

    /** Any 1, 3 or 4 channel 8-bit Mat to an ARGB_8888 bitmap. */
    public static Bitmap toBitmap(Mat mat) {
        Mat bgra = new Mat();
        if (mat.channels() == 1) {
            Imgproc.cvtColor(mat, bgra, Imgproc.COLOR_GRAY2BGRA);
        } else if (mat.channels() == 3) {
            Imgproc.cvtColor(mat, bgra, Imgproc.COLOR_BGR2BGRA);
        } else {
            bgra = mat;
        }
        int w = bgra.cols();
        int h = bgra.rows();
        byte[] bytes = new byte[w * h * 4];
        bgra.get(0, 0, bytes);
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (bytes[i * 4 + 3] & 0xff) << 24 | (bytes[i * 4 + 2] & 0xff) << 16
                    | (bytes[i * 4 + 1] & 0xff) << 8 | (bytes[i * 4] & 0xff);
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Writes the image; compressType is the Bitmap.CompressFormat position (0 JPEG, 1 PNG, 2 WEBP).
     */
    public static boolean write(Mat image, String outPath, int quality, int compressType) {
        Mat out = image;
        if (compressType == 0 && image.channels() == 4) {
            out = new Mat();
            Imgproc.cvtColor(image, out, Imgproc.COLOR_BGRA2BGR);
        }
        String ext = compressType == 1 ? ".png" : compressType == 2 ? ".webp" : ".jpg";
        int key = compressType == 1 ? Imgcodecs.IMWRITE_PNG_COMPRESSION
                : compressType == 2 ? Imgcodecs.IMWRITE_WEBP_QUALITY : Imgcodecs.IMWRITE_JPEG_QUALITY;
        // Unlike Bitmap.compress, which ignores quality for PNG, quality here is clamped to 0..100
        // and becomes PNG compression level 9..0, e.g. 80 gives 9 - 720/100 = 2.
        int value = compressType == 1 ? 9 - Math.max(0, Math.min(100, quality)) * 9 / 100 : quality;
        MatOfInt params = new MatOfInt(key, value);
        org.opencv.core.MatOfByte encoded = new org.opencv.core.MatOfByte();
        if (!Imgcodecs.imencode(ext, out, encoded, params)) {
            return false;
        }
        try (java.io.FileOutputStream fos = new java.io.FileOutputStream(outPath)) {
            fos.write(encoded.toArray());
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
