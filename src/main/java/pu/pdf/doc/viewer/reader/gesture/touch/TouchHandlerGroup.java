package pu.pdf.doc.viewer.reader.gesture.touch;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Nhóm chế biến sự kiện chạm
 *
 */
public class TouchHandlerGroup extends TouchHandler {

    /**
     * Trình xử lý đã nhận sự kiện gần nhất
     */
    protected TouchHandler candidateHandler;

    /**
     * Trình xử lý đang hoạt động
     */
    protected TouchHandler activeHandler;

    /**
     * Danh sách trình xử lý con
     */
    private ArrayList<TouchHandler> children;

    /**
     * Tạo một nhóm mới với kiểu được chỉ định
     *
     * @param type Kiểu nhóm
     */
    public TouchHandlerGroup(int type) {
        super(type);
        children = new ArrayList<>();
    }

    /**
     * Vẽ các bộ xử lý trong nhóm
     *
     * @param canvas Canvas để vẽ
     * @param rect Vùng hiển thị
     */
    @Override
    public void draw(Canvas canvas, Rect rect) {
        // Drawn from last to first, so the first child, which also gets events first, is painted
        // on top.
        for (int i = children.size() - 1; i >= 0; i--) {
            TouchHandler touchHandler = children.get(i);
            if (touchHandler.isVisible()) {
                touchHandler.draw(canvas, rect);
            }
        }
    }

    /**
     * Xử lý sự kiện nhấn xuống của người dùng
     *
     * @param event Sự kiện chạm
     * @return true: Sự kiện đã được xử lý
     */
    @Override
    public boolean acceptsDown(MotionEvent event) {
        // Down probing is gated by isEnabled, while onTouchEvent probes by isVisible.
        for (TouchHandler child : children) {
            if (child.isEnabled()) {
                // The first enabled child that accepts wins; later children are not offered the
                // event.
                if (child.acceptsDown(event)) {
                    // Only the candidate is recorded here; activeHandler is left unchanged.
                    candidateHandler = child;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Xử lý sự kiện của người dùng nhấn vào
     *
     * @param event Sự kiện chạm
     * @return true: Sự kiện đã được xử lý
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Sự kiện nhấn đầu tiên của sự kiện chạm, xác định trình xử lý hiện tại
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        // Because the action is masked, pointer-down and other non-down actions go to the current
        // handler without re-probing.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            // Các sự kiện sau sự kiện nhấn được chuyển cho bộ xử lý hiện tại
            return activeHandler != null && activeHandler.onTouchEvent(event);
        }

        // Tìm trình xử lý nhận sự kiện nhấn
        activeHandler = null;
        // activeHandler was cleared above, so if no visible child accepts the down event, later
        // events in the gesture return false.
        for (TouchHandler touchHandler : children) {
            if (touchHandler.isVisible()) {
                if (touchHandler.onTouchEvent(event)) {
                    candidateHandler = touchHandler;
                    activeHandler = touchHandler;
                    break;
                }
            }
        }
        return activeHandler != null;
    }

    /**
     * Đặt lại và xóa tất cả trình xử lý con
     */
    @Override
    public void reset() {
        // The loop runs in reverse so removing by index does not skip elements. Each child is
        // reset before removal, and the group ends empty.
        for (int i = children.size() - 1; i >= 0; i--) {
            TouchHandler touchHandler = children.get(i);
            touchHandler.reset();
            children.remove(i);
        }
        this.activeHandler = null;
        this.candidateHandler = null;
        super.reset();
    }

    /**
     * Tìm trình xử lý sự kiện theo loại
     *
     * @param handlerId Loại xử lý sự kiện chạm
     * @return TouchHandler được tìm thấy
     */
    @Override
    public TouchHandler findHandler(int handlerId) {
        // Tìm theo chính bạn trước
        TouchHandler found = super.findHandler(handlerId);
        if (found != null) {
            return found;
        }

        // Tìm theo trình xử lý con
        for (TouchHandler child : children) {
            // The direct child is returned, not the nested match. For example, a child group
            // containing handler 7 is returned for findHandler(7).
            if (child.findHandler(handlerId) != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Thêm trình xử lý sự kiện vào một vị trí cụ thể
     *
     * @param i Vị trí được thêm vào
     * @param touchHandler TouchHandler cần được thêm vào
     */
    public void addChildAt(int i, TouchHandler touchHandler) {
        // Null is ignored. The index must be between 0 and the current size, or ArrayList throws
        // IndexOutOfBoundsException.
        if (touchHandler == null) {
            return;
        }
        children.add(i, touchHandler);
    }

    /**
     * Thêm trình xử lý sự kiện mới
     *
     * @param touchHandler Người xử lý cần được thêm vào
     */
    public void addChild(TouchHandler touchHandler) {
        // Appending gives the new handler the lowest priority for events and draws it bottom-most.
        addChildAt(children.size(), touchHandler);
    }

    /**
     * Lấy tất cả trình xử lý sự kiện
     *
     * @return Danh sách con
     */
    public List<TouchHandler> getChildren() {
        // This is the live list, so changes to it alter dispatch and draw order directly.
        return children;
    }

    /**
     * Xem trình xử lý sự kiện chạm có được kích hoạt hay không
     *
     * @return true: trình xử lý được kích hoạt, cho phép xử lý sự kiện
     */
    @Override
    public boolean isEnabled() {
        // A group is always enabled and visible; setVisible has no effect on it.
        return true;
    }


    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
