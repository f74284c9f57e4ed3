/*
 * Turns the image rectangles that the page editor reports for a page into selection items, each
 * with a four-corner quad, and drops any whose screen quad is empty. getRectsByPage works out
 * which pages are showing from the read mode and runs getRects on each of them. Read mode 1 asks
 * the render view's PageNavigator for every visible page, and any other mode takes the single
 * current page of its SinglePageCache.
 */
package pu.pdf.doc.editor.rect;

import android.graphics.RectF;
import android.util.SparseArray;

import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.selection.SelectionItem;

/**
 * Builds one item per rect that editor.getImageRect reports for a page, turning each RectF into an
 * eight-value corner array.
 */
public class CharRectProvider implements RectProvider {
    @Override
    public List<SelectionItem> getRects(int pageIndex) {
        List<SelectionItem> list = new ArrayList<>();
        PDFPageEditor editor = DocumentManager.getInstance().getDocument().getPageEditor();
        PDFRenderView renderView = ReaderHostManager.getInstance().getHost().getRenderView();
        PDFPage page = PageService.getInstance().getPage(pageIndex);
        // A missing page gives an empty list rather than a call to the editor.
        if (page == null) {
            return list;
        }
        int imageCount = editor.getImageCount(page);
        // indices on the editor side start at 1
        for (int index = 1; index <= imageCount; index++) {
            RectF imageRect = editor.getImageRect(page, index);
            // corners clockwise from top-left
            float[] quad = new float[8];
            // Example: a rect with left 10, top 20, right 110, bottom 70 gives [10,20, 110,20,
            // 110,70, 10,70].
            quad[0] = imageRect.left;
            quad[1] = imageRect.top;
            quad[2] = imageRect.right;
            quad[3] = imageRect.top;
            quad[4] = imageRect.right;
            quad[5] = imageRect.bottom;
            quad[6] = imageRect.left;
            quad[7] = imageRect.bottom;
            SelectionItem selectionItem = new SelectionItem(pageIndex, quad);
            // Items whose screen quad is empty are left out, so the list can be shorter than
            // imageCount.
            if (!selectionItem.toScreenQuad(renderView).isEmpty()) {
                list.add(selectionItem);
            }
        }
        return list;
    }

    @Override
    public SparseArray<List<SelectionItem>> getRectsByPage() {
        SparseArray<List<SelectionItem>> sparseArray = new SparseArray<>();
        List<cn.norvavio.moffice.pdf.core.d.RectInfo> pages = new ArrayList<>();
        PDFRenderView_Logic renderView = ReaderHostManager.getInstance().getHost().getRenderView();
        // The cast follows from the mode: mode 1 expects a PageNavigator and other modes expect a
        // SinglePageCache. Any other base logic type throws ClassCastException.
        if (ReadModeManager.getInstance().getMode() == 1) {
            pages.addAll(((PageNavigator) renderView.getBaseLogic()).getVisiblePages());
        } else {
            pages.add(((SinglePageCache) renderView.getBaseLogic()).getCurrentPage());
        }
        for (cn.norvavio.moffice.pdf.core.d.RectInfo rectInfo : pages) {
            // Keyed by rectInfo.index. If two entries share a key, the later put replaces the earlier
            // list.
            sparseArray.put(rectInfo.index, getRects(rectInfo.index));
        }
        return sparseArray;
    }
}
