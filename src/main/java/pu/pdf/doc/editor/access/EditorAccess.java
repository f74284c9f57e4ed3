/*
 * Static lookups that reach the text-editing overlay, the page editor and the editor activity
 * through the ReaderHostManager and DocumentManager singletons. Each method returns null when a
 * step in the chain is missing, so callers must null-check every result. getTextEditor casts the
 * TEXT_EDITOR decor directly, while findTextEditor checks its type first. removeTextEditor
 * detaches that same decor. No state is kept, so each call reads the current host and document
 * afresh.
 */
package pu.pdf.doc.editor.access;

import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.textedit.TextEditOverlay;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.reader.decor.DecorHost;

public class EditorAccess {

    /**
     * 返回文本编辑的 Decor
     *
     * @return TextEditOverlay
     */
    public static TextEditOverlay getTextEditor() {
        // hasAnnotationView gates the walk through host, render view and render.
        if (!ReaderHostManager.getInstance().hasAnnotationView()) {
            return null;
        }
        DecorHost subView = ReaderHostManager.getInstance().getHost().getRenderView().getRender();

        if (subView == null) {
            return null;
        }

        // The cast throws ClassCastException if a decor of another class sits under TEXT_EDITOR;
        // findTextEditor returns null in that case instead.
        return (TextEditOverlay) subView.getDecor(OverlayType.TEXT_EDITOR);
    }

    /**
     * 返回 PDF 编辑接口
     *
     * @return PDFPageEditor
     */
    public static PDFPageEditor getPageEditor() {
        // Returns null unless the document manager exists and isModified reports true.
        if (DocumentManager.getInstance() == null || !DocumentManager.getInstance().isModified()) {
            return null;
        }

        return DocumentManager.getInstance().getDocument().getPageEditor();
    }

    public static ActPDFEditor getEditorActivity() {

        if (!(ReaderHostManager.getInstance() != null
                && ReaderHostManager.getInstance().getReader() != null)) {
            return null;
        }

        // The cast assumes the current reader is an ActPDFEditor.
        return (ActPDFEditor) ReaderHostManager.getInstance().getReader();
    }

    public static TextEditOverlay findTextEditor() {

        if (!ReaderHostManager.getInstance().hasAnnotationView()) {
            return null;
        }

        PageOverlay view = ReaderHostManager.getInstance().getHost().getRenderView().getRender().getDecor(OverlayType.TEXT_EDITOR);

        // instanceof is false for null too, so a missing decor also yields null.
        return view instanceof TextEditOverlay ? (TextEditOverlay) view : null;
    }


    public static void removeTextEditor() {
        if (!ReaderHostManager.getInstance().hasAnnotationView()) {
            return;
        }
        DecorHost subView = ReaderHostManager.getInstance().getHost().getRenderView().getRender();
        if (subView == null) {
            return;
        }
        subView.removeDecorView(OverlayType.TEXT_EDITOR);
    }
}
