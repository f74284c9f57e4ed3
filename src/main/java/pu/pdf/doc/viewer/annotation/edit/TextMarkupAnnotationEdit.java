/*
 * Edits an existing text-markup annotation by reshaping its text selection, changing its color or
 * deleting it, with undo and redo. When a page loads, the annotation's bounds are mapped to
 * screen, a selection is started from its markup endpoints, and the history is seeded with a
 * MarkAnnotationData snapshot. Down, scroll and up events all go through handleTouch. On up or
 * cancel, the selection is compared with its state at the last down, and if it changed, the quad
 * points are rebuilt from the selection rects and a new snapshot is recorded. Undo and redo
 * reapply snapshots through applyChange, where a dirty snapshot stands for deletion. Each visual
 * change is wrapped in drawMiniMenu and startMiniMenu calls, and the mini-menu's dirty region is
 * then refreshed.
 */
package pu.pdf.doc.viewer.annotation.edit;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.d.RectInfo;
import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.markup.MarkAnnotationData;
import pu.pdf.doc.viewer.annotation.markup.PenSelectController;
import pu.pdf.doc.viewer.annotation.util.Result;
import pu.pdf.doc.viewer.manager.AnnotationColorManager;
import pu.pdf.doc.viewer.geometry.MotionEventUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.controller.select.TextMarkupSelectionController;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.reader.pagecache.AbstractPageCache;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.state.ReadModeManager;

/**
 * TextMarkupAnnotationEdit encapsulates the editing of text markup annotation,
 * like highlight , underline etc.
 */

