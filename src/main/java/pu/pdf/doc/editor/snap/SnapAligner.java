/*
 * Snaps a quad being dragged or resized onto the edges and centres of other quads that overlap
 * DrawWindowController's cached visible rect. snapDragging tests both axes and moves the whole
 * quad with offset, while snapResizing tests only x on horizontal quads and moves one side through
 * shiftEdge. Both read and write the shared anchorX and anchorY, the pointer position recorded
 * when a snap first takes hold. Once the pointer travels dragThreshold from an anchor, snapping on
 * that axis is skipped, the quad is moved by that travel and the anchor is cleared. Each call
 * returns the snapped coordinates, with -1 for an axis that did not snap.
 */
package pu.pdf.doc.editor.snap;

import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.List;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.selection.Quad;

// 拖动和调整大小时吸附对齐到可见区域内其他元素的边缘或中心
public class SnapAligner {
    //边距距离
    private final float snapDistanceX = ScreenInfo.getPxPerDp() * 4.0f;
    // 拖动的距离
    private final float dragThreshold = ScreenInfo.getPxPerDp() * 8.0f;
    // 锚点 x 的位置相对于第一次吸附到的位置
    private float anchorX = -1;
    // 锚点 y 的位置相对于第一次吸附到的位置
    private float anchorY = -1;

    //释放吸附状态
    public void reset() {
        // Both anchors go back to -1, so the next snap call measures no breakaway distance and a
        // new snap records a fresh anchor. Otherwise anchors persist between calls.
        anchorY = -1;
        anchorX = -1;
    }
    /**
     * Action 1 moves corners a and d, and action 2 moves b and c, by delta in x. Each moved
     * corner's y is re-read from topEdgeYAt or bottomEdgeYAt at its new x rather than kept. Any other
     * action leaves the quad unchanged.
     */
    private void shiftEdge(Quad itemRect, int action, float delta) {
        switch (action) {
            case 1:
                float newLeftX = itemRect.a.x + delta;
                float newRightX = itemRect.d.x + delta;

                // Both y values are read before any corner changes, so topEdgeYAt and
                // bottomEdgeYAt still see the quad's old shape.
                float newLeftY = itemRect.topEdgeYAt(newLeftX);
                float newRightY = itemRect.bottomEdgeYAt(newRightX);

                itemRect.a.x = newLeftX;
                itemRect.d.x = newRightX;
                itemRect.a.y = newLeftY;
                itemRect.d.y = newRightY;
                break;
            case 2:
                float newLeftX1 = itemRect.b.x + delta;
                float newRightX1 = itemRect.c.x + delta;

                float newLeftY1 = itemRect.topEdgeYAt(newLeftX1);
                float newRightY1 = itemRect.bottomEdgeYAt(newRightX1);

                itemRect.b.x = newLeftX1;
                itemRect.c.x = newRightX1;
                itemRect.b.y = newLeftY1;
                itemRect.c.y = newRightY1;
                break;
            default:
                break;
        }
    }

    //相对于当前矩形的中心点的距离
    private boolean isCenterYNear(RectF adjustRect, RectF composition, RectF visibleRect) {
        return composition.centerY() > visibleRect.top
                && composition.centerY() < visibleRect.bottom
                && Math.abs(composition.centerY() - adjustRect.centerY()) < snapDistanceX;
    }

    /**
     * Every is*Near check needs the composition's coordinate to lie strictly inside the visible
     * rect on that axis and within snapDistanceX of an edge of the moving rect; snapDistanceX
     * serves the y checks too. Names read composition side first, so LeftNearRight compares the
     * composition's left with the moving rect's right. Example with 2 px per dp: lefts at 100 and
     * 107 are 7 apart, which is under 8, so they match.
     */
    private boolean isCenterXNear(RectF adjustRect, RectF composition, RectF visibleRect) {
        return composition.centerX() > visibleRect.left
                && composition.centerX() < visibleRect.right
                && Math.abs(composition.centerX() - adjustRect.centerX()) < snapDistanceX;
    }

    private boolean isBottomNear(RectF adjustRect, RectF composition, RectF visibleRect) {
        return composition.bottom > visibleRect.top
                && composition.bottom < visibleRect.bottom
                && Math.abs(composition.bottom - adjustRect.bottom) < snapDistanceX;
    }

    private boolean isTopNearBottom(RectF adjustRect, RectF composition, RectF visibleRect) {
        return composition.top > visibleRect.top
                && composition.top < visibleRect.bottom
                && Math.abs(composition.top - adjustRect.bottom) < snapDistanceX;
    }

