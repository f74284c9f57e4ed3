/*
 * Wraps the page editor's focus quad for one page as at most one selection item; getRectsByPage
 * always returns an empty map.
 */
package pu.pdf.doc.editor.rect;

import android.util.SparseArray;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.selection.SelectionItem;

public class PageBoundsRectProvider implements RectProvider {
    @Override
    public List<SelectionItem> getRects(int pageIndex) {
        List<SelectionItem> list = new ArrayList<>();
        // Gives at most one item. An empty list comes back when getFocusQuad returns null for the page.
        float[] focusQuad = DocumentManager.getInstance().getDocument().getPageEditor().getFocusQuad(PageService.getInstance().getPage(pageIndex));
        if (focusQuad == null) {
            return list;
        }
        // Unlike the other providers, this item is not filtered by an empty screen quad.
        list.add(new SelectionItem(pageIndex, focusQuad));
        return list;
    }

    @Override
    public SparseArray<List<SelectionItem>> getRectsByPage() {
        return new SparseArray<>();
    }
}
