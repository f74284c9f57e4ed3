package kwopdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDComboBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDListBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDPushButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the form natives: the widget type at a point (-1 none, 0 unknown, 1 push button,
 * 2 check box, 3 radio button, 4 combo box, 5 list box, 6 text field, 7 signature) and undo/redo
 * of what the page editor wrote (field values, free text, page text). The handle is the document's.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.formfill.PDFFormFill", isInAndroidSdk = false)
public class ShadowPDFFormFill {

    @Implementation
    protected int native_getWidgetType(long doc, long pageHandle, float x, float y) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        if (p == null || !p.valid()) {
            return -1;
        }
        for (PDAnnotation a : ShadowPDFPage.annotations(p)) {
            if (a instanceof PDAnnotationWidget && a.getRectangle() != null && a.getRectangle().contains(x, y)) {
                PDField f = ShadowPDFPageEditor.fieldOf(p.doc, (PDAnnotationWidget) a);
                return f instanceof PDPushButton ? 1 : f instanceof PDCheckBox ? 2 : f instanceof PDRadioButton ? 3
                        : f instanceof PDComboBox ? 4 : f instanceof PDListBox ? 5 : f instanceof PDTextField ? 6
                        : f instanceof PDSignatureField ? 7 : 0;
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
