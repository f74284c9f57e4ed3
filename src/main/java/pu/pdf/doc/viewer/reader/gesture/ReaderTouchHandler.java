package pu.pdf.doc.viewer.reader.gesture;

import android.view.MotionEvent;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.controller.select.HandleSelectController;
import pu.pdf.doc.viewer.reader.controller.select.TextSelectController;
import pu.pdf.doc.viewer.reader.gesture.touch.TouchHandler;
import pu.pdf.doc.viewer.reader.gesture.touch.TouchHandlerFactory;
import pu.pdf.doc.viewer.reader.gesture.touch.TouchHandlerGroup;
import pu.pdf.doc.viewer.reader.gesture.touch.TouchHandlerProvider;

/**
 * Lớp xử lý chính của hệ thống cử chỉ chạm, đại diện cho nhóm các trình xử lý chạm.
 * Phân loại sự kiện thích hợp thành các cử chỉ và hoạt động khác nhau.
 */
public class ReaderTouchHandler extends TouchHandlerGroup {
    /**
     * Nhà máy chịu trách nhiệm tạo ra các trình xử lý chạm cho các cử chỉ khác nhau
     */
    private TouchHandlerFactory handlerFactory;

    /**
     * Trình xử lý đã nhận sự kiện nhấn ban đầu, sẽ trở thành trình xử lý đang hoạt động ở sự kiện chạm tiếp theo.
     */
    private TouchHandler pendingHandler;

    /**
     * Khởi tạo trình xử lý cử chỉ chạm và thiết lập các trình xử lý ban đầu
     *
     * @param logic Logic renderView được sử dụng để xử lý cử chỉ
     */
    public ReaderTouchHandler(PDFRenderView_Logic logic) {
        // Id 0 belongs to the group itself, so findHandler(0) returns this handler rather than a
        // child.
        super(0);
        handlerFactory = new TouchHandlerFactory(logic);
        // Children are tried in list order, so the text-select controller gets the first chance at
        // each down event and the handle-select controller the second.
        addChild(new TextSelectController(1, logic));
        addChild(new HandleSelectController(2, logic));
    }

    /**
     * Xử lý sự kiện nhấn ban đầu để xác định xem có thể xảy ra hiệu ứng chuyển tiếp không
     *
     * @param event Sự kiện chạm
     * @return true nếu trình xử lý có thể xử lý sự kiện, nếu không là false
     */
    @Override
    public boolean acceptsDown(MotionEvent event) {
        if (super.acceptsDown(event)) {
            // super.acceptsDown has just set candidateHandler to the child that accepted; it is held
            // here so the next onTouchEvent hands the stream to that child.
            pendingHandler = candidateHandler;
            return true;
        }
        return false;
    }

    /**
     * Xử lý tất cả các sự kiện chạm và quản lý quá trình chuyển đổi mượt mà giữa các xử lý cử chỉ khác nhau
     *
     * @param event Sự kiện chạm
     * @return true nếu trình xử lý có thể xử lý sự kiện, nếu không là false
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 0xff is the same value as MotionEvent.ACTION_MASK; it strips the pointer index so
        // pointer-down variants are not read as plain ACTION_DOWN.
        int actionMasked = event.getAction() & 0xff;

        // Đặt lại mọi trình xử lý đang chờ ở mỗi sự kiện nhấn mới
        if (pendingHandler != null && actionMasked == MotionEvent.ACTION_DOWN) {
            // A fresh ACTION_DOWN discards any pending switch, so the parent picks the handler by
            // probing the children again.
            pendingHandler = null;
        }

        // Nếu có trình xử lý đang chờ, chuyển sang trình xử lý đó
        if (pendingHandler != null) {
            // Gửi ACTION_CANCEL cho trình xử lý đang hoạt động trước đó
            if (activeHandler != null && activeHandler != pendingHandler) {
                // The same event object goes on to super.onTouchEvent. The original action must be
                // put back, or the new handler would receive CANCEL as well.
                int handlerEventAction = event.getAction();
                event.setAction(MotionEvent.ACTION_CANCEL);
                activeHandler.onTouchEvent(event);
                event.setAction(handlerEventAction);
            }

            // Trình xử lý đang chờ trở thành trình xử lý đang hoạt động
            activeHandler = pendingHandler;
            // Cleared so the switch happens only once, on the first event after acceptsDown.
            pendingHandler = null;
        }
        // On a non-down event this forwards to activeHandler, which may be the handler switched in
        // above.
        return super.onTouchEvent(event);
    }

    /**
     * Đặt lại trạng thái bộ xử lý về trạng thái ban đầu
     */
    @Override
    public void reset() {
        // super.reset removes every child, including the two added in the constructor. Later
        // getHandler calls refill the group through the factory.
        pendingHandler = null;
        super.reset();
    }

    /**
     * Truy xuất hoặc tạo trình xử lý theo loại
     *
     * @param id ID của trình xử lý được yêu cầu
     * @return Trình xử lý được yêu cầu
     */
    public TouchHandler getHandler(int id) {
        // For a nested group this returns the direct child that contains the id, not the nested
        // handler itself.
        TouchHandler touchHandler = super.findHandler(id);
        if (touchHandler == null) {
            // Nếu bộ xử lý không tồn tại thì hãy tạo và thêm nó vào
            touchHandler = handlerFactory.getHandler(id);
            // addChild ignores null, so an id the factory cannot build leaves the group unchanged
            // and null is returned. A new handler is appended and is probed after existing
            // children.
            addChild(touchHandler);
            return touchHandler;
        }
        return touchHandler;
    }

    /**
     * A long press offers the press to the children (acceptsDown); the one that takes it, the text
     * select controller on a word, gets the rest of the touch stream.
     */
    public void onLongPress(MotionEvent event) {
        acceptsDown(event);
    }

    /**
     * The provider is consulted only for ids other than 1, 2 and 4, and only on a factory cache
     * miss. Handlers already cached are not replaced.
     */
    public void setHandlerProvider(TouchHandlerProvider handlerProvider) {
        handlerFactory.setProvider(handlerProvider);
    }
}
