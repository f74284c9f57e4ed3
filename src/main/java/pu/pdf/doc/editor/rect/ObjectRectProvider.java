/*
 * Turns the page editor's text-editor quads on one page into selection items, keeping those with a
 * non-empty screen quad. getRectsByPage finds the pages to scan by inspecting the render view's
 * base logic: with a PageLayout in read mode 1 it takes every visible page, and with an
 * AbstractPageCache it takes the current page. It then collects the items of each page, keyed by
 * page index. This type check stands in for the casts used by CharRectProvider.
 */
package pu.pdf.doc.editor.rect;

import android.util.SparseArray;

import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.pagecache.AbstractPageCache;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;
import pu.pdf.doc.viewer.selection.SelectionItem;

/**
 * Builds one item per quad from editor.getTextEditorQuad, for indices 0 to getTextEditorCount(page) - 1.
 */
public class ObjectRectProvider implements RectProvider {

    @Override
    public List<SelectionItem> getRects(int pageIndex) {
        List<SelectionItem> items = new ArrayList<>();
        PDFPageEditor editor = DocumentManager.getInstance().getDocument().getPageEditor();
        // The render view comes from ReaderHostManager directly, not through getHost as in the
        // other providers.
        PDFRenderView renderView = ReaderHostManager.getInstance().getRenderView();
        PDFPage page = PageService.getInstance().getPage(pageIndex);
        // A null page returns the empty list before the editor is asked for a count.
        if (page == null) {
            return items;
        }
        int textEditorCount = editor.getTextEditorCount(page);
        for (int index = 0; index < textEditorCount; index++) {
            SelectionItem selectionItem = new SelectionItem(pageIndex, editor.getTextEditorQuad(page, index));
            if (!selectionItem.toScreenQuad(renderView).isEmpty()) {
                items.add(selectionItem);
            }
        }
        return items;
    }

    @Override
    public SparseArray<List<SelectionItem>> getRectsByPage() {
        SparseArray<List<SelectionItem>> sparseArray = new SparseArray<>();
        List<cn.norvavio.moffice.pdf.core.d.RectInfo> pages = new ArrayList<>();
        // The chain yields null if any step is null. A null matches neither instanceof test, so
        // the method returns an empty map instead of throwing.
        PageRenderer pageRenderer = (PageRenderer) NullableChain.of(ReaderHostManager.getInstance()).map(ReaderHostManager::getHost).map(ReaderViewHost::getRenderView).map(PDFRenderView_Logic::getBaseLogic).orNull();
        // A PageLayout outside mode 1 falls through to the next test and contributes pages only if
        // it is also an AbstractPageCache; otherwise no page is scanned.
        if ((pageRenderer instanceof PageLayout) && ReadModeManager.getInstance().getMode() == 1) {
            pages.addAll(((PageLayout) pageRenderer).getVisiblePages());
        } else if (pageRenderer instanceof AbstractPageCache) {
            pages.add(((AbstractPageCache) pageRenderer).getCurrentPage());
        }
        for (cn.norvavio.moffice.pdf.core.d.RectInfo rectInfo : pages) {
            // Keyed by rectInfo.index, so each page appears once.
            sparseArray.put(rectInfo.index, getRects(rectInfo.index));
        }
        return sparseArray;
    }
}
