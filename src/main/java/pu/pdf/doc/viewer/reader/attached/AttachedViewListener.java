package pu.pdf.doc.viewer.reader.attached;

import android.view.MotionEvent;

/**
 * Callback interface for attached view touch events, scroll changes,
 * zoom updates, and lifecycle reset notifications.
 */
public interface AttachedViewListener {
    /**
     * 当View移除时调用
     */
    void dispose();

    /**
     * 触屏事件
     *
     * @return 如果已处理，返回true，否则返回false
     */
    boolean handleTouchEvent(MotionEvent event);

    /**
     * Receives the new scroll position; AttachedViewBase uses it to schedule a page-count refresh.
     */
    void onScrollChanged(float x, float y);

    /**
     * 当画布缩放时调用
     */
    void onZoomChanged(float left, float top, float zoom);

    /**
     * 当重置时调用
     */
    void onReset();

    /**
     * 当滚动停止时调用
     */
    void onScrollEnd(float x, float y);
}
