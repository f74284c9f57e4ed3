package com.norvavio.host;

import android.graphics.Bitmap;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for libOpenCvExport's KAICvCore natives (resize, perspective crop) with OpenCV.
 * resizeMethod is OpenCV's interpolation (KAICvCore.OPENCV_*); matrix holds the corners
 * left-top, right-top, left-bottom, right-bottom as x,y pairs.
 */
@Implements(className = "com.norvavio.ai.cvexport.KAICvCore")
public class ShadowKAICvCore {

    @Implementation
    protected static boolean resizeBitmap(int resizeMethod, Bitmap bitmap, String outPath, float scaleX, float scaleY, int quanlity, int compressTPos) {
        return bitmap != null && resize(resizeMethod, CvHost.toMat(bitmap), outPath, scaleX, scaleY, 0, 0, quanlity, compressTPos);
    }

    @Implementation
    protected static boolean resizeBitmapSize(int resizeMethod, Bitmap bitmap, String outPath, int w, int h, int quanlity, int compressTPos) {
        return bitmap != null && resize(resizeMethod, CvHost.toMat(bitmap), outPath, 0, 0, w, h, quanlity, compressTPos);
    }

    @Implementation
    protected static boolean resizeFile(int resizeMethod, String inPath, String outPath, float scaleX, float scaleY, int quanlity, int compressTPos) {
        CvHost.load();
        return resize(resizeMethod, Imgcodecs.imread(inPath, Imgcodecs.IMREAD_UNCHANGED), outPath, scaleX, scaleY, 0, 0, quanlity, compressTPos);
    }

    @Implementation
    protected static boolean resizeFileSize(int resizeMethod, String inPath, String outPath, int w, int h, int quanlity, int compressTPos) {
        CvHost.load();
        return resize(resizeMethod, Imgcodecs.imread(inPath, Imgcodecs.IMREAD_UNCHANGED), outPath, 0, 0, w, h, quanlity, compressTPos);
    }

    @Implementation
    protected static boolean resizeBytes(int resizeMethod, byte[] picData, String outPath, float scaleX, float scaleY, int quanlity, int compressTPos) {
        return resize(resizeMethod, decode(picData), outPath, scaleX, scaleY, 0, 0, quanlity, compressTPos);
    }

    @Implementation
    protected static boolean resizeBytesSize(int resizeMethod, byte[] picData, String outPath, int w, int h, int quanlity, int compressTPos) {
        return resize(resizeMethod, decode(picData), outPath, 0, 0, w, h, quanlity, compressTPos);
    }

    @Implementation
    protected static void resizeStream(int resizeMethod, InputStream stream, String outPath, float scaleX, float scaleY, int quanlity) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = stream.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
            resize(resizeMethod, decode(bytes.toByteArray()), outPath, scaleX, scaleY, 0, 0, quanlity, 0);
        } catch (IOException ignored) {
        }
    }

    @Implementation
    protected static Bitmap geTransformed(Bitmap src, float[] matrix) {
        double w = Math.max(Math.hypot(matrix[2] - matrix[0], matrix[3] - matrix[1]), Math.hypot(matrix[6] - matrix[4], matrix[7] - matrix[5]));
        double h = Math.max(Math.hypot(matrix[4] - matrix[0], matrix[5] - matrix[1]), Math.hypot(matrix[6] - matrix[2], matrix[7] - matrix[3]));
        return geTransformedResize(src, matrix, (int) Math.round(w), (int) Math.round(h));
    }

    @Implementation
    protected static Bitmap geTransformedResize(Bitmap src, float[] matrix, int width, int height) {
        if (src == null || matrix == null || matrix.length < 8 || width <= 0 || height <= 0) {
            return null;
        }
        Mat in = CvHost.toMat(src);
        MatOfPoint2f from = new MatOfPoint2f(new Point(matrix[0], matrix[1]), new Point(matrix[2], matrix[3]),
                new Point(matrix[4], matrix[5]), new Point(matrix[6], matrix[7]));
        MatOfPoint2f to = new MatOfPoint2f(new Point(0, 0), new Point(width - 1, 0),
                new Point(0, height - 1), new Point(width - 1, height - 1));
        Mat out = new Mat();
        Imgproc.warpPerspective(in, out, Imgproc.getPerspectiveTransform(from, to), new Size(width, height), Imgproc.INTER_LINEAR);
        return CvHost.toBitmap(out);
    }

    private static Mat decode(byte[] data) {
        CvHost.load();
        return data == null ? new Mat() : Imgcodecs.imdecode(new MatOfByte(data), Imgcodecs.IMREAD_UNCHANGED);
    }

    private static boolean resize(int method, Mat in, String outPath, float scaleX, float scaleY, int w, int h, int quality, int compressType) {
        if (in == null || in.empty()) {
            return false;
        }
        Mat out = new Mat();
        Imgproc.resize(in, out, new Size(w, h), scaleX, scaleY, method);
        return CvHost.write(out, outPath, quality, compressType);
    }
}
