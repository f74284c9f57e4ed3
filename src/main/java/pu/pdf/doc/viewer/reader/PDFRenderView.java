/*
 * Top of the render view's class chain, adding touch routing and screen-size tracking to the
 * controller logic. Each touch is first offered to the current mode's touch handler in content
 * coordinates, with the padding removed. Only gestures that handler declines at their start reach
 * the view's own onTouchEvent, which forwards them to the mode's gesture dispatcher. A listener on
 * the draw-window controller keeps the screen size in ScreenInfo in step with the drawn rectangle
 * and requests a relayout when that size changes.
 */
package pu.pdf.doc.viewer.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.pdf.doc.share.util.SystemUtil;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.gesture.GestureHandler;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowListener;

/**
 * Each constructor in the chain runs its own private init after super. By the time init here runs,
 * the controller logic and the nested-scroll helper already exist.
 */
public class PDFRenderView extends PDFRenderView_NestedScrollingChild {
  private long lastEventTime = -1;
  private boolean touchConsumed;
  private boolean passThrough;
  private boolean fastScrollBarShowing = false;
  private boolean disableTouch = false;
  /**
   * Reused buffer filled by getLocInWindow. Callers get the same array each time, so its contents
   * change on the next call.
   */
  private int[] locInWindow = new int[2];

  public PDFRenderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PDFRenderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    // Registers the size listener below on the shared draw-window controller.
    DrawWindowController.getInstance().addFirstListener(drawWindowListener);
  }

  /**
   * Returning false on ACTION_DOWN makes the framework send no further events of that gesture to
   * this view.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    int action = ev.getActionMasked();
    boolean down = (action == MotionEvent.ACTION_DOWN);
    boolean up = (action == MotionEvent.ACTION_UP);
    boolean cancel = (action == MotionEvent.ACTION_CANCEL);
    // determine which controller is interested in this event
    MotionEvent event = MotionEvent.obtain(ev);
    // Works on a shifted copy, so the original event is untouched; the copy is recycled on both
    // exit paths.
    event.offsetLocation(-getPaddingLeft(), -getPaddingTop());
    // 禁用触摸或者触摸的y坐标小于0不响应
    if (down && (disableTouch || event.getY() <= 0.0f)) {
      // A down on a disabled view, or at or above the top padding edge (y ≤ 0 after the shift),
      // rejects the whole gesture.
      event.recycle();
      return false;
    }
    // The mode's touch handler gets first refusal. Before controllers are loaded it is null and
    // counts as not consuming.
    boolean controllerConsumed = getControllerViews() != null && getControllerViews().onTouchEvent(event);
    if (down || action == MotionEvent.ACTION_POINTER_DOWN) {
      // Only a gesture the controllers decline at its start goes on to the view itself.
      passThrough = !controllerConsumed;
    }
    // True while the controllers hold a gesture that has not ended; an up or a cancel always
    // clears it.
    touchConsumed = !cancel && !up && controllerConsumed;
    // Padding is added back so super and onTouchEvent see view coordinates.
    event.offsetLocation(getPaddingLeft(), getPaddingTop());
    // super runs only for events the controllers did not take, and only in a gesture that started
    // as pass-through.
    boolean superConsumed = !controllerConsumed && passThrough && super.dispatchTouchEvent(event);
    // If the controllers start consuming a later event of a pass-through gesture, such as a move,
    // the view's own handler gets one cancel and the gesture stops passing through.
    if (controllerConsumed && !down && passThrough) {
      passThrough = false;
      event.setAction(MotionEvent.ACTION_CANCEL);
      super.dispatchTouchEvent(event);
    }
    event.recycle();
    return controllerConsumed || superConsumed;
  }

  public int[] getLocInWindow() {
    getLocationInWindow(locInWindow);
    return locInWindow;
  }

  public Bitmap getScreenshort() {
    // RGB_565 snapshot at the view's size, holding the pages of the current visible rect; only
    // drawPages runs, not onDraw.
    Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    drawPages(canvas, ViewportState.getInstance().getVisibleRect());
    return bitmap;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Reached only through super.dispatchTouchEvent, that is, for pass-through gestures; without a
    // dispatcher the event is not handled.
    GestureHandler gestureDispatch = getGestureDispatch();
    if (gestureDispatch != null) {
      return gestureDispatch.onTouchEvent(event);
    }
    return false;
  }

  public boolean isFastScrollBarShowing() {
    return this.fastScrollBarShowing;
  }

  public void setDisableTouch(boolean disableTouch) {
    this.disableTouch = disableTouch;
  }

  public void setFastScrollBarShowing(boolean fastScrollBarShowing) {
    this.fastScrollBarShowing = fastScrollBarShowing;
  }

  private DrawWindowListener drawWindowListener = new DrawWindowListener() {
    @Override
    public void onRectChanged(int type, RectF oldRect, RectF newRect) {
      // Acts only on Android N or later, and returns early when the drawn rect already matches the
      // stored screen size, so an unchanged size causes no relayout.
      if (SystemUtil.isAndroidNOrLater()) {
        RectF drawnRect = DrawWindowController.getInstance().getDrawnRect();
        if (drawnRect.width() == ScreenInfo.getScreenWidth() && drawnRect.height() == ScreenInfo.getScreenHeight()) {
          return;
        }
        // Float sizes are truncated to int, e.g. 1080.7 becomes 1080.
        ScreenInfo.setScreenWidth((int) drawnRect.width());
        ScreenInfo.setScreenHeight((int) drawnRect.height());
        // A pending forcePortrait also resets the viewport page bounds to the new size, once; the
        // flag is then cleared.
        if (ScreenInfo.forcePortrait) {
          ViewportState.getInstance().setPageBoundsSize(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
          ScreenInfo.forcePortrait = false;
        }
        requestLayout();
      }
    }
  };

}
