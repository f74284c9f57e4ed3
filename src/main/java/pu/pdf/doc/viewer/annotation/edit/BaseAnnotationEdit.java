/*
 * Base class for tools that edit one selected PDF annotation. onPageLoaded takes the annotation
 * from a hit result, attaches a finger or stylus gesture detector chosen by the current input
 * mode, and locks the controller for text-markup tools; onPageReleased detaches the detector and
 * unlocks. Most gesture and state callbacks end in refreshView, which subclasses override. A
 * lazily created ExecutionManager records edits so cancel can undo them all, and finish discards
 * that history. Every view access goes through the AnnotationController singleton, so it must hold
 * a host and a render view while a tool is alive.
 */
package pu.pdf.doc.viewer.annotation.edit;

import android.graphics.Canvas;
import android.view.MotionEvent;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.d.RectInfo;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationTool;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.util.Result;
import pu.pdf.doc.viewer.annotation.util.ResultProvider;
import pu.pdf.doc.viewer.annotation.editing.ExecutionManager;
import pu.pdf.doc.viewer.annotation.editing.FingerGestureDetector;
import pu.pdf.doc.viewer.reader.gesture.GestureListener;
import pu.pdf.doc.viewer.annotation.util.AnnotationDirtyRectTracker;
import pu.pdf.doc.viewer.annotation.editing.StylusGestureDetector;
import pu.pdf.doc.viewer.core.mode.InputModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.gesture.TouchDispatcher;
import pu.pdf.doc.viewer.ui.ReadSession;

/**
 * 标注编辑基类
 *
 * @param <V> 继承至{@link PDFAnnotation}的数据类型
 */
