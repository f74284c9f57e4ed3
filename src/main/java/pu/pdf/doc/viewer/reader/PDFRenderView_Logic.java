/*
 * Owns the render view's per-mode controller set and replaces it when the reading mode changes.
 * changeMode saves the current page state and removes the old mode's decorations. It then has
 * setupControllers dispose the old set and build a new one through the ControllerFactory, after
 * which applyMode installs mode-specific helpers on the long-lived ReaderManager. While a set is
 * being replaced, the render engine runs in serial mode, and it returns to default mode once the
 * set is complete. Drawing, scroll updates, orientation and size events go to whichever
 * controllers are loaded, with null checks for the time before setup and after release.
 */
package pu.pdf.doc.viewer.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.pdf.doc.share.util.MainThreadHandler;
import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.std.RenderEngineHolder;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.share.ui.activity.OrientationActivity;
import pu.pdf.doc.viewer.common.progress.ProgressHelper;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.gesture.GestureHandler;
import pu.pdf.doc.viewer.reader.attached.AttachedViewListener;
import pu.pdf.doc.viewer.reader.gesture.ReaderGesture;
import pu.pdf.doc.viewer.reader.gesture.ReaderManager;
import pu.pdf.doc.viewer.reader.gesture.ReaderTouchHandler;
import pu.pdf.doc.viewer.reader.navigation.RenderViewAdapter;
import pu.pdf.doc.viewer.reader.overlay.OverlayFactory;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.reader.page.PageLogicAccessor;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.reader.request.PageRangeRequest;
import pu.pdf.doc.viewer.reader.request.PageRequest;
import pu.pdf.doc.viewer.reader.request.ZoomRequest;
import pu.pdf.doc.viewer.reader.scroll.TouchController;
import pu.pdf.doc.viewer.reader.selection.SelectionHighlighter;
import pu.pdf.doc.viewer.reader.touch.ViewHelper;
import pu.pdf.doc.viewer.reader.annotation.AnnotationHandler;

public class PDFRenderView_Logic extends PDFRenderView_Surface implements OrientationActivity.OrientationListener {
  /** Whether the controllers of the current mode are set up. */
  protected boolean loaded = false;
  /**
   * Scale captured from the scroll manager when leaving mode 1 or 4. startPageAnimation turns it
   * into the zoom of a mode-1 destination request.
   */
  private float savedScale;
  private AnnotationHandler menuUtil;
  private AttachedViewListener attachedView;
  /**
   * Created once in init and kept across mode changes; only its helpers are swapped.
   */
  protected ReaderManager readMgrExpand;
  private SelectionHighlighter selection;

  private ControllerFactory controllerFactory;
  protected ReaderGesture readMgr;
  private ReaderTouchHandler controllerViews;
  protected PageRenderer baseLogic;
  protected TouchController scrollMgr;
  protected DecorHost render;
  private GestureHandler gestureDispatch;

  /**
   * Posted 30 s after a progress display starts; running it does nothing.
   */
  private Runnable emptyTask = new Runnable() {
    @Override
    public void run() {
      // no-op
    }
  };

