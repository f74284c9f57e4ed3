package pu.pdf.doc.viewer.reader.gesture;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.d.RectInfo;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.navigation.RenderViewAdapter;
import pu.pdf.doc.viewer.reader.page.PageLogicAccessor;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.reader.touch.ViewHelper;
import pu.pdf.doc.viewer.state.ReadModeManager;

/**
 * Lớp quản lý chức năng bộ đọc, chịu trách nhiệm quản lý trạng thái và thao tác của bộ đọc
 */
public class ReaderManager {
    /**
     * Tài liệu tham khảo của bộ xử lý RenderView
     */
    private RenderViewAdapter primaryHelper; // RenderView hỗ trợ

    /**
     * Tham chiếu đến bộ xử lý PageView
     */
    private PageLogicAccessor secondaryHelper; // PageView hỗ trợ

    /**
     * Tham chiếu đến trình xử lý lựa chọn
     */
    private ViewHelper selectionHelper;

    /**
     * Set to null by destroy; after that getPrimaryHelper returns null instead of creating a
     * helper.
     */
    private PDFRenderView_Logic logic;

    /**
     * Hàm tạo được sử dụng để khởi tạo đối tượng ReaderManager
     *
     * @param logic Được sử dụng để khởi tạo đối tượng logic của trình đọc, cũng là cơ sở cốt lõi của trình đọc hoạt động
     */
    public ReaderManager(PDFRenderView_Logic logic) {
        this.logic = logic;
    }

    /**
     * Xóa tất cả các trình trợ giúp
     */
    public void clearHelpers() {
        // Helpers are released before their references are dropped. The selection helper is only
        // dropped, not released.
        if (primaryHelper != null) {
            primaryHelper.release();
        }
        if (secondaryHelper != null) {
            secondaryHelper.dispose();
        }
        primaryHelper = null;
        selectionHelper = null;
        secondaryHelper = null;
    }

    /**
     * Hủy ReaderManager
     */
    public void destroy() {
        // Helpers are cleared while logic is still set.
        clearHelpers();
        logic = null;
    }

    /**
     * Lấy tỷ lệ thu phóng hiện tại
     *
     * @return Tỷ lệ đối với mỗi chế độ
     */
    public float getZoom() {
        // Mode one reports the primary helper's minimum scale, mode four the secondary helper's
        // scale. Every other mode reports 1.
        if (ReadModeManager.getInstance().isModeOne()) {
            return getPrimaryHelper().getMinScale();
        } else if (ReadModeManager.getInstance().isModeFour()) {
            return getSecondaryHelper().getScale();
        }
        return 1;
    }

    /**
     * Kiểm tra xem có chạm vào trang nào không
     *
     * @param x Tọa độ x
     * @param y Tọa độ y
     * @return Thông tin trang tại điểm, null nếu chế độ hiện tại không được hỗ trợ
     */
    public RectInfo getPageAtPoint(float x, float y) {
        if (ReadModeManager.getInstance().isModeOne()) {
            return getPrimaryHelper().getPageAt(x, y);
        } else if (ReadModeManager.getInstance().isModeFour()) {
            // In mode four the visible rect is returned whatever x and y are.
            return getSecondaryHelper().getVisibleRect();
        }
        return null;
    }

    /**
     * Lấy thông tin về trang được chỉ định
     *
     * @param pageIndex Chỉ mục trang
     * @return Dữ liệu trang của trang được chỉ định đối với mỗi chế độ
     */
    public RectInfo getPage(int pageIndex) {
        if (ReadModeManager.getInstance().isModeOne()) {
            return getPrimaryHelper().getPageInfo(pageIndex);
        } else if (ReadModeManager.getInstance().isModeFour()) {
            return getSecondaryHelper().getPage(pageIndex);
        }
        return null;
    }