    private boolean isLeftNear(RectF adjustRect, RectF composition, RectF visibleRect) {
        return composition.left > visibleRect.left
                && composition.left < visibleRect.right
                && Math.abs(composition.left - adjustRect.left) < snapDistanceX;
    }

    private boolean isRightNearLeft(RectF adjustRect, RectF composition, RectF visibleRect) {
        return composition.right > visibleRect.left
                && composition.right < visibleRect.right
                && Math.abs(composition.right - adjustRect.left) < snapDistanceX;
    }

    private boolean isLeftNearRight(RectF adjustRect, RectF composition, RectF visibleRect) {
        return composition.left > visibleRect.left
                && composition.left < visibleRect.right
                && Math.abs(composition.left - adjustRect.right) < snapDistanceX;
    }

    private boolean isRightNear(RectF adjustRect, RectF composition, RectF visibleRect) {
        return composition.right > visibleRect.left
                && composition.right < visibleRect.right
                && Math.abs(composition.right - adjustRect.right) < snapDistanceX;
    }

    private boolean isBottomNearTop(RectF adjustRect, RectF composition, RectF visibleRect) {
        return composition.bottom > visibleRect.top
                && composition.bottom < visibleRect.bottom
                && Math.abs(composition.bottom - adjustRect.top) < snapDistanceX;
    }

    private boolean isTopNear(RectF adjustRect, RectF composition, RectF visibleRect) {
        return composition.top > visibleRect.top
                && composition.top < visibleRect.bottom
                && Math.abs(composition.top - adjustRect.top) < snapDistanceX;
    }

    /**
     * The value variants compare against a bare x, the single edge being resized, instead of a
     * side of the moving rect.
     */
    private boolean isCenterXNearValue(float x, RectF composition, RectF visibleRect) {
        return composition.centerX() > visibleRect.left
                && composition.centerX() < visibleRect.right
                && Math.abs(composition.centerX() - x) < snapDistanceX;
    }

    private boolean isLeftNearValue(float x, RectF composition, RectF visibleRect) {
        return composition.left > visibleRect.left
                && composition.left < visibleRect.right
                && Math.abs(composition.left - x) < snapDistanceX;
    }

    private boolean isRightNearValue(float x, RectF composition, RectF visibleRect) {
        return composition.right > visibleRect.left
                && composition.right < visibleRect.right
                && Math.abs(composition.right - x) < snapDistanceX;
    }