  public PDFRenderView_Logic(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PDFRenderView_Logic(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    this.readMgrExpand = new ReaderManager(this);
    OverlayFactory.getInstance().setRenderLogic(this);
    // Until setupControllers runs, scroll calls go to the shared no-op manager instead of null.
    scrollMgr = DefaultControllerFactory.NO_OP_SCROLL_MGR;
  }

  private void releaseControllers() {
    // Serial mode is set on every call, even when nothing is loaded, and stays on until
    // setupControllers completes a new set.
    RenderEngineHolder.getInstance().useSerialMode();
    if (loaded) {
      // Once loaded, a non-null readMgr means the whole set was built, so the others are disposed
      // without their own checks.
      if (readMgr != null) {
        readMgr.dispose();
        scrollMgr.dispose();
        render.dispose();
        baseLogic.dispose();
        gestureDispatch.dispose();
        // The touch handler is reset, not disposed.
        controllerViews.reset();
        readMgr = null;
        // After this, scrollMgr is null rather than the no-op manager, which is why computeScroll
        // checks for null.
        scrollMgr = null;
        render = null;
        baseLogic = null;
        gestureDispatch = null;
        controllerViews = null;
        loaded = false;
      }
    }
  }

  /** 安装组件 */
  private void applyMode(int oldMode, int newMode) {
    // clear existing helpers
    readMgrExpand.clearHelpers();
    // Each mode installs one helper in its own slot. Mode 2 also adds the battery-and-time decor
    // to the new renderer, and changeMode removes it when leaving mode 2. This must run after
    // setupControllers, so that render is the newly built one.
    switch (newMode) {
      case 1:
        readMgrExpand.setPrimaryHelper(new RenderViewAdapter(this));
        break;
      case 2:
        readMgrExpand.setSelectionHelper(new ViewHelper(this));
        render.addDecor(OverlayType.BATTERYANDTIMETIPS, PageOverlay.DecorMode.decor_page);
        break;
      case 4:
        readMgrExpand.setSecondaryHelper(new PageLogicAccessor(this));
        break;
    }
  }

  private boolean dismissMenu() {
    if (menuUtil != null && menuUtil.isActive()) {
      // Calls canEdit on an active handler and reports that something was dismissed.
      menuUtil.canEdit();
      return true;
    }
    return false;
  }

  private void setupControllers(int mode) {
    releaseControllers();
    ControllerFactory factory = controllerFactory;
    // Without a factory nothing is built: loaded stays false and the engine stays in serial mode.
    if (factory == null) {
      return;
    }
    controllerViews = factory.createControllerViews(mode);
    // baseLogic must be set before createReadMgr, because the factory builds the reading gesture
    // from view.getBaseLogic().
    baseLogic = factory.createBaseLogic(mode);
    render = factory.createRender(mode, readBGMode);
    scrollMgr = factory.createScrollMgr(mode);
    readMgr = factory.createReadMgr(mode);
    gestureDispatch = factory.createGestureDispatch(mode);
    // The gesture dispatcher is wired to the new scroll manager, and the renderer reports page
    // events to the new reading gesture.
    gestureDispatch.setLayoutController(scrollMgr);
    render.addPageListener(readMgr);
    // The engine goes back to default mode only once the whole set exists. releaseControllers had switched
    // it to serial.
    RenderEngineHolder.getInstance().useDefaultMode();
    loaded = true;
  }

  @Override
  public void release() {
    // Order: base release, then the helpers' manager, then the menu handler, then the controller
    // set.
    super.release();
    this.readMgrExpand.destroy();
    if (this.menuUtil != null) {
      this.menuUtil.dispose();
    }
    releaseControllers();
    this.menuUtil = null;
    this.attachedView = null;
  }

  @Override
  protected void drawPages(Canvas canvas, Rect dirtyRect) {
    // Before setup or after release, only the background painted by onDraw is visible.
    if (this.render != null) this.render.draw(canvas, dirtyRect);
  }

  @Override
  public void computeScroll() {
    if (scrollMgr != null) scrollMgr.updateScroll();
  }

  @Override
  public void onOrientationChanged(int orientationFrom) {
    // ScreenInfo is read when the task runs, 200 ms after the callback, and the page bounds are
    // reset to the full screen from origin 0,0.
    this.postDelayed(new Runnable() {
      @Override
      public void run() {
        ViewportState.getInstance().setPageBounds(0.0F, 0.0F, ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
      }
    }, 200L);
  }

  @Override
  public void onOrientationPending(int orientation) {
    // The menu and the selection are closed before the rotation takes effect.
    dismissMenu();
    dismissSelection();
  }

  public AttachedViewListener getAttachedView() {
    return this.attachedView;
  }

  public PageRenderer getBaseLogic() {
    return baseLogic;
  }

  public ReaderTouchHandler getControllerViews() {
    return this.controllerViews;
  }

  public GestureHandler getGestureDispatch() {
    return this.gestureDispatch;
  }

  public final AnnotationHandler getMenuUtil() {
    return this.menuUtil;
  }

  public ReaderGesture getReadMgr() {
    return this.readMgr;
  }

  public ReaderManager getReadMgrExpand() {
    return this.readMgrExpand;
  }

  public DecorHost getRender() {
    return this.render;
  }

  public TouchController getScrollMgr() {
    return this.scrollMgr;
  }

  public SelectionHighlighter getSelection() {
    return this.selection;
  }

  public void startPageAnimation(int needAnimate, int newLayoutMode) {
    // Builds a request for the new layout mode that returns to the page saved in readTheme. A
    // needAnimate of 0 or an unlisted mode sends nothing.
    PageRequest req = null;
    switch (newLayoutMode) {
      case 2:
        PageRangeRequest.Builder zR = PageRangeRequest.obtain();
        zR.withPageIndex(this.readTheme);
        zR.firstPage(0);
        req = zR.build();
        break;
      case 1:
        DestinationRequest.Builder dR = DestinationRequest.obtain();
        // Mode 1 opens at the page's top-left. A saved scale near 0, as before any scale has been
        // saved, uses destination mode 0. Otherwise mode 2 is used with that zoom, e.g. savedScale
        // 1.5 gives mode 2 with zoom 1.5.
        boolean near0 = RectUtils.nearlyEqual(this.savedScale, 0.0F);
        dR.withPageIndex(this.readTheme);
        dR.left(0.0F);
        dR.top(0.0F);
        if (near0) {
          dR.mode(0);
        } else {
          dR.mode(2);
          dR.zoom(this.savedScale);
        }
        req = dR.build();
        break;
      case 4:
        PageRequest.Builder zrb = ZoomRequest.obtain();
        zrb.withPageIndex(readTheme);
        req = zrb.build();
        break;
    }
    if (needAnimate != 0 && req != null) {
      // The request goes to the current reading gesture's setListener, with null as the second
      // argument.
      NullableChain.of(this.readMgr).invoke(ReaderGesture::setListener, req, null);
    }
  }

  public boolean dismissSelection() {
    if (this.selection != null && this.selection.hasContent()) {
      this.selection.reset();
      return true;
    }
    return false;
  }

  public boolean dismissAll() {
    boolean ret = dismissMenu();
    // dismissSelection is the left operand of the OR, so it runs even when the menu was already
    // dismissed.
    return dismissSelection() || ret;
  }

  @Override
  protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
    super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    // The viewport's visible rect follows the view size, anchored at 0,0, and is updated only on a
    // real change.
    if (newWidth != oldWidth || newHeight != oldHeight) {
      ViewportState.getInstance().setVisibleRect(0, 0, newWidth, newHeight);
    }
  }

  /** 切换阅读模式 */
  public void changeMode(int oldMode, int newMode) {
    ReaderGesture readMgr = this.readMgr;
    // The outgoing mode's page state is saved into readTheme for startPageAnimation. On the first
    // install (oldMode 0) there is nothing to save.
    if (oldMode != 0 && readMgr != null) {
      this.readTheme = readMgr.getMode();
    }

    // Proceeds on the first install or when a full set is loaded; otherwise the call does nothing.
    if (oldMode == 0 || (scrollMgr != null && render != null)) {
      if (oldMode == 1) {
        savedScale = scrollMgr.getBounceRatio();
        // Decors are removed before setupControllers, because releaseControllers nulls render.
        render.removeDecor(
                OverlayType.ANNOTATIONSHAPE_CONTROL,
                PageOverlay.DecorMode.decor_view);
      } else if (oldMode == 4) {
        // Mode 4 keeps its scale too, but has no decor to remove.
        savedScale = scrollMgr.getBounceRatio();
      } else if (oldMode == 2) {
        render.removeDecor(
                OverlayType.BATTERYANDTIMETIPS,
                PageOverlay.DecorMode.decor_page);
      }
      // setupControllers must come first, because applyMode adds decor to the render it creates.
      setupControllers(newMode);
      applyMode(oldMode, newMode);
    }
  }

  public void setAttachedView(AttachedViewListener attachedViewListener) {
    this.attachedView = attachedViewListener;
  }

  public void setControllerFactory(ControllerFactory factory) {
    this.controllerFactory = factory;
  }

  public void setMenuUtil(AnnotationHandler menuUtil) {
    this.menuUtil = menuUtil;
  }

  /** 设置阅读背景模式 */
  @Override
  public void setReadBGMode(int mode) {
    // The renderer gets the clamped value stored by super, e.g. 0 becomes 1.
    super.setReadBGMode(mode);
    if (this.render != null) {
      this.render.setViewMode(this.readBGMode);
    }
  }

  public void setRenderRect(RectF rectF) {
    // Needs loaded controllers; baseLogic is null before setupControllers and after release.
    baseLogic.setVisibleRect(rectF);
  }

  public void setSelection(SelectionHighlighter selection) {
    this.selection = selection;
  }

  private ReaderGesture.GestureListener scrollListener = new ReaderGesture.GestureListener() {

    @Override
    public void onDeactivated(int op) {
      // Hides the progress display and stops any running scroll.
      ProgressHelper.dismiss();
      scrollMgr.cancelScroll();
    }

    @Override
    public void onActivated(int op) {
      // Shows the progress display and posts emptyTask 30 s later on the main-thread handler.
      ProgressHelper.show();
      MainThreadHandler.getInstance().postDelayed(emptyTask, 30000L);
    }
  };
}
