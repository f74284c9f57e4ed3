/*
 * Converts selection items from the providers into screen quads for the current render view. Each
 * public method clears one of three synchronized lists, refills it and returns that same list
 * object, so a later call clears and overwrites what an earlier caller still holds. getPageRects,
 * getAllRects and getObjectRects all share results, and getAllPageRects copies two of them into
 * combinedRects. Every method returns null or an empty list when there is no annotation view.
 */
package pu.pdf.doc.editor.rect;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionItem;

public class RectManager {
    /**
     * Shared output of getPageRects, getAllRects and getObjectRects, cleared at the start of each.
     */
    private final List<Quad> results = Collections.synchronizedList(new ArrayList<>());
    private final List<Quad> combinedRects = Collections.synchronizedList(new ArrayList<>());
    private final List<Quad> pageRects = Collections.synchronizedList(new ArrayList<>());

    private PDFRenderView getRenderView() {
        // Without an annotation view there is no render view to project onto, and every caller
        // treats that as no rects.
        if (ReaderHostManager.getInstance() == null || !ReaderHostManager.getInstance().hasAnnotationView()) {
            return null;
        }
        return ReaderHostManager.getInstance().getHost().getRenderView();
    }

    public Quad getRect(int pageNumber) {
        PDFRenderView renderView = getRenderView();
        if (renderView == null) {
            return null;
        }
        // Only the first item is used; PageBoundsRectProvider returns at most one.
        List<SelectionItem> rects = new PageBoundsRectProvider().getRects(pageNumber);
        if (rects == null || rects.size() == 0) {
            return null;
        }
        return rects.get(0).toScreenQuad(renderView);
    }

    public List<Quad> getPageRects(int pageNumber) {
        results.clear();
        PDFRenderView renderView = getRenderView();
        if (renderView == null) {
            return results;
        }
        // Image rects of the page, minus the item for the block being edited.
        for (SelectionItem item : new ExcludingRectProvider(new CharRectProvider()).getRects(pageNumber)) {
            results.add(item.toScreenQuad(renderView));
        }
        return results;
    }

    public List<Quad> getBlockRects(int pageNumber) {
        pageRects.clear();
        PDFRenderView renderView = getRenderView();
        if (renderView == null) {
            return pageRects;
        }
        for (SelectionItem item : new BlockRectProvider().getRects(pageNumber)) {
            pageRects.add(item.toScreenQuad(renderView));
        }
        return pageRects;
    }

    public List<Quad> getAllRects() {
        results.clear();
        PDFRenderView renderView = getRenderView();
        if (renderView == null) {
            return results;
        }
        // Covers every page that ObjectRectProvider.getRectsByPage picks, flattened into one list
        // in key order.
        SparseArray<List<SelectionItem>> rectsByPage = new ExcludingRectProvider(new ObjectRectProvider()).getRectsByPage();
        for (int i = 0; i < rectsByPage.size(); i++) {
            for (SelectionItem item : rectsByPage.valueAt(i)) {
                results.add(item.toScreenQuad(renderView));
            }
        }
        return results;
    }

    public List<Quad> getObjectRects(int pageNumber) {
        results.clear();
        PDFRenderView renderView = getRenderView();
        if (renderView == null) {
            return results;
        }
        // Text-editor quads of the page, minus the item for the block being edited.
        for (SelectionItem item : new ExcludingRectProvider(new ObjectRectProvider()).getRects(pageNumber)) {
            results.add(item.toScreenQuad(renderView));
        }
        return results;
    }

    public List<Quad> getAllPageRects(int pageIndex) {
        // Holds object quads first, then image quads, for example 2 object and 3 image quads give
        // a list of 5 in that order.
        combinedRects.clear();
        PDFRenderView renderView = getRenderView();
        if (renderView == null) {
            return combinedRects;
        }
        // both calls reuse the shared results list, so copy each before the next call
        for (Quad focusQuad : getObjectRects(pageIndex)) {
            combinedRects.add(focusQuad);
        }
        for (Quad focusQuad : getPageRects(pageIndex)) {
            combinedRects.add(focusQuad);
        }
        return combinedRects;
    }
}
