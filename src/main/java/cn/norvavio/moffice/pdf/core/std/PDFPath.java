/*
 * A signable path item holding stroke attributes, a point list and a bounds rectangle. Signing is
 * a one-way flag, and dispose goes through releaseBasePath.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import cn.norvavio.moffice.pdf.core.base.BasePath;
import cn.norvavio.moffice.pdf.core.i.SignItem;

public class PDFPath implements SignItem {
    private BasePath basePath;
    private ArrayList<PointF> points = new ArrayList<PointF>();
    private boolean visible = true;
    private byte lineCap = 3;
    private byte lineJoin = 0;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    private boolean signed;

    @Override
    public boolean isSigned() {
        return signed;
    }

    public void markSigned() {
        signed = true;
    }

    /**
     * 返回路径的边界
     */
    public RectF getBounds(PDFPage page) {
        // Returns the stored rectangle itself, not a copy, and ignores the page argument, so a
        // caller that changes it changes this path's bounds.
        return bounds;
    }

    public void releaseBasePath() {
        if (basePath != null) {
            throw null;
        }
    }

    @Override
    public void dispose() {
        releaseBasePath();
    }

    private RectF bounds = new RectF();
    private boolean dirty = false;

}
