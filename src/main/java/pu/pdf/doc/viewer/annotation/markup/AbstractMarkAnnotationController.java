package pu.pdf.doc.viewer.annotation.markup;

import android.graphics.Point;
import android.view.MotionEvent;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.cache.PageOptions;
import pu.pdf.doc.viewer.annotation.cache.SlideParam;
import pu.pdf.doc.viewer.annotation.controller.AnnotationTool;
import pu.pdf.doc.viewer.annotation.util.Result;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.controller.select.InsertGestureController;

/**
 * Base for the text markup tools. Touches are forwarded to a MarkSelectController. Once a
 * selection is finished, it becomes one annotation of getMarkType() and is pushed onto the undo
 * stack.
 */
public abstract class AbstractMarkAnnotationController extends AnnotationTool<MarkAnnotationData> {
    protected static final boolean DEBUG = BuildFlags.ENABLE_LOG;

    private PDFAnnotation currentAnnotation = null;
    private int color = 0;

    private InsertGestureController selectController = null;

    /**
     * Set once hitTest reports that the finger has left the DOWN point
     * during the current gesture.
     */
    private boolean slopExceeded = false;

    /**
     * DOWN position of the current gesture, and whether the gesture started
     * on an existing annotation of this tool's type. While the latter is
     * true, no events are forwarded to MarkSelectController.
     */
    private Point downPoint = new Point();
    /**
     * Set only on DOWN and cleared only on UP or CANCEL, so its value holds for the whole gesture.
     */
    private boolean downOnAnnotation = false;

    /**
     * consumeTouch marks a gesture taken over by scrolling or a second pointer. pendingClick makes
     * the hand-over below happen once per gesture.
     */
    private boolean consumeTouch = false;
    private boolean pendingClick = false;

    public AbstractMarkAnnotationController(int category) {
        super(category);
    }

    protected abstract PDFAnnotation.AnnotationType getMarkType();

    /**
     * Returns true if the point ({@code x},{@code y}) lands inside an
     * existing annotation of the same type as this tool.
     */
    private boolean hitsOwnAnnotation(float x, float y) {
        // A hit that is not a PDFAnnotation, or is an annotation of another type, counts as a
        // miss.
        PDFPage.HitResult hit = getRenderView().getReadMgr().getPageAt(x, y);
        if (hit == null || hit.value == null) return false;
        if (!(hit.value instanceof PDFAnnotation)) return false;
        PDFAnnotation annotation = (PDFAnnotation) hit.value;
        return annotation.getAnnotationType() == getMarkType();
    }

    /**
     * Returns true when the touch position has left the original DOWN point.
     * Once slopExceeded is set it stays true for the remainder of the gesture.
     */
    private boolean isBeyondSlop(float x, float y) {
        if (slopExceeded) return true;
        if (hitTest(downPoint, x, y)) {
            slopExceeded = true;
            return true;
        }
        return false;
    }

    /**
     * Does nothing before onEnter or after onExit, while selectController is null.
     */
    private void dispatchToSelect(MotionEvent event) {
        if (selectController != null && !downOnAnnotation) {
            selectController.onTouchEvent(event);
        }
    }

    @Override
    public void onTapResult(PageOptions options) {
        onStyleChanged(options);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return handleTouch(e);
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return handleTouch(e);
    }

