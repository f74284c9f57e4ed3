/*
 * Highlights search matches across the laid-out pages of a PageNavigator and scrolls the view so
 * the matches sit inside an inset visible area. Binding a result looks up the match page: if its
 * bounds are fully visible the display only refreshes, and otherwise the offset from computeOffset
 * goes to scrollByBounded. When no laid-out page has that index, a destination request is sent and
 * binding repeats. draw finds the match page, maps each rectangle with the view's matrix values
 * moved to that page's origin, and paints the part inside the page bounds.
 */
package pu.pdf.doc.viewer.reader.overlay.search;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.search.SearchResult;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;

import java.util.ArrayList;

import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.reader.request.PageRequest;

public class ReflowSearchOverlay extends BaseSearchOverlay {
    private PageNavigator reflowView;

    private Matrix matrix = new Matrix();
    private RectF tempRect = new RectF();
    private final int margin;

    public ReflowSearchOverlay(PDFRenderView_Logic logic) {
        super(logic);
        // Assumes the base logic is a PageNavigator.
        reflowView = (PageNavigator) logic.getBaseLogic();
        margin = ViewUtils.dpToPx(logic.getContext(), 100);
    }

    public static RectF unionRects(ArrayList<RectF> rects) {
        // RectF.union replaces an empty rect with its argument, so the result is the bounding box
        // of the inputs, or all zeros for an empty list.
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

    /**
     * Returns the x and y scroll that brings the mapped match bounds inside the visible rect,
     * inset by margin (100 dp) on each side; an axis already inside gets 0.
     */
    private float[] computeOffset(int pageIndex, ArrayList<RectF> highlights, PageItem page) {
        RectF pageRegion = reflowView.getVisibleRect();

        float topRes = pageRegion.top + margin;
        float leftRes = pageRegion.left + margin;
        float rightRes = pageRegion.right - margin;

        int defaultOffset = getDefaultOffset();
        // getDefaultOffset returns 0 here, so with a 1080 by 1920 visible rect and a 300 px margin
        // the limits are left 300, right 780, top 300 and bottom 1620.
        float bottomRes = (defaultOffset == 0 ? reflowView.getVisibleRect().bottom : defaultOffset) - margin;

        float[] transNeed = new float[]{0.f, 0.f};
        float[] matrixValue = reflowView.getMatrixValues();

        // Keeps the view's matrix values but replaces the translation with the page's origin; with
        // no page, x centres a width equal to the page density value and y starts at 0.
        if (page != null) {
            matrixValue[Matrix.MTRANS_X] = page.left;
            matrixValue[Matrix.MTRANS_Y] = page.top;
        } else {
            float density = PageService.getInstance().getPageDensity(pageIndex);
            matrixValue[Matrix.MTRANS_X] = (pageRegion.width() - density) / 2;
            matrixValue[Matrix.MTRANS_Y] = 0;
        }

        Matrix pageMatrix = new Matrix();
        pageMatrix.setValues(matrixValue);

        // get the searchResult bounds
        ArrayList<RectF> forMarkSearchResults = new ArrayList<RectF>();
        for (RectF rect : highlights) {
            RectF forMarkSearchResult = new RectF();
            pageMatrix.mapRect(forMarkSearchResult, rect);
            forMarkSearchResults.add(forMarkSearchResult);
        }

        RectF unionRect = unionRects(forMarkSearchResults);

        if (unionRect.left < leftRes) {
            transNeed[0] = -unionRect.left + leftRes;
        } else if (unionRect.right > rightRes) {
            transNeed[0] = rightRes - unionRect.right;
        }

        // With bottomRes 1620 and a union bottom of 1800, transNeed[1] is -180; when both the top
        // and the bottom cross, the top check wins.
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
        if (highlights == null) {
            return;
        }

        // Only the first page whose index equals the match page index is drawn.
        for (PageItem page : reflowView.getPages()) {
            if (page.index != matchIndex) {
                continue;
            }

            matrix.reset();

            float[] matrixValue = reflowView.getMatrixValues();
            matrixValue[Matrix.MTRANS_Y] = page.top;
            matrixValue[Matrix.MTRANS_X] = page.left;
            matrix.setValues(matrixValue);

            RectF rect = page.bounds;
            for (RectF highlight : highlights) {
                matrix.mapRect(tempRect, highlight);
                if (tempRect.intersect(rect)) {
                    drawHighlight(canvas, tempRect);
                }
            }
            break;
        }
    }

    @Override
    public void bindSearchResult(SearchResult result) {
        super.bindSearchResult(result);
        PageItem page = reflowView.getPage(matchIndex);

        if (page != null) {
            if (reflowView.getVisibleRect().contains(page.bounds)) {
                logic.refreshDisplay();
                return;
            }

            float[] transNeed = computeOffset(matchIndex, highlights, page);
            // A false result means no scroll took place, so the overlay repaints itself.
            final boolean res = reflowView.scrollByBounded(transNeed[0], transNeed[1]);
            if (!res) {
                logic.refreshDisplay();
            }
        } else {
            // The same result is bound again after the destination request for the match page goes
            // to the read manager.
            PageRequest.Builder builder = DestinationRequest.obtain();
            ((DestinationRequest) builder.withPageIndex(matchIndex)).setMode(3);
            logic.getReadMgr().setListener(builder.build(), null);

            bindSearchResult(result);
        }
    }
}
