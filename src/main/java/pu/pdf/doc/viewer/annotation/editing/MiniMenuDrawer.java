package pu.pdf.doc.viewer.annotation.editing;

import android.content.Context;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.reader.PDFRenderView;

/**
 * The small menu shown over the annotation being edited. startDraw picks the annotation and
 * drawMiniMenu shows the menu for it through the render view's menu helper.
 */
public class MiniMenuDrawer {
    private final Context context;
    private PDFAnnotation annotation;

    public MiniMenuDrawer(Context context) {
        this.context = context;
    }

    public void startDraw(PDFAnnotation annotation) {
        this.annotation = annotation;
        drawMiniMenu();
    }

    public void drawMiniMenu() {
        PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
        if (annotation == null || renderView == null || renderView.getMenuUtil() == null) {
            return;
        }
        renderView.getMenuUtil().addAnnotation(annotation);
    }

    public Context getContext() {
        return context;
    }
}
