/*
 * Adds an edge pull with half-speed drag to ScanViewPager, plus a switch that turns all touch
 * handling off. onInterceptTouchEvent records where each gesture starts. onTouchEvent first offers
 * events to handleSpringBackTouch, which consumes moves that pull the first page rightwards or the
 * last page leftwards; other events go on to the base class. On release endDrag sets the base
 * class's being-dragged flag if an edge pull happened. Exceptions from the base touch handling are
 * treated as not handled.
 */
package pdf.doc.picture.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.norvavio.moffice.main.scan.view.ScanViewPager;
import pu.pdf.doc.share.ScreenInfo;

public class ZoomViewPager extends ScanViewPager {

    /**
     * X of the tracked pointer at the previous event; each move's offset is measured from it.
     */
    private float lastTouchX = 0;

    /**
     * Taken from the screen width, not from the view's measured width.
     */
    private int viewWidth;

    private int activePointerId;

    private boolean scrollable = true;

    private boolean enableSpringBack = true;

    private boolean pullingStart = false;

    private boolean edgeDetected = false;

    /**
     * Largest scroll distance an edge pull may reach, fixed at gesture start: with a 1080 px
     * screen and scrollX 0 it is 540 px.
     */
    private int scrollThreshold;

    public ZoomViewPager(Context context) {
        super(context);
        initViewWidth(context);
    }

    public void setEnableSpringBack(boolean enabled) {
        this.enableSpringBack = enabled;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewWidth(context);
    }

    /**
     * If the tracked pointer is gone, findPointerIndex gives -1 and getX throws, so the first
     * pointer's X is used instead.
     */
    private float getSafeX(MotionEvent ev) {
        try {
            int pointerIndex = ev.findPointerIndex(activePointerId);
            return ev.getX(pointerIndex);

        } catch (Exception e) {
            return ev.getX();
        }
    }

    private void beginTouch(MotionEvent ev) {
        activePointerId = ev.getPointerId(0);
        int pointerIndex = ev.findPointerIndex(activePointerId);
        lastTouchX = ev.getX(pointerIndex);

        // Half the screen width plus the current scroll distance, so the limit is measured from
        // wherever the gesture began.
        scrollThreshold = viewWidth / 2 + Math.abs(getScrollX());
    }

    /**
     * Reports an active edge pull to the base class, then resets both flags for the next gesture.
     */
    private void endDrag() {
        if (edgeDetected && pullingStart) {
            setIsBeingDragged(true);
        }

        edgeDetected = false;
        pullingStart = false;
    }

    private void initViewWidth(Context mContext) {
        viewWidth = ScreenInfo.getScreenWidth();
    }

    // Lets the first and last page be pulled past the edge at half speed.
    public boolean handleSpringBackTouch(MotionEvent event) {
        if (!enableSpringBack) {
            return false;
        }

        if (getAdapter() == null) {
            return false;
        }

        final int action = event.getActionMasked();
        final int pageCount = getAdapter().getCount();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                beginTouch(event);
                break;

            case MotionEvent.ACTION_MOVE:
                float currentTouchX = getSafeX(event);
                float offset = currentTouchX - lastTouchX;
                lastTouchX = currentTouchX;

                int position = getCurrentItem();
                // The direction is fixed by the first move of the gesture: a rightward first move
                // starts a pull, while a leftward one sets edgeDetected without pullingStart, so
                // the rest of the gesture pages normally.
                if (position == 0 && pageCount > 1) {
                    if (!edgeDetected) {
                        edgeDetected = true;

                        if (offset > 0) {
                            pullingStart = true;
                        }
                    }

                    if (pullingStart) {
                        // Scrolls by half the finger motion, negated: a 20 px move right gives
                        // scrollBy(-10). Moves that pull further stop past the threshold, while
                        // moves back towards the page are always applied. Returning true keeps the
                        // base class from seeing any move of the pull.
                        if (Math.abs(getScrollX()) <= scrollThreshold || offset < 0) {
                            scrollBy((int) (-offset * 0.5f), 0);
                            invalidate();
                        }
                        return true;
                    }
                }

                // Mirror of the first-page case for the last page, where a leftward first move
                // starts the pull.
                if (position == pageCount - 1 && pageCount > 1) {
                    if (!edgeDetected) {
                        edgeDetected = true;

                        if (offset < 0) {
                            pullingStart = true;
                        }
                    }

                    if (pullingStart) {
                        if (Math.abs(getScrollX()) <= scrollThreshold || offset > 0) {
                            scrollBy((int) (-offset * 0.5f), 0);
                            invalidate();
                        }
                        return true;
                    }
                }

                break;

            // When the tracked pointer lifts, tracking passes to the other pointer (index 1 if
            // index 0 lifted, else 0), and lastTouchX is reset to its X so the next offset does
            // not jump.
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                if (activePointerId == pointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastTouchX = event.getX(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                endDrag();
                break;
        }

        // Unconsumed events, including DOWN and UP, still reach the base pager.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return false;
        }

        // Also recorded here because onTouchEvent does not see the DOWN when a child view handles
        // it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            beginTouch(event);
        }

        try {
            // Exceptions from the base class count as not intercepting.
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is off, touches are not handled here at all and pass on unhandled.
        if (!scrollable) {
            return false;
        }

        if (handleSpringBackTouch(event)) {
            return true;
        }

        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }
}
