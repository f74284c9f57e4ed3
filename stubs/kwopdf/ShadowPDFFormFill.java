package kwopdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the form natives: the widget type at a point as its one caller (TouchHandler) reads
 * the engine (0 none, 6 a form field of any kind) and undo/redo of what the page editor wrote
 * (field values, free text, page text). The handle is the document's.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.formfill.PDFFormFill", isInAndroidSdk = false)
public class ShadowPDFFormFill {

    @Implementation
    protected int native_getWidgetType(long doc, long pageHandle, float x, float y) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        if (p == null || !p.valid()) {
            return 0;
        }
        for (PDAnnotation a : ShadowPDFPage.annotations(p)) {
            if (a instanceof PDAnnotationWidget && a.getRectangle() != null && a.getRectangle().contains(x, y)) {
                return ShadowPDFPageEditor.fieldOf(p.doc, (PDAnnotationWidget) a) != null ? 6 : 0;
            }
        }
        return 0;   // no widget at the point: the callers (TouchHandler) read 0 as none
    }

    static void step(long doc, boolean undo) {
        Kwopdf.Doc d = ShadowPDFDocument.doc(doc);
        ShadowPDFPageEditor.clearFocus(d);   // the block's edit state no longer holds; an empty new box goes
        List<ShadowPDFPageEditor.Step[]> h = d == null ? null : ShadowPDFPageEditor.formHistory.get(d);
        if (h == null) {
            return;
        }
        int pos = ShadowPDFPageEditor.formHistoryPos.getOrDefault(d, h.size());
        int at = undo ? pos - 1 : pos;
        if (at < 0 || at >= h.size()) {
            return;
        }
        try {
            h.get(at)[undo ? 0 : 1].run();
        } catch (IOException ex) {
            return;
        }
        ShadowPDFPageEditor.formHistoryPos.put(d, undo ? pos - 1 : pos + 1);
    }

    @Implementation
    protected static void native_undoEdit(long doc) {
        step(doc, true);
    }

    @Implementation
    protected static void native_redoEdit(long doc) {
        step(doc, false);
    }
}
