package pu.pdf.doc.viewer.reader.gesture.touch;

import android.util.SparseArray;

import pu.pdf.doc.viewer.annotation.markup.PenSelectController;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.controller.select.HandleSelectController;
import pu.pdf.doc.viewer.reader.controller.select.TextSelectController;

/**
 * Nhà máy chịu trách nhiệm tạo ra và quản lý sự kiện chạm
 *
 */
public class TouchHandlerFactory {

    /**
     * Một tập hợp các trình xử lý chạm đã tạo
     */
    private SparseArray<TouchHandler> handlers;

    /**
     * Mô-đun chức năng chính của logic PDF
     */
    private PDFRenderView_Logic logic;

    /**
     * Nhà cung cấp trình xử lý chạm tùy chỉnh cho các loại không có sẵn
     */
    private TouchHandlerProvider provider;

    /**
     * Khởi tạo TouchHandlerFactory
     *
     * @param logic Mô-đun logic PDF được sử dụng để xử lý các hoạt động chạm
     */
    public TouchHandlerFactory(PDFRenderView_Logic logic) {
        this.logic = logic;
        // At most one handler is cached per id.
        handlers = new SparseArray<>();
    }

    /**
     * Tạo trình xử lý chạm dựa trên loại
     *
     * @param id Loại xử lý chạm cần tạo
     * @return Một trình xử lý đối tượng xử lý chạm phù hợp, trả về null nếu logic trống
     */
    private TouchHandler createHandler(int id) {
        // Without logic nothing can be built, so every id yields null.
        if (logic == null) {
            return null;
        }

        // Ids 1, 2 and 4 are built here; a provider cannot override them.
        switch (id) {
            case 1: // Bộ xử lý chọn văn bản
                return new TextSelectController(id, logic);
            case 2: // Bộ xử lý chọn bằng tay cầm
                return new HandleSelectController(id, logic);
            case 4: // Công cụ bút
                return new PenSelectController(id, logic);
            default:
                if (provider != null) {
                    // The provider may return null for ids it does not know.
                    return provider.provideHandler(id);
                }
                break;
        }
        return null;
    }

    /**
     * Lấy loại chỉ định từ bộ đệm trình xử lý chạm, tạo một bộ mới nếu trình xử lý không tồn tại
     *
     * @param id Loại xử lý chạm cần được truy xuất
     * @return Trình xử lý chạm
     */
    public TouchHandler getHandler(int id) {
        TouchHandler touchHandler = handlers.get(id);
        if (touchHandler == null) {
            touchHandler = createHandler(id);
            // A null result is stored too. Because get then returns null, the next call tries to
            // create the handler again.
            handlers.put(id, touchHandler);
        }
        return touchHandler;
    }

    /**
     * Cached handlers are kept; only later cache misses use the new provider.
     */
    public void setProvider(TouchHandlerProvider provider) {
        this.provider = provider;
    }
}
