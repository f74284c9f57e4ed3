/*
 * Draws and moves a selection frame around a text (note) annotation, and records each change so it
 * can be undone and redone. When a page loads, the annotation's page rectangle is mapped to view
 * coordinates, grown by a margin and drawn as a stroked frame. Scroll gestures move that frame.
 * The frame is kept inside the page, and on touch-up it is mapped back to page coordinates and
 * written to the annotation. Each committed state is pushed as a NoteBean onto the history, and
 * undo or redo replays a bean through applyChange.
 */
package pu.pdf.doc.viewer.annotation.edit;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextAnnotation;
import cn.norvavio.moffice.pdf.core.d.RectInfo;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.Date;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.controller.note.NoteBean;
import pu.pdf.doc.viewer.annotation.util.Result;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.reader.pagecache.AbstractPageCache;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.state.ReadModeManager;

/**
 * RectAnnotationEdit encapsulates all the editing logic
 * including all the gestures and contents.
 */
public class RectAnnotationEdit
        extends BaseAnnotationEdit<EditPoint, NoteBean, TextAnnotation> {

    private static final String TAG = "c";

    /**
     * Stroke used by onDraw for the frame; its color, width and the margin are all read from
     * resources in initPaint.
     */
    private Paint paint;
    /**
     * Frame in view coordinates, already grown by margin on every side; an empty rect means
     * nothing is drawn.
     */
    private RectF rect;
    /**
     * Divisor applied around the rect's top-left corner when going from mapped view size to drawn
     * size, and multiplier on the way back.
     */
    private float scale = 1.0f;
    private Matrix matrix;
    /**
     * Set by onScroll and cleared by onTouchUp, so a tap without a drag never rewrites the
     * annotation's page rect.
     */
    private boolean moved;
    /**
     * Pixel padding between the annotation's bounds and the drawn frame; it is removed before any
     * mapping and added back afterwards.
     */
    private int margin;

    public RectAnnotationEdit() {
        initPaint();
    }

    /*
     * adjust the rect , make it around the annotation
     */
    private void adjustRect() {
        // Example with scale 2 and margin 4: a view rect (10,20)-(110,70) shrinks around (10,20)
        // to (10,20)-(60,45) and is then drawn as (6,16)-(64,49).
        if (!canEdit(annotation)) {
            return;
        }
        rect = annotation.getPageRect();
        rect = toViewRect(rect);
        if (rect.isEmpty()) {
            return;
        }
        final Matrix matrix = new Matrix();
        float scale = this.scale;
        matrix.setScale(1 / scale, 1 / scale, rect.left, rect.top);
        matrix.mapRect(rect);

        rect.inset(-margin, -margin);
    }

    /**
     * Inverse of mapToView, used after a drag: the continuous layout asks the page item to map
     * from screen, and the single-page cache converts against its cached entry. Returns null when
     * there is no render view, the page is not laid out or cached, or the renderer is another
     * type.
     */
    private RectF mapRectForPage(int pageIndex, RectF viewRect) {
        AnnotationController controller = AnnotationController.getInstance();
        PDFRenderView_Logic logic = controller.getRenderView();
        if (logic == null) {
            return null;
        }
        PageRenderer renderer = logic.getBaseLogic();
        if (renderer instanceof PageNavigator) {
            PageLayout provider = (PageNavigator) renderer;
            // get page from page provider
            PageItem item = provider.getPage(pageIndex);
            if (item != null) {
                // get page rect from view rect
                return provider.mapRectFromScreen(item, viewRect);
            }
            return null;
        } else if (renderer instanceof SinglePageCache) {
            AbstractPageCache cache = (SinglePageCache) renderer;
            PageCacheEntry entry = cache.getPage(pageIndex);
            return entry == null ? null : cache.toPageRect(entry, viewRect);
        }
        return null;
    }

    /**
     * Snapshots the annotation for the undo history; the creation date is preferred, then the
     * modification date, and time is 0 when neither exists.
     */
    private NoteBean createAnnotationData(TextAnnotation annotation) {
        NoteBean bean = new NoteBean();
        final RectF rect = annotation.getPageRect();
        bean.pageNum = annotation.getPageNum();
        bean.handle = annotation.getNativeHandle();
        bean.color = annotation.getColor();
        bean.content = annotation.getContent();
        bean.fontSize = (int) annotation.getSelectFontSize();
        Date date = annotation.getCreationDate();
        if (date == null) {
            date = annotation.getModificationDate();
        }
        bean.time = date == null ? 0 : date.getTime();
        bean.pageNum = annotation.getPageNum();
        bean.rect = rect;
        return bean;
    }

    /**
     * Copies the mapped rect so later in-place insets and offsets never alter the rect returned by
     * the page mapper.
     */
    private RectF toViewRect(RectF rect) {
        rect = mapToView(rect, annotation);
        return new RectF(rect);
    }

    /*
     * maps a page rect of the annotation to the view, null if it can't be mapped
     */
    private RectF mapToView(RectF rect, PDFAnnotation annotation) {
        int pageNum = annotation.getPageNum();
        AnnotationController controller = AnnotationController.getInstance();
        PDFRenderView_Logic logic = controller.getRenderView();
        if (logic == null) {
            return null;
        }
        // Mode one maps through the continuous page navigator. Mode four maps only when the
        // annotation sits on the single cached current page, and any other page or mode yields
        // null.
        if (ReadModeManager.getInstance().isModeOne()) {
            PageNavigator pageProvider = (PageNavigator) logic.getBaseLogic();
            return pageProvider.mapRect(pageNum, rect);
        } else {
            if (ReadModeManager.getInstance().isModeFour()) {
                AbstractPageCache cache = (SinglePageCache) logic.getBaseLogic();
                if (pageNum != cache.getCurrentPage().index) {
                    return null;
                }
                return cache.mapVisibleRect(cache.getCurrentPage(), rect);
            }
        }
        return null;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        // Reads resources from the render view, so the constructor needs that view to be available
        // already.
        Resources res = getRenderView().getResources();
        paint.setColor(res.getColor(R.color.pdf_annotation_writer_border_color));
        paint.setStrokeWidth(res.getDimension(R.dimen.pdf_annotation_remark_choose_stroke));

        margin = res.getDimensionPixelOffset(R.dimen.pdf_annotation_remark_choose_margin);
    }

    private void recordChange(PDFAnnotation annotation, boolean dirty) {
        AnnotationController controller = AnnotationController.getInstance();
        // History is recorded only while annotation mode is active; otherwise the change is not
        // undoable.
        if (!controller.isModeActive()) {
            return;
        }
        NoteBean bean = createAnnotationData((TextAnnotation) annotation);
        // A dirty bean marks the state after deletion; applyChange removes the annotation when it
        // replays such a bean.
        if (dirty) {
            bean.dirty = dirty;
        }
        getHistory().push(bean);
        // Registers this editor with the controller's history so that its undo and redo reach
        // getLastResult and getResult.
        controller.pushHistory(this);
    }

    private void applyChange(NoteBean bean) {
        if (bean == null) {
            return;
        }
        // 1. clear the edit status.
        drawMiniMenu();

        startMiniMenu(annotation);
        // A dirty snapshot comes from cancel, so redoing it deletes the annotation again and
        // empties the frame. A clean snapshot after a delete finds the handle invalid, reloads it
        // and copies every bean field back; otherwise only the page rect is restored.
        if (bean.dirty) {
            annotation.remove();
            rect.setEmpty();
        } else {
            if (!canEdit(annotation)) {
                // the annotation is invalid, the handle must be reloaded.
                annotation.reloadHandle();
                AnnotationUtil.copyBeanToAnnotation(bean, annotation);
            } else {
                annotation.setPageRect(bean.rect);
            }
        }
        startMiniMenu(annotation);
        // 2. clear the edit status again.
        drawMiniMenu();
        refreshView();
    }

    @Override
    public boolean onDown(MotionEvent ev) {
        return true;
    }

    @Override
    protected void refreshView() {
        // Failures while recomputing the frame are swallowed so that the view still repaints.
        try {
            this.adjustRect();
        } catch (Exception e) {
            // ignored, the rect keeps its last value
        }
        this.invalidate();
    }

    @Override
    public Result getLastResult() {
        // Undo: step the history back, reapply the now-current snapshot and report the annotation.
        // Returns null when there is nothing to undo.
        if (getHistory().canUndo()) {
            getHistory().undo();
            NoteBean bean = (NoteBean) getHistory().getCurrent();
            applyChange(bean);
            Result result = Result.of(true, annotation);
            this.invalidate();
            return result;
        }
        return null;
    }

    @Override
    public Result getResult() {
        // Redo mirrors getLastResult, stepping the history forward instead; returns null when
        // nothing can be redone.
        if (getHistory().canRedo()) {
            getHistory().redo();
            NoteBean bean = (NoteBean) getHistory().getCurrent();
            applyChange(bean);
            Result result = Result.of(true, annotation);
            this.invalidate();
            return result;
        }
        return null;
    }

    @Override
    public void cancel() {
        // The dirty snapshot is pushed before removal, so an undo restores the annotation from the
        // previous clean bean.
        recordChange(annotation, true);
        // Page number is read before removal so the right page can still be refreshed afterwards.
        final int pageNum = annotation.getPageNum();
        annotation.remove();
        AnnotationUtil.refreshPage(pageNum);
        super.cancel();
    }

    @Override
    public PDFAnnotation.AnnotationType getType() {
        return PDFAnnotation.AnnotationType.Text;
    }

    @Override
    public RectF getBounds() {
        return rect;
    }

    @Override
    public void reset() {
        rect.setEmpty();  // make the draw be cleared.
        this.invalidate();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPageLoaded(PDFPage.HitResult hit, RectInfo info) {
        super.onPageLoaded(hit, info);
        // If the mapped rect is empty the method returns before seeding the history, so no initial
        // snapshot exists until a later load succeeds.
        rect = annotation.getPageRect();
        rect = toViewRect(rect);
        if (rect.isEmpty()) {
            return;
        }
        try {
            adjustRect();
        } catch (Exception e) {
            // ignored, the rect keeps its last value
        }
        AnnotationController.getInstance().getHost().invalidate();
        // Seeds the history once with the loaded state, giving the first undo a base to return to.
        if (getHistory().isEmpty()) {
            NoteBean bean = createAnnotationData(annotation);
            getHistory().push(bean);
        }
    }

    @Override
    public EditPoint getEditPoint() {
        return null;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Hit area is the frame grown by 10 dp; at 3 px per dp that adds 30 px on each side.
        float distance = ScreenInfo.getPxPerDp() * 10;
        RectF bounds = new RectF(rect);
        bounds.inset(-distance, -distance);
        return bounds.contains(x, y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!rect.isEmpty()) {
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void onPageReleased() {
        super.onPageReleased();
        if (this.rect != null) {
            this.rect.setEmpty();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        // Editing is suspended during the drag and restored in onTouchUp.
        setEditable(false);
        moved = true;
        rect.offset(-distanceX, -distanceY);
        // Strips the margin and restores view scale so the clamp to page bounds sees the
        // annotation's real size, then reverses both steps for drawing.
        rect.inset(margin, margin);

        if (matrix == null) {
            matrix = new Matrix();
        }
        matrix.setScale(scale, scale, rect.left, rect.top);
        matrix.mapRect(rect);

        AnnotationUtil.keepRectInsidePage(rect, annotation.getPageNum());

        matrix.setScale(1 / scale, 1 / scale, rect.left, rect.top);
        matrix.mapRect(rect);

        rect.inset(-margin, -margin);
        return true;
    }

    @Override
    public boolean onTouchUp(MotionEvent ev) {
        // Commits a drag: margin off, scale restored, view rect mapped to page coordinates and
        // applied, then the frame is rebuilt from it and the new state is recorded.
        setEditable(true);
        if (moved) {
            moved = false;
            rect.inset(margin, margin);

            // map to view.
            final Matrix matrix = new Matrix();
            matrix.setScale(scale, scale, rect.left, rect.top);
            matrix.mapRect(rect);

            // clear current states
            drawMiniMenu();

            startMiniMenu(annotation);

            // from view to page
            RectF pageRect = mapRectForPage(annotation.getPageNum(), rect);

            annotation.setPageRect(pageRect);

            startMiniMenu(annotation);

            drawMiniMenu();

            // then keep the rect with the new annotation's pageRect
            matrix.setScale(1 / scale, 1 / scale, rect.left, rect.top);
            matrix.mapRect(rect);
            rect.inset(-margin, -margin);

            AnnotationUtil.refreshPages(annotation.getPageNum());
            // Recorded as a clean snapshot, so undo restores the previous page rect via
            // setPageRect.
            recordChange(annotation, false);
            Logger2.debug(TAG, "onTouchUp: " + rect.toString() + " offset: " + (rect.bottom - rect.top));
        }
        return true;
    }

    @Override
    public void setAnnotation(EditPoint entity) {
    }
}
