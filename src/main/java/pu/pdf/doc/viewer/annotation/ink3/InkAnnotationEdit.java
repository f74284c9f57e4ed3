/*
 * Lets the user move or resize a selected ink annotation by dragging its screen box or one of its
 * four corner handles, then rewrites the annotation's strokes to fit the new box. handleTouchEvent
 * drives each gesture. A down inside the box starts it. Moves past the touch slop shift or scale
 * mScreenRect inside the page bounds. Up or cancel strips the old strokes and rewrites them,
 * either at once or after the next render pass, by mapping every point from the old page rect to
 * the new one. mScreenRect, mPageRect, mPageCache and mPenDataList are kept in step by
 * updateAnnotationData, and each committed state is pushed as a LineSet snapshot that getResult
 * and getLastResult replay for undo and redo.
 */
package pu.pdf.doc.viewer.annotation.ink3;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.d.RectInfo;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.annotation.AnnotationConstants;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.edit.BaseAnnotationEdit;
import pu.pdf.doc.viewer.annotation.edit.EditPoint;
import pu.pdf.doc.viewer.annotation.ink.InkPoint;
import pu.pdf.doc.viewer.annotation.util.Result;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.geometry.MatrixUtils;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.decor.OverlayDrawer;

public class InkAnnotationEdit extends BaseAnnotationEdit<EditPoint, LineSet, PDFAnnotation> {
    /**
     * Extra touch margin added around each corner circle so handles are easier to hit than they
     * look.
     */
    private static final float HANDLE_PADDING = AnnotationConstants.eraserRadius;
    /**
     * Smallest width and height, 50 dp in pixels, that scaleRect accepts for the box.
     */
    private static final float MIN_SIZE = ScreenInfo.getPxPerDp() * 50.0f;
    /**
     * While false, every debug log guarded by this constant is skipped.
     */
    private static final boolean DEBUG2 = false;
    private PDFRenderView mRenderView = null;
    private Path mPath = null;
    private Paint mStrokePaint = null;
    /**
     * Annotation bounds in view pixels; changed during a gesture, replaced by setScreenRect and
     * drawn by onDraw.
     */
    private RectF mScreenRect = null;
    /**
     * Annotation bounds in page coordinates as last read by calculateScreenRect;
     * getAnnotationMatrix maps from this rect, so it must still hold the pre-gesture box when
     * strokes are rewritten.
     */
    private RectF mPageRect = null;
    /**
     * Strokes read from the annotation in page coordinates; the source of history snapshots and of
     * the strokes written back after a gesture.
     */
    private List<InkPoint> mPenDataList = null;
    /**
     * Screen-space copies of the strokes built by hitInk, dropped whenever annotation data is
     * reloaded.
     */
    private List<InkTrace> mInkTraces = null;
    private Paint mFillPaint = null;
    /**
     * Handle hit rects, rebuilt on every onDraw around the current corners; null until the first
     * draw, which is why the handle test accepts null.
     */
    private RectF mTopLeftHandle = null;
    private RectF mTopRightHandle = null;
    private RectF mBottomLeftHandle = null;
    private RectF mBottomRightHandle = null;
    /**
     * Reference point for the next move delta; advanced after every accepted move, so offsets are
     * incremental rather than from the original down.
     */
    private float mTouchDownX = 0.0f;
    private float mTouchDownY = 0.0f;
    /**
     * Set when a gesture starts outside the box or a second pointer lands; later moves are skipped
     * until up or cancel clears it.
     */
    private boolean mIsTouchIgnored = false;
    /**
     * Page the annotation or the touch is on; its bounds clamp moving and scaling.
     */
    private RectInfo mPageCache = null;
    /**
     * True when the down landed on a handle; chooses scaleRect over moveRect and is cleared in
     * finishTouch.
     */
    private boolean mIsScaleMode = false;
    /**
     * Loaded lazily from ViewConfiguration on the first slop check; zero means not loaded yet.
     */
    private int mTouchSlop = 0;
    /**
     * Integer copy of the down position used only for the slop test; unlike mTouchDownX it is not
     * advanced during the gesture.
     */
    private Point mTouchDownPoint = new Point();
    private boolean mIsMoving = false;
    /**
     * Set by a page load; the next finished drag consumes it and defers the stroke rewrite to the
     * next render pass.
     */
    private boolean mNeedRefresh = false;
    /**
     * Becomes true once that deferred rewrite has run; later drags then rewrite immediately on up.
     * Both flags are cleared on page release.
     */
    private boolean mNeedRenderRefresh = false;
    /**
     * One-shot overlay drawer, non-null only while a deferred rewrite is pending.
     */
    private OverlayDrawer mRenderListener = null;
    private BoundsAdjuster mBoundsAdjuster = null;

    public InkAnnotationEdit() {
        initPaints();
    }

    /**
     * Adds an overlay drawer to the renderer that fires on the next overlay draw. The first time
     * after a page release, it rewrites the strokes for the current box and switches later drags
     * to immediate rewriting.
     */
    private void registerRenderListener() {
        this.mRenderListener = new OverlayDrawer() {
            @Override
            public void drawOverlay(Canvas canvas) {
                if (DEBUG2) {
                    Logger2.debug("InkAnnotationEdit", "onRenderFinish ");
                }
                // Removing the drawer first keeps it from running again on later frames.
                InkAnnotationEdit.this.unregisterRenderListener();
                if (!InkAnnotationEdit.this.mNeedRenderRefresh) {
                    InkAnnotationEdit.this.updateInkAndAnnotation();
                    InkAnnotationEdit.this.mNeedRenderRefresh = true;
                }
            }
        };
        this.mRenderView.getRender().addOverlayDrawer(this.mRenderListener);
    }

