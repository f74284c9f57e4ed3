/*
 * Base for document detectors: detectCorners yields four corners as eight x,y floats, and
 * transformCorners uses them to warp the bitmap. Subclasses share an application context and an
 * available flag.
 */
package pu.pdf.doc.picture.detect;

import android.content.Context;
import android.graphics.Bitmap;

import cn.norvavio.base.AppContext;

public abstract class Detector {

    protected Context context = AppContext.getContext();

    protected boolean available = false;

    /**
     * 检测文档角点
     */
    public abstract float[] detectCorners(Context context, Bitmap bitmap);

    /**
     * 根据角点透视变换
     */
    public abstract Bitmap transformCorners(Context context, Bitmap bitmap, float[] corners);

}
