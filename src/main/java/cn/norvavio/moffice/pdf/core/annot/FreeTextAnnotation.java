/*
 * Free-text annotation whose rectangle comes from a native call and whose edits mark the owning
 * page modified. getPageRect maps that rectangle through the page display matrix, while
 * getNativeRect returns it unmapped. remove reads the unmapped rect before deleting the
 * annotation. applyRectToPage then maps it and redraws that area, unless the annotation is
 * suspended.
 */
package cn.norvavio.moffice.pdf.core.annot;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.PageRef;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

public class FreeTextAnnotation extends PDFAnnotation {

    protected FreeTextAnnotation(PageRef pageRef, long handle, AnnotationType type) {
        super(pageRef, handle, type, 0);
    }

    @Override
    public synchronized RectF getPageRect() {
        RectF rect = new RectF();
        // An invalid page gives an empty rect, never null.
        if (!pageContext.isValid()) {
            return rect;
        }
        // The do/while(false) lets break jump straight to the single return with the empty rect.
        do {
                if (!hasHandle()) {
                    break;
                }
                native_getFreeTextRect(pageContext.getPageHandle(), getNativeHandle(), rect);
                pageContext.getPage().getDisplayMatrix().mapRect(rect);
        } while (false);

        return rect;
    }

    @Override
    protected RectF getNativeRect() {
        RectF rect = new RectF();
        do {
                if (!pageContext.isValid()) {
                    break;
                }
                if (!hasHandle()) {
                    break;
                }
                native_getFreeTextRect(pageContext.getPageHandle(), getNativeHandle(), rect);
        } while (false);

        return rect;
    }


	@Override
	protected void updateAppearance(boolean force) {
		super.updateAppearance(force);

		if (!pageContext.isValid()) {
			return;
		} else {
			PDFPage page = pageContext.getPage();
			page.markModified(false);
		}
	}

	protected void applyRectToPage(PDFPage page, RectF rect) {
		// When suspended, both the modified flag and the redraw are skipped.
		if (suspended) {
			return;
		} else {
			page.getDisplayMatrix().mapRect(rect);
			page.markModified(false);
			page.updateDisplay(rect, true);
		}
	}

    public void touchAnnotation() {
        if (!pageContext.isValid() || !hasHandle())
            return;

        native_onTouchOnAnnotation(pageContext.getPageHandle(), getNativeHandle());
    }

    @Override
    public synchronized  void remove(){
        if (!pageContext.isValid()) {
            return;
        }
        PDFPage page = pageContext.getPage();

        // Captured before deleteAnnot so the area the annotation covered can be redrawn once it is
        // gone.
        RectF rect = getNativeRect();
        page.deleteAnnot(this);

        applyRectToPage(page, rect);
    }

    @Override
    public void generateAPStream(){
        // Delegates with force set to false.
        updateAppearance(false);
    }

    private native boolean native_onTouchOnAnnotation(long pageHandle, long nativeHandle);
	private native void native_getFreeTextRect(long pageHandle,
			long nativeHandle, RectF rect);
}
