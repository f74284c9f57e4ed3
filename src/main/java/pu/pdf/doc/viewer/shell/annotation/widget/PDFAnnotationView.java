/*
 * Overlays the PDF render view and turns touches into annotation selection, editing and link
 * handling. The constructor registers this view with controller singletons for mode, selection,
 * orientation, page and draw callbacks, and makes it the annotation host. Touches go through
 * dispatchTouchEvent: a down outside the current edit ends editing, an up goes to the edit or the
 * current tool, and the event is forwarded to the render view and then fed to the gesture
 * detector. A confirmed single tap hit-tests the page under the finger and either follows a link
 * or starts editing, using an edit object cached per annotation handle. The shared currentEdit
 * field is what gets drawn, receives gestures and anchors the menu, and stopEditing clears it on
 * mode, orientation, page or loading changes.
 */
package pu.pdf.doc.viewer.shell.annotation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.ui.activity.OrientationActivity;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationHost;
import pu.pdf.doc.viewer.annotation.AnnotationTool;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.edit.BaseAnnotationEdit;
import pu.pdf.doc.viewer.annotation.edit.EditPoint;
import pu.pdf.doc.viewer.annotation.edit.RectAnnotationEdit;
import pu.pdf.doc.viewer.annotation.edit.TextMarkupAnnotationEdit;
import pu.pdf.doc.viewer.annotation.edit.TypeWriterController;
import pu.pdf.doc.viewer.annotation.ink3.InkAnnotationEdit;
import pu.pdf.doc.viewer.annotation.unlock.UnlockAction;
import pu.pdf.doc.viewer.annotation.unlock.UnlockActionFactory;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.link.LinkHandler;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.document.PasswordGuard;
import pu.pdf.doc.viewer.gesture.TouchInterceptor;
import pu.pdf.doc.viewer.menu.AnnotationMenuController;
import pu.pdf.doc.viewer.state.PageChangeListener;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;

/**
 * PDF 注释视图
 * 负责管理注释编辑工具的生命周期、触摸事件分发、注释菜单
 */
