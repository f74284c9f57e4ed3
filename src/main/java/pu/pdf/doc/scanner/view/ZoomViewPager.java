/*
 * A view pager that adds a rubber-band pull at its first and last pages and can have touch
 * handling switched off entirely. On a down event, both interception and touch handling record the
 * active pointer, its x position and a scroll threshold. At an edge page, when there is more than
 * one page, a first move pointing outward starts an edge drag; that drag scrolls by half the
 * finger delta and consumes the event. Up or cancel clears the drag flags for the next gesture.
 */
package pu.pdf.doc.scanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.norvavio.moffice.main.scan.view.ScanViewPager;
import pu.pdf.doc.scanner.util.ScreenInfoProvider;

public class ZoomViewPager extends ScanViewPager {
    private int activePointerId;
    private int touchSlop;
    private int scrollThreshold;
    private float lastX = 0;
    private boolean scrollable = true;
    private boolean springBackEnabled = true;
    private boolean edgeDragStarted = false;
    private boolean dragStarted = false;


    public ZoomViewPager(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    /**
     * Falls back to the primary pointer's x when the active pointer id is no longer in the event
     * and the indexed lookup throws.
     */
    private float getSafeX(MotionEvent ev) {
        try {
            int activeIndex = ev.findPointerIndex(activePointerId);
            return ev.getX(activeIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    /**
     * The threshold is half the touch slop plus the current scroll offset; for example, a slop of
     * 24 at scrollX 0 allows 12 pixels of outward pull.
     */
    private void beginDrag(MotionEvent ev) {
        int activeIndex = ev.findPointerIndex(ev.getPointerId(0));
        activePointerId = ev.getPointerId(0);
        lastX = ev.getX(activeIndex);
        scrollThreshold = touchSlop / 2 + Math.abs(getScrollX());
    }

    /**
     * An edge drag that actually started calls setIsBeingDragged(true) on the pager before the
     * flags reset.
     */
    private void endDrag() {
        if (dragStarted && edgeDragStarted) {
            setIsBeingDragged(true);
        }

        dragStarted = false;
        edgeDragStarted = false;
    }

    private void initTouchSlop(Context context) {
        touchSlop = ScreenInfoProvider.createScreenInfo(getContext()).posX;
    }


    public boolean handleSpringBack(MotionEvent event) {
        if (!springBackEnabled) return false;
        if (getAdapter() == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginDrag(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked finger lifts, tracking moves to the other of the first two
                // pointers, and lastX is reset to that pointer so the next move has no jump.
                int i = event.getActionIndex();
                int pointerId = event.getPointerId(i);
                if (activePointerId == pointerId) {
                    int j = i == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(j);
                    lastX = event.getX(j);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getSafeX(event);
                float dX = x - lastX;

                lastX = x;

                // dragStarted is set on the first move, so only that move's direction decides
                // whether this is an edge drag; at the first page, an outward pull is a rightward
                // finger move.
                if (getCurrentItem() == 0 && getAdapter().getCount() > 1) {
                    if (!dragStarted) {
                        dragStarted = true;

                        if (dX > 0) {
                            edgeDragStarted = true;
                        }
                    }

                    if (edgeDragStarted) {
                        // Past the threshold, only moves back toward the page (dX < 0) still
                        // scroll, and the event is consumed either way. Example: dX = 10 scrolls
                        // by -5.
                        if (Math.abs(getScrollX()) <= scrollThreshold || dX < 0) {
                            scrollBy((int) (-0.5f * dX), 0);
                            invalidate();
                        }
                        return true;
                    }
                }

                // Mirrors the first-page case: a leftward first move starts the pull, and beyond
                // the threshold only rightward moves scroll.
                if (getCurrentItem() == getAdapter().getCount() - 1 && getAdapter().getCount() > 1) {
                    if (!dragStarted) {
                        dragStarted = true;

                        if (dX < 0) {
                            edgeDragStarted = true;
                        }
                    }

                    if (edgeDragStarted) {
                        if (Math.abs(getScrollX()) <= scrollThreshold || dX > 0) {
                            scrollBy((int) (-0.5f * dX), 0);
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                endDrag();
                break;
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollable) return false;
        // beginDrag also runs here, so lastX and the threshold are ready even when a child
        // receives the down event.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            beginDrag(event);
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            // Exceptions from the pager are swallowed
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) return false;
        // Spring-back handling sees each event first; only the events it does not consume reach
        // the pager.
        if (handleSpringBack(event)) {
            return true;
        }
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            // Exceptions from the pager are swallowed
            return false;
        }
    }

    public void setEnableSpringBack(boolean springBack) {
        springBackEnabled = springBack;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
