/*
 * Accumulates the bounding box of the points and rects drawn into, inside a bounds rect that
 * starts as the full screen in pixels and that subclasses may replace, as
 * AnnotationDirtyRectTracker does with a page box. Reset puts the dirty rect at (-1, -1, 0, 0),
 * which falls outside any bounds starting at the origin, and hasDirty relies on that to tell an
 * empty tracker from one holding data.
 */
package pu.pdf.doc.viewer.annotation.util;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;

import app.pdf.doc.share.util.ViewUtils;

public class DirtyRectTracker {
    protected static final boolean debug = BuildFlags.ENABLE_LOG;

    private RectF dirtyRect = null;
    protected RectF bounds = null;

    public DirtyRectTracker(Context context){
        dirtyRect = new RectF();
        // inverse bounds, so ensure make the rect to be valid dirty-rect earlier.
        reset();

        DisplayMetrics dm = ViewUtils.getRealDisplayMetrics(context.getApplicationContext());
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        bounds = new RectF(0, 0, width, height);

    }

    /** True once the dirty rect lies within the bounds; the reset state (-1, -1, 0, 0) lies outside them. */
    private boolean hasDirty(){
        return bounds.contains(dirtyRect);
    }

    public void expandPoint(float x, float y){
        Asserts.assertTrue(bounds.contains(x,y));

        // While the tracker is empty, the first point is compared with bounds.right and
        // bounds.bottom, so it becomes the left and top edges. For example, on a 1080x2340 screen
        // the point (100, 200) gives left 100, right 100, top 200 and bottom 200; that rect lies
        // inside the bounds, so later points are compared with the real edges.
        float prex = !hasDirty() ? bounds.right : dirtyRect.left;
        float prey = !hasDirty() ? bounds.bottom : dirtyRect.top;

        // modified xMin
        if(x < prex){
            dirtyRect.left = x;
        }

        // modified xMax
        if(x > dirtyRect.right){
            dirtyRect.right = x;
        }

        // modified yMin
        if(y < prey){
            dirtyRect.top = y;
        }

        // modified yMax
        if(y > dirtyRect.bottom){
            dirtyRect.bottom = y;
        }

    }

    public void expandRect(RectF dirty){
        Asserts.assertTrue(bounds.contains(dirty));

        float oldx = !hasDirty() ? bounds.right : dirtyRect.left;
        float oldy = !hasDirty() ? bounds.bottom : dirtyRect.top;

        // modified xMin
        float newx = dirty.left;
        if(newx  < oldx){
            dirtyRect.left = newx;
        }

        // modified xMax
        newx = dirty.right;
        if(newx > dirtyRect.right){
            dirtyRect.right = newx;
        }

        // modified yMin
        newx = dirty.top;
        if(newx  < oldy){
            dirtyRect.top = newx;
        }

        // modified yMax
        newx = dirty.bottom;
        if(newx > dirtyRect.bottom){
            dirtyRect.bottom = newx;
        }

    }


    public RectF getDirtyRect(){
        RectF clone = new RectF();
        // When nothing is recorded, the caller gets an empty (0, 0, 0, 0) rect, and the copy keeps
        // callers from changing the tracker's own rect.
        if(hasDirty()){
            clone.set(dirtyRect);
        }

        return clone;
    }

    /** inverse */
    public void reset(){
        dirtyRect.set(-1, -1, 0, 0);
    }

}
