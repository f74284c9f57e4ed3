/*
 * Wraps a ScrollView whose scrolling can be switched on and off at run time through
 * setScrollingEnabled; both overridden touch handlers read the flag on every event.
 */
package pu.pdf.doc.share.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 *  控制ScrollView
 */
public class ControlScrollView extends ScrollView {
    // 是否可以滑动
    private boolean scrollingEnabled = true;

    public ControlScrollView(Context context) {
        super(context);
    }

    public ControlScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 在这个方法里我们可以设置一个判断，
     * 如果允许滑动，则用super方法处理拦截，不允许的话直接返回false不拦截。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled it never intercepts, so child views keep receiving the whole gesture.
        return scrollingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    /**
     * 触摸处理的地方。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果不允许滑动，按下事件不处理
        boolean intercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // for down, if disabled, then don't handle it
                intercept = scrollingEnabled ? super.onTouchEvent(event) : intercept;
                break;
            default:
                // for other events, use the default handling
                intercept = super.onTouchEvent(event);
        }
        return intercept;
    }

    /**
     * A gesture already under way keeps sending its later events to super through the default
     * branch.
     */
    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }
}
