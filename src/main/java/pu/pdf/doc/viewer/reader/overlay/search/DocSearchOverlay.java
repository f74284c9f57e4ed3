/*
 * Highlights search matches on the single cached page view and scrolls so the matches come into
 * view. Binding a result either refreshes, or scrolls by an offset from computeOffset, or, when
 * the current page is not the match page, sends a zoom request for that page and binds again. draw
 * maps each page-space rectangle through the page's scale and bitmap origin and clips it to the
 * bitmap before painting.
 */
package pu.pdf.doc.viewer.reader.overlay.search;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.search.SearchResult;

import java.util.ArrayList;

import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.reader.request.PageRequest;
import pu.pdf.doc.viewer.reader.request.ZoomRequest;

public class DocSearchOverlay extends BaseSearchOverlay {
    private SinglePageCache docView;

    private Matrix matrix = new Matrix();
    private RectF tempRect = new RectF();
    private final int margin;

    public DocSearchOverlay(PDFRenderView_Logic logic) {
        super(logic);
        // Assumes the base logic is a SinglePageCache; the margin is 100 dp in pixels and keeps
        // matches away from the view edges.
        docView = (SinglePageCache) logic.getBaseLogic();
        margin = ViewUtils.dpToPx(logic.getContext(), 100);
    }


    private static RectF unionRects(ArrayList<RectF> rects) {
        // RectF.union replaces an empty rect with its argument, so an empty list gives an all-zero
        // rect.
        RectF union = new RectF();
        for (RectF x : rects) {
            union.union(x);
        }
        return union;
    }

    private int getDefaultOffset() {
        final int[] position = new int[2];
        return position[1];
    }

    private float[] computeOffset(int pageIndex, ArrayList<RectF> highlights, PageCacheEntry page) {
        RectF pageRegion = docView.getViewRect();

        RectF unionRect = unionRects(highlights);

        float topRes = pageRegion.top + this.margin;
        float leftRes = pageRegion.left + this.margin;
        float rightRes = pageRegion.right - this.margin;

        int defaultOffset = getDefaultOffset();
        // getDefaultOffset returns 0 here, so the bottom limit is the view rect's bottom minus the
        // margin.
        float bottomRes = (defaultOffset == 0 ? docView.getViewRect().bottom : defaultOffset) - this.margin;

        float[] transNeed = new float[]{0.f, 0.f};
        Matrix pageMatrix = new Matrix();

        if (page != null) {
            pageMatrix.postScale(page.scale, page.scale);
            RectF bitmapRect = page.bitmapRect;
            pageMatrix.postTranslate(bitmapRect.left, bitmapRect.top);
        }

        pageMatrix.mapRect(unionRect);

        // An axis moves only when an edge crosses its inset limit, and left and top are checked
        // first: with leftRes 300 and a mapped union left of 100, transNeed[0] is 200; a union
        // already inside gives 0.
        if (unionRect.left < leftRes) {
            transNeed[0] = -unionRect.left + leftRes;
        } else if (unionRect.right > rightRes) {
            transNeed[0] = rightRes - unionRect.right;
        }

        if (unionRect.top < topRes) {
            transNeed[1] = -unionRect.top + topRes;
        } else if (unionRect.bottom > bottomRes) {
            transNeed[1] = bottomRes - unionRect.bottom;
        }

        return transNeed;
    }

    @Override
    public void drawLayout(Object layout, Canvas canvas, Rect screenRect) {

    }

    @Override
    public void draw(Canvas canvas, Rect screenRect) {
        PageCacheEntry page = docView.getCurrentPage();
        // Matches are drawn only while the current page is the match page.
        if (highlights == null || page.index != matchIndex) {
            return;
        }

        matrix.reset();
        matrix.postScale(page.scale, page.scale);
        matrix.postTranslate(page.bitmapRect.left, page.bitmapRect.top);

        for (RectF highlight : highlights) {
            matrix.mapRect(tempRect, highlight);
            if (tempRect.intersect(page.bitmapRect)) {
                drawHighlight(canvas, tempRect);
            }
        }
    }

    @Override
    public void bindSearchResult(SearchResult result) {
        super.bindSearchResult(result);
        PageCacheEntry page = docView.getCurrentPage().index == matchIndex ? docView.getCurrentPage() : null;

        if (page != null) {
            if (docView.getViewRect().contains(page.bitmapRect)) {
                logic.refreshDisplay();
                return;
            }
            float[] transNeed = computeOffset(matchIndex, highlights, page);

            // A false return from scrollBy is taken as no movement, so the overlay repaints
            // itself.
            if (!docView.scrollBy(transNeed[0], transNeed[1])) {
                logic.refreshDisplay();
            }
        } else {
            // With the match page not current, a zoom request for that page at rotation 0 goes to
            // the read manager, and then binding runs again with the same result.
            PageRequest.Builder builder = ZoomRequest.obtain();

            ((ZoomRequest) builder.withPageIndex(matchIndex)).setRotation(0);
            logic.getReadMgr().setListener(builder.build(), null);

            bindSearchResult(result);
        }
    }
}
