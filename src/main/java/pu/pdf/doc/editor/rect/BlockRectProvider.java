/*
 * Turns the page editor's selected text-editor quads on one page into selection items, keeping
 * only those whose screen quad is not empty. No per-page grouping is built: getRectsByPage always
 * returns an empty map.
 */
package pu.pdf.doc.editor.rect;

import android.util.SparseArray;

import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.selection.SelectionItem;

/**
 * Builds one item per quad from editor.getSelTextEditorQuad for a page.
 */
public class BlockRectProvider implements RectProvider {
    @Override
    public List<SelectionItem> getRects(int pageIndex) {
        List<SelectionItem> list = new ArrayList<>();
        PDFPageEditor editor = DocumentManager.getInstance().getDocument().getPageEditor();
        PDFRenderView renderView = ReaderHostManager.getInstance().getHost().getRenderView();
        // The page goes straight to the editor without the null check that the other providers
        // make.
        PDFPage page = PageService.getInstance().getPage(pageIndex);
        int selTextEditorCount = editor.getSelTextEditorCount(page);
        // Indices run from 0 to getSelTextEditorCount(page) - 1, unlike CharRectProvider, which starts at 1.
        for (int index = 0; index < selTextEditorCount; index++) {
            SelectionItem selectionItem = new SelectionItem(pageIndex, editor.getSelTextEditorQuad(page, index));
            // The item is converted against the current render view only to test visibility; the
            // stored item keeps its own quad.
            if (!selectionItem.toScreenQuad(renderView).isEmpty()) {
                list.add(selectionItem);
            }
        }
        return list;
    }

    @Override
    public SparseArray<List<SelectionItem>> getRectsByPage() {
        // Callers that group by page get nothing from this provider.
        return new SparseArray<>();
    }
}
