/*
 * Detects and straightens document pages with the HiAI vision DocRefine engine, chosen when
 * isHiaiInstalled finds a suitable HiAI package. detectCorners returns the page corners clockwise
 * from top-left as x,y pairs. transformCorners reads them back into DocCoordinates in that same
 * order. Its refined image then passes through enhanceBitmap, which applies text super-resolution
 * to small images. Both methods return null while the inherited available flag is false.
 */
package pu.pdf.doc.picture.detect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import pu.pdf.doc.share.BaseApplication;

public class HiaiDetector extends Detector {

    public final static String TAG = "d";

    public static boolean isHiaiInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException. It is caught and leaves packageInfo
            // null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo("com.huawei.hiai", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Logger2.d(TAG, "packageInfo.versionCode : " + (packageInfo == null ? " null " : packageInfo.versionCode));
        // Accepted when the package exists and either isCNVersionFromPackage is true or its
        // versionCode is at least 900000000. The application context must be a BaseApplication for
        // the cast to succeed.
        if (packageInfo != null
                && (((BaseApplication) AppContext.getContext()).isCNVersionFromPackage()
                || packageInfo.versionCode >= 900000000)) {
            return true;
        }
        return false;
    }

    private static Bitmap enhanceBitmap(Context context, Bitmap bitmap) {
        /**
         * 像素数达到此值时不做超分辨率处理
         */
        final int LIMIT_SUM = 1300000;

        // A null or recycled bitmap gives null, which transformCorners then returns as its own
        // result.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        try {
            // Only images under 1300000 pixels are upscaled. For example, 1000x1200 (1200000
            // pixels) is enhanced, while 1200x1200 (1440000 pixels) is returned as it is. A null
            // result, a null bitmap or any exception also returns the input bitmap.
            if (bitmap.getWidth() * bitmap.getHeight() < LIMIT_SUM) {
                com.huawei.hiai.vision.visionkit.common.Frame imageSrc = new com.huawei.hiai.vision.visionkit.common.Frame();
                imageSrc.setBitmap(bitmap);

                com.huawei.hiai.vision.image.sr.TxtImageSuperResolution upsample = new com.huawei.hiai.vision.image.sr.TxtImageSuperResolution(context);
                com.huawei.hiai.vision.visionkit.image.ImageResult result = upsample.doSuperResolution(imageSrc, null);

                if (result != null) {
                    Bitmap enhancedBitmap = result.getBitmap();
                    if (enhancedBitmap != null){
                        return enhancedBitmap;
                    }
                }
            }
        } catch (Exception e) {
            return bitmap;
        }

        return bitmap;
    }

    @Override
    public float[] detectCorners(Context context, Bitmap bitmap) {
        if (!available) {
            return null;
        }

        // 检测文档角点
        com.huawei.hiai.vision.visionkit.common.Frame imageSrc = new com.huawei.hiai.vision.visionkit.common.Frame();
        imageSrc.setBitmap(bitmap);
        com.huawei.hiai.vision.image.docrefine.DocRefine docRefine = new com.huawei.hiai.vision.image.docrefine.DocRefine(this.context);
        // The detectImage output is converted to DocCoordinates. A null conversion makes
        // detectCorners return null.
        com.huawei.hiai.vision.visionkit.image.detector.DocCoordinates docResult = docRefine.convertResult(docRefine.detectImage(imageSrc, null));

        if (docResult == null) {
            return null;
        }

        Point leftTop = docResult.getTopLeftCoordinate();
        Point rightTop = docResult.getTopRightCoordinate();
        Point rightBottom = docResult.getBottomRightCoordinate();
        Point leftBottom = docResult.getBottomLeftCoordinate();

        return new float[] {leftTop.x, leftTop.y, rightTop.x, rightTop.y, rightBottom.x, rightBottom.y, leftBottom.x, leftBottom.y};
    }

    @Override
    public Bitmap transformCorners(Context context, Bitmap bitmap, float[] corners) {
        // 根据原图边缘点进行图像处理
        if (!available) {
            return null;
        }

        com.huawei.hiai.vision.visionkit.common.Frame imageSrc = new com.huawei.hiai.vision.visionkit.common.Frame();
        imageSrc.setBitmap(bitmap);

        // Corners are truncated to int pixels and read in pairs as top-left, top-right,
        // bottom-right and bottom-left, so the array needs at least eight values.
        com.huawei.hiai.vision.visionkit.image.detector.DocCoordinates enhancedDocResult = new com.huawei.hiai.vision.visionkit.image.detector.DocCoordinates(new Point((int) corners[0], (int) corners[1]),
                new Point((int) corners[2], (int) corners[3]),
                new Point((int) corners[4], (int) corners[5]),
                new Point((int) corners[6], (int) corners[7]));
        com.huawei.hiai.vision.image.docrefine.DocRefine docRefine = new com.huawei.hiai.vision.image.docrefine.DocRefine(this.context);
        com.huawei.hiai.vision.visionkit.image.ImageResult visionResult = docRefine.docRefine(imageSrc, enhancedDocResult, null);

        if (visionResult != null) {
            return enhanceBitmap(context, visionResult.getBitmap());
        }
        return null;
    }
}
