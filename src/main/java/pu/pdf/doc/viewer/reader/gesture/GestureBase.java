package pu.pdf.doc.viewer.reader.gesture;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.viewer.reader.request.PageRequest;

import java.util.ArrayList;

/**
 * Lớp cơ sở trừu tượng của trình xử lý cử chỉ, thực hiện các chức năng cốt lõi của giao diện ReaderGesture.
 */
public abstract class GestureBase implements ReaderGesture {
    /**
     * Danh sách các GestureListener, dùng để đăng ký nhiều người nghe sự kiện cử chỉ
     */
    private ArrayList<GestureListener> listeners = new ArrayList<>();

    /**
     * Người nghe sự kiện cử chỉ đơn lẻ
     */
    private GestureListener listener;

    /**
     * Cờ cho biết liệu cử chỉ có được kích hoạt hay không
     */
    private boolean enabled = false;

    /**
     * Trình xử lý cử chỉ hiện tại đang ở chế độ cử chỉ được chỉ định
     */
    private int currentMode;

    /**
     * Thêm bộ lắng nghe cử chỉ
     *
     * @param gestureListener Người nghe cử chỉ cần thêm
     */
    @Override
    public void addListener(GestureListener gestureListener) {
        // Duplicates are ignored, so each listener is called once per notifyListeners call.
        if (!listeners.contains(gestureListener)) {
            listeners.add(gestureListener);
        }
    }

    @Override
    public void setListener(PageRequest pageRequest, GestureListener newListener) {
        // pageRequest is not used; this only replaces the one-shot listener used by
        // notifySingleListener.
        this.listener = newListener;
    }

    /**
     * Xóa người nghe cử chỉ đã chỉ định
     *
     * @param gestureListener Người nghe cử chỉ cần xóa
     */
    @Override
    public void removeListener(GestureListener gestureListener) {
        if (listeners.contains(gestureListener)) {
            listeners.remove(gestureListener);
        }
    }

    @Override
    public PDFPage.HitResult getPageAt(float x, float y) {
        // The base class reports no page at any point; subclasses that support hit testing must
        // override this.
        return null;
    }

    /**
     * Thông báo cho tất cả người nghe đã đăng ký về trạng thái sự kiện cử chỉ
     *
     * @param mode Chế độ cử chỉ
     * @param active true khi kích hoạt, false khi tắt
     */
    protected void notifyListeners(int mode, boolean active) {
        // The null check covers calls made after dispose, which sets the list to null.
        if (listeners != null && listeners.size() > 0) {
            // Callbacks must not add or remove listeners while this loop runs, or the ArrayList
            // iterator throws ConcurrentModificationException.
            for (GestureListener listener : listeners) {
                if (!active) {
                    listener.onDeactivated(mode);
                } else {
                    listener.onActivated(mode);
                }
            }
        }
    }

    /**
     * Thông báo cho người nghe đơn lẻ; sau khi kích hoạt, người nghe này bị gỡ bỏ
     *
     * @param mode Chế độ cử chỉ
     * @param active true khi kích hoạt, false khi tắt
     */
    protected void notifySingleListener(int mode, boolean active) {
        if (listener == null) {
            return;
        }
        // Deactivation keeps the listener; only activation consumes it.
        if (!active) {
            listener.onDeactivated(mode);
        } else {
            listener.onActivated(mode);
            // Cleared after the callback, so a listener set from inside onActivated is overwritten
            // with null.
            listener = null;
        }
    }

    /**
     * Vứt bỏ tài nguyên và xóa tất cả người nghe cử chỉ
     */
    @Override
    public void dispose() {
        listeners.clear();
        this.listeners = null;
        this.listener = null;
        // After dispose, isActiveMode is false for every mode.
        setMode(0, false);
    }

    /**
     * Xác định xem cử chỉ có bật hay không
     *
     * @return true cho biết bật, false cho biết tắt
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Xác định xem trình xử lý cử chỉ hiện tại có ở trạng thái kích hoạt ở chế độ được chỉ định hay không
     *
     * @param mode Chế độ cử chỉ được chỉ định
     * @return true nếu bộ xử lý đang ở trạng thái hoạt động của chế độ được chỉ định
     */
    protected boolean isActiveMode(int mode) {
        // A disabled gesture is never active, whatever mode is stored.
        return enabled && mode == currentMode;
    }

    /**
     * Đặt chế độ cử chỉ của trình xử lý hiện tại
     *
     * @param mode Chế độ cử chỉ hiện tại
     * @param enabled Có được kích hoạt hay không
     */
    protected void setMode(int mode, boolean enabled) {
        // Changing mode does not notify any listener; callers must call the notify methods
        // themselves.
        this.currentMode = mode;
        this.enabled = enabled;
    }
}
