/*
 * Ink annotation that reads stroke points from native code and maps each point into display
 * coordinates, and that counts or commits strokes natively. Without a native handle the calls
 * return null, -1 or nothing.
 */
package cn.norvavio.moffice.pdf.core.annot;

import android.graphics.Matrix;
import android.graphics.PointF;

import cn.norvavio.moffice.pdf.core.PageRef;

public class InkAnnotation extends MarkupAnnotation {
	private Matrix matrix = new Matrix();

    protected InkAnnotation(PageRef pageRef, long handle, AnnotationType type,
                            int flags) {
        super(pageRef, handle, type, flags);
    }

    @Override
    public PointF[] getInkTrace(int pathIndex) {
        if (!hasHandle())
            return null;
        PointF[] mInkTrace = native_getInkTrace(getNativeHandle(), pathIndex);
        // One reused two-float buffer, since mapPoints works on float arrays. For example, (10,20)
        // is mapped in place and written back into the same PointF.
        float[] point = new float[2];
        for (int i = 0; i < mInkTrace.length; i++) {
            point[0] = mInkTrace[i].x;
            point[1] = mInkTrace[i].y;
            pageContext.getPage().getDisplayMatrix().mapPoints(point);
            mInkTrace[i].set(point[0], point[1]);
        }
        return mInkTrace;
    }

	@Override
	public int getInkTraceCount() {
		if (!hasHandle())
			return -1;
		return native_getInkTraceCount(getNativeHandle());
	}

	@Override
	public void commitInkTrace() {
		if (!hasHandle())
			return;
		native_commitInkTrace(getNativeHandle());
	}
}
