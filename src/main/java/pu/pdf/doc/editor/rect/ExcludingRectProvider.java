package pu.pdf.doc.editor.rect;

import android.util.SparseArray;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.List;

import pu.pdf.doc.editor.textedit.TextEditOverlay;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.selection.SelectionBase;
import pu.pdf.doc.viewer.selection.SelectionItem;

/**
 * Wraps another provider and leaves out the rect of the text block that is currently being edited.
 */
public class ExcludingRectProvider implements RectProvider {
    /**
     * Receives every query first; this class only removes the item being edited from what it
     * returns.
     */
    private RectProvider delegate;

    public ExcludingRectProvider(RectProvider delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns null when there is no text editor overlay, it has no binding, or the page for the
     * cursor offset is null or fails isValid(). Otherwise it builds a new item from page.getPageNumber() and
     * getFocusQuad(page).
     */
    private SelectionItem findEditingRect() {
        TextEditOverlay editor = (TextEditOverlay) ReaderHostManager.getInstance().getHost().getRenderView().getRender().getDecor(OverlayType.TEXT_EDITOR);
        SelectionItem editingQuad = null;
        if (!(editor == null || editor.getTextBinding() == null)) {
            PDFPage page = PageService.getInstance().getPage(editor.getTextBinding().getCursorOffset());
            if (!(page == null || !page.isValid())) {
                editingQuad = new SelectionItem(page.getPageNumber(), DocumentManager.getInstance().getDocument().getPageEditor().getFocusQuad(page));
            }
        }
        return editingQuad;
    }

    @Override
    public List<SelectionItem> getRects(int pageIndex) {
        // The delegate's list is changed in place and returned, not copied.
        List<SelectionItem> list = this.delegate.getRects(pageIndex);
        SelectionItem editingRect = findEditingRect();
        if (editingRect != null) {
            // The item is newly built, so removal matches by SelectionItem.equals, not by
            // identity.
            list.remove(editingRect);
        }
        return list;
    }

    @Override
    public SparseArray<List<SelectionItem>> getRectsByPage() {
        SparseArray<List<SelectionItem>> rectsByPage = this.delegate.getRectsByPage();
        SelectionBase editingRect = findEditingRect();
        if (editingRect != null) {
            // Only the list for the edited item's own page is searched. If that page has no entry,
            // nothing changes.
            List<SelectionItem> list = rectsByPage.get(editingRect.getPageIndex());
            if (list != null) {
                list.remove(editingRect);
            }
        }
        return rectsByPage;
    }
}
