/*
 * Turns raw touch events on a PDF render view into scroll, fling, pinch-scale and tap actions.
 * onTouchEvent feeds every event to an Android GestureDetectorCompat and feeds down and
 * multi-pointer events to a ScaleDetector, and both report back to callbacks in this class. Most
 * callbacks first offer the event to the GestureListenerAdapter given to setListener, then fall
 * back to the TouchController given to setLayoutController. Subclasses supply the single and
 * double tap behaviour. The controller must be set before touches arrive, and onTouchEvent must
 * not run after dispose, which nulls the view, the detectors and the controller.
 */
package pu.pdf.doc.viewer.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import cn.norvavio.base.color.Logger2;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.annotation.AnnotationHandler;
import pu.pdf.doc.viewer.reader.scroll.TouchController;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public abstract class BaseGestureHandler
		implements GestureHandler, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
		ScaleDetector.ScaleListener {
	private TouchController layoutController;
	private ScaleDetector scaleDetector;
	private GestureDetectorCompat gestureDetector;
	private GestureListenerAdapter listener;
	/**
	 * Minimum per-event movement, in pixels, for handleScroll to move content; a step of 1 pixel
	 * or less on both axes moves nothing.
	 */
	private float flingThreshold = 1.0F;
	private PDFRenderView renderView;
	private TouchInterceptor interceptor;

	public BaseGestureHandler(PDFRenderView pdfView) {
		renderView = pdfView;
		scaleDetector = new ScaleDetector(pdfView.getContext(), this);
		// The main-thread handler makes the detector's timed callbacks, such as long press and
		// single-tap confirmation, run on the main thread.
		gestureDetector = new GestureDetectorCompat(pdfView.getContext(), this,
				MainThreadHandler.getInstance().getHandler());
	}

	@Override
	public boolean onScale(ScaleDetector detector) {
		// The listener is asked through its onScaleBegin method; if it returns true, the
		// controller is not scaled.
		if (listener != null && listener.onScaleBegin(detector)) {
			return true;
		}
		float scale = detector.getScaleFactor();
		float focusX = detector.getFocusX();
		float focusY = detector.getFocusY();
		// Factors within 0.01 of 1 are ignored, e.g. 1.005 returns false; ScaleDetector then keeps
		// its old start span, so small changes add up until they pass this limit.
		if (Math.abs(scale - 1.0) < 0.01f) {
			return false;
		}
		// Scales the layout around the pinch focus and redraws only when the controller reports a
		// change; the result also decides whether the detector moves its baseline.
		boolean applyScaleAt = layoutController.applyScaleAt(scale, focusX, focusY);
		if (applyScaleAt) {
			renderView.invalidate();
		}
		return applyScaleAt;
	}

	@Override
	public void setTouchInterceptor(TouchInterceptor interceptor) {
		this.interceptor = interceptor;
	}

	protected boolean interceptTouch(MotionEvent e) {
		// Returns false when no interceptor is set.
		return interceptor != null && interceptor.intercept(e);
	}

	@Override
	public GestureDetectorCompat getGestureDetector() {
		return gestureDetector;
	}

	@Override
	public void setLayoutController(TouchController controller) {
		// A null controller is ignored and the previous one is kept.
		if (controller != null) {
			layoutController = controller;
		}
	}

	protected PDFRenderView getRenderView() {
		return renderView;
	}

	protected TouchController getLayoutController() {
		return layoutController;
	}

	@Override
	public void dispose() {
		if (gestureDetector != null) {
			gestureDetector = null;
		}
		// The listener and the interceptor stay set after dispose.
		layoutController = null;
		renderView = null;
		scaleDetector = null;
	}

	@Override
	public boolean onScaleBegin(ScaleDetector detector) {
		// Returns true whatever the listener answers, so ScaleDetector always enters its scaling
		// state once its span thresholds are met; the listener's onScale runs only for its side
		// effects.
		if (listener != null && listener.onScale(detector)) {
			return true;
		}
		return true;
	}

	@Override
	public void setListener(GestureListenerAdapter listener) {
		this.listener = listener;
	}

	@Override
	public void onScaleEnd(ScaleDetector detector) {
		// The listener's answer is ignored; ending a scale needs no further step here.
		if (listener != null && listener.onScaleEnd(detector)) {
		}
	}

	protected boolean isMostlyVertical(float dx, float dy) {
		// Division by zero is avoided by rejecting dy == 0. Example: dx 2, dy 10 gives 0.2, which
		// is below 0.57, so the move counts as vertical.
		return dy != 0 && Math.abs(dx / dy) < 0.57f;
	}

	protected boolean isMostlyHorizontal(float dx, float dy) {
		return dx != 0 && Math.abs(dy / dx) < 0.57f;
	}

	protected boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
			boolean animateScroll) {
		// GestureDetector reports distance as previous minus current position, so negating it
		// gives the direction the finger moved.
		float velocityX = -distanceX;
		float velocityY = -distanceY;
		boolean consumed = false;
		final float absDx = Math.abs(velocityX);
		final float absDy = Math.abs(velocityY);
		if (absDx > flingThreshold || absDy > flingThreshold) {
			// Lock the scroll to a single axis when the movement is close to it
			if (isMostlyHorizontal(velocityX, velocityY)) {
				velocityY = 0;
			}
			// Once Y has been zeroed, this check sees dy == 0 and returns false, so at most one
			// axis is ever dropped.
			if (isMostlyVertical(velocityX, velocityY)) {
				velocityX = 0;
			}
			// The subclass hooks learn whether the controller accepted or refused the step.
			consumed = layoutController.scrollDelta(velocityX, velocityY, animateScroll);
			if (consumed) {
				onScrolled(velocityX, velocityY);
			} else {
				onScrollRejected(velocityX, velocityY);
			}
		}
		// Fit-width is switched on for every scroll call, including steps below the threshold that
		// moved nothing.
		if (!ViewerStateManager.getInstance().isFitWidth()) {
			ViewerStateManager.getInstance().setFitWidth(true);
		}
		return consumed;
	}

	/**
	 * No-op hooks that subclasses may override.
	 */
	protected void onScrolled(float velocityX, float velocityY) {
	}

	protected void onScrollRejected(float velocityX, float velocityY) {
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		// After dispose the view is null, and the tap is reported as unhandled.
		if (renderView == null) {
			return false;
		}
		// The listener is consulted through its onDown method; if it returns true, the subclass
		// double-tap code does not run.
		if (listener != null && listener.onDown(e)) {
			return true;
		}
		return handleDoubleTap(e);
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		if (renderView == null) {
			return false;
		}
		if (listener != null) {
			// The result of the listener's onShowPress is returned for every event inside a double
			// tap.
			return listener.onShowPress(e);
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// The listener is asked through onSingleTapUp; otherwise a new touch stops any running
		// scroll or fling and starts vertical nested scrolling.
		if (listener != null && listener.onSingleTapUp(e)) {
			return true;
		}
		layoutController.cancelScroll();
		renderView.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
		AnnotationHandler menuUtil = renderView.getMenuUtil();
		if (menuUtil != null) {
			// The result of canEdit is not used.
			menuUtil.canEdit();
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Either event can be null when the detector did not see the down event; nothing is flung
		// then.
		if (e1 != null && e2 != null) {
			if (listener != null && listener.onScroll(e1, e2, velocityX, velocityY)) {
				return true;
			}
			// If a nested-scrolling parent takes the whole pre-fling, false is returned and the
			// content does not fling.
			if (renderView.dispatchNestedPreFling(velocityX, velocityY)) {
				return false;
			} else {
				// Axis locking uses the total travel from down to up, not the velocities. Example:
				// dx 100, dy 40 gives dx/dy 2.5, so X is kept, and dy/dx 0.4, so Y is zeroed,
				// leaving a purely horizontal fling.
				float dx = Math.abs(e2.getX() - e1.getX());
				float dy = Math.abs(e2.getY() - e1.getY());
				if (dx < 0.01f) {
					velocityX = 0;
				} else {
					if (Math.abs(dx / dy) < 1f) {
						velocityX = 0;
					}
					if (Math.abs(dy / dx) < 0.57f) {
						velocityY = 0;
					}
				}
				if (this.renderView.getAttachedView() != null) {
					// The attached view learns the final velocities before the controller starts
					// the fling.
					this.renderView.getAttachedView().onScrollEnd(velocityX, velocityY);
				}
				layoutController.flingVelocity(velocityX, velocityY);
				boolean fling = velocityX > 0 || velocityY > 0;
				this.renderView.dispatchNestedFling(velocityX, velocityY, fling);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		if (renderView == null) {
			return;
		}
		if (listener != null && listener.onLongPress(event)) {
			return;
		}
		// When the listener does not take the long press, it goes to the render view's controller
		// views.
		renderView.getControllerViews().onLongPress(event);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The nested-scrolling parent gets the first share of the scroll, cast to whole pixels;
		// the amounts it consumes are taken off before this view scrolls.
		renderView.dispatchNestedPreScroll((int) distanceX, (int) distanceY, renderView.flingConsumed,
				renderView.scrollOffset);
		distanceX -= renderView.flingConsumed[0];
		distanceY -= renderView.flingConsumed[1];

		// The listener receives the remaining scroll distances through its onFling method.
		if (listener != null && listener.onFling(e1, e2, distanceX, distanceY)) {
			return true;
		}
		return handleScroll(e1, e2, distanceX, distanceY, true);
	}

	@Override
	public void onShowPress(MotionEvent e) {
		if (listener != null) {
			// The show-press callback is passed to the listener's onDoubleTap method.
			listener.onDoubleTap(e);
		}
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if (renderView == null) {
			return false;
		}
		// This runs only after the double-tap timeout has passed, so a tap that turns into a
		// double tap never reaches handleSingleTap.
		if (listener != null && listener.onDoubleTapEvent(e)) {
			return true;
		}

		return handleSingleTap(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Resets the controller and returns whatever the listener's onSingleTapConfirmed returns.
		layoutController.onReset();
		if (listener != null) {
			return listener.onSingleTapConfirmed(e);
		}
		return false;
	}

	protected abstract boolean handleSingleTap(MotionEvent e);

	protected abstract boolean handleDoubleTap(MotionEvent e);

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		// The detector's result is ignored; this method returns true on every path, so the view
		// keeps receiving the rest of the gesture.
		gestureDetector.onTouchEvent(ev);
		if (renderView.getAttachedView() != null) {
			renderView.getAttachedView().handleTouchEvent(ev);
		}
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			// Down events reach the scale detector so it can reset its state, then return before
			// the up and cancel handling below.
			scaleDetector.processTouch(ev);
			return true;
		}
		// After the down event, the scale detector only sees events with more than one pointer.
		boolean scale = ev.getPointerCount() > 1;
		if (scale && ev.getPointerCount() > 0) {
			try {
				this.scaleDetector.processTouch(ev);
			} catch (Throwable t) {
				Logger2.d("BaseGestureDispatch", t.toString());
				// A failing scale detector is logged, and the event is rewritten as UP so the code
				// below ends the gesture with onTouchUp and stopNestedScroll.
				ev.setAction(MotionEvent.ACTION_UP);
			}
		}
		// Both UP and CANCEL end nested scrolling, but only UP calls onTouchUp.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (action == MotionEvent.ACTION_UP) {
				onTouchUp(ev);
			}
			renderView.stopNestedScroll();
		}

		return true;
	}

	public boolean onTouchUp(MotionEvent event) {
		// Resets the controller on finger lift, then lets the listener see the up event.
		layoutController.onReset();
		if (listener != null) {
			return listener.onTouchEvent(event);
		}
		return false;
	}
}