    /**
     * Filters every event by its raw action. Returning false lets a single-finger move go on to
     * the selection path. Returning true claims the event for the tool.
     */
    @Override
    public boolean onUp(MotionEvent e) {
        if (selectController.isSelecting()) {
            return false;
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset consumption state for the new gesture.
                consumeTouch = false;
                pendingClick = true;
                // While the view is still scrolling, the gesture is consumed.
                if (getRenderView().getScrollMgr().isMoving()) {
                    consumeTouch = true;
                    pendingClick = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // A second finger, or an earlier consumption, turns the rest of the gesture into a
                // view gesture.
                if (consumeTouch || e.getPointerCount() > 1) {
                    consumeTouch = true;
                    if (pendingClick) {
                        pendingClick = false;

                        // Finish the gesture in the selection controller and
                        // restart it in the render view.
                        MotionEvent upEvent = MotionEvent.obtain(e);
                        upEvent.setAction(MotionEvent.ACTION_UP);
                        dispatchToSelect(upEvent);
                        upEvent.recycle();

                        MotionEvent downEvent = MotionEvent.obtain(e);
                        downEvent.setAction(MotionEvent.ACTION_DOWN);
                        getRenderView().dispatchTouchEvent(downEvent);
                        downEvent.recycle();
                    }
                }
                // Single-pointer moves are never claimed here, even after consumption. handleTouch
                // then swallows them.
                if (e.getPointerCount() == 1) {
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // UP and CANCEL report whether the gesture was consumed, then reset both flags for
                // the next gesture.
                boolean shouldConsume = consumeTouch;
                consumeTouch = false;
                pendingClick = true;
                return shouldConsume;

            case MotionEvent.ACTION_CANCEL:
                boolean cancelConsume = consumeTouch;
                consumeTouch = false;
                pendingClick = true;
                return cancelConsume;

            default:
                break;
        }
        return consumeTouch;
    }

    // Called by MarkSelectController once a text selection gesture has finished
    public void finishMarkup() {
        // Uses the colour current when the selection finishes, so a colour change made during the
        // gesture applies.
        int currentColor = color;

        addTextMarkupAnnotation(getMarkType(), currentColor);
        trackInsertAction();
    }

    private void trackInsertAction() {
        String insertMessage = null;
        if (isHighlight()) {
            insertMessage = getContext().getString(R.string.als_annotation_inserthighlight);

        } else if (isStrikeOut()) {
            insertMessage = getContext().getString(R.string.als_annotation_insertstrikethrough);

        } else if (isUnderline()) {
            insertMessage = getContext().getString(R.string.als_annotation_insertunderline);
        }

        // A mark type other than the three above logs a null value.
        Analytics.logKeyValueEvent("reading", "annotator", insertMessage);
    }

    private boolean isHighlight() {
        return getMarkType() == PDFAnnotation.AnnotationType.Highlight;
    }

    private boolean isStrikeOut() {
        return getMarkType() == PDFAnnotation.AnnotationType.StrikeOut;
    }

    private boolean isUnderline() {
        return getMarkType() == PDFAnnotation.AnnotationType.Underline;
    }

    private void addTextMarkupAnnotation(PDFAnnotation.AnnotationType type, int color) {
        if (DEBUG) {
            Logger2.log("AbstractMarkAnnotationController", "addTextMarkupAnnotation ");
        }

        PDFRenderView_Logic renderView = controller.getRenderView();
        // An empty selection adds no annotation and no undo entry, but finishMarkup still logs the
        // insert.
        if (renderView == null || renderView.getSelection().getRects().isEmpty()) {
            return;
        }

        int pageIndex = renderView.getSelection().getPageNumber();

        // Add the annotation to the page.
        TextMarkupAnnotation textMarkup = (TextMarkupAnnotation)
                PDFAnnotation.addAnnotationToPage(pageIndex, type);
        textMarkup.setAuthor(DocumentManager.getInstance().getDocument().getDisplayName());
        textMarkup.setQuadPoints(renderView.getSelection().getRects());
        // Change the color of the annotation.
        textMarkup.setColor(color);
        // Generate the appearance stream of the annotation.
        textMarkup.generateAPStream();
        //Force refresh current page
        AnnotationUtil.refreshPage(pageIndex);

        // Recorded after the appearance stream is generated, so the undo entry holds the final
        // colour, page and quads.
        pushAnnotation(textMarkup);
    }

    /**
     * Forwards the touch to the selection controller where appropriate.
     * Coordinates are clamped to be non-negative.
     */
    public boolean handleTouch(MotionEvent e) {
        // Every path returns true, so each event passed in is treated as handled.
        float x = e.getX();
        float y = e.getY();

        // clamp to non-negative coordinates
        x = Math.max(0, x);
        // Negative coordinates become 0. For example, (-3.5, 12.0) becomes (0, 12.0), and the DOWN
        // point is then truncated to (0, 12).
        y = Math.max(0, y);

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset the slop state for the new gesture
                downPoint.set((int) x, (int) y);
                slopExceeded = false;

                // A miss does not clear the flag here; the previous UP or CANCEL already cleared
                // it.
                if (hitsOwnAnnotation(x, y)) {
                    downOnAnnotation = true;
                }
                dispatchToSelect(e);
                return true;

            case MotionEvent.ACTION_MOVE:
                // Moves of a consumed gesture are swallowed and never reach the selection
                // controller.
                if (consumeTouch) return true;
                // Only forward moves once the finger has left the DOWN point.
                if (isBeyondSlop(x, y)) {
                    dispatchToSelect(e);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A consumed gesture is not finished in the selection controller.
                if (!consumeTouch) {
                    dispatchToSelect(e);
                }
                downOnAnnotation = false;
                slopExceeded = false;
                return true;

            default:
                return true;
        }
    }

    /**
     * Redo path: re-applies the pending added annotation. Returns null when nothing is pending.
     */
    @Override
    public Result<PDFAnnotation> getLastResult() {
        if (getUndoStack().canRedo()) {
            MarkAnnotationData data = getUndoStack().redo();
            // Undo removed the stored annotation, so it holds no handle until it is reloaded.
            Asserts.checkCondition(!data.annotation.hasHandle());
            TextMarkupAnnotation annotation = commitAnnotation(data);
            currentAnnotation = annotation;
            return Result.of(true, annotation);
        }

        return null;
    }

    private TextMarkupAnnotation commitAnnotation(MarkAnnotationData data) {
        //Restore annotation handle
        data.annotation.reloadHandle();

        TextMarkupAnnotation annotation = data.annotation;
        // The handle is read again after the reload, so the stored copy matches it.
        data.timestamp = annotation.getNativeHandle();

        // pushAnnotation stored the page number in flags and the colour in pageIndex; both are
        // read back with that mapping here.
        final int pageNum = data.flags;
        annotation.setQuadPoints(data.quads);
        // Change the color of the annotation.
        annotation.setColor(data.pageIndex);
        // Generate the appearance stream of the annotation.
        annotation.generateAPStream();

        // Reset before and after, so the refreshed region covers only this annotation.
        resetDirtyRect();
        addDirtyAnnotation(annotation);

        AnnotationUtil.refreshPageRegion(pageNum, dirtyRect.getDirtyRect());
        resetDirtyRect();

        return annotation;
    }

    /**
     * Undo path: removes the annotation added earlier. Returns null when nothing is pending.
     */
    @Override
    public Result<PDFAnnotation> getResult() {
        if (!getUndoStack().canUndo()) {
            return null;
        }

        MarkAnnotationData data = getUndoStack().undo();
        final int pageNum = data.annotation.getPageNum();
        //Remove annotation
        if (data.annotation.hasHandle()) {
            // Bounds are collected before remove(), while the annotation is still on the page.
            resetDirtyRect();
            addDirtyAnnotation(data.annotation);

            data.annotation.remove();
            AnnotationUtil.refreshPageRegion(pageNum, dirtyRect.getDirtyRect());
            resetDirtyRect();
        }

        // Returned even when there was no handle and nothing was removed.
        currentAnnotation = data.annotation;
        return Result.of(true, currentAnnotation);
    }

    private void pushAnnotation(TextMarkupAnnotation annotation) {
        MarkAnnotationData data = new MarkAnnotationData();

        data.annotation = annotation;
        data.timestamp = annotation.getNativeHandle();
        // pageIndex receives the colour and flags the page number; commitAnnotation relies on this
        // mapping.
        data.pageIndex = annotation.getColor();
        data.flags = annotation.getPageNum();
        data.type = annotation.getAnnotationType();
        data.quads = annotation.getQuadPoints();

        getUndoStack().push(data);
        AnnotationController.getInstance().pushHistory(this);
    }

    /**
     * Only option 4 sets the colour, taken from offset. Other options leave it unchanged.
     */
    private void onStyleChanged(PageOptions options) {
        if (options.pageNumber == 4) {
            color = options.offset;
        }
    }

    @Override
    public void onEnter(SlideParam input) {
        super.onEnter(input);

        this.color = input.color;
        // A new selection controller is created on each entry; onExit disposes it.
        selectController = new MarkSelectController(3, getRenderView());
    }

    @Override
    public void onExit() {
        super.onExit();

        if (selectController != null) {
            selectController.reset2();
            selectController = null;
        }
    }

    /**
     * Scrolls feed their second event into the same handling as down and long press.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return handleTouch(e2);
    }
}
