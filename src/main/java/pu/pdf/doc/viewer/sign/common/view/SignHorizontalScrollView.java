/*
 * Horizontal scroll view that leaves single-finger gestures to its drawing child. It never
 * intercepts a down event and does not scroll on one-finger moves. It forwards scroll position
 * changes to an optional listener.
 */
package pu.pdf.doc.viewer.sign.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SignHorizontalScrollView extends HorizontalScrollView {

    private ScrollChangedListener scrollListener = null;
    private boolean notifyScroll = true;
    private boolean scrollFinished = true;

    public SignHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // A down event is never intercepted, even when the superclass would claim it, so the
            // child always sees the start of a gesture.
            if (MotionEvent.ACTION_DOWN == ev.getAction() && super.onInterceptTouchEvent(ev)) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener receives the new and old scroll offsets exactly as the framework reports
        // them.
        if (scrollListener != null && notifyScroll) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Single-finger moves are left to the child so it can draw
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (ev.getPointerCount() == 1) return false;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollFinished = true;
        }
        // Multi-finger moves and every other action fall through to normal scrolling, so two
        // fingers pan the view.
        return super.onTouchEvent(ev);
    }

    public void setOnScollChangedListener(ScrollChangedListener listener) {
        scrollListener = listener;
    }

    public interface ScrollChangedListener {

        void onScrolled(int l, int t, int oldl, int oldt);
    }

}
