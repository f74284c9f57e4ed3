/*
 * Maps screen touches to text positions and turns them into selection changes on the render view's
 * selection highlighter, for three read modes: a paged layout, a reflow view and a single cached
 * page. Each hit test first finds the page or reflow piece under the point, converts the point to
 * page coordinates, then asks that mode's selector. A drag must first record its anchor with
 * setTouchPoint; moveSelectionTo then grows the selection on the side the finger has moved toward.
 * The magnifier is created lazily on first use and is hidden whenever the selection is cleared.
 */
package pu.pdf.doc.viewer.reader.controller.select;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.moffice.pdf.core.select.TextSelector;

import java.util.List;

import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.loader.ReflowCacheInfo;
import pu.pdf.doc.viewer.reader.pagecache.AbstractPageCache;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.reader.selection.ReflowHighlighter;
import pu.pdf.doc.viewer.reader.selection.SelectionHighlighter;
import pu.pdf.doc.viewer.state.ReadModeManager;

public class TextMarkupSelectionController {
    private static final boolean DEBUG = cn.norvavio.base.BuildFlags.ENABLE_LOG;
    private static final String TAG = "TextMarkupSelectionController";
    /**
     * Anchor of the current drag in view coordinates, read by moveSelectionTo; it stays at (0, 0)
     * until setTouchPoint is called.
     */
    private Point touchPoint = new Point(0, 0);
    private boolean inserting = false;
    private InsertionMagnifier magnifier = null;

    /**
     * Returns only the first position of the hit result, or null when no page lies under the
     * point, the selector finds nothing, or no supported read mode is active. It passes false as
     * the selector's last argument, while getCharPositions passes true.
     */
    private TextPosition hitTestChar(float x, float y, boolean isSelecting) {
        TextPosition[] re = null;
        PDFRenderView_Logic renderView = getRenderView();
        if (ReadModeManager.getInstance().isModeOne()) {
            PageItem item = renderView.getReadMgrExpand().getPrimaryHelper().getPageAt(x, y);
            if (item == null) {
                return null;
            } else {
                float[] pos = renderView.getReadMgrExpand().getPrimaryHelper().getPageOffset(item, x, y);
                re = renderView.getSelection().getSelectionEngine().hitTest(item.index,pos[0], pos[1], isSelecting, false);
                if (null == re)
                    return null;
            }
        } else if (ReadModeManager.getInstance().isModeTwo()) {
            ReflowCacheInfo item = renderView.getReadMgrExpand().getSelectionHelper().hitTest(x, y);
            if (item == null) {
                return null;
            } else {
                float[] pos = renderView.getReadMgrExpand().getSelectionHelper().toPageCoords(item, x, y);
                re = ((ReflowHighlighter)renderView.getSelection()).getReflowSelector().hitTest(pos[0], pos[1],isSelecting, false, item.getScreenNumber(), item.getSubPage());
                if (null == re)
                    return null;
            }

        } else if (ReadModeManager.getInstance().isModeFour()) {
            // This mode requires the base logic to be a SinglePageCache, and only the page
            // currently shown can be hit.
            AbstractPageCache singlePageCache = (SinglePageCache) renderView.getBaseLogic();
            PageCacheEntry cacheEntry = singlePageCache.getCurrentPage();
            if(null == cacheEntry){
                return null;
            }
            float[] pagePoint = singlePageCache.toPageCoords(cacheEntry,x, y);
            re = renderView.getSelection().getSelectionEngine().hitTest( cacheEntry.index,pagePoint[0],pagePoint[1],isSelecting ,false);
            if (null == re){
                return null;
            }
        }
        if (null != re)
            return re[0];
        return null;
    }

    private PDFRenderView getRenderView() {
        return AnnotationController.getInstance().getRenderView();
    }
    
    private HandleSelectController getHandleView() {
        // The handle controller is looked up by an id chosen from whether an annotation is being
        // edited.
        int id = AnnotationController.getInstance().isEditing() ? 4 : 2;
        return (HandleSelectController) getRenderView().getControllerViews().getHandler(id);
    }
    
    
    /**
     * An empty array counts as valid because the loop never runs; a single null element or an
     * index of -1 rejects the whole array.
     */
    public boolean isValid(TextPosition[] pos) {
        if (pos == null)
            return false;

        for (TextPosition p : pos) {
            if (p == null || p.getIndex() == -1){
                return false;
            }
        }

        return true;
    }

    private void showMagnifier(int x, int y) {
        // Goes through getMagnifier so the magnifier exists before the field is used.
        if (getMagnifier() != null)
        	magnifier.show(x, y, true);
    }
    
    /**
     * Always hides the magnifier, but resets the selection only when it holds content; the return
     * value tells the caller whether anything was cleared.
     */
    public boolean clearSelection() {
        SelectionHighlighter selection = getRenderView().getSelection();
        hideMagnifier();

        if (selection.hasContent()) {
            selection.reset();
            return true;
        }

        return false;
    }

