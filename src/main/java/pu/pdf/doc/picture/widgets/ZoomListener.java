package pu.pdf.doc.picture.widgets;

import android.view.View;

/**
 * 放大监听
 *
 */
public interface ZoomListener {
    /**
     * 放大或者拖动时调用
     *
     * @param v    被操作的视图
     * @param xOff x轴偏移
     * @param yOff y轴偏移
     */
    public void onMove(View v, float xOff, float yOff);
}
