/*
 * Records annotation property changes into the owning document's update queue for undo. Each post
 * call builds an UpdateTask only while the queue is recording. The task reads the current value as
 * its old value when it is constructed, so callers must post before writing the new value
 * natively.
 */
package cn.norvavio.moffice.pdf.core.annot;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.undo.UpdateCommand;
import cn.norvavio.moffice.pdf.core.undo.UpdateQueue;

public class AnnotationHelper {
    /**
     * The property index selects which getter getPropertyValue uses for the old value; the three
     * helpers below use 0, 1 and 2.
     */
    public static <T> void postUpdate(final PDFAnnotation annot, final T newValue, final int property) {
        final UpdateQueue recorder = annot.pageContext.getPage().getDocument().getUpdateQueue();
        if (recorder.isRecording()) {
            recorder.add(new UpdateTask<>(annot, newValue, property));
        }
    }

    public static void postBorderWidth(final PDFAnnotation annot, final float newWidth) {
        postUpdate(annot, newWidth, 0);
    }

    public static void postColor(final PDFAnnotation annot, final int newColor) {
        postUpdate(annot, newColor, 1);
    }

    public static void postRect(final PDFAnnotation annot, final RectF newRect) {
        postUpdate(annot, newRect, 2);
    }

    static Object getPropertyValue(final PDFAnnotation annot, final int ptype) {
        switch (ptype) {
            case 0:
            case 6: {
                return annot.getBorderWidth();
            }
            case 1: {
                return annot.getColor();
            }
            // Rect values are kept in page space. getPageRect gives display coordinates, so the
            // inverse matrix maps them back, matching the page-space rect that setRect posts.
            case 2: {
                final RectF pageRect = annot.getPageRect();
                annot.getPage().getInverseMatrix().mapRect(pageRect);
                return pageRect;
            }
            default: {
                return null;
            }
            case 3:
            case 4:
            case 5: {
                return null;
            }
        }
    }

    public static boolean isUpdateRecording(final PDFAnnotation annot) {
        return annot.pageContext.getPage().getDocument().getUpdateQueue().isRecording();
    }

    static class UpdateTask<T> extends UpdateCommand {
        PDFAnnotation annotation;
        T oldValue;
        T newValue;
        boolean active;
        int propertyIndex;

        UpdateTask(final PDFAnnotation _annotation, final T _newValue, final int ptype) {
            this.active = true;
            this.annotation = _annotation;
            this.propertyIndex = ptype;
            this.newValue = _newValue;
            // The unchecked cast relies on the index matching T; for example, index 0 yields a
            // boxed Float, matching postBorderWidth.
            this.oldValue = (T) AnnotationHelper.getPropertyValue(_annotation, ptype);
        }
    }
}
