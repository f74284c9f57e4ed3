/*
 * Maps a reading-mode integer to concrete controller objects for one render view. Modes 1, 2 and 4
 * each select a fixed family of classes. Any other mode gets the shared no-op scroll manager and
 * null for every other role, except the touch handler, which is built the same way for every mode.
 * Every object receives the view given to the constructor, or its context. The reading gesture is
 * built from the view's current page logic, so createBaseLogic's result must already be installed
 * on the view before createReadMgr is called.
 */
package pu.pdf.doc.viewer.reader;

import pu.pdf.doc.viewer.gesture.GestureHandler;
import pu.pdf.doc.viewer.gesture.EdgeTapGestureHandler;
import pu.pdf.doc.viewer.gesture.TapZoneGestureHandler;
import pu.pdf.doc.viewer.gesture.ZoomGestureHandler;
import pu.pdf.doc.viewer.reader.gesture.ReaderGesture;
import pu.pdf.doc.viewer.reader.gesture.ReaderTouchHandler;
import pu.pdf.doc.viewer.reader.gesture.continuous.ContinuousFlingHandler;
import pu.pdf.doc.viewer.reader.gesture.singlepage.SinglePageFlingHandler;
import pu.pdf.doc.viewer.reader.loader.ReflowController;
import pu.pdf.doc.viewer.reader.navigation.PageNavigator;
import pu.pdf.doc.viewer.reader.page.PageViewAdapter;
import pu.pdf.doc.viewer.reader.page.drawer.ReflowPageRenderer;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.render2.PageView;
import pu.pdf.doc.viewer.reader.render3.PdfPageView;
import pu.pdf.doc.viewer.reader.scroll.ScaleParams;
import pu.pdf.doc.viewer.reader.scroll.TouchController;
import pu.pdf.doc.viewer.reader.scroll.gesture.PdfScrollController;
import pu.pdf.doc.viewer.reader.touch.TouchHandler;

public class DefaultControllerFactory implements ControllerFactory {
  private PDFRenderView view;
  /**
   * Shared stateless scroll manager for the time before controllers exist and for unlisted modes.
   * Every query answers false or 0.0 and every action does nothing, so callers can use it without
   * null checks.
   */
  public static final TouchController NO_OP_SCROLL_MGR = new TouchController() {

    @ Override
    public boolean applyScaleAt(float scale, float originX, float originY) {
      return false;
    }

    @ Override
    public void cancelScroll() {}

    @ Override
    public boolean isFlingable() {
      return false;
    }

    @Override
    public boolean scrollDelta(float dx, float dy, boolean animated) {
      return false;
    }

    @Override
    public void flingVelocity(float velocityX, float velocityY) {}

    @ Override
    public boolean flingAnimated(float startX, float startY, int durationMs) {
      return false;
    }

    @Override
    public boolean fling(float dx, float dy, int durationMs, boolean animated) {
      return false;
    }

    @Override
    public boolean animateScale(ScaleParams scaleParams, int durationMs) {
      return false;
    }

    @Override
    public void updateScroll() {}

    @ Override
    public float getBounceRatio() {
      return 0.0f;
    }

    @ Override
    public boolean isMoving() {
      return false;
    }

    @ Override
    public boolean isSettling() {
      return false;
    }

    @ Override
    public boolean scrollBy(float dx, float dy) {
      return false;
    }

    @ Override
    public boolean setInteractive(boolean pause) {
      return false;
    }

    @Override
    public boolean zoomTo(ScaleParams scaleParams) {
      return false;
    }

    @Override
    public void onReset() {}

    @Override
    public void dispose() {

    }
  };

  public DefaultControllerFactory(PDFRenderView view) {
    this.view = view;
  }

  @Override
  public TouchController createScrollMgr(int mode) {
    // Starts from the no-op manager, so unlisted modes get it rather than null.
    TouchController scrollMgr = NO_OP_SCROLL_MGR;
    switch (mode) {
      case 1:
        scrollMgr = new PdfScrollController(view);
        break;
      case 2:
        scrollMgr = new SinglePageFlingHandler(view);
        break;
      case 4:
        scrollMgr = new ContinuousFlingHandler(view);
        break;
    }
    return scrollMgr;
  }

  @Override
  public ReaderTouchHandler createControllerViews(int mode) {
    // The mode is ignored; every mode gets a fresh touch handler bound to the view.
    return new ReaderTouchHandler(view);
  }

  @Override
  public DecorHost createRender(int mode, int readBGMode) {
    // Unlisted modes return null. The read background mode is passed to each renderer's
    // constructor.
    DecorHost base = null;
    switch (mode) {
      case 1:
        base = new PageView(view, readBGMode);
        break;
      case 2:
        base = new ReflowPageRenderer(view, readBGMode);
        break;
      case 4:
        base = new PdfPageView(view, readBGMode);
        break;
    }
    return base;
  }

  @Override
  public ReaderGesture createReadMgr(int mode) {
    ReaderGesture readMgr = null;
    switch (mode) {
      case 1:
        // getBaseLogic returns whatever page logic the view holds at call time, so
        // createBaseLogic's result must be installed first. PDFRenderView_Logic.setupControllers
        // does this by creating the page logic before the renderer and this manager.
        readMgr = new PageNavigator(view.getBaseLogic());
        break;
      case 2:
        readMgr = new TouchHandler(view.getBaseLogic());
        break;
      case 4:
        readMgr = new PageViewAdapter(view.getBaseLogic());
        break;
    }
    return readMgr;
  }

  @Override
  public GestureHandler createGestureDispatch(int mode) {
    // Unlisted modes return null.
    GestureHandler gestureDispatch = null;
    switch (mode) {
      case 1:
        gestureDispatch = new ZoomGestureHandler(view);
        break;
      case 2:
        gestureDispatch = new TapZoneGestureHandler(view);
        break;
      case 4:
        gestureDispatch = new EdgeTapGestureHandler(view);
        break;
    }
    return gestureDispatch;
  }

  @Override
  public PageRenderer createBaseLogic(int mode) {
    PageRenderer base = null;
    switch (mode) {
      case 1:
        // The full name is needed because this layout PageNavigator is a different class from the
        // navigation PageNavigator imported for createReadMgr.
        base = new pu.pdf.doc.viewer.reader.render.layout.PageNavigator(view.getContext());
        break;
      case 2:
        base = new ReflowController(view.getContext());
        break;
      case 4:
        // Mode 4 page logic takes no context.
        base = new SinglePageCache();
        break;
    }
    return base;
  }
}