    /**
     * Strips every ink stroke from the annotation so the page can redraw without them during or
     * after a drag. With refreshAnnot set, it also repaints the region reported by miniMenuDrawer
     * after startMiniMenu was given the annotation.
     */
    private void removeInkTraceAndUpdate(boolean refreshAnnot) {
        if (this.annotation != null) {
            if (DEBUG2) {
                Logger2.debug("InkAnnotationEdit", "removeInkTraceAndUpdateAnnotation needRefresh = " + refreshAnnot);
            }
            if (refreshAnnot) {
                // The page number is read before the strokes are removed, because
                // refreshAnnotation needs it afterwards.
                int pageNum = this.annotation.getPageNum();
                drawMiniMenu();
                startMiniMenu(this.annotation);
                this.annotation.removeAllInkTrace();
                refreshAnnotation(pageNum, this.miniMenuDrawer.getDirtyRect());
                drawMiniMenu();
                return;
            }
            this.annotation.removeAllInkTrace();
        }
    }

    /**
     * Clears the page cache, the cached strokes and both rects to zero, then redraws. Runs before
     * a history entry is replayed and on release and cancel.
     */
    private void resetState() {
        drawMiniMenu();
        this.mPageCache = null;
        List<InkPoint> list = this.mPenDataList;
        if (list != null) {
            // The list is cleared in place, so any caller needing its contents, such as cancel,
            // must copy them first.
            list.clear();
        }
        this.mScreenRect.set(0.0f, 0.0f, 0.0f, 0.0f);
        this.mPageRect.set(0.0f, 0.0f, 0.0f, 0.0f);
        invalidate();
    }

    private void unregisterRenderListener() {
        if (this.mRenderListener != null) {
            this.mRenderView.getRender().removeOverlayDrawer(this.mRenderListener);
            this.mRenderListener = null;
        }
    }

    /**
     * Applies a new color (kind) and width (offsetX) first to every cached stroke and then to the
     * annotation. It regenerates the annotation's appearance stream and repaints the affected page
     * region, but only when the annotation still has a native handle.
     */
    private void applyPropertyData(EditPoint drawPropertyData) {
        if (this.mPenDataList != null && !this.mPenDataList.isEmpty()) {
            for (InkPoint inkTrace : this.mPenDataList) {
                inkTrace.color = drawPropertyData.kind;
                inkTrace.width = drawPropertyData.offsetX;
            }
        }
        if (isAnnotationValid(this.annotation)) {
            drawMiniMenu();
            startMiniMenu(this.annotation);
            this.annotation.setColor(drawPropertyData.kind);
            this.annotation.setBorderWidth(drawPropertyData.offsetX);
            this.annotation.generateAPStream();
            startMiniMenu(this.annotation);
            refreshAnnotation(this.annotation.getPageNum(), this.miniMenuDrawer.getDirtyRect());
            drawMiniMenu();
        }
    }

    /**
     * Rewrites the annotation's strokes to fit the current mScreenRect. On success it reloads the
     * cached data from the annotation, repaints the page region and records a history entry; with
     * no cached strokes it does nothing.
     */
    private void updateInkAndAnnotation() {
        if (DEBUG2) {
            Logger2.debug("InkAnnotationEdit", "updateInkAndUpdateAnnotationData ");
        }
        if (this.mPenDataList == null || this.mPenDataList.isEmpty()) {
            return;
        }
        drawMiniMenu();
        startMiniMenu(this.annotation);
        if (updateInkTrace(this.mPenDataList, this.annotation)) {
            updateAnnotationData(this.annotation, this.mPageCache);
            startMiniMenu(this.annotation);
            refreshAnnotation(this.annotation.getPageNum(), this.miniMenuDrawer.getDirtyRect());
            // By now updateAnnotationData has reloaded mPenDataList from the annotation, so the
            // snapshot holds the rewritten strokes.
            pushStack(this.mPenDataList, false);
        }
        drawMiniMenu();
    }

    /**
     * Maps every point of a copy of the strokes through getAnnotationMatrix and writes the result
     * to the annotation. Example: old page rect (100,100)-(200,200) and new (100,100)-(300,300)
     * give a scale of 2 anchored at the left and top edges, so point (150,150) becomes (200,200).
     * Returns false with no strokes or no matrix.
     */
    private boolean updateInkTrace(List<InkPoint> penDataList, PDFAnnotation annotation) {
        if (penDataList == null || penDataList.isEmpty()) {
            return false;
        }
        Matrix matrix = getAnnotationMatrix();
        if (matrix == null) {
            Logger2.error("InkAnnotationEdit", "updateInkTrace error,  annotMatrix is null ");
            return false;
        }
        List<InkPoint> list = copyPenDataList(penDataList);
        for (InkPoint inkPoint : list) {
            for (PointF pointF : inkPoint.points) {
                MatrixUtils.mapPoint(matrix, pointF);
            }
            // When the gesture's page differs from the stroke's recorded page, the stroke is
            // reassigned to the gesture's page.
            if (this.mPageCache != null && this.mPageCache.index != inkPoint.pageIndex) {
                inkPoint.pageIndex = this.mPageCache.index;
            }
        }
        if (DEBUG2) {
            Logger2.debug("InkAnnotationEdit", "updateInkTrace ");
        }
        // Clears strokes on the annotation field; every caller passes that same annotation, since
        // modifyAnnotation sets the field first through updateAnnotationData.
        this.annotation.removeAllInkTrace();
        return AnnotationUtil.updateInkTrace(list, annotation);
    }