    //拖动操作激活吸附
    //参数: 所有元素，移动的元素，移动motionEvent
    public float[] snapDragging(List<Quad> compositions, Quad adjustQuad, MotionEvent event) {
        // 获取我们需要绘制的边界绘制视图可视矩形
        RectF visibleRect = DrawWindowController.getInstance().getCachedRect();
        // Float.MAX_VALUE marks an axis with no candidate yet; any real match has a smaller
        // absolute value and replaces it.
        float deltaX = Float.MAX_VALUE;
        float deltaY = Float.MAX_VALUE;

        // 吸附到的 x 和 y 值，-1 表示未吸附
        float[] snappedValue = new float[]{-1, -1};
        // Travel since the anchor, positive when the pointer is left of or above it. It stays 0
        // while the axis is unanchored, so snapping is always tested then.
        float eventDistanceX = 0;
        float eventDistanceY = 0;
        if(anchorX >= 0){
            eventDistanceX = anchorX - event.getX();
        }
        if(anchorY >= 0){
            eventDistanceY = anchorY - event.getY();
        }
        // The moving quad's rect is read once, so every comparison in the loop uses its position
        // from before this call's offsets.
        RectF adjustRect = adjustQuad.getRect();

        for (Quad quad : compositions) {
            RectF composition = quad.getRect();

            // ignore out of screen
            if (composition.left >= visibleRect.right) {
                continue;
            }

            if (composition.right <= visibleRect.left) {
                continue;
            }

            if (composition.top >= visibleRect.bottom) {
                continue;
            }

            if (composition.bottom <= visibleRect.top) {
                continue;
            }

            //在有效区域内
            //计算移动的操作数据, x的边界有效距离及数据
            if(Math.abs(eventDistanceX) < dragThreshold){
                //中心点的位置是否离被可视区域元素很近
                if (isCenterXNear(adjustRect, composition, visibleRect)) {
                    //获取当前和目标中心的距离值
                    float targetDeltaX = composition.centerX() - adjustRect.centerX();
                    //距离比当前最小值更小时更新
                    if (Math.abs(targetDeltaX) < Math.abs(deltaX)) {
                        // The reported value is the composition's coordinate; after the offset
                        // below, the matched edge or centre of the moving quad lands on it.
                        snappedValue[0] = composition.centerX();
                        // 记录下移动的坐标，当前值或者事件的值
                        anchorX = anchorX > 0 ? anchorX : event.getX();
                        deltaX = targetDeltaX;
                    }
                }

                if (isLeftNear(adjustRect, composition, visibleRect)) {
                    float targetDeltaX = composition.left - adjustRect.left;
                    if (Math.abs(targetDeltaX) < Math.abs(deltaX)) {
                        snappedValue[0] = composition.left;
                        anchorX = anchorX > 0 ? anchorX : event.getX();
                        deltaX = targetDeltaX;
                    }
                }

                // The cross checks let the moving quad butt against a neighbour: here its right
                // meets the composition's left, and in the next check its left meets the
                // composition's right.
                if (isLeftNearRight(adjustRect, composition, visibleRect)) {
                    float targetDeltaX = composition.left - adjustRect.right;
                    if (Math.abs(targetDeltaX) < Math.abs(deltaX)) {
                        snappedValue[0] = composition.left;
                        anchorX = anchorX > 0 ? anchorX : event.getX();
                        deltaX = targetDeltaX;
                    }
                }

                if (isRightNearLeft(adjustRect, composition, visibleRect)) {
                    float targetDeltaX = composition.right - adjustRect.left;
                    if (Math.abs(targetDeltaX) < Math.abs(deltaX)) {
                        snappedValue[0] = composition.right;
                        anchorX = anchorX > 0 ? anchorX : event.getX();
                        deltaX = targetDeltaX;
                    }
                }

                if (isRightNear(adjustRect, composition, visibleRect)) {
                    float targetDeltaX = composition.right - adjustRect.right;
                    if (Math.abs(targetDeltaX) < Math.abs(deltaX)) {
                        snappedValue[0] = composition.right;
                        anchorX = anchorX > 0 ? anchorX : event.getX();
                        deltaX = targetDeltaX;
                    }
                }
            }

            //计算移动的操作数据, y的边界有效距离及数据
            if(snappedValue[1] < 0 && Math.abs(eventDistanceY) < dragThreshold) {
                if (isCenterYNear(adjustRect, composition, visibleRect)) {
                    float targetDeltaY = composition.centerY() - adjustRect.centerY();
                    if (Math.abs(targetDeltaY) < Math.abs(deltaY)) {
                        snappedValue[1] = composition.centerY();
                        anchorY = anchorY > 0 ? anchorY : event.getY();
                        deltaY = targetDeltaY;
                    }
                }

                if (isTopNear(adjustRect, composition, visibleRect)) {
                    float targetDeltaY = composition.top - adjustRect.top;
                    if (Math.abs(targetDeltaY) < Math.abs(deltaY)) {
                        snappedValue[1] = composition.top;
                        anchorY = anchorY > 0 ? anchorY : event.getY();
                        deltaY = targetDeltaY;
                    }
                }

                if (isTopNearBottom(adjustRect, composition, visibleRect)) {
                    float targetDeltaY = composition.top - adjustRect.bottom;
                    if (Math.abs(targetDeltaY) < Math.abs(deltaY)) {
                        // The edge-to-edge y checks put the moving quad's bottom on the
                        // composition's top, or its top on the composition's bottom.
                        snappedValue[1] = composition.top;
                        anchorY = anchorY > 0 ? anchorY : event.getY();
                        deltaY = targetDeltaY;
                    }
                }

                if (isBottomNearTop(adjustRect, composition, visibleRect)) {
                    float targetDeltaY = composition.bottom - adjustRect.top;
                    if (Math.abs(targetDeltaY) < Math.abs(deltaY)) {
                        snappedValue[1] = composition.bottom;
                        anchorY = anchorY > 0 ? anchorY : event.getY();
                        deltaY = targetDeltaY;
                    }
                }

                if (isBottomNear(adjustRect, composition, visibleRect)) {
                    float targetDeltaY = composition.bottom - adjustRect.bottom;
                    if (Math.abs(targetDeltaY) < Math.abs(deltaY)) {
                        snappedValue[1] = composition.bottom;
                        anchorY = anchorY > 0 ? anchorY : event.getY();
                        deltaY = targetDeltaY;
                    }
                }
            }
        }

        // 按最近的距离移动
        if (deltaX != Float.MAX_VALUE) {
            adjustQuad.offset(deltaX, 0);
        }
        if (deltaY != Float.MAX_VALUE) {
            adjustQuad.offset(0, deltaY);
        }
        // 拖动超出阈值时脱离吸附
        if (anchorX >= 0 && Math.abs(eventDistanceX) >= dragThreshold) {
            adjustQuad.offset(-eventDistanceX, 0);
        }
        if (anchorY >= 0 && Math.abs(eventDistanceY) >= dragThreshold) {
            adjustQuad.offset(0, -eventDistanceY);
        }

        // An axis that did not snap in this call drops its anchor, so after a breakaway the next
        // snap starts a new anchor.
        anchorX = snappedValue[0] < 0 ? -1 : anchorX;
        anchorY = snappedValue[1] < 0 ? -1 : anchorY;
        return snappedValue;
    }

