/*
 * Base for annotation tools: every gesture and drawing hook is a no-op default that subclasses
 * override, and the class holds the state a tool keeps while it is active. onEnter builds a
 * dirty-rect tracker from the render view's context, turns document editing off and shows the
 * multi-point toast once. onExit hides the toast, clears the controller's selection and drops both
 * the undo stack and the tracker, so the dirty-rect helpers only work between onEnter and onExit.
 * finishAnnotation drains the lazily created undo stack through getResult, then clears the
 * selection and redraws all pages.
 */
package pu.pdf.doc.viewer.annotation.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.cache.PageOptions;
import pu.pdf.doc.viewer.annotation.cache.SlideParam;
import pu.pdf.doc.viewer.annotation.util.AnnotationDirtyRectTracker;
import pu.pdf.doc.viewer.annotation.util.Result;
import pu.pdf.doc.viewer.annotation.util.ResultProvider;
import pu.pdf.doc.viewer.annotation.util.UndoStack;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.geometry.MotionEventUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;

public abstract class AnnotationTool<T> implements ResultProvider<Result<PDFAnnotation>> {
    protected static final boolean debug = BuildFlags.ENABLE_LOG;
    private final String tag = AnnotationTool.class.getSimpleName();
    protected final int type;

    private PDFRenderView renderView = null;
    /**
     * Created on first use by getUndoStack and set back to null by onExit, so a tool entered again
     * later starts with an empty stack.
     */
    private volatile UndoStack<T> undoStack = null;
    /**
     * Only ever set to true here, so the multi-point toast appears at most once per tool instance
     * unless a subclass resets it.
     */
    protected boolean tipShown = false;
    /**
     * Null before onEnter and after onExit; addDirtyPoint, addDirtyAnnotation and resetDirtyRect
     * dereference it without a check.
     */
    protected AnnotationDirtyRectTracker dirtyRect = null;
    protected final AnnotationController controller = AnnotationController.getInstance();

    protected boolean hitTest(Point origin, float x, float y) {
        return MotionEventUtils.isMoving(origin, x, y);
    }

    public void onTapResult(PageOptions pageOptions){}
    public void onReset() {}
    public void onDraw(Canvas canvas, RectF rect){}
    public boolean onKeyDown(int keyCode){return false;}
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){ return false;}
    public boolean onSingleTap(MotionEvent event){ return false;}
    public boolean onLongPress(MotionEvent e){return false;}
    public float getMinSpacing(){return -1f;}
    public boolean onDown(MotionEvent event) {return false;}

    public void onEnter(SlideParam param) {
        if (debug) { Logger2.debug(tag, this + " onEnter"); }
        dirtyRect = new AnnotationDirtyRectTracker(getRenderView().getContext());

        DocumentManager.getInstance().getDocument().setEditing(false);

        // show enter multiPoint tips
        showTipOnce();
    }

    public void onExit() {
        if (debug) { Logger2.debug(tag, this + " onExit"); }
        hideTip();
        AnnotationController.getInstance().clearSelection();
        if(undoStack != null){
            undoStack.clear();
            undoStack = null;
        }
        dirtyRect = null;
    }

    public SlideParam findTarget(PDFAnnotation pdfAnnotation){
        return null;
    }

    public AnnotationTool(int type) {
        this.type = type;
    }

    private void showTipOnce(){
        // Returns early for a type outside 1 to 4 (type 5, for example, never shows the toast) and
        // for a tool that already showed it.
        if(tipShown || !isMultiPoint()){
            return;
        }
        tipShown = true;
        ToastUtil.show(getContext(), R.string.pdf_annotation_enter_multi_points_tips);
    }

    private void hideTip(){
        if(tipShown || isMultiPoint()){
            ToastUtil.cancel();
        }
    }

    // types that show the multi-point tip
    private boolean isMultiPoint(){
        return  type == 1
                || type == 2
                || type == 3
                || type == 4;
    }

    protected final void resetDirtyRect(){
        this.dirtyRect.reset();
    }

    public boolean onPageEvent(PDFPage.HitResult hitReslut, boolean down){
        return false;
    }

    public boolean onUp(MotionEvent event){
        return false;
    }

    /**
     * Ends a gesture: PDFAnnotationView passes the ACTION_UP here. Tools that draw (ink, markup)
     * finish their stroke or selection in it.
     */
    public boolean handleTouch(MotionEvent event){
        return false;
    }

    public void finishAnnotation(){
        // Each getResult call is expected to consume undo-stack entries; the loop ends only once
        // canUndo turns false.
        while (getUndoStack().canUndo()){
            getResult();
        }
        // Also empties the redo entries, which canUndo does not look at.
        getUndoStack().clear();

        AnnotationController.getInstance().clearSelection();
        AnnotationUtil.refreshAllPages();
    }

    protected final void addDirtyPoint(float x, float y){
        this.dirtyRect.expandPoint(x, y);
    }

    protected final void addDirtyAnnotation(PDFAnnotation annot){
        this.dirtyRect.expandDirtyRect(annot);
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a
     * finished stack, and the lock on this keeps two threads from each creating a stack.
     */
    protected final UndoStack<T> getUndoStack(){
        if(undoStack == null){
            synchronized (this){
                if(undoStack == null){
                    undoStack = new UndoStack<>();
                }
            }
        }
        return undoStack;
    }

    /**
     * Asks the controller for the render view on every call instead of using the cached renderView
     * field.
     */
    protected final Context getContext(){
        return controller.getRenderView().getContext();
    }

    public int getType(){
        return this.type;
    }

    protected final PDFRenderView getRenderView() {
        // Caches the controller's view on the first non-null lookup; if the controller has none
        // yet, the next call tries again.
        if (renderView == null) {
            renderView = AnnotationController.getInstance().getRenderView();
        }
        return renderView;
    }


}