public class PDFAnnotationView extends View implements
        GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener,
        AnnotationController.OnModeChangeListener,
        OrientationActivity.OrientationListener,
        PageChangeListener,
        TouchInterceptor,
        AnnotationController.OnAnnotationSelectedListener,
        AnnotationHost,
        PopupWindow.OnDismissListener {

    private static final boolean DEBUG = BuildFlags.ENABLE_LOG;
    private static final String TAG = "AnnotationView";

    private PDFRenderView pdfRenderView = null;

    // --- 注释菜单 ---
    private AnnotationMenuController annotationMenu = null;

    // --- 注释编辑工具 ---
    private BaseAnnotationEdit currentEdit = null;
    /**
     * Edit objects keyed by annotation.getHandleHash(); entries are added only while the
     * controller reports its mode active, and releaseEditCache calls finish on each before
     * emptying it.
     */
    private SparseArray<BaseAnnotationEdit> editCache = new SparseArray<>();

    // --- 手势监听相关 ---
    private GestureDetector gestureDetector = null;
    /**
     * Wall-clock milliseconds of the last tap accepted by isDoubleTap; a tap that comes too soon
     * does not update it.
     */
    private long lastTapTime;

    public PDFAnnotationView(Context context) {
        this(context, null);
    }

    public PDFAnnotationView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    /**
     * From here the controller singletons hold a reference to this view, so it can receive mode,
     * selection, orientation, page and draw callbacks as soon as construction finishes.
     */
    public PDFAnnotationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 注册回调监听器
        AnnotationController.getInstance().setModeListener(this);
        AnnotationController.getInstance().setSelectedListener(this);
        ReaderHostManager.getInstance().getHost().getReader().addOrientationListener(this);
        ReadModeManager.getInstance().addPageListener(this);
        // pendingDismiss is already set here, because Java runs instance field initializers after
        // super() and before the rest of the constructor body, even though the field is declared
        // further down.
        ViewerStateManager.getInstance().addDrawCallback(pendingDismiss);

        initGestureDetector(context);
        AnnotationController.getInstance().setHost(this);
    }

    /**
     * Types that pass this check get a TextMarkupAnnotationEdit in getEditForAnnotation.
     */
    private boolean isSpecialAnnotationType(PDFAnnotation.AnnotationType type) {
        return AnnotationUtil.isTextMarkup(type);
    }

    /**
     * Runs on each draw callback from ViewerStateManager, so editing ends as soon as a draw
     * happens while the document is loading.
     */
    Runnable pendingDismiss = this::onDelayedDismiss;

    /**
     * 加载中时退出编辑
     */
    private void onDelayedDismiss() {
        if (ViewerStateManager.getInstance().isLoading()) {
            clearSelection();
        }
    }

    /**
     * True for the six listed types; any other type, including null, counts as editable only when
     * the controller mode is 3.
     */
    private boolean isEditableType(PDFAnnotation.AnnotationType type) {
        if (type != null && (type == PDFAnnotation.AnnotationType.Text ||
               type == PDFAnnotation.AnnotationType.Ink ||
               type == PDFAnnotation.AnnotationType.TypeWriter ||
               type == PDFAnnotation.AnnotationType.Underline ||
               type == PDFAnnotation.AnnotationType.Highlight ||
               type == PDFAnnotation.AnnotationType.StrikeOut)) {
            return true;
        }
        return AnnotationController.getInstance().getMode() == 3;
    }

    /**
     * Called on the up action from dispatchTouchEvent. With an edit active, the edit handles the
     * up and the menu is rebuilt at its new position; otherwise the current tool handles it. The
     * view redraws only when something reports a change.
     */
    private boolean handleTouchUp(MotionEvent ev) {
        boolean changed;
        if (currentEdit != null) {
            changed = currentEdit.onTouchUp(ev);
            createAndShowMenu(currentEdit);
        } else {
            pu.pdf.doc.viewer.annotation.controller.AnnotationTool tool = AnnotationController.getInstance().getCurrentTool();
            changed = tool != null && tool.handleTouch(ev);
        }

        if (changed) {
            invalidate();
        }
        return changed;
    }

    /**
     * The event reaches the render view only when a tool exists and its onUp returns true; the
     * return value tells whether it was forwarded.
     */
    private boolean forwardTouchToRender(MotionEvent ev) {
        boolean hasTool = AnnotationController.getInstance().getCurrentTool() != null
                && AnnotationController.getInstance().getCurrentTool().onUp(ev);
        if (hasTool) {
            getPDFRenderView().dispatchTouchEvent(ev);
        }
        return hasTool;
    }

    /**
     * Editing is refused while the controller is in selecting mode.
     */
    private boolean canEdit() {
        return !AnnotationController.getInstance().isSelectingMode();
    }

    private boolean showAnnotationMenu() {
        return annotationMenu != null && annotationMenu.showWithListener(this);
    }

    /**
     * The caller has already checked for a Link result with a non-null value, which is cast to
     * Action here. GoTo sends a destination request to the read manager. A URI is offered first to
     * LinkHandler, which hides the soft keyboard if an input method is active, and then to
     * UnlockActionFactory. Other action types, or a URI nobody takes, return false so the caller
     * can try editing instead.
     */
    private boolean handleLinkClick(PDFPage.HitResult result) {
        PDFRenderView renderView = getPDFRenderView();
        cn.norvavio.moffice.pdf.core.e.Action action = (cn.norvavio.moffice.pdf.core.e.Action) result.value;
        cn.norvavio.moffice.pdf.core.e.Action.ActionType actionType = action.getType();

        if (actionType == cn.norvavio.moffice.pdf.core.e.Action.ActionType.GoTo) {
            PDFDestination dest = action.getDestination();
            DestinationRequest.Builder builder = DestinationRequest.obtain();
            builder.destination(dest);
            renderView.getReadMgr().setListener(builder.build(), null);
            return true;
        }

        if (actionType == cn.norvavio.moffice.pdf.core.e.Action.ActionType.URI) {
            String uri = action.getUri();
            if (LinkHandler.getInstance().handleUrl(uri)) {
                InputMethodManager imm = (InputMethodManager) renderView.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    SoftKeyboardUtil.hideKeyboard(renderView);
                }
                return true;
            }

            UnlockAction unlockAction = UnlockActionFactory.create(uri);
            if (unlockAction != null) {
                unlockAction.run(getContext());
                return true;
            }
        }
        return false;
    }

    /**
     * Example, with a 300 ms timeout: a tap at t=1000 records 1000 and returns false. A tap at
     * 1200 is 200 ms later, so it returns true and leaves the record at 1000. A tap at 1400 is 400
     * ms later, so it returns false and records 1400.
     */
    private boolean isDoubleTap() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
            return true;
        }
        this.lastTapTime = currentTimeMillis;
        return false;
    }

    /**
     * The view is looked up lazily and cached once found; if the host returns null, the lookup is
     * repeated on the next call.
     */
    private PDFRenderView getPDFRenderView() {
        if (this.pdfRenderView == null) {
            this.pdfRenderView = ReaderHostManager.getInstance().getHost().getRenderView();
        }
        return this.pdfRenderView;
    }

    /**
     * Only the Text type logs an analytics event; every other type does nothing.
     */
    private void reportAnnotationSelected(PDFAnnotation.AnnotationType annotationType) {
        switch (annotationType) {
            case Text:
                Analytics.logResourceEvent("reading", "annotator", R.string.als_annotation_selectnote);
                return;
            default:
        }
    }

    /**
     * Types that are not editable proceed without checks. Editable ones also need modify
     * permission, and without it a password prompt is shown and false is returned.
     */
    private boolean canProceedForType(PDFAnnotation.AnnotationType type) {
        if (!isEditableType(type)) {
            return true;
        }
        return showDefaultMenu();
    }

    /**
     * 常规有效性检查
     */
    private boolean isValidHit(PDFPage.HitResult result, cn.norvavio.moffice.pdf.core.d.RectInfo pageCache) {
        if (result == null || pageCache == null) {
            Logger2.d(TAG, "checkValid failed, Illegal Arguments: result = " + result + " , pageCache = " + pageCache);
            return false;
        }
        return true;
    }

    /**
     * 创建编辑的菜单视图
     */
    private void createAndShowMenu(BaseAnnotationEdit annotationEdit) {
        // A menu is built only for an edit that is editable and has non-empty bounds. Each
        // successful call replaces annotationMenu with a new controller anchored at the edit
        // point.
        if (annotationEdit == null) {
            Logger2.debug(TAG, "Ignore, createAndShowMenu error , annotationEdit is null");
            return;
        }
        if (!annotationEdit.isEditable()) {
            Logger2.debug(TAG, "Ignore, createAndShowMenu , should not Show AnnotationMenu ");
            return;
        }
        // 如果bound非法
        if (annotationEdit.getBounds() == null || annotationEdit.getBounds().isEmpty()) {
            Logger2.debug(TAG, "Ignore, createAndShowMenu error , annotationEdit.getRect is Illegal");
            return;
        }
        EditPoint editPoint = annotationEdit.getEditPoint();
        // create
        annotationMenu = new AnnotationMenuController(getPDFRenderView(), editPoint, annotationEdit);
        showAnnotationMenu();
    }

    /**
     * 释放编辑对象的缓存，退出编辑
     */
    private synchronized void releaseEditCache() {
        // Each cached edit is finished before the map is cleared, so none is left holding editing
        // state.
        int size = editCache.size();
        if (size < 1) return;
        for (int i = 0; i < size; i++) {
            if (editCache.valueAt(i) != null) {
                editCache.valueAt(i).finish();
            }
        }
        editCache.clear();
    }

    /**
     * 开始编辑指定命中结果
     */
    private boolean startEditing(PDFPage.HitResult result, cn.norvavio.moffice.pdf.core.d.RectInfo pageCache) {
        // The checks run in order: valid hit, editing allowed, then a value that is a
        // PDFAnnotation. currentEdit takes the lookup result even when it is null, so an
        // unsupported type leaves no active edit. A successful start calls applyFlag(false), and
        // stopEditing restores it with true.
        if (!isValidHit(result, pageCache))
            return false;
        if (!canEdit())
            return false;
        if (!(result.value instanceof PDFAnnotation))
            return false;
        BaseAnnotationEdit edit = getEditForAnnotation((PDFAnnotation) result.value);
        currentEdit = edit;
        if (edit != null) {
            edit.onPageLoaded(result, pageCache);
            AnnotationController.getInstance().applyFlag(false);
            return true;
        }
        return false;
    }

    /**
     * 停止编辑
     */
    private boolean stopEditing() {
        // The menu is dismissed before the edit is released. Clearing currentEdit makes onDraw
        // stop painting it and makes gestures fall back to the current tool.
        if (currentEdit != null) {
            dismissAnnotationMenu();
            AnnotationController.getInstance().applyFlag(true);
            currentEdit.onPageReleased();
            // invalid current edit & view
            currentEdit = null;
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * cached for BaseAnnotationEdit
     */
    private synchronized BaseAnnotationEdit getEditForAnnotation(PDFAnnotation annotation) {
        // Ink, text markup, TypeWriter and Text annotations each get their own edit class, and
        // every other type gets null. While the mode is inactive nothing is cached, so each call
        // creates a fresh instance. Annotations with the same handle hash share one cache entry.
        cn.norvavio.base.assertions.Asserts.assertNotNull(annotation);
        if (annotation == null) {
            Logger2.d(TAG, "getBaseAnnotationEditCache error , annotation is null");
            return null;
        }

        int key = annotation.getHandleHash();
        BaseAnnotationEdit baseEdit = editCache.get(key);
        if (baseEdit == null) {
            PDFAnnotation.AnnotationType type = annotation.getAnnotationType();
            if (type == PDFAnnotation.AnnotationType.Ink) {
                baseEdit = new InkAnnotationEdit();
            } else if (isSpecialAnnotationType(type)) {
                baseEdit = new TextMarkupAnnotationEdit();
            } else if (type == PDFAnnotation.AnnotationType.TypeWriter) {
                baseEdit = new TypeWriterController();
            } else if (type == PDFAnnotation.AnnotationType.Text) {
                baseEdit = new RectAnnotationEdit();
            }

            if (baseEdit != null && AnnotationController.getInstance().isModeActive()) {
                editCache.put(key, baseEdit);
            }
        }
        return baseEdit;
    }

    /**
     * 关闭正在显示的注释菜单
     */
    private void dismissAnnotationMenu() {
        if (annotationMenu != null && annotationMenu.isMenuShowing()) {
            annotationMenu.dismissMenu();
        }
    }

    /**
     * 处理 HitResult
     */
    private boolean handleHit(PDFPage.HitResult result, cn.norvavio.moffice.pdf.core.d.RectInfo pageCache) {
        // Links are tried first. If editing is allowed the tap is consumed (true) even when no
        // edit could be started, so it does not fall through to other handlers.
        if (!isValidHit(result, pageCache)) {
            return false;
        }

        if (result.type == PDFAnnotation.AnnotationType.Link && result.value != null && handleLinkClick(result)) {
            return true;
        }

        if (canEdit()) {
            if (startEditing(result, pageCache)) {
                createAndShowMenu(currentEdit);
            }
            return true;
        }

        return false;
    }

    /**
     * 初始化手势监听器
     */
    private void initGestureDetector(Context context) {
        // Long press is switched off, so the detector never reports onLongPress.
        this.gestureDetector = new GestureDetector(context, this);
        this.gestureDetector.setOnDoubleTapListener(this);
        this.gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * The second tap of a quick pair returns false without hit-testing. A missing page cache or
     * hit result also returns false, and only a full pair reaches handleHit.
     */
    private boolean hitTestAnnotation(float x, float y) {
        boolean doubleTap = isDoubleTap();
        if (doubleTap) {
            return false;
        }

        PDFPage.HitResult result = getPDFRenderView().getReadMgr().getPageAt(x, y);

        cn.norvavio.moffice.pdf.core.d.RectInfo pageCache = getPDFRenderView().getReadMgrExpand().getPageAtPoint(x, y);
        if (pageCache == null) {
            Logger2.d(TAG, "isAnnotationHitted page cache is null");
            return false;
        }
        if (result == null) {
            Logger2.debug(TAG, "Hit result is null");
            return false;
        }
        return handleHit(result, pageCache);
    }

    /**
     * In modes 1 and 2 this view ignores touches unless an annotation is already being edited.
     */
    private boolean shouldIgnoreTouch() {
        return (AnnotationController.getInstance().getMode() == 1
                || AnnotationController.getInstance().getMode() == 2)
                && currentEdit == null;
    }

    private boolean hitTestCurrentEdit(float x, float y) {
        return currentEdit != null && currentEdit.containsPoint(x, y);
    }

    /**
     * Entry point used by intercept. Touches are refused while loading or when no tool is active;
     * a hit triggers a redraw.
     */
    public boolean handleTouch(MotionEvent ev) {
        // Skip all touch events if loading
        if (ViewerStateManager.getInstance().isLoading()) {
            return false;
        }
        if (!AnnotationController.getInstance().hasActiveTool()) {
            return false;
        }
        // 执行命中测试
        boolean isHit = hitTestAnnotation(ev.getX(), ev.getY());
        // 请求重绘
        if (isHit) {
            this.invalidate();
        }
        return isHit;
    }

    @Override
    public boolean intercept(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public void onModeChanged(int mode) {
        stopEditing();
    }

    @Override
    public boolean canEdit(PDFAnnotation annotation) {
        // True only when the given annotation is the one currently being edited.
        return currentEdit != null && annotation != null && annotation.equals(currentEdit.getAnnotation());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 模式 1、2 下没有编辑对象时不处理事件
        if (shouldIgnoreTouch()) {
            return false;
        }

        // A down outside the current edit ends editing. If an edit was stopped, mode four consumes
        // the event and non-ink modes return false so the event passes on; ink mode goes on to
        // process the down.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !hitTestCurrentEdit(ev.getX(), ev.getY())) {
            if (stopEditing()) {
                if (ReadModeManager.getInstance().isModeFour()) {
                    return true;
                } else if (!AnnotationController.getInstance().isInkMode()) {
                    return false;
                }
            }
        }

        // Action 2 is ACTION_MOVE. Moving an edit of an editable type needs modify permission, and
        // without it the move is dropped.
        if (2 == ev.getActionMasked() && currentEdit != null) {
            if (!canProceedForType(currentEdit.getAnnotation().getAnnotationType())) {
                return false;
            }
        }

        // Action 1 is ACTION_UP, handled before forwarding so the edit or tool sees the release
        // first.
        if (1 == ev.getActionMasked()) {
            handleTouchUp(ev);
        }

        // Outside mode four, every event that gets this far is also offered to the render view,
        // subject to forwardTouchToRender's tool check.
        if (!ReadModeManager.getInstance().isModeFour()) {
            forwardTouchToRender(ev);
        }

        if (this.gestureDetector != null && this.gestureDetector.onTouchEvent(ev)) {
            return true;
        }

        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {

    }

    @Override
    public void onOrientationPending(int orientation) {
        // Editing stops before the orientation change takes effect, so no edit stays tied to the
        // old layout.
        stopEditing();
    }

    @Override
    public void onPageChanged(int oldPageIndex, int newPageIndex) {

    }

    @Override
    public boolean handleTouch(PDFPage.HitResult result, cn.norvavio.moffice.pdf.core.d.RectInfo pageCache) {
        // Lets other code start editing a known hit; analytics are logged only when editing
        // starts.
        boolean started = startEditing(result, pageCache);
        if (started) {
            reportAnnotationSelected(result.type);
        }
        return started;
    }

    @Override
    public boolean clearSelection() {
        return stopEditing();
    }

    @Override
    public void onPageChanging(int oldPageIndex, int newPageIndex) {
        stopEditing();
    }

    @Override
    public AnnotationTool getTool() {
        return currentEdit;
    }

    /**
     * Any selection state change stops editing and drops every cached edit. State 1 enables the
     * viewer state, states 2 and 3 disable it, and other values leave it unchanged.
     */
    @Override
    public void onAnnotationSelected(int state) {
        stopEditing();
        releaseEditCache();
        // 根据状态控制显示逻辑
        switch (state) {
            case 1: {
                ViewerStateManager.getInstance().setEnabled(true);
                break;
            }
            case 2:
            case 3: {
                ViewerStateManager.getInstance().setEnabled(false);
                break;
            }
        }
    }

    public boolean showDefaultMenu() {
        return checkAndShowPrompt(null);
    }

    /**
     * A null callback is replaced by a no-op. Returns true at once if the password guard allows
     * changes; otherwise it asks for modify rights and returns false, so the current action does
     * not go ahead.
     */
    public boolean checkAndShowPrompt(PasswordGuard.PasswordCallback passwordCallback) {
        if (passwordCallback == null) {
            passwordCallback = new PasswordGuard.PasswordCallback() {
                @Override
                public void onPasswordEntered(String password) {
                }
            };
        }
        if (DocumentManager.getInstance().getPasswordGuard().canModify()) {
            return true;
        }
        DocumentManager.getInstance().getPasswordGuard().requireModify(getContext(), passwordCallback);
        return false;
    }

    /**
     * When the menu popup closes, the current edit is reset and the controller deselects its tool;
     * currentEdit itself stays set.
     */
    @Override
    public void onDismiss() {
        if (currentEdit != null) {
            currentEdit.reset();
        }
        AnnotationController.getInstance().deselectTool();
    }

    /**
     * The down goes to the current edit if there is one, otherwise to the current tool. A redraw
     * happens only on a reported change.
     */
    @Override
    public boolean onDown(MotionEvent ev) {
        boolean changed;
        if (currentEdit != null) {
            changed =  currentEdit.onDown(ev);
        } else {
            pu.pdf.doc.viewer.annotation.controller.AnnotationTool tool = AnnotationController.getInstance().getCurrentTool();
            changed = tool != null && tool.onDown(ev);
        }

        if (changed){
            invalidate();
        }

        return changed;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Only the active edit is painted; with no edit, this view draws nothing.
        if (currentEdit != null) {
            currentEdit.onDraw(canvas);
        }
    }

    /**
     * Scrolls follow the same routing as onDown: the edit first, then the tool.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean changed;
        if (currentEdit != null) {
            changed = currentEdit.onScroll(e1, e2, distanceX, distanceY);
        } else {
            pu.pdf.doc.viewer.annotation.controller.AnnotationTool tool = AnnotationController.getInstance().getCurrentTool();
            changed = tool != null && tool.onScroll(e1, e2, distanceX, distanceY);
        }

        if (changed) {
            invalidate();
        }
        return changed;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // In mode 3 outside ink mode, a single tap belongs to the current tool, and with no tool
        // it returns false.
        if (AnnotationController.getInstance().getMode() == 3 && !AnnotationController.getInstance().isInkMode()) {
            pu.pdf.doc.viewer.annotation.controller.AnnotationTool tool = AnnotationController.getInstance().getCurrentTool();
            if (tool != null) {
                return tool.onSingleTap(e);
            }
            return false;
        }
        // With no active edit, the tap hit-tests for an annotation or link and always redraws.
        // With an edit active, a tap outside it ends editing. Either way the tap is consumed.
        if (currentEdit == null) {
            hitTestAnnotation(e.getX(), e.getY());
            invalidate();
        } else {
            if (!hitTestCurrentEdit(e.getX(), e.getY())) {
                stopEditing();
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

}