public abstract class BaseAnnotationEdit<T, K, V extends PDFAnnotation> implements AnnotationTool<T>,
        ResultProvider<Result<PDFAnnotation>>, GestureListener, TouchDispatcher.Callback {

    protected static final boolean DEBUG = cn.norvavio.base.BuildFlags.ENABLE_LOG;

    /**
     * Set on every onEnter to the annotation being entered.
     */
    protected V annotation = null;

    /**
     * 是否允许编辑
     */
    private boolean editable = true;
    /**
     * Multiple execution manager
     */
    private ExecutionManager<K> executionManager = null;

    private GestureListener.Detector gestureDetector = null;
    /**
     * 自定义绘制
     */
    protected AnnotationDirtyRectTracker miniMenuDrawer = null;

    /**
     * Builds the dirty-rect tracker from the render view's context, so AnnotationController must
     * already hold a render view when any subclass is constructed.
     */
    public BaseAnnotationEdit() {
        miniMenuDrawer = new AnnotationDirtyRectTracker(getRenderView().getContext());
    }

    /**
     * 初始化手势
     */
    private void initGesture() {
        // The detector follows the input mode at entry time; finger mode is checked first, so it
        // wins if both modes report true.
        if (InputModeManager.getInstance().isFingerMode()) {
            gestureDetector = new FingerGestureDetector(this);
        } else if (InputModeManager.getInstance().isStylusMode()) {
            gestureDetector = new StylusGestureDetector(this);
        }
        gestureDetector.attach();
    }

    /**
     * 移除手势
     */
    private void removeGesture() {
        // The null check lets exit run even when no detector was attached, and clearing the field
        // makes a second call do nothing.
        if (gestureDetector != null) {
            gestureDetector.detach();
            gestureDetector = null;
        }
    }

    /**
     * 判断标注是否允许被编辑
     */
    protected final boolean canEdit(PDFAnnotation annotation) {
        // An annotation without a handle is treated as not editable, the same as a null one.
        if (annotation == null || !annotation.hasHandle()) {
            //不可编辑
            return false;
        }
        return true;
    }

    /**
     * 异步刷新标注视图
     */
    protected final void postInvalidate() {
        // Asks the host to redraw through postInvalidate, while refresh and invalidate call its
        // invalidate directly.
        AnnotationController.getInstance().getHost().postInvalidate();
    }

    /**
     * 绘制MiniMenu
     */
    protected final void drawMiniMenu() {
        // Only resets the tracker; startMiniMenu is the method that passes an annotation to it.
        miniMenuDrawer.reset();
    }

    /**
     * 当前页的标注是否允许编辑权限
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * 设置是否允许编辑
     */
    protected final void setEditable(boolean result) {
        // Writes only on a change, and no one is notified either way.
        if (editable != result) {
            editable = result;
        }
    }

    /**
     * 刷新屏幕
     */
    protected final void refresh() {
        AnnotationController.getInstance().getHost().invalidate();
    }

    /**
     * 开启自定义绘制 Draw MiniMenu
     *
     * @param pdfAnnotation 当前选中的标注
     */
    protected final void startMiniMenu(PDFAnnotation pdfAnnotation) {
        miniMenuDrawer.expandDirtyRect(pdfAnnotation);
    }

    /**
     * Subclasses report the point being edited as an offset plus a kind, using the EditPoint
     * holder.
     */
    public abstract EditPoint getEditPoint();

    /**
     * Whether (x, y) in view coordinates hits the annotation being edited.
     */
    public abstract boolean containsPoint(float x, float y);

    /**
     * 多次执行管理器
     */
    protected final ExecutionManager<K> getHistory() {
        // Created on first use under a lock on this, so concurrent first callers share one
        // manager; after finish nulls it, the next call starts a fresh, empty one.
        if (executionManager == null) {
            synchronized (this) {
                if (executionManager == null) {
                    executionManager = new ExecutionManager<>();
                }
            }
        }
        return executionManager;
    }

    protected final PDFRenderView getRenderView() {
        return AnnotationController.getInstance().getRenderView();
    }

    /**
     * 刷新标注视图
     */
    protected final void invalidate() {
        AnnotationController.getInstance().getHost().invalidate();
    }

    @Override
    public void onLongPress() {
        // Default empty implement
    }

    @Override
    public void onTouchUp() {
        // Touch-up, handle touch, gesture end and state change all lead to refreshView, which is
        // empty here, so a subclass that overrides it alone reacts to all four.
        refreshView();
    }

    /**
     * @return 当前编辑的标注
     */
    @Override
    public PDFAnnotation getAnnotation() {
        return annotation;
    }

    /**
     * 触摸到Handler控制点时
     */
    @Override
    public void onHandleTouch(float x, float y) {
        refreshView();
    }

    /**
     * 双击 DoubleTap
     */
    @Override
    public void onDoubleTap() {
        // Double tap redraws the host directly instead of going through refreshView.
        refresh();
    }

    public void onTouchDown() {
        // Default empty implement
    }

    @Override
    public void onGestureEnd(float x, float y, float scaleX, float scaleY) {
        refreshView();
    }

    @Override
    public void onStateChanged(int state) {
        refreshView();
    }

    @Override
    public void onStateReset(int state) {
        // Default empty implement
    }

    /**
     * 撤销全部执行并退出编辑
     */
    @Override
    public void cancel() {
        // Undoes from the newest recorded step backwards until none is left, then clears the
        // history before returning to the default mode and redrawing every page.
        while (getHistory().canUndo()) {
            getHistory().undo();
        }
        getHistory().clear();
        AnnotationController.getInstance().showDefaultMode();
        AnnotationUtil.refreshAllPages();
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    public boolean onDown(MotionEvent event) {
        return false;
    }

    protected void refreshView() {
        // Default empty implement
    }

    /**
     * single tap
     */
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    /**
     * draw
     */
    public void onDraw(Canvas canvas) {
        // Default empty implement
    }

    /**
     * Dispose
     */
    public void finish() {
        if (DEBUG) {
            Logger2.debug("BaseAnnotationEdit", this + " dispose ");
        }
        // Drops the recorded steps with the tool; a later getHistory call builds a new, empty
        // manager.
        if (executionManager != null) {
            executionManager.clear();
            executionManager = null;
        }
        if (miniMenuDrawer != null) {
            miniMenuDrawer = null;
        }
    }

    /**
     * 进入编辑状态
     */
    public void onPageLoaded(PDFPage.HitResult annotationInfo, RectInfo pageInfo) {
        if (DEBUG) {
            Logger2.debug("BaseAnnotationEdit", this + " onEnter ");
        }
        // Every entry takes the annotation from annotationInfo.
        if (annotation != annotationInfo.value) {
            // The cast to V is unchecked, so the hit value must really be the subclass's
            // annotation type, or the mismatch only shows where V is used.
            annotation = (V) annotationInfo.value;
        }
        initGesture(); //初始化手势
        // The controller is locked only when this tool's type is a text markup type.
        AnnotationController.getInstance().setLocked(isTextMarkupEditType(this, true));
    }

    /**
     * 退出编辑状态
     */
    public void onPageReleased() {
        if (DEBUG) {
            Logger2.debug("BaseAnnotationEdit", this + " onExit ");
        }
        removeGesture(); //移除手势
        // With isEnter false the check always returns false, so leaving any tool unlocks the
        // controller.
        AnnotationController.getInstance().setLocked(isTextMarkupEditType(this, false));
    }

    //是否是文本标注编辑
    public boolean isTextMarkupEditType(BaseAnnotationEdit editType, boolean isEnter) {
        // Without a read session, or with a null tool, the result is false after a debug log.
        ReadSession readSession = AnnotationController.getInstance().getReader().getReadSession();
        if (readSession == null || editType == null) {
            Logger2.debug("BaseAnnotationEdit", "isTextMarkupEditType error, Illegal Arguments");
            return false;
        }
        return isEnter && AnnotationUtil.isTextMarkup(editType.getType());
    }
}
