package pu.pdf.doc.viewer.annotation.controller.text;

import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.controller.AnnotationTool;
import pu.pdf.doc.viewer.annotation.controller.note.NoteBean;
import pu.pdf.doc.viewer.annotation.util.Result;
import pu.pdf.doc.viewer.reader.PDFRenderView;

/**
 * The note tool (tool 0): a tap on a page asks for the note's text and puts a note with it there.
 * Like the other tools, getResult takes the newest note off the page (undo) and getLastResult puts
 * it back (redo).
 */
public class TextController extends AnnotationTool<NoteBean> {
    public TextController() {
        super(0);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Takes the touch, so that its tap reaches onSingleTap.
        return true;
    }

    @Override
    public boolean onSingleTap(MotionEvent event) {
        PDFRenderView renderView = getRenderView();
        if (renderView == null) {
            return false;
        }
        int pageNum = AnnotationUtil.getPageIndexAt(renderView, event.getX(), event.getY());
        float[] pagePoint = AnnotationUtil.toPageCoords(renderView, event.getX(), event.getY());
        if (pageNum < 0 || pagePoint == null) {
            return false;
        }
        AnnotationUtil.showNewTextDialog(controller.getReader(), (mode, content) -> {
            NoteBean bean = AnnotationUtil.createNoteAnnotation(content, pageNum, pagePoint);
            getUndoStack().push(bean);
            AnnotationUtil.refreshPage(pageNum);
        });
        return true;
    }

    @Override
    public Result<PDFAnnotation> getResult() {
        if (!getUndoStack().canUndo()) {
            return null;
        }
        NoteBean bean = getUndoStack().undo();
        if (bean.annotation != null && bean.annotation.hasHandle()) {
            bean.annotation.remove();
        }
        AnnotationUtil.refreshPage(bean.pageNum);
        return Result.of(true, bean.annotation);
    }

    @Override
    public Result<PDFAnnotation> getLastResult() {
        if (!getUndoStack().canRedo()) {
            return null;
        }
        NoteBean bean = getUndoStack().redo();
        NoteBean restored = AnnotationUtil.cloneNoteBean(bean);
        bean.annotation = restored.annotation;
        bean.handle = restored.handle;
        AnnotationUtil.refreshPage(bean.pageNum);
        return Result.of(true, bean.annotation);
    }
}