    /**
     * Same mode dispatch as hitTestChar, but it returns the whole array from the selector. Any
     * Throwable raised during the lookup is swallowed and reported as null.
     */
    public TextPosition[] getCharPositions(float x, float y, boolean isSelecting) {
        try {
            PDFRenderView_Logic renderView = getRenderView();
            if (ReadModeManager.getInstance().isModeOne()) {
                PageItem item = renderView.getReadMgrExpand().getPrimaryHelper().getPageAt(x, y);
                if (item == null) {
                    return null;
                } else {
                    float[] pos = renderView.getReadMgrExpand().getPrimaryHelper().getPageOffset(item, x, y);
                    return renderView.getSelection().getSelectionEngine().hitTest(item.index, pos[0], pos[1], isSelecting, true);
                }
            } else if (ReadModeManager.getInstance().isModeTwo()) {
                ReflowCacheInfo item = renderView.getReadMgrExpand().getSelectionHelper().hitTest(x, y);
                if (item == null) {
                    return null;
                } else {
                    float[] pos = renderView.getReadMgrExpand().getSelectionHelper().toPageCoords(item, x, y);
                    return ((ReflowHighlighter)renderView.getSelection()).getReflowSelector().hitTest(pos[0], pos[1], isSelecting,true, item.getScreenNumber(), item.getSubPage());
                }
            } else if (ReadModeManager.getInstance().isModeFour()) {
                SinglePageCache singlePageCache = (SinglePageCache) renderView.getBaseLogic();
                PageCacheEntry cacheEntry = singlePageCache.getCurrentPage();
                if(null == cacheEntry){
                    return null;
                }
                float[] pagePoint = singlePageCache.toPageCoords(cacheEntry,x, y);
                return renderView.getSelection().getSelectionEngine().hitTest( cacheEntry.index,pagePoint[0],pagePoint[1],isSelecting ,true);
            }
        } catch (Throwable e) {
        }
        return null;
    }
    
    public InsertionMagnifier getMagnifier() {
        if (magnifier == null) {
            magnifier = new InsertionMagnifier(getRenderView());
        }
        return magnifier;
    }
    
    public void hideMagnifier() {
        if (magnifier != null && magnifier.isShowing()) {
            magnifier.hide();
        }
    }

    /**
     * Converts a markup annotation's quad rectangles into the text range they cover on the given
     * page. Callers must pass a TextMarkupAnnotation, as the assertion and cast require.
     */
    public TextPosition[] getMarkupPositions(PDFAnnotation annotation, int pageIndex) {
        cn.norvavio.base.assertions.Asserts.assertTrue(annotation instanceof TextMarkupAnnotation);
        List<RectF> quadPoints = ((TextMarkupAnnotation)annotation).getQuadPoints();
        TextSelector selector = getRenderView().getSelection().getSelectionEngine();
        if (selector == null) {
            Logger2.d(TAG, "hit: error , pageSelector is null");
            return null;
        }

        return selector.findRangeOfRects(pageIndex, quadPoints);
    }

    public void setTouchPoint(Point touch) {
        touchPoint = touch;
    }

    /**
     * Uses pos[0] as the new start and pos[1] as the new end, so the array needs at least two
     * elements; an invalid array is logged and leaves the selection unchanged.
     */
    public void startInsert(TextPosition[] pos, boolean showHandles) {
        if (!isValid(pos)) {
            Logger2.d(TAG, "startInsert: failed , because of invalid CharPosition");
            return;
        }

        TextPosition newStart = pos[0];
        TextPosition newEnd = pos[1];
        getRenderView().getSelection().updateRange(newStart, newEnd);
        getHandleView().setHandlesVisible(showHandles);
    }

    /**
     * Hit-tests both the anchor from setTouchPoint and the current point. If the current character
     * comes after the anchor, the end moves to it; otherwise the start does. For example, with the
     * anchor at index 40, a finger at 55 calls updateEnd(55), and a finger at 30 or 40 calls
     * updateStart.
     */
    public void moveSelectionTo(float x, float y, boolean bShowMenuImm) {
        SelectionHighlighter selection = getRenderView().getSelection();
        if (selection == null) {
            return;
        }

        TextPosition startIndex = hitTestChar(touchPoint.x, touchPoint.y, true);
        TextPosition endIndex = hitTestChar(x, y, true);
        TextPosition start = selection.getStartPoint();
        TextPosition end = selection.getEndPoint();
        // Nothing changes unless both hits succeed and the selection already has both endpoints.
        if (startIndex != null && endIndex != null && start != null && end != null) {
            if (endIndex.getIndex() > startIndex.getIndex()) {
                selection.updateEnd(endIndex);
            } else {
                selection.updateStart(endIndex);
            }
        }
        if (bShowMenuImm) {
            // The magnifier takes whole-pixel coordinates, so x and y are truncated here.
            showMagnifier((int)x, (int)y);
        }
    }
}