    /**
     * Makes the given annotation current and drops the screen traces. When both arguments are
     * present, it recomputes the rects and reloads the strokes; if either is null it only logs,
     * but the field is still replaced.
     */
    private void updateAnnotationData(PDFAnnotation annotation, RectInfo pageInfo) {
        this.annotation = annotation;
        if (this.mInkTraces != null) {
            this.mInkTraces.clear();
            this.mInkTraces = null;
        }
        if (annotation == null || pageInfo == null) {
            Logger2.error("InkAnnotationEdit", "updatePDFAnnotationData: annotation or pageCache is null");
        } else if (calculateScreenRect(annotation, pageInfo.index)) {
            hitInk(annotation);
        }
    }

    private void updatePageCacheByNum(int pageNum) {
        updatePageCache(this.mRenderView.getReadMgrExpand().getPage(pageNum));
    }

    /**
     * With no page under the point, the previous page cache is kept.
     */
    private void updatePageCacheByPoint(float x, float y) {
        RectInfo pageInfoAt = this.mRenderView.getReadMgrExpand().getPageAtPoint(x, y);
        if (pageInfoAt != null) {
            updatePageCache(pageInfoAt);
        }
    }

    /**
     * Reads the annotation's page rect and converts it to screen space for the given page, which
     * must be 1 or higher. It returns false when the annotation has no page, when the page rect is
     * empty (mPageRect is already replaced by then), or when the conversion fails (mScreenRect is
     * then emptied).
     */
    private boolean calculateScreenRect(PDFAnnotation annotation, int pageNum) {
        Asserts.assertNotNullWithMessage("annotation is null", annotation);
        Asserts.assertTrueWithMessage("pageNum < 1", pageNum > 0);
        if (annotation.getPage() == null) {
            return false;
        }
        this.mPageRect = annotation.getPageRect();
        if (this.mPageRect.isEmpty()) {
            return false;
        }
        RectF screenRectFToPage = this.mRenderView.getReadMgrExpand().toScreenRect(pageNum, this.mPageRect);
        if (screenRectFToPage == null) {
            Logger2.error("InkAnnotationEdit", "error , reason : screen rect is null");
            this.mScreenRect.setEmpty();
            return false;
        }
        this.mScreenRect.set(screenRectFToPage);
        return true;
    }

    /**
     * Moves the two edges that meet at the grabbed corner by the delta since the last accepted
     * move, clamps them to the page bounds, and rejects boxes below MIN_SIZE. The corner is found
     * by testing the last accepted touch point against the handle rects from the latest onDraw.
     * Example: bottom-right grabbed at (500,600) and moved to (520,590) adds 20 to right and -10
     * to bottom. A corner dragged past the opposite edge gives a negative size, which also fails
     * the check.
     */
    private RectF scaleRect(float touchX, float touchY, RectF outRect) {
        float offsetX = touchX - this.mTouchDownX;
        float offsetY = touchY - this.mTouchDownY;
        float newLeft = outRect.left;
        float newTop = outRect.top;
        float newRight = outRect.right;
        float newBottom = outRect.bottom;
        if (containsPoint(this.mTopLeftHandle, this.mTouchDownX, this.mTouchDownY)) {
            newLeft += offsetX;
            newTop += offsetY;
        } else if (containsPoint(this.mTopRightHandle, this.mTouchDownX, this.mTouchDownY)) {
            newTop += offsetY;
            newRight += offsetX;
        } else if (containsPoint(this.mBottomLeftHandle, this.mTouchDownX, this.mTouchDownY)) {
            newBottom += offsetY;
            newLeft += offsetX;
        } else if (containsPoint(this.mBottomRightHandle, this.mTouchDownX, this.mTouchDownY)) {
            newBottom += offsetY;
            newRight += offsetX;
        }
        RectF validScreenRect = this.mPageCache.getBounds();
        if (newLeft < validScreenRect.left) {
            newLeft = validScreenRect.left;
        }
        if (newTop < validScreenRect.top) {
            newTop = validScreenRect.top;
        }
        if (newRight > validScreenRect.right) {
            newRight = validScreenRect.right;
        }
        if (newBottom > validScreenRect.bottom) {
            newBottom = validScreenRect.bottom;
        }
        outRect.set(newLeft, newTop, newRight, newBottom);
        if (outRect.width() < MIN_SIZE || outRect.height() < MIN_SIZE) {
            return null;
        }
        return outRect;
    }

    /**
     * Offsets the box by the touch delta. An axis whose move would push an edge past the page
     * bounds gets a zero offset on that axis only, so the box slides along the page edge. Example:
     * left at 10, bounds left 0, delta x -15 would give -5, so x stays and only y moves. Returns
     * null if isOutOfPage rejects the result.
     */
    private RectF moveRect(float touchX, float touchY, RectF outRect) {
        float offsetX = touchX - this.mTouchDownX;
        float offsetY = touchY - this.mTouchDownY;
        RectF validScreenRect = this.mPageCache.getBounds();
        if (outRect.left + offsetX < validScreenRect.left) {
            offsetX = 0.0f;
        }
        if (outRect.right + offsetX > validScreenRect.right) {
            offsetX = 0.0f;
        }
        if (outRect.top + offsetY < validScreenRect.top) {
            offsetY = 0.0f;
        }
        if (outRect.bottom + offsetY > validScreenRect.bottom) {
            offsetY = 0.0f;
        }
        outRect.offset(offsetX, offsetY);
        if (isOutOfPage(outRect)) {
            return null;
        }
        return outRect;
    }

