package pu.pdf.doc.viewer.reader.gesture;

import cn.norvavio.base.lifecycle.Disposable;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.viewer.cache.model.CacheEntry;
import pu.pdf.doc.viewer.reader.decor.PageListener;
import pu.pdf.doc.viewer.reader.request.PageRequest;

/**
 * Giao diện xử lý cử chỉ, kế thừa từ cả PageListener và Disposable
 *
 */
public interface ReaderGesture extends PageListener, Disposable {

    /**
     * Thêm bộ lắng nghe cử chỉ
     *
     * @param listener Người nghe cử chỉ
     */
    void addListener(GestureListener listener);

    /**
     * Đặt trình nghe cử chỉ cho một trang
     *
     * @param pageRequest Yêu cầu trang
     * @param listener Người nghe cử chỉ
     */
    void setListener(PageRequest pageRequest, GestureListener listener);

    /**
     * Đặt có hỗ trợ tương tác hay không
     *
     * @param interactive Liệu có bật tính năng tương tác hay không
     * @return Kết quả của việc thiết lập
     */
    boolean setInteractive(boolean interactive);

    /**
     * Loại bỏ người nghe cử chỉ đã chỉ định
     *
     * @param listener Trình nghe cử chỉ cần loại bỏ
     */
    void removeListener(GestureListener listener);

    /**
     * Liên kết trang hiện tại với người nghe cử chỉ
     *
     * @param model Trang hiện tại
     * @param listener Người nghe cử chỉ
     */
    void bindModel(CacheEntry model, GestureListener listener);

    /**
     * Nhận chế độ làm việc hiện tại
     *
     * @return Mã chế độ hiện tại
     */
    int getMode();

    /**
     * Nhận trang hiện tại
     *
     * @return Đối tượng trang được lưu trong bộ đệm trang hiện tại
     */
    CacheEntry getModel();

    /**
     * Nhận thông tin trang tại một điểm cụ thể
     *
     * @param x Tọa độ x
     * @param y Tọa độ y
     * @return Kết quả thử nghiệm
     */
    PDFPage.HitResult getPageAt(float x, float y);

    /**
     * Giao diện của người nghe cử chỉ, chịu trách nhiệm xử lý trạng thái hoạt động và không hoạt động
     */
    interface GestureListener {

        /**
         * Khi bộ xử lý cử chỉ đã được kích hoạt
         */
        void onActivated(int mode);

        /**
         * Khi trình xử lý cử chỉ bị tắt
         */
        void onDeactivated(int mode);
    }
}
