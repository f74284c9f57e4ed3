package pu.pdf.doc.viewer.reader.render.layout;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.d.RectInfo;

/**
 * Layout slot for one page; index holds the page number, which toString also prints.
 */
public class PageItem extends RectInfo {

    public float top;
    public float height2;
    public float left;
    public float width2;
    public float marginLeft;
    public float marginTop;

    public RectF bounds = new RectF();

    public PageItem(int index) {
        this.index = index;
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public String toString() {
        return String.valueOf(index);
    }
}
