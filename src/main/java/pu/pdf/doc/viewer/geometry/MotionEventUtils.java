/*
 * Decides whether a touch has moved past the platform touch slop from its start point, taking the
 * context from the annotation controller's render view.
 */
package pu.pdf.doc.viewer.geometry;

import android.graphics.Point;
import android.view.View;
import android.view.ViewConfiguration;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.viewer.annotation.AnnotationController;

public class MotionEventUtils {
    private static final boolean DEBUG = BuildFlags.ENABLE_LOG;


    /**
     * 判断一个事件是否是移动事件，即是否达到触摸滑动的阈值
     *
     * @param startPoint 起始事件的位置
     * @param x
     * @param y
     * @return true: 是移动事件, false:不是移动事件
     */
    public static boolean isMoving(Point startPoint, float x, float y) {
        View mReadView = AnnotationController.getInstance().getRenderView();
        if (mReadView == null) {
            Logger2.error("MotionEventUtils", "isMoving: error , mReadView is null");
            return false;
        }
        // The slop is density-scaled, and movement must exceed it on either axis: with slop 8, an
        // x offset of 9 counts as moving and 8 does not. Without a render view the answer is
        // false.
        int touchSlop = ViewConfiguration.get(mReadView.getContext()).getScaledTouchSlop();
        float offsetX = startPoint.x - x;
        float offsetY = startPoint.y - y;
        if (Math.abs(offsetX) > touchSlop || Math.abs(offsetY) > touchSlop) {
            return true;
        } else {
            if (DEBUG) {
                Logger2.debug("MotionEventUtils", "is not Moving because of too small slop");
            }
            return false;
        }
    }
}