    private RectF transformRect(float touchX, float touchY, RectF outRect) {
        // The mode was fixed at touch down by containsPoint hitting a handle.
        if (this.mIsScaleMode) {
            return scaleRect(touchX, touchY, outRect);
        }
        return moveRect(touchX, touchY, outRect);
    }

    /**
     * Reports a change when there is no cache yet and a page is given, or when both exist with
     * different indices; a null page never replaces the cache.
     */
    private boolean isPageChanged(RectInfo pageInfo) {
        if (this.mPageCache == null && pageInfo != null) {
            return true;
        }
        if (pageInfo == null || this.mPageCache == null || pageInfo.index == this.mPageCache.index) {
            return false;
        }
        return true;
    }

    /**
     * Builds a new list of new InkPoint objects filled by copyFrom, so clearing or reassigning the
     * returned list leaves the source list untouched.
     */
    private List<InkPoint> copyPenDataList(List<InkPoint> penDataList) {
        Asserts.assertNotNull(penDataList);
        List<InkPoint> result = new ArrayList<>(penDataList.size());
        result.clear();
        for (InkPoint penData : penDataList) {
            InkPoint temp = new InkPoint();
            temp.copyFrom(penData);
            result.add(temp);
        }
        return result;
    }

    /**
     * Removes the whole annotation; with refreshAnnot set, it also repaints the page region,
     * reading the page number before removal as in removeInkTraceAndUpdate.
     */
    private void deleteAnnotation(boolean refreshAnnot) {
        if (this.annotation != null) {
            if (DEBUG2) {
                Logger2.debug("InkAnnotationEdit", "deleteAnnotation needRefresh = " + refreshAnnot);
            }
            if (refreshAnnot) {
                int pageNum = this.annotation.getPageNum();
                drawMiniMenu();
                startMiniMenu(this.annotation);
                this.annotation.remove();
                refreshAnnotation(pageNum, this.miniMenuDrawer.getDirtyRect());
                drawMiniMenu();
                return;
            }
            this.annotation.remove();
        }
    }

    /**
     * Rebuilds the four handle hit rects at the corners of mScreenRect and draws a filled circle
     * of radius selectPadding on each. For padding p and HANDLE_PADDING h, corner (x,y) gets the
     * hit rect (x-p-h, y-p-h)-(x+p+h, y+p+h).
     */
    private void drawScaleHandles(Canvas canvas, Path.Direction direction) {
        this.mPath.reset();
        float left = this.mScreenRect.left;
        float top = this.mScreenRect.top;
        this.mTopLeftHandle = createHandleRect(left, top);
        this.mPath.addCircle(left, top, AnnotationConstants.selectPadding, direction);
        float right = this.mScreenRect.right;
        float top2 = this.mScreenRect.top;
        this.mTopRightHandle = createHandleRect(right, top2);
        this.mPath.addCircle(right, top2, AnnotationConstants.selectPadding, direction);
        float left2 = this.mScreenRect.left;
        float bottom = this.mScreenRect.bottom;
        this.mBottomLeftHandle = createHandleRect(left2, bottom);
        this.mPath.addCircle(left2, bottom, AnnotationConstants.selectPadding, direction);
        float right2 = this.mScreenRect.right;
        float bottom2 = this.mScreenRect.bottom;
        this.mBottomRightHandle = createHandleRect(right2, bottom2);
        this.mPath.addCircle(right2, bottom2, AnnotationConstants.selectPadding, direction);
        canvas.drawPath(this.mPath, this.mFillPaint);
    }

    /**
     * Draws the four edges as separate lines, each shortened at both ends by half the stroke plus
     * the circle radius, so the border stops at the corner circles instead of running through
     * them.
     */
    private void drawBorder(Canvas canvas, Path.Direction direction) {
        float offset = (AnnotationConstants.baseStroke / 2.0f) + AnnotationConstants.selectPadding;
        this.mPath.reset();
        this.mPath.moveTo(this.mScreenRect.left + offset, this.mScreenRect.top);
        this.mPath.lineTo(this.mScreenRect.right - offset, this.mScreenRect.top);
        this.mPath.moveTo(this.mScreenRect.left + offset, this.mScreenRect.bottom);
        this.mPath.lineTo(this.mScreenRect.right - offset, this.mScreenRect.bottom);
        this.mPath.moveTo(this.mScreenRect.left, this.mScreenRect.top + offset);
        this.mPath.lineTo(this.mScreenRect.left, this.mScreenRect.bottom - offset);
        this.mPath.moveTo(this.mScreenRect.right, this.mScreenRect.top + offset);
        this.mPath.lineTo(this.mScreenRect.right, this.mScreenRect.bottom - offset);
        canvas.drawPath(this.mPath, this.mStrokePaint);
    }

    private boolean isOperationValid(LineSet lineSet) {
        return lineSet != null;
    }

    /**
     * Replays one history entry. It resets state first, then deletes the annotation for entries
     * pushed by cancel (singleLine) or writes the snapshot strokes back for others.
     */
    private void executeOperation(LineSet lineSet) {
        resetState();
        if (!isOperationValid(lineSet)) {
            Logger2.error("InkAnnotationEdit", "execute Ignore, because of IllegalArgument");
        } else if (lineSet.singleLine) {
            deleteAnnotation(true);
        } else {
            modifyAnnotation(lineSet, this.annotation);
        }
    }

