/*
 * Wraps text markup annotations, whose geometry is a list of rectangles. setQuadPoints converts
 * each display rect to page space for native storage, and getQuadPoints converts native page-space
 * rects back to display space.
 */
package cn.norvavio.moffice.pdf.core.annot;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.PageRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextMarkupAnnotation extends MarkupAnnotation {
    protected TextMarkupAnnotation(final PageRef pageRef, final long nativeAnnot, final AnnotationType type, final int itType) {
        super(pageRef, nativeAnnot, type, itType);
    }

    public void removeAllQuadPoints() {
        this.native_removeAllQuadPoints(this.getNativeHandle());
    }

    protected native void native_removeAllQuadPoints(final long p0);

    public void setQuadPoints(final List<RectF> rects) {
        if (!this.hasHandle()) {
            return;
        }
        final RectF rect = new RectF();
        final RectF nRect = new RectF();
        final Matrix inverseMatrix = this.pageContext.getPage().getInverseMatrix();
        // rect starts empty, and RectF.union on an empty receiver takes the argument, so rect ends
        // as the display-space box of all rects. This loop only adds quads; nothing here clears
        // earlier ones.
        for (final RectF r : rects) {
            rect.union(r);
            inverseMatrix.mapRect(nRect, r);
            this.native_addQuadPoints(this.getNativeHandle(), nRect);
        }
        // setPageRect maps the box to page space itself, so it is given display coordinates.
        this.setPageRect(rect);
    }

    protected native void native_addQuadPoints(final long p0, final RectF p1);

    public List<RectF> getQuadPoints() {
        if (!this.hasHandle()) {
            return new ArrayList<RectF>();
        }
        final RectF[] quads = this.native_getQuadPoints(this.getNativeHandle());
        final Matrix displayMatrix = this.pageContext.getPage().getDisplayMatrix();
        // Rects are mapped in place, and Arrays.asList returns a fixed-size list backed by that
        // array.
        for (final RectF quad : quads) {
            displayMatrix.mapRect(quad);
        }
        return Arrays.asList(quads);
    }

    protected native RectF[] native_getQuadPoints(final long p0);
}
