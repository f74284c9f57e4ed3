package com.norvavio.host;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for libOpenCvExport's interactive matting with OpenCV's grabCut. A handle names a
 * loaded image; the mask bitmap marks strokes: opaque light pixels are foreground, opaque dark
 * pixels background, transparent pixels are left to grabCut. The matting image keeps the
 * foreground and paints the rest with the background colour (ARGB).
 */
@Implements(className = "com.norvavio.ai.matting.KAIInteractMatting")
public class ShadowKAIInteractMatting {

    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Mat[]> IMAGES = new ConcurrentHashMap<>();

    private static long keep(Mat bgr) {
        if (bgr == null || bgr.empty()) {
            return 0;
        }
        long handle = NEXT.getAndIncrement();
        IMAGES.put(handle, new Mat[]{bgr, null});
        return handle;
    }

    @Implementation
    protected static long loadImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        Mat bgra = CvHost.toMat(bitmap);
        Mat bgr = new Mat();
        Imgproc.cvtColor(bgra, bgr, Imgproc.COLOR_BGRA2BGR);
        return keep(bgr);
    }

    @Implementation
    protected static long loadImageFile(String filepath) {
        CvHost.load();
        return keep(Imgcodecs.imread(filepath, Imgcodecs.IMREAD_COLOR));
    }

    @Implementation
    protected static int nativeMask(long bitmapHandle, Bitmap maskBitMap) {
        Mat[] image = IMAGES.get(bitmapHandle);
        if (image == null || maskBitMap == null) {
            return -1;
        }
        Mat src = image[0];
        Bitmap scaled = Bitmap.createScaledBitmap(maskBitMap, src.cols(), src.rows(), false);
        int[] strokes = new int[src.cols() * src.rows()];
        scaled.getPixels(strokes, 0, src.cols(), 0, 0, src.cols(), src.rows());
        byte[] labels = new byte[strokes.length];
        boolean fg = false;
        boolean bg = false;
        for (int i = 0; i < strokes.length; i++) {
            int c = strokes[i];
            if (Color.alpha(c) < 128) {
                labels[i] = Imgproc.GC_PR_BGD;
            } else if ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3 >= 128) {
                labels[i] = Imgproc.GC_FGD;
                fg = true;
            } else {
                labels[i] = Imgproc.GC_BGD;
                bg = true;
            }
        }
        if (!fg) {
            return -1;
        }
        if (!bg) {
            for (int i = 0; i < labels.length; i++) {
                if (labels[i] == Imgproc.GC_PR_BGD) {
                    labels[i] = Imgproc.GC_BGD;
                }
            }
        }
        Mat mask = new Mat(src.rows(), src.cols(), CvType.CV_8UC1);
        mask.put(0, 0, labels);
        Imgproc.grabCut(src, mask, new Rect(), new Mat(), new Mat(), 3, Imgproc.GC_INIT_WITH_MASK);
        image[1] = mask;
        return 0;
    }

    private static Mat matting(long handle, int bgColor) {
        Mat[] image = IMAGES.get(handle);
        if (image == null) {
            return null;
        }
        Mat src = image[0];
        Mat out = new Mat(src.size(), CvType.CV_8UC4, new Scalar(Color.blue(bgColor), Color.green(bgColor), Color.red(bgColor), Color.alpha(bgColor)));
        Mat fg = new Mat();
        if (image[1] == null) {
            fg = Mat.ones(src.size(), CvType.CV_8UC1);
        } else {
            Mat sure = new Mat();
            Core.compare(image[1], new Scalar(Imgproc.GC_FGD), sure, Core.CMP_EQ);
            Core.compare(image[1], new Scalar(Imgproc.GC_PR_FGD), fg, Core.CMP_EQ);
            Core.bitwise_or(sure, fg, fg);
        }
        Mat bgra = new Mat();
        Imgproc.cvtColor(src, bgra, Imgproc.COLOR_BGR2BGRA);
        bgra.copyTo(out, fg);
        return out;
    }

    @Implementation
    protected static Bitmap getNativeMattingImage(long handle, int outWidth, int outHeight, int bgColor) {
        Mat out = matting(handle, bgColor);
        if (out == null) {
            return null;
        }
        if (outWidth > 0 && outHeight > 0) {
            Imgproc.resize(out, out, new Size(outWidth, outHeight), 0, 0, Imgproc.INTER_AREA);
        }
        return CvHost.toBitmap(out);
    }

    @Implementation
    protected static boolean saveNativeToFile(long bitmapHandle, String fileName, int bgColor) {
        Mat out = matting(bitmapHandle, bgColor);
        return out != null && CvHost.write(out, fileName, 100, fileName.toLowerCase().endsWith(".png") ? 1 : 0);
    }

    @Implementation
    protected static void release(long bitmapHandle) {
        IMAGES.remove(bitmapHandle);
    }
}