public class TextMarkupAnnotationEdit
        extends BaseAnnotationEdit<EditPoint, MarkAnnotationData, TextMarkupAnnotation> {

    /**
     * Annotation bounds in screen coordinates; returned by getBounds and emptied when the
     * annotation can no longer be edited.
     */
    private RectF rect = null;
    private TextMarkupSelectionController selector = null; // 文字标记的选择范围
    /**
     * Handler taken from the render view's controller views; it gates touches and answers
     * containsPoint.
     */
    private PenSelectController controllerView = null;
    private Point downPoint;
    private boolean moved;
    /**
     * Selection endpoints captured on ACTION_DOWN, compared on release to decide whether a change
     * is recorded.
     */
    private TextPosition[] selectionAtDown = null;

    public TextMarkupAnnotationEdit() {
        moved = false;
        downPoint = new Point();
    }

    @Override
    public void reset() {
        if (selector != null) {
            selector.clearSelection();
        }
    }

    /**
     * 建立新的划线批注
     */
    private TextMarkupAnnotation applyData(MarkAnnotationData data) {
        // reset the handle and the annotation's content
        annotation.reloadHandle();
        // Used when the handle has gone invalid: after reloading it, the snapshot's quads and
        // color are written back and the appearance stream is regenerated so the page shows them.
        TextMarkupAnnotation tempAnnot = annotation;
        tempAnnot.setQuadPoints(data.quads);
        tempAnnot.setColor(data.color);
        tempAnnot.generateAPStream();
        return tempAnnot;
    }

    /**
     * 保存批注的信息，包括抬起画笔之前的选择的位置
     */
    private MarkAnnotationData createData(TextMarkupAnnotation annot) {
        MarkAnnotationData data = new MarkAnnotationData();
        data.pageIndex = annot.getPageNum();
        data.color = annot.getColor();  // save the identified colorIndex
        data.type = annot.getAnnotationType();
        data.quads = annot.getQuadPoints();
        data.bounds = annot.getPageRect();
        return data;
    }

    /**
     * 更新Annotation，并保存到undoManager中
     */
    private void applyChange(MarkAnnotationData data) {
        if (data == null) {
            return;
        }
        // 1. clear the edit status.
        drawMiniMenu();

        startMiniMenu(annotation);

        MarkAnnotationData dstData = data;
        // Dirty snapshots come from cancel. Replaying one removes the annotation if it still has a
        // handle; replaying a clean one restores quads and color, rebuilding the annotation first
        // when it cannot be edited.
        final boolean deleted = dstData.dirty;
        final TextMarkupAnnotation selfObject;
        if (deleted) {   //  the annotation had been deleted.
            if (annotation.hasHandle()) {
                annotation.remove();
            }
        } else {
            if (!canEdit(annotation)) {  //  refetch annotation.
                selfObject = applyData(data);
            } else {
                // 3. reset the annotation's content
                annotation.removeAllQuadPoints();
                annotation.setQuadPoints(dstData.quads);
                annotation.setColor(dstData.color);
                annotation.generateAPStream(); // only generate the AP.
                selfObject = annotation;
            }
            // 4. make the modified annotation handle back to editor
            startMiniMenu(selfObject);
            // 5. report the color.
            reportPage(selfObject.getPageNum(), dstData.color);
        }
        // update the selector (no matter rect valid or empty.)
        updateRect(annotation);
        // 6. refresh the UI with new annotation instance
        refreshRect(dstData.pageIndex, this.miniMenuDrawer.getDirtyRect());
        // 7. clear the edit status.
        drawMiniMenu();
    }

    // map to screen.
    private RectF mapToScreen(RectF pageRect) {
        // Never returns null: a missing render view, a missing cached page or an unsupported mode
        // all give an empty rect.
        int pageNum = this.annotation.getPageNum();
        PDFRenderView_Logic realWindow = AnnotationController.getInstance().getRenderView();
        if (realWindow == null) {
            return new RectF(); // return an empty rect if error occurs map to screen.
        }
        RectF screenRect = null;
        if (ReadModeManager.getInstance().isModeOne()) {
            final PageNavigator myPageProvider = (PageNavigator) realWindow.getBaseLogic();
            screenRect = myPageProvider.mapRect(pageNum, pageRect);
        } else if (ReadModeManager.getInstance().isModeFour()) {
            final AbstractPageCache renderer = (SinglePageCache) realWindow.getBaseLogic();
            // In mode four the page entry is looked up by page number, so annotations on pages
            // other than the current one can still map if their entry is present.
            final PageCacheEntry entry = (PageCacheEntry) getRenderView().getReadMgrExpand().getPage(pageNum);
            if (null != entry) {
                screenRect = renderer.mapVisibleRect(entry, pageRect);
            } else {
                Logger2.error("TextMarkupAnnotationEdit",
                            "getScreenMappingRect: error , SglPage getPageCache failed , pageNum = " + pageNum);
            }
        }
        return (screenRect == null) ? new RectF() : screenRect;  // create a new empty rect.
    }

    /**
     * 选中批注的文字范围
     */
    private void startSelection(PDFPage.HitResult hit, RectInfo pageInfo) {
        controllerView = (PenSelectController) getRenderView().getControllerViews().getHandler(4);
        selector = new TextMarkupSelectionController();
        TextPosition[] endpoints;
        // Endpoints come from the hit annotation's markup on the loaded page, and startInsert
        // seeds the visible selection with them.
        endpoints = selector.getMarkupPositions((PDFAnnotation) hit.value, pageInfo.index);
        selector.startInsert(endpoints, true);
        // The initial state is pushed only into an empty history, so reloading the page does not
        // duplicate the base snapshot.
        if (getHistory().isEmpty()) {
            MarkAnnotationData data = createData(annotation);
            getHistory().push(data);
        }
    }

    private boolean isSelectionChanged(TextPosition[] marked, TextPosition[] endPos) {
        boolean isChanged = false;
        // Compares position by position and skips null entries in the first array. Arrays of
        // unequal length, or a null array, count as unchanged, except that DEBUG builds throw
        // IllegalArgumentException.
        if (endPos != null && marked != null && marked.length == endPos.length) {
            for (int i = 0, endPosLen = marked.length; i < endPosLen; i++) {
                TextPosition position = marked[i];
                if (position != null && !position.equals(endPos[i])) {
                    isChanged = true;
                    break;
                }
            }
        } else {
            if (DEBUG) {
                throw new IllegalArgumentException();
            }
            isChanged = false;
        }
        return isChanged;
    }

    private boolean isMoved(float x, float y) {
        // Once a move has been detected the flag stays true until the next down or release resets
        // it.
        if (moved) {
            return true;
        }
        boolean moved = MotionEventUtils.isMoving(downPoint, x, y);
        this.moved = moved;
        return moved;
    }

    private boolean handleTouch(MotionEvent ev) {
        // Events the pen-select handler rejects are not consumed, which leaves them to other
        // handlers.
        if (!this.controllerView.acceptsTouch(ev)) {
            return false;
        }

        float fx = ev.getX();
        float fy = ev.getY();
        // Negative coordinates are clamped to 0; for example, a touch at (-5, 40) is treated as
        // (0, 40).
        float px = Math.max(0, fx);
        float py = Math.max(0, fy);

        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                selectionAtDown = getCurrentSelection();
                moved = false;
                downPoint.set((int) px, (int) py);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.isMoved(px, py)) {
                    setEditable(false);
                }
                break;
            // Cancel is handled like up, so an interrupted drag still commits a changed selection.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                TextPosition[] endPos = getCurrentSelection();
                // Passes the current selection first and the down-time snapshot second.
                boolean changed = this.isSelectionChanged(endPos, selectionAtDown);
                if (changed) {
                    // update the annotation's quadPoints
                    updateQuadPoints();
                    recordChange(annotation);  // record the change.
                    updateRect(annotation); // update the rect.
                }
                moved = false;  // must clear for a single tap.
                downPoint.set(0, 0);
                setEditable(true);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Records a normal, non-deleting change.
     */
    private MarkAnnotationData recordChange(TextMarkupAnnotation annotation) {
        return this.recordChangeWithFlag(annotation, false);
    }

    private MarkAnnotationData recordChangeWithFlag(TextMarkupAnnotation annotation, boolean dirty) {
        // Returns null and records nothing when annotation mode is inactive.
        if (!AnnotationController.getInstance().isModeActive()) {
            return null;
        }
        MarkAnnotationData data = createData(annotation);
        data.dirty = dirty;
        getHistory().push(data);
        // 2. hold the editor.
        AnnotationController.getInstance().pushHistory(this);
        return data;
    }

    /**
     * 保存当前批注的颜色
     */
    private void reportColor(int color) {
        // Stores the color as the remembered color for this annotation's type.
        AnnotationColorManager.getInstance().setColor(AnnotationColorManager.typeOf(this.annotation), color);
    }

    private void refreshRect(int pageNum, RectF rect) {
        // Grows the region in place by 3 px per side, so the caller's rect changes; for example,
        // (10,10)-(20,20) becomes (7,7)-(23,23).
        rect.inset(-3, -3);  // grow the region a little.
        AnnotationUtil.refreshPageRegion(pageNum, rect);
    }

    /**
     * 更新当前批注的颜色
     */
    private void reportPage(int pageNum, int color) {
        // The page number is not used; only the color is stored for the annotation type.
        AnnotationColorManager.getInstance().setColor(AnnotationColorManager.typeOf(this.annotation), color);
    }

    private TextPosition[] getCurrentSelection() {
        TextPosition first = getRenderView().getSelection().getStartPoint();
        TextPosition second = getRenderView().getSelection().getEndPoint();
        // Returns a two-element array holding the selection's start and end positions.
        return new TextPosition[]{first, second};
    }

    /**
     * 根据颜色，刷新批注的编码信息
     */
    private void updateColor(int color) {
        // Returns early, logging an error, when the annotation cannot be edited.
        if (!canEdit(annotation)) {
            Logger2.error("TextMarkupAnnotationEdit",
                      "updateAnnotationColor: failed , the annotation is null");
            return;
        }
        annotation.setColor(color);

        // every modify should make AP stream.
        annotation.generateAPStream();
        drawMiniMenu();
        startMiniMenu(annotation);
        refreshRect(annotation.getPageNum(), this.miniMenuDrawer.getDirtyRect());
        drawMiniMenu();
    }

    /**
     * 更新当前批注的选区
     */
    private void updateQuadPoints() {
        if (!canEdit(annotation)) {
            Logger2.error("TextMarkupAnnotationEdit", "updateAnnotationQuadPoints error , mAnnotation is null");
            return;
        }
        drawMiniMenu();
        startMiniMenu(annotation);
        // The snapshot supplies the current color; its quads are replaced by the live selection
        // rects before being applied.
        MarkAnnotationData data = createData(annotation);
        data.quads = getRenderView().getSelection().getRects();
        annotation.removeAllQuadPoints();
        annotation.setQuadPoints(data.quads);

        annotation.setColor(data.color);

        annotation.generateAPStream(); // only generate the AP.

        startMiniMenu(annotation);

        refreshRect(annotation.getPageNum(), this.miniMenuDrawer.getDirtyRect());
        drawMiniMenu();   // clear all
    }

    /**
     * 通过pdfAnnotation设置划线的大小，并转换为界面上的的位置
     */
    private void updateRect(PDFAnnotation annotation) {
        // Invalid annotations empty the existing rect instead of nulling it, so getBounds keeps
        // returning the same object.
        if (!canEdit(annotation)) {
            if (rect != null) {
                rect.setEmpty();
            }
            return;
        }
        rect = annotation.getPageRect();
        rect = this.mapToScreen(rect);
    }

    @Override
    public void onPageLoaded(PDFPage.HitResult hit, RectInfo pageInfo) {
        super.onPageLoaded(hit, pageInfo);
        // The rect is mapped before the selection starts, and startSelection also seeds the
        // history.
        updateRect(annotation);
        startSelection(hit, pageInfo);
    }

    @Override
    public void onPageReleased() {
        super.onPageReleased();
        // Clears the selection before dropping the selector and handler; both stay null until the
        // next onPageLoaded.
        reset();
        if (rect != null) {
            rect.setEmpty();
        }
        selector = null;
        controllerView = null;
    }

    @Override
    public boolean onScroll(MotionEvent e1, final MotionEvent e2,
                            float distanceX, float distanceY) {
        return handleTouch(e2);
    }

    @Override
    public boolean onDown(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchUp(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    protected void refreshView() {
        super.refreshView();

        // reset the selection.
        if (this.annotation.hasHandle()) {
            TextPosition[] endpoints = this.selector.getMarkupPositions(this.annotation,
                    this.annotation.getPageNum());
            this.selector.startInsert(endpoints, true);
        } else { // the annotation is invalid
            this.selector.clearSelection();
        }
    }

    @Override
    public Result getLastResult() {
        // Undo: clear the selection, step back and reapply the now-current snapshot. Returns null
        // when there is nothing to undo.
        if (getHistory().canUndo()) { // check the stack state
            MarkAnnotationData data;
            // 1. clear the selector
            reset();
            getHistory().undo();
            data = (MarkAnnotationData) getHistory().getCurrent();
            applyChange(data);
            return Result.of(true, this.annotation);
        }
        return null;
    }

    @Override
    public Result getResult() {
        // Redo mirrors getLastResult, stepping the history forward instead.
        if (getHistory().canRedo()) { // check the stack state
            // 1. clear the selector
            reset();
            getHistory().redo();
            applyChange((MarkAnnotationData) getHistory().getCurrent());
            return Result.of(true, this.annotation);
        }
        return null;
    }

    @Override
    public void cancel() {
        // Does nothing when there is no annotation or its handle is gone, so the base cancel is
        // skipped too.
        if (null != this.annotation && this.annotation.hasHandle()) {
            // create data.
            this.recordChangeWithFlag(annotation, true);
            final int pageNum = this.annotation.getPageNum();
            final RectF rect = this.annotation.getPageRect();
            this.annotation.remove();
            reset();  // clear the selection
            // Extends the refresh upward by 2 px before refreshRect grows it by 3 more; a top of
            // 100 becomes 95.
            rect.top -= 2f;
            refreshRect(pageNum, rect);
            super.cancel();
        }
    }

    @Override
    public void setAnnotation(EditPoint entity) {
        // The color travels in EditPoint.kind, and 0 is rejected as invalid.
        int color = entity.kind;
        if (color == 0) {
            Logger2.error("TextMarkupAnnotationEdit", "update: the color is invalid");
            return;
        }
        // Applies the color, remembers it for the type, then records the state so the color change
        // can be undone.
        updateColor(color);
        reportColor(color);  // remember the color.
        recordChange(annotation);  // record the change like the color
    }

    @Override
    public PDFAnnotation.AnnotationType getType() {
        if (!canEdit(annotation)) {
            Logger2.error("TextMarkupAnnotationEdit", "getType error, mAnnotation is null");
            return null;
        }
        return annotation.getAnnotationType();
    }

    @Override
    public RectF getBounds() {
        return this.rect;
    }

    @Override
    public void finish() {
        super.finish();
        rect = null;
        annotation = null;
        selector = null;
    }

    @Override
    public EditPoint getEditPoint() {
        // Exposes the current color through the kind field, matching what setAnnotation reads
        // back.
        EditPoint style = new EditPoint();
        style.kind = this.annotation.getColor();
        return style;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Hit testing is delegated to the pen-select handler in integer coordinates.
        return controllerView.isInside((int) x, (int) y);
    }
}