    /**
     * When the annotation can be edited, the page cache and data are reloaded first so mPageRect
     * and mScreenRect describe the same current box. The matrix in updateInkTrace is then close to
     * identity, and the snapshot strokes land where they were recorded. Otherwise the strokes go
     * through recreateAnnotation.
     */
    private void modifyAnnotation(LineSet lineSet, PDFAnnotation annotation) {
        if (DEBUG2) {
            Logger2.debug("InkAnnotationEdit", "execute modify op");
        }
        if (canEdit(annotation)) {
            drawMiniMenu();
            startMiniMenu(annotation);
            List<InkPoint> inkTraceList = lineSet.lines;
            if (!inkTraceList.isEmpty()) {
                updatePageCacheByNum(annotation.getPageNum());
                updateAnnotationData(annotation, this.mPageCache);
                if (updateInkTrace(inkTraceList, annotation)) {
                    updateAnnotationData(annotation, this.mPageCache);
                    startMiniMenu(this.annotation);
                    refreshAnnotation(this.annotation.getPageNum(), this.miniMenuDrawer.getDirtyRect());
                }
            }
            drawMiniMenu();
            return;
        }
        PDFAnnotation newAnnotation = recreateAnnotation(lineSet, annotation);
        if (newAnnotation != null) {
            updatePageCacheByNum(newAnnotation.getPageNum());
            updateAnnotationData(newAnnotation, this.mPageCache);
            drawMiniMenu();
            startMiniMenu(newAnnotation);
            refreshAnnotation(newAnnotation.getPageNum(), this.miniMenuDrawer.getDirtyRect());
            drawMiniMenu();
        }
    }

