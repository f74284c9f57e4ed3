/*
 * Detects pinch and single-pointer scale gestures in a touch stream and reports them to a
 * ScaleListener as begin, repeated scale and end calls. processTouch recomputes a focus point and
 * a span on each event, and getScaleFactor compares the current span with the span at the last
 * accepted update. Besides two-finger pinch it supports a double-tap-then-drag mode and a
 * stylus-button mode, where the focus stays at the touch-down point and only vertical spread
 * counts. The double-tap mode is enabled when the app targets an SDK above 18, the stylus mode
 * when above 22.
 */
package pu.pdf.doc.viewer.gesture;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import pu.pdf.doc.viewer.R;

public class ScaleDetector {
  private final Context context;
  private final ScaleListener listener;
  private float spanX;
  private float spanY;
  private float touchDownX;
  private float touchDownY;
  private float startSpan;
  private float lastSpan;
  private boolean pinchEnabled;
  private boolean doubleTapEnabled;
  private GestureDetector doubleTapDetector;
  private boolean scaling;
  private float focusX;
  private float focusY;
  private long eventTime;
  // 0: regular pinch, 1: double-tap drag scale, 2: stylus button scale
  private int touchMode = 0;
  private int touchSlop;
  private int minSpan;
  private float currentSpan;
  private float prevSpanX;
  private float prevSpanY;
  private boolean pointersAbove;
  private long lastEventTime;
  private final Handler handler;

  public ScaleDetector(Context context, ScaleListener listener) {
    this(context, listener, null);
  }

  public ScaleDetector(Context context, ScaleListener listener, Handler handler) {
    this.context = context;
    this.listener = listener;

    // Twice the system slop; used as the minimum span in single-pointer modes and as the span
    // change needed to start scaling.
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    Resources resources = context.getResources();
    // Minimum span for a two-finger pinch, read from resources.
    int tempSpan = resources.getDimensionPixelSize(R.dimen.config_minScalingSpan);
    this.minSpan = tempSpan;

    this.handler = handler;
    int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
    if (targetSdkVersion > 18) {
      setDoubleTapEnabled(true);
    }
    if (targetSdkVersion > 22) {
      setPinchEnabled(true);
    }
  }

  private boolean isTouchActive() {
    return this.touchMode != 0;
  }

  public float getFocusX() {
    return focusX;
  }

  public float getFocusY() {
    return focusY;
  }

  public float getScaleFactor() {
    boolean touch = isTouchActive();
    if (touch) {
      // In single-pointer modes the direction of the vertical drag decides zoom in or out
      boolean queue = (pointersAbove && currentSpan < startSpan)
          || (!pointersAbove && currentSpan > startSpan);
      // Example: start 100, current 150, finger below the anchor gives spanDiff 0.25 and a factor
      // of 1.25; halving the relative change damps single-pointer zoom.
      float spanDiff = Math.abs(1 - (currentSpan / startSpan)) * 0.5f;
      if (startSpan <= 0) {
        return 1;
      }
      return queue ? (1 + spanDiff) : (1 - spanDiff);
    } else {
      // Pinch factor is a plain ratio, e.g. span 200 against start 100 gives 2.
      return startSpan > 0 ? currentSpan / startSpan : 1;
    }
  }

