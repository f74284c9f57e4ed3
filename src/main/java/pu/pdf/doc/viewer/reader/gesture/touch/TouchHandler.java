package pu.pdf.doc.viewer.reader.gesture.touch;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Lớp cơ sở trừu tượng được sử dụng để xử lý các sự kiện chạm
 *
 */
public abstract class TouchHandler {
    /**
     * Fixed at construction; findHandler matches against this id.
     */
    private final int handlerId;

    public TouchHandler(int handlerId) {
        this.handlerId = handlerId;
    }

    /**
     * Vẽ trình xử lý chạm trên bề mặt
     *
     * @param canvas Canvas để vẽ
     * @param rect Vùng hiển thị
     */
    public abstract void draw(Canvas canvas, Rect rect);

    /**
     * Xử lý sự kiện chạm ban đầu để xác định trình xử lý sẽ nhận luồng sự kiện tiếp theo
     *
     * @param event Sự kiện chạm
     * @return true: xử lý sự kiện, false: không xử lý
     */
    public abstract boolean acceptsDown(MotionEvent event);

    /**
     * Xử lý sự kiện MotionEvent và trả về kết quả xử lý
     *
     * @param event Sự kiện MotionEvent
     * @return true: xử lý sự kiện, false: không xử lý sự kiện
     */
    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * Đặt lại trạng thái bộ xử lý chạm
     */
    public void reset() {
    }

    /**
     * Tìm trình xử lý sự kiện nhấn theo loại
     *
     * @param handlerId Loại xử lý chạm
     * @return Trả về bộ xử lý chạm của loại đó nếu nó khớp, trả về null nếu nó không khớp.
     */
    public TouchHandler findHandler(int handlerId) {
        // A leaf matches only its own id. Groups override this to search their children.
        if (handlerId == this.handlerId) {
            return this;
        }
        return null;
    }

    /**
     * Trình xử lý có được bật để nhận sự kiện nhấn ban đầu hay không
     *
     * @return true: được bật, false: không được bật
     */
    public abstract boolean isEnabled();

    /**
     * Đặt trạng thái hiển thị của trình xử lý
     *
     * @param visible true là hiển thị, false là ẩn
     */
    public abstract void setVisible(boolean visible);

    /**
     * Xem trình xử lý có hiển thị hay không
     *
     * @return true hiển thị, false ẩn
     */
    public abstract boolean isVisible();
}
