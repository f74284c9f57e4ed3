package pu.pdf.doc.viewer.reader.gesture.touch;

/**
 * Nhà cung cấp kiểu xử lý chạm tùy chỉnh
 *
 */
public interface TouchHandlerProvider {

    /**
     * Tạo một trình xử lý tùy chỉnh
     *
     * @param id Loại xử lý tùy chỉnh
     * @return Người xử lý sự kiện chạm của loại tùy chỉnh
     */
    TouchHandler provideHandler(int id);
}
