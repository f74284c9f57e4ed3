package cn.norvavio.moffice.pdf.core.std;

import android.graphics.RectF;

/**
 * Called for each rendered tile with its page number and area.
 */
public interface RenderResultListener {

    /**
     * @param pageNumber 页码
     * @param area       渲染完成的区域
     * @param completed  是否是渲染完成元素
     */
    void onTileRendered(int pageNumber, RectF area, boolean completed);
}
