/*
 * Contract for an annotation tool that reports its active, edit and selection state, handles a
 * selection or gathers items inside a rectangle for a fill menu, adds annotations, and resets or
 * disposes.
 */
package pu.pdf.doc.viewer.reader.annotation;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

import pu.pdf.doc.viewer.menu.FillMenuPopup;
import pu.pdf.doc.viewer.reader.controller.select.SelectParams;

public interface AnnotationHandler {

    boolean isActive();
    void reset();
    void dispose();

    boolean handleSelection(SelectParams selectParams);
    boolean collectInRect(RectF rectF, FillMenuPopup.FillMenuListener listener);
    boolean canEdit();
    boolean hasSelection();
    void addAnnotation(PDFAnnotation pdfAnnotation);

}