    // 调整大小时只对 x 方向吸附
    public float[] snapResizing(List<Quad> compositions, Quad adjustQuad, int action, MotionEvent event) {
        float[] snappedX = new float[]{-1, -1};
        // Vertical quads are not snapped at all and get -1 for both values; the second value is
        // always -1 in this method.
        if(adjustQuad.isVertical()){
            return snappedX;
        }

        RectF visibleRect = DrawWindowController.getInstance().getCachedRect();
        RectF adjustRect = adjustQuad.getRect();

        // Action 1 measures from the rect's left, and shiftEdge moves corners a and d. Any other
        // action measures from the right, though shiftEdge moves the quad only for action 2.
        float anchorEdgeX = (action == 1) ? adjustRect.left : adjustRect.right;
        //初始化x的开始操作位置
        float eventDistanceX = 0;
        if(anchorX >= 0){
            eventDistanceX = anchorX - event.getX();
        }
        float deltaX = Float.MAX_VALUE;

        // find nearest edge
        for (Quad compositionQuad : compositions) {
            RectF composition = compositionQuad.getRect();

            // ignore out of screen
            if (composition.left >= visibleRect.right) {
                continue;
            }

            if (composition.right <= visibleRect.left) {
                continue;
            }

            if (composition.top >= visibleRect.bottom) {
                continue;
            }

            if (composition.bottom <= visibleRect.top) {
                continue;
            }

            // x edge
            // 是否左右边距，进行吸附
            if(Math.abs(eventDistanceX) < dragThreshold) {
                if (isCenterXNearValue(anchorEdgeX, composition, visibleRect)) {
                    float targetDeltaX = composition.centerX() - anchorEdgeX;
                    if (Math.abs(targetDeltaX) < Math.abs(deltaX)) {
                        snappedX[0] = composition.centerX();
                        // Resizing shares anchorX with dragging, so switching between them without
                        // reset carries the anchor over.
                        anchorX = anchorX > 0 ? anchorX : event.getX();
                        deltaX = targetDeltaX;
                    }
                }

                if (isLeftNearValue(anchorEdgeX, composition, visibleRect)) {
                    float targetDeltaX = composition.left - anchorEdgeX;
                    if (Math.abs(targetDeltaX) < Math.abs(deltaX)) {
                        snappedX[0] = composition.left;
                        anchorX = anchorX > 0 ? anchorX : event.getX();
                        deltaX = targetDeltaX;
                    }
                }

                if (isRightNearValue(anchorEdgeX, composition, visibleRect)) {
                    float targetDeltaX = composition.right - anchorEdgeX;
                    if (Math.abs(targetDeltaX) < Math.abs(deltaX)) {
                        snappedX[0] = composition.right;
                        anchorX = anchorX > 0 ? anchorX : event.getX();
                        deltaX = targetDeltaX;
                    }
                }
            }
        }

        // 修改指定组件的操作
        if (deltaX != Float.MAX_VALUE) {
            // shiftEdge moves only the two corners for this action by the nearest distance,
            // leaving the opposite side in place.
            shiftEdge(adjustQuad, action, deltaX);
        }

        // Past the threshold, the side follows the pointer travel since the anchor, as in
        // dragging, and the anchor is then cleared below.
        if (anchorX >= 0 && Math.abs(eventDistanceX) >= dragThreshold) {
            shiftEdge(adjustQuad, action, -eventDistanceX);
        }

        anchorX = snappedX[0] < 0 ? -1 : anchorX;
        return snappedX;
    }
}