    /**
     * Converts the corners of mScreenRect back to page points and builds a FILL matrix from
     * mPageRect to that rect. Returns null when either corner does not fall on a page.
     */
    private Matrix getAnnotationMatrix() {
        Matrix result = new Matrix();
        PointF leftTop = toPagePoint(this.mScreenRect.left, this.mScreenRect.top);
        PointF rightBottom = toPagePoint(this.mScreenRect.right, this.mScreenRect.bottom);
        if (leftTop != null && rightBottom != null) {
            RectF sourceRectF = new RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y);
            result.setRectToRect(this.mPageRect, sourceRectF, Matrix.ScaleToFit.FILL);
            return result;
        }
        Logger2.error("InkAnnotationEdit", "error, getAnnotationTransformMatrix failed mScreenValidRectF = " + this.mScreenRect);
        return null;
    }

    public RectInfo getPageCache() {
        return this.mPageCache;
    }

    /**
     * After the base class runs, it syncs the page cache and annotation data and marks
     * mNeedRefresh so the next drag defers its rewrite. It also seeds the history with the loaded
     * state when the history is empty, so the first undo has a state to return to.
     */
    @Override
    public void onPageLoaded(PDFPage.HitResult hitResult, RectInfo rectInfo) {
        super.onPageLoaded(hitResult, rectInfo);
        updateOnPageChange(hitResult, rectInfo);
        invalidate();
        restoreStackIfNeeded();
    }

    /**
     * Clears both refresh flags. If a deferred rewrite is still pending, it cancels the listener
     * and rewrites now so the last drag is not lost, then repaints and resets.
     */
    @Override
    public void onPageReleased() {
        super.onPageReleased();
        this.mNeedRefresh = false;
        this.mNeedRenderRefresh = false;
        if (this.mRenderListener != null) {
            unregisterRenderListener();
            updateInkAndAnnotation();
        }
        refreshAnnotationIfNeeded(false);
        resetState();
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        // Only the current event matters; the first event and distances are ignored because
        // handleTouchEvent keeps its own reference points.
        return handleTouchEvent(event2);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return handleTouchEvent(event);
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        return handleTouchEvent(event);
    }

    /**
     * Requires a current annotation. The old width is read before the change, and the box is
     * recomputed only when the width really changes. Every call records a history entry.
     */
    @Override
    public void setAnnotation(EditPoint drawPropertyData) {
        float oldWidth = this.annotation.getBorderWidth();
        applyPropertyData(drawPropertyData);
        if (!RectUtils.nearlyEqual(oldWidth, drawPropertyData.offsetX)) {
            calculateScreenRect(this.annotation, this.annotation.getPageNum());
            invalidate();
        }
        pushStack(this.mPenDataList, false);
    }

    @Override
    protected void refreshView() {
        updateAnnotationData(this.annotation, this.mPageCache);
        invalidate();
    }

    /**
     * Reads every ink trace of the annotation as an InkPoint tagged with the annotation's page;
     * returns null rather than an empty list when there are none.
     */
    private List<InkPoint> getPenDataList(PDFAnnotation annotation) {
        Asserts.assertNotNull(annotation);
        Asserts.assertTrue(annotation.hasHandle());
        int size = annotation.getInkTraceCount();
        List<InkPoint> penDataList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            InkPoint penData = InkPoint.fromAnnotation(annotation, i, annotation.getPageNum());
            penDataList.add(penData);
        }
        if (penDataList.isEmpty()) {
            Logger2.error("InkAnnotationEdit", "getPenDataList error, mPenDataList is empty ");
            return null;
        }
        return penDataList;
    }

    private PointF toPagePoint(float x, float y) {
        return this.mRenderView.getReadMgrExpand().getPageOriginalPoint(x, y);
    }

    /**
     * Square hit area centred on a corner, larger than the drawn circle by HANDLE_PADDING on each
     * side.
     */
    private RectF createHandleRect(float x, float y) {
        return new RectF((x - AnnotationConstants.selectPadding) - HANDLE_PADDING, (y - AnnotationConstants.selectPadding) - HANDLE_PADDING, x + AnnotationConstants.selectPadding + HANDLE_PADDING, y + AnnotationConstants.selectPadding + HANDLE_PADDING);
    }

    /**
     * Replaces the cache only when isPageChanged reports a different page.
     */
    public void updatePageCache(RectInfo rectInfo) {
        if (isPageChanged(rectInfo)) {
            this.mPageCache = rectInfo;
            if (DEBUG2) {
                Logger2.debug("InkAnnotationEdit", "updateAnnotationPageCache mPageCache = " + this.mPageCache);
            }
        }
    }

    /**
     * Keeps the given object itself as mScreenRect, so callers must pass a rect they no longer
     * modify; null or an equal rect returns false without redrawing.
     */
    public boolean setScreenRect(RectF outRect) {
        if (outRect == null || outRect.equals(this.mScreenRect)) {
            return false;
        }
        this.mScreenRect = outRect;
        invalidate();
        return true;
    }

    private List<PointF> getPointsOnScreen(int pageNum, List<PointF> pagePoints) {
        return AnnotationUtil.toScreenPoints(pageNum, pagePoints, this.mRenderView);
    }

    /**
     * The snapshot is pushed with singleLine set, so replaying it deletes the annotation. The push
     * must come before resetState, which clears mPenDataList.
     */
    @Override
    public void cancel() {
        pushStack(this.mPenDataList, true);
        deleteAnnotation(true);
        resetState();
        super.cancel();
    }

    @Override
    public PDFAnnotation.AnnotationType getType() {
        return PDFAnnotation.AnnotationType.Ink;
    }

    @Override
    public RectF getBounds() {
        // Returns the field itself, so callers see later edits to the box.
        return this.mScreenRect;
    }

    @Override
    public void reset() {
        this.mScreenRect.setEmpty();
        invalidate();
    }

    /**
     * Releases the bounds adjuster and drops most references; most methods dereference these
     * fields, so the object is not usable after this.
     */
    @Override
    public void finish() {
        super.finish();
        if (this.mPenDataList != null) {
            this.mPenDataList.clear();
            this.mPenDataList = null;
        }
        if (this.mBoundsAdjuster != null) {
            this.mBoundsAdjuster.release();
            this.mBoundsAdjuster = null;
        }
        this.mRenderView = null;
        this.mPath = null;
        this.mFillPaint = null;
        this.mStrokePaint = null;
        this.mScreenRect = null;
        this.mTopLeftHandle = null;
        this.mTopRightHandle = null;
        this.mBottomLeftHandle = null;
        this.mBottomRightHandle = null;
        this.annotation = null;
    }

    /**
     * Reports the first stroke's color as kind and its width as offsetX; null when no strokes are
     * cached.
     */
    @Override
    public EditPoint getEditPoint() {
        EditPoint drawPropertyData = new EditPoint();
        if (this.mPenDataList == null) {
            return null;
        }
        if (this.mPenDataList.isEmpty()) {
            return null;
        }
        drawPropertyData.kind = this.mPenDataList.get(0).color;
        drawPropertyData.offsetX = this.mPenDataList.get(0).width;
        drawPropertyData.kind = this.mPenDataList.get(0).color;
        drawPropertyData.offsetX = this.mPenDataList.get(0).width;
        return drawPropertyData;
    }

    private int getPageCount() {
        return DocumentManager.getInstance().getDocument().getPageCount();
    }

    /**
     * Records the start of the gesture and takes the page under the finger as the bounds for this
     * gesture.
     */
    private void onTouchDown(MotionEvent event) {
        this.mTouchDownX = event.getX();
        this.mTouchDownY = event.getY();
        updatePageCacheByPoint(this.mTouchDownX, this.mTouchDownY);
    }

    /**
     * Lets BoundsAdjuster adjust the final box, then clears the reference point and scale mode for
     * the next gesture.
     */
    private void finishTouch(MotionEvent event) {
        this.mBoundsAdjuster.adjustBounds(this.mScreenRect);
        this.mTouchDownX = 0.0f;
        this.mTouchDownY = 0.0f;
        this.mIsScaleMode = false;
    }

    /**
     * Transforms a copy of mScreenRect so a rejected step leaves the current box unchanged. The
     * reference point advances only on an accepted step, so the delta of a rejected step carries
     * into the next attempt; a resize stopped at MIN_SIZE continues once the finger moves back.
     */
    private void onTouchMove(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        RectF outRect = transformRect(touchX, touchY, new RectF(this.mScreenRect));
        if (outRect != null && !outRect.isEmpty() && !this.mScreenRect.equals(outRect)) {
            this.mTouchDownX = touchX;
            this.mTouchDownY = touchY;
            setScreenRect(outRect);
        } else {
            Logger2.error("InkAnnotationEdit", "onTouchMove outRect Ignore outRect = " + outRect);
        }
    }

    /**
     * Besides both paints, which share one color, this creates the stroke list, the bounds
     * adjuster and the screen rect, and takes the render view from AnnotationController.
     */
    private void initPaints() {
        this.mPenDataList = new ArrayList<>();
        this.mRenderView = AnnotationController.getInstance().getRenderView();
        this.mBoundsAdjuster = new BoundsAdjuster(this);
        this.mPath = new Path();
        this.mFillPaint = new Paint();
        this.mFillPaint.setAntiAlias(true);
        this.mFillPaint.setColor(-14511623);
        this.mFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.mFillPaint.setDither(true);
        this.mStrokePaint = new Paint();
        this.mStrokePaint.setAntiAlias(true);
        this.mStrokePaint.setColor(-14511623);
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        this.mStrokePaint.setStrokeWidth(AnnotationConstants.baseStroke);
        this.mScreenRect = new RectF();
    }

    /**
     * Seeds the history without notifying AnnotationController, so the initial state is not
     * reported as a user edit.
     */
    private void restoreStackIfNeeded() {
        if (getHistory().isEmpty()) {
            pushStackInternal(this.mPenDataList, false, false);
        }
    }

    private void updateOnPageChange(PDFPage.HitResult hitResult, RectInfo rectInfo) {
        updatePageCache(rectInfo);
        updateAnnotationData(this.annotation, rectInfo);
        this.mNeedRefresh = true;
    }

    /**
     * Reloads the strokes from the annotation and builds their screen-space traces. On failure
     * mPenDataList may be left null and mInkTraces stays unset.
     */
    private void hitInk(PDFAnnotation annotation) {
        int pageNum = annotation.getPageNum();
        if (this.mPenDataList != null) {
            this.mPenDataList.clear();
        }
        this.mPenDataList = getPenDataList(annotation);
        if (this.mPenDataList == null || this.mPenDataList.isEmpty()) {
            Logger2.error("InkAnnotationEdit", "hitInk error, mPenDataList is empty ");
            return;
        }
        List<InkTrace> inkTraces = new ArrayList<>(this.mPenDataList.size());
        for (InkPoint penData : this.mPenDataList) {
            List<PointF> points = getPointsOnScreen(pageNum, penData.points);
            inkTraces.add(new InkTrace(points, penData));
        }
        this.mInkTraces = inkTraces;
    }

    private boolean isAnnotationValid(PDFAnnotation annotation) {
        // A native handle of 0 counts as invalid.
        return (annotation == null || annotation.getNativeHandle() == 0) ? false : true;
    }

    /**
     * Compares against the original down point, not the advancing reference. Example with slop 8:
     * down at (100,100) and move to (105,109) gives dy 9, so moving starts.
     */
    private boolean isMovingBeyondSlop(float x, float y) {
        if (this.mTouchSlop <= 0) {
            this.mTouchSlop = ViewConfiguration.get(this.mRenderView.getContext()).getScaledTouchSlop();
        }
        float dx = this.mTouchDownPoint.x - x;
        float dy = this.mTouchDownPoint.y - y;
        if ((Math.abs(dx) > this.mTouchSlop) || (Math.abs(dy) > this.mTouchSlop)) {
            this.mIsMoving = true;
            return true;
        }
        if (DEBUG2) {
            Logger2.debug("InkAnnotationEdit", "is not Moving because of too small slop");
        }
        return false;
    }

    /**
     * In the mode tested by isModeFour, and in a one-page document, the box must fit inside the
     * page bounds. With several pages, only the first page's top and the last page's bottom limit
     * it, and touching either edge counts as out. Returns false without a page cache.
     */
    private boolean isOutOfPage(RectF screenRectF) {
        if (this.mPageCache != null && screenRectF != null) {
            RectF validScreenRect = this.mPageCache.getBounds();
            if (ReadModeManager.getInstance().isModeFour()) {
                return !validScreenRect.contains(screenRectF);
            }
            float newLeft = screenRectF.left;
            float newTop = screenRectF.top;
            float newRight = screenRectF.right;
            float newBottom = screenRectF.bottom;
            int pageNum = this.mPageCache.index;
            int pageCount = getPageCount();
            switch (pageCount) {
                case 1:
                    return !validScreenRect.contains(newLeft, newTop, newRight, newBottom);
                default:
                    // With several pages only the top of the first page and the bottom of the last page limit the rect
                    if (pageNum == 1) {
                        if (validScreenRect.top >= newTop) {
                            return true;
                        }
                        return false;
                    } else if (pageNum != pageCount || validScreenRect.bottom > newBottom) {
                        return false;
                    } else {
                        return true;
                    }
            }
        }
        return false;
    }

    /**
     * Null-safe, because handles do not exist before the first draw.
     */
    private boolean containsPoint(RectF handle, float touchX, float touchY) {
        return handle != null && handle.contains(touchX, touchY);
    }

    /**
     * Cases follow the MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel, 5 second pointer
     * down, 6 pointer up. A down counts only inside the box or on a handle, and that test also
     * chooses scale mode.
     */
    private boolean handleTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getActionMasked()) {
            case 0:
                this.mIsMoving = false;
                this.mTouchDownPoint.set((int) touchX, (int) touchY);
                if (containsPoint(touchX, touchY)) {
                    onTouchDown(event);
                    return true;
                }
                this.mIsTouchIgnored = true;
                return false;
            case 1:
            case 3:
                // Up and cancel end the gesture the same way. Strokes are stripped only if the box
                // really moved, and then rewritten either after the next render pass or right
                // away.
                setEditable(true);
                this.mIsTouchIgnored = false;
                finishTouch(event);
                if (this.mIsMoving) {
                    this.mIsMoving = false;
                    removeInkTraceAndUpdate(this.mNeedRefresh);
                    if (this.mNeedRefresh) {
                        this.mNeedRefresh = false;
                        registerRenderListener();
                    }
                    if (this.mNeedRenderRefresh) {
                        updateInkAndAnnotation();
                    }
                }
                return true;
            case 2:
                // Moves are swallowed but still consumed while the gesture is ignored or within
                // the slop.
                if (this.mIsTouchIgnored || !isMovingBeyondSlop(touchX, touchY)) {
                    return true;
                }
                setEditable(false);
                onTouchMove(event);
                return true;
            case 4:
            default:
                if (!DEBUG2) {
                    return false;
                }
                Logger2.debug("InkAnnotationEdit", "Ignoring " + event);
                return false;
            case 5:
                // A second finger ends editing for the rest of the gesture.
                this.mIsTouchIgnored = true;
                return false;
            case 6:
                return false;
        }
    }

    private void pushStack(List<InkPoint> penDataList, boolean singleLine) {
        pushStackInternal(penDataList, singleLine, true);
    }

    /**
     * Records a snapshot only while the annotation mode is active and strokes exist. The copy
     * keeps later clears of the live list out of the history, and pushToManager also registers
     * this editor with the controller's history.
     */
    private void pushStackInternal(List<InkPoint> penDataList, boolean singleLine, boolean pushToManager) {
        if (!AnnotationController.getInstance().isModeActive()) {
            return;
        }
        if (penDataList == null || penDataList.isEmpty()) {
            Logger2.debug("InkAnnotationEdit", "pushStack Ignore , Illegal Argument");
            return;
        }
        List<InkPoint> copyList = copyPenDataList(penDataList);
        LineSet inkLine = new LineSet(copyList, singleLine);
        getHistory().push(inkLine);
        if (pushToManager) {
            AnnotationController.getInstance().pushHistory(this);
        }
    }

    /**
     * Writes a copy of the snapshot strokes into the given annotation and returns that same
     * annotation.
     */
    private PDFAnnotation recreateAnnotation(LineSet inkAnnotationInfo, PDFAnnotation annotation) {
        Asserts.checkCondition(inkAnnotationInfo.lines.isEmpty());
        if (DEBUG2) {
            Logger2.debug("InkAnnotationEdit", "recreateAnnotationAndAddInkTrace inkAnnotationInfo");
        }
        List<InkPoint> penDataList = copyPenDataList(inkAnnotationInfo.lines);
        AnnotationUtil.updateInkTrace(penDataList, annotation);
        return annotation;
    }

    /**
     * Page numbers start at 1. With a region only that region is repainted; otherwise the whole
     * page is.
     */
    private void refreshAnnotation(int pageNum, RectF reservedRect) {
        if (pageNum <= 0) {
            Logger2.error("InkAnnotationEdit", "refreshAnnotation error mPageCache is null");
            return;
        }
        if (DEBUG2) {
            Logger2.debug("InkAnnotationEdit", "refreshAnnotation ");
        }
        if (reservedRect != null) {
            AnnotationUtil.refreshPageRegion(pageNum, reservedRect);
        } else {
            AnnotationUtil.refreshPages(pageNum);
        }
    }

    /**
     * Repaints the annotation's region; withDraw additionally hands the annotation to
     * startMiniMenu when its page is still valid.
     */
    private void refreshAnnotationIfNeeded(boolean withDraw) {
        if (isAnnotationValid(this.annotation)) {
            int pageNum = this.annotation.getPageNum();
            drawMiniMenu();
            if (withDraw && this.annotation.getNativeHandle() != 0) {
                PDFPage page = this.annotation.getPage();
                if (page.isValid()) {
                    startMiniMenu(this.annotation);
                }
            }
            refreshAnnotation(pageNum, this.miniMenuDrawer.getDirtyRect());
            drawMiniMenu();
            return;
        }
        Logger2.error("InkAnnotationEdit", "refreshAnnotation error mAnnotation is null");
    }

    @Override
    public Result getResult() {
        // Steps back, then replays the entry that is now current; returns null when there is
        // nothing to undo.
        if (getHistory().canUndo()) {
            getHistory().undo();
            LineSet target = (LineSet) getHistory().getCurrent();
            executeOperation(target);
            return Result.of(true, this.annotation);
        }
        return null;
    }

    @Override
    public Result getLastResult() {
        // Steps forward and replays the entry that is now current, in the same way as undo.
        if (getHistory().canRedo()) {
            getHistory().redo();
            LineSet target = (LineSet) getHistory().getCurrent();
            executeOperation(target);
            return Result.of(true, this.annotation);
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Handles are drawn first, and both passes reuse mPath; drawing also refreshes the handle
        // hit rects, so hit testing follows the last drawn box.
        Path.Direction direction = Path.Direction.CW;
        drawScaleHandles(canvas, direction);
        drawBorder(canvas, direction);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Handles are tested before the box, so a point on both counts as a scale. A handle hit
        // sets scale mode as a side effect, which stays set until finishTouch.
        if (containsPoint(this.mTopLeftHandle, x, y) || containsPoint(this.mTopRightHandle, x, y) || containsPoint(this.mBottomLeftHandle, x, y) || containsPoint(this.mBottomRightHandle, x, y)) {
            this.mIsScaleMode = true;
            if (DEBUG2) {
                Logger2.debug("InkAnnotationEdit", "isInbound mIsScaleMode = true");
            }
            return true;
        } else if (containsPoint(this.mScreenRect, x, y)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pairs a stroke's screen-space points with the stroke they were converted from.
     */
    private class InkTrace {
        public List<PointF> points = null;
        public InkPoint penData = null;

        public InkTrace(List<PointF> points, InkPoint penData) {
            this.points = points;
            this.penData = penData;
        }
    }
}