    /**
     * Trả về bộ xử lý chính được sử dụng để hỗ trợ việc dựng hình theo chế độ 1 logic
     *
     * @return Bộ xử lý chính để dựng chế độ 1
     */
    public RenderViewAdapter getPrimaryHelper() {
        if (this.logic == null) {
            return null;
        }
        // Created lazily once and reused until clearHelpers or setPrimaryHelper replaces it.
        if (this.primaryHelper == null) {
            this.primaryHelper = new RenderViewAdapter(this.logic);
        }
        return this.primaryHelper;
    }

    /**
     * Lấy tọa độ thực của điểm bên trong trang
     *
     * @param x Tọa độ x
     * @param y Tọa độ y
     * @return Tọa độ thật trong trang
     */
    public PointF getPageOriginalPoint(float x, float y) {
        RectInfo cacheEntry = getPageAtPoint(x, y);
        if (cacheEntry == null) {
            // This is reached in any mode other than one or four, and when no page lies under the
            // point.
            Logger2.d("ReadMgrExpand", "getPageOriginalPoint BasePageCache is null ");
            return null;
        }
        return mapToPage(cacheEntry, x, y);
    }

    /**
     * Ánh xạ điểm dựa trên thông tin trang được cung cấp
     *
     * @param baseCache Đối tượng trang để ánh xạ
     * @param x Tọa độ x
     * @param y Tọa độ y
     * @return Tọa độ thật trong trang
     */
    public PointF mapToPage(RectInfo baseCache, float x, float y) {
        if (ReadModeManager.getInstance().isModeOne()) {
            // The cast requires a mode-one entry to be a PageItem, and a mode-four entry below to
            // be a PageCacheEntry. Passing an entry from the other mode throws ClassCastException.
            float[] offsets = getPrimaryHelper().getPageOffset((PageItem) baseCache, x, y);
            // offsets[0] is the x offset and offsets[1] the y offset within the page.
            return new PointF(offsets[0], offsets[1]);
        } else if (ReadModeManager.getInstance().isModeFour()) {
            float[] offsets = getSecondaryHelper().toPageCoords((PageCacheEntry) baseCache, x, y);
            return new PointF(offsets[0], offsets[1]);
        }
        return null;
    }

    /**
     * Ánh xạ một hình chữ nhật vào trang được chỉ định
     *
     * @param pageIndex Số trang
     * @param outRect Hình chữ nhật cần ánh xạ, được sao chép và không bị thay đổi
     * @return Hình chữ nhật đã ánh xạ, null nếu trang không tồn tại
     */
    public RectF getPageRect(int pageIndex, RectF outRect) {
        // The input rect is copied, so the caller's RectF is never modified by the mapping.
        final RectF rectF = new RectF(outRect);
        RectInfo cacheEntry = getPage(pageIndex);
        if (cacheEntry == null) {
            return null;
        }
        if (ReadModeManager.getInstance().isModeOne()) {
            // In mode one the base logic must be a PageNavigator; in mode four it must be a
            // SinglePageCache. The casts here and in the methods below rely on this.
            return ((PageNavigator) logic.getBaseLogic()).mapRectFromScreen((PageItem) cacheEntry, rectF);
        }else if (ReadModeManager.getInstance().isModeFour()) {
            return ((SinglePageCache) logic.getBaseLogic()).toPageRect((PageCacheEntry) cacheEntry, rectF);
        }
        return null;
    }

    /**
     * Lấy bộ trợ giúp chọn
     *
     * @return Trình xử lý lựa chọn hiện tại
     */
    public ViewHelper getSelectionHelper() {
        return selectionHelper;
    }

    /**
     * Lấy Matrix ánh xạ tọa độ của trang được chỉ định
     *
     * @param pageIndex Số trang
     * @return Ma trận chuyển đổi đến tọa độ trang cần thiết
     */
    public Matrix getPageMatrix(int pageIndex) {
        if (ReadModeManager.getInstance().isModeOne()) {
            return ((PageNavigator) logic.getBaseLogic()).getPageMatrix(pageIndex);
        } else if (ReadModeManager.getInstance().isModeFour()) {
            return ((SinglePageCache) logic.getBaseLogic()).getPageMatrix(pageIndex);
        }
        return null;
    }