  public boolean processTouch(MotionEvent event) {
    eventTime = event.getEventTime();
    final int action = event.getActionMasked();

    if (doubleTapEnabled) {
      // Every event goes to the double-tap detector so that its onDoubleTap can switch into mode
      // 1.
      doubleTapDetector.onTouchEvent(event);
    }

    final int count = event.getPointerCount();
    final boolean firstDown = action == MotionEvent.ACTION_DOWN;
    // True while the stylus primary button is pressed.
    final boolean secondDown = (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
    // A stylus button scale ends as soon as the button is released
    final boolean anchoredScaleEnded = touchMode == 2 && !secondDown;
    final boolean reset = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
        || anchoredScaleEnded;

    // A down, up, cancel or stylus release ends any scale in progress and clears the mode; up and
    // cancel return before any span is computed.
    if (firstDown || reset) {
      if (scaling) {
        listener.onScaleEnd(this);
        scaling = false;
        lastSpan = 0;
        touchMode = 0;
      } else if (isTouchActive() && reset) {
        scaling = false;
        lastSpan = 0;
        touchMode = 0;
      }
      if (reset) {
        return true;
      }
    }

    if (!scaling) {
      // A stylus button press while idle starts mode 2, anchored where the pointer is now.
      if (pinchEnabled && !isTouchActive() && !reset && secondDown) {

        touchDownX = event.getX();
        touchDownY = event.getY();
        touchMode = 2;
        lastSpan = 0;
      }
    }

    // Events that change the pointer set, or end a stylus scale, reset the span baseline below.
    final boolean secondRelease = firstDown || action == MotionEvent.ACTION_POINTER_UP
        || action == MotionEvent.ACTION_POINTER_DOWN || anchoredScaleEnded;
    // On POINTER_UP the lifting pointer is left out of both sums and the divisor, e.g. with 3
    // pointers only the other 2 are averaged.
    final int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
    float sumX;
    float sumY;
    final int div = (action == MotionEvent.ACTION_POINTER_UP) ? count - 1 : count;
    if (isTouchActive()) {

      // In single-pointer modes the focus stays at the anchor, and pointersAbove records whether
      // the finger is now above it.
      sumX = touchDownX;
      sumY = touchDownY;
      pointersAbove = event.getY() < touchDownY;
    } else {
      sumX = 0f;
      sumY = 0f;
      for (int i = 0; i < count; i++) {
        if (skipIndex == i) {
          continue;
        }
        sumX += event.getX(i);
        sumY += event.getY(i);
      }
      sumY /= div;
      sumX /= div;
    }
    float devSumX = 0f;
    float devSumY = 0f;
    for (int i = 0; i < count; i++) {
      if (skipIndex == i) {
        continue;
      }

      devSumX += Math.abs(event.getX(i) - sumX);
      devSumY += Math.abs(event.getY(i) - sumY);
    }
    float devX = devSumX / div;
    float devY = devSumY / div;
    // Span is twice the mean distance from the focus. Example: fingers at x 100 and 300 give focus
    // 200, deviation 100 and spanX 200.
    float spanX = devX * 2;
    float spanY = devY * 2;
    float span;
    if (isTouchActive()) {
      span = spanY;
    } else {
      span = (float) Math.hypot(spanX, spanY);
    }
    boolean wasInProgress = scaling;
    focusX = sumX;
    focusY = sumY;
    // A pinch ends when the span falls below the minimum or the pointer set changes.
    if (!isTouchActive() && scaling && (span < minSpan || secondRelease)) {
      listener.onScaleEnd(this);
      scaling = false;
      lastSpan = span;
    }
    if (secondRelease) {
      this.spanX = prevSpanX = spanX;
      this.spanY = prevSpanY = spanY;
      this.currentSpan = span;
      lastSpan = span;
      startSpan = span;
    }
    int minSpan = isTouchActive() ? touchSlop : this.minSpan;
    // Scaling begins once the span reaches the minimum and either a scale was running before this
    // event or the span moved more than touchSlop from lastSpan; the listener's answer becomes the
    // scaling state.
    if (!scaling && span >= minSpan && (wasInProgress || Math.abs(span - lastSpan) > touchSlop)) {
      this.spanX = prevSpanX = spanX;
      this.spanY = prevSpanY = spanY;
      this.currentSpan = span;
      startSpan = span;
      lastEventTime = eventTime;
      scaling = listener.onScaleBegin(this);
    }
    if (action == MotionEvent.ACTION_MOVE) {
      this.spanX = spanX;
      this.spanY = spanY;
      this.currentSpan = span;
      boolean updatePrev = true;
      if (scaling) {
        // When onScale returns false, the baseline stays put and the next factor is measured
        // against the older span.
        updatePrev = listener.onScale(this);
      }
      if (updatePrev) {
        prevSpanX = this.spanX;
        prevSpanY = this.spanY;
        startSpan = currentSpan;
        lastEventTime = eventTime;
      }
    }
    return true;
  }

  public void setDoubleTapEnabled(boolean enabled) {
    doubleTapEnabled = enabled;
    if (enabled && doubleTapDetector == null) {
      GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent ev) {
          // The second tap's position becomes the anchor for drag scaling.
          touchDownX = ev.getX();
          touchDownY = ev.getY();
          touchMode = 1;
          return true;
        }
      };
      // Built once and kept even if double tap is later disabled; the handler may be null.
      doubleTapDetector =
          new GestureDetector(context, listener, handler);
    }
  }

  public void setPinchEnabled(boolean enabled) {
    pinchEnabled = enabled;
  }

  public interface ScaleListener {
    boolean onScale(ScaleDetector detector);

    boolean onScaleBegin(ScaleDetector detector);

    void onScaleEnd(ScaleDetector detector);
  }
}
