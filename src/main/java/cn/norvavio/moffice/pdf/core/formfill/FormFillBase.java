/*
 * Base for form-fill helpers; each instance gets its own new PDFPageEditor.
 */
package cn.norvavio.moffice.pdf.core.formfill;

import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;

public abstract class FormFillBase {
    protected PDFPageEditor editor;
    public FormFillBase() {
        this.editor = new PDFPageEditor();
    }
}