    /**
     * Ánh xạ tọa độ trang thực sang vị trí đích trên màn hình
     *
     * @param pageIndex Chỉ mục trang
     * @param src Điểm
     * @return Ánh xạ tọa độ trên màn hình
     */
    public PointF toScreenPoint(int pageIndex, PointF src) {
        if (ReadModeManager.getInstance().isModeOne()) {
            return getPrimaryHelper().toPageCoords(pageIndex, src);
        } else if (ReadModeManager.getInstance().isModeFour()) {
            return getSecondaryHelper().getScreenMappingPoint(pageIndex, src);
        }
        return null;
    }

    /**
     * Ánh xạ vị trí thực tế của hình vuông vào vị trí đích trên màn hình.
     *
     * @param pageIndex Chỉ mục trang
     * @param src Hình vuông
     * @return Hình vuông trên màn hình
     */
    public RectF toScreenRect(int pageIndex, RectF src) {
        // Copied so the caller's rect is left unchanged, including in the mode-two branch, which
        // returns this copy.
        final RectF rectF = new RectF(src);
        if (ReadModeManager.getInstance().isModeOne()) {
            return ((PageNavigator) logic.getBaseLogic()).mapRectToVisible(pageIndex, rectF);
        }
        else if (ReadModeManager.getInstance().isModeFour()) {
            return ((SinglePageCache) logic.getBaseLogic()).getScreenMappingRect(pageIndex, rectF);
        }
        else if (ReadModeManager.getInstance().isModeTwo()) {
            // Mode two uses an identity mapping: the copy is returned with the same coordinates.
            return rectF;
        } else {
            // Any other mode logs and returns null.
            Logger2.d("ReadMgrExpand", "getScreenMappingRectF: error mode ");
        }
        return null;
    }

    /**
     * Ánh xạ một vị trí trên màn hình vào một hình chữ nhật vị trí thực của trang
     *
     * @param pageIndex Chỉ mục trang
     * @param src Hình chữ nhật trên màn hình
     * @return Hình chữ nhật của vị trí thật của trang hoặc vùng thật của tài liệu
     */
    public RectF toPageRect(int pageIndex, RectF src) {
        final RectF rectF = new RectF(src);
        if (ReadModeManager.getInstance().isModeOne()) {
            return ((PageNavigator) logic.getBaseLogic()).mapRect(pageIndex, rectF);
        } else if (ReadModeManager.getInstance().isModeFour()) {
            return ((SinglePageCache) logic.getBaseLogic()).mapRectUnclipped(pageIndex, rectF);
        }
        return null;
    }

    /**
     * Trả về bộ xử lý thứ cấp để hỗ trợ hiển thị theo chế độ 4 logic
     *
     * @return Bộ xử lý thứ cấp để dựng chế độ 4
     */
    public PageLogicAccessor getSecondaryHelper() {
        // Created lazily and reused until clearHelpers or setSecondaryHelper replaces it.
        if (this.secondaryHelper == null) {
            this.secondaryHelper = new PageLogicAccessor(this.logic);
        }
        return this.secondaryHelper;
    }

    /**
     * Đặt bộ xử lý chính
     *
     * @param primaryHelper Bộ xử lý chính mới
     */
    public void setPrimaryHelper(RenderViewAdapter primaryHelper) {
        // The previous helper is not released here; call clearHelpers first if it holds resources.
        this.primaryHelper = primaryHelper;
    }

    /**
     * Đặt bộ xử lý lựa chọn
     *
     * @param selectionHelper Bộ xử lý lựa chọn mới
     */
    public void setSelectionHelper(ViewHelper selectionHelper) {
        this.selectionHelper = selectionHelper;
    }

    /**
     * Đặt trình xử lý phụ
     *
     * @param secondaryHelper Trình xử lý phụ mới
     */
    public void setSecondaryHelper(PageLogicAccessor secondaryHelper) {
        // The previous helper is not disposed here.
        this.secondaryHelper = secondaryHelper;
    }
}
