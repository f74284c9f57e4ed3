/*
 * Static helpers that check a bitmap, find its four crop corners and warp it to those corners.
 * Corner detection falls back to CornerPoints.corners for the whole bitmap, and the transform
 * tries the detector, then Scanner's perspective warp, then a plain crop.
 */
package pu.pdf.doc.picture.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.scan.Scanner;
import pu.pdf.doc.picture.detect.DetectorHolder;

public class ScanProcessor
{
    public static final String TAG = "h";

    /**
     * Rejects null or recycled bitmaps with an UnsupportedOperationException before any detector
     * call.
     */
    public static void checkBitmap(Bitmap bitmap)
    {
        if (null == bitmap || bitmap.isRecycled())
        {
            throw new UnsupportedOperationException("bitmap is invalid!!!");
        }
    }

    public static float[] detectCorners(Context context, Bitmap bitmap)
    {
        checkBitmap(bitmap);

        float[] points = null;
        try
        {
            points = DetectorHolder.getInstance().getDetector().detectCorners(context, bitmap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger2.d(TAG, "detect faild");
        }
        // A detector exception or a null result falls back to corners computed from the bitmap's
        // width and height.
        if (null == points)
        {
            points = CornerPoints.corners(bitmap.getWidth(), bitmap.getHeight());
        }
        return points;
    }

    public static Bitmap transformBitmap(Context context, Bitmap bitmap, float[] points)
    {
        checkBitmap(bitmap);

        Logger2.d(TAG, "transform src width : "+bitmap.getWidth()+"; height : "+bitmap.getHeight());

        // The detector is tried first; Scanner's warp then gets the eight values, with the last
        // one passed as an int.
        Bitmap outBitmap = DetectorHolder.getInstance().getDetector().transformCorners(context, bitmap, points);
        if (null == outBitmap)
        {
            outBitmap = Scanner.getInstance().warpPerspective(bitmap, points[0], points[1], points[2],
                    points[3], points[4], points[5], points[6], (int) points[7]);
        }

        if (null == outBitmap) // 如果还是空的
        {
            Logger2.d(TAG, "transform bitmap fail!!!!");

            // The crop takes points[0] and points[1] as left and top and points[6] and points[7]
            // as right and bottom, truncated to ints; createBitmap throws if that box is empty or
            // extends past the bitmap.
            Rect srcRect = new Rect();
            srcRect.top = (int) points[1];
            srcRect.left = (int) points[0];
            srcRect.right = (int) points[6];
            srcRect.bottom = (int) points[7];

            outBitmap = Bitmap.createBitmap(bitmap, srcRect.left, srcRect.top, srcRect.width(), srcRect.height());
        }

        return outBitmap;
    }
}
