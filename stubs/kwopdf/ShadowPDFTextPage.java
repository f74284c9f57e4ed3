package kwopdf;

import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/** Stand-in for the native text page: the page's characters with their page-space boxes. */
@Implements(className = "cn.norvavio.moffice.pdf.core.select.PDFTextPage", isInAndroidSdk = false)
public class ShadowPDFTextPage {
    static final class Text {
        final Kwopdf.Page page;
        List<RectF> lastRects;

        Text(Kwopdf.Page page) {
            this.page = page;
        }

        List<Kwopdf.Chr> chars() {
            return Kwopdf.chars(page);
        }
    }

    @Implementation
    protected long native_new(long pageHandle) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        return p == null ? 0 : Kwopdf.put(new Text(p));
    }

    @Implementation
    protected int native_getCPAtPoint(long handle, float x, float y, float tolX, float tolY) {
        Text t = Kwopdf.get(handle, Text.class);
        return t == null ? -1 : Kwopdf.charAt(t.chars(), x, y, tolX, tolY);
    }

    /** Lines of chars [start, end] (end included); getRect then reads them by index. */
    @Implementation
    protected int native_countRects(long handle, int start, int end) {
        Text t = Kwopdf.get(handle, Text.class);
        if (t == null) {
            return 0;
        }
        t.lastRects = Kwopdf.lineRects(t.chars(), Math.min(start, end), Math.max(start, end) + 1);
        return t.lastRects.size();
    }

    @Implementation
    protected void native_getRect(long handle, int index, RectF out) {
        Text t = Kwopdf.get(handle, Text.class);
        if (t != null && t.lastRects != null && index >= 0 && index < t.lastRects.size()) {
            out.set(t.lastRects.get(index));
        }
    }

    @Implementation
    protected String native_getText(long handle, int start, int end) {
        Text t = Kwopdf.get(handle, Text.class);
        return t == null ? null : Kwopdf.text(t.chars(), Math.min(start, end), Math.max(start, end) + 1);
    }

    @Implementation
    protected int native_getUnicode(long handle, int index) {
        Text t = Kwopdf.get(handle, Text.class);
        if (t == null || index < 0 || index >= t.chars().size()) {
            return 0;
        }
        return t.chars().get(index).c;
    }

    /**
     * Writes the first and last char whose box meets the rect into range; returns how many chars
     * that is (0 for none). isScale grows the rect by a quarter of its smaller side.
     */
    @Implementation
    protected int native_getCharRangeIndex(long handle, float l, float t, float r, float b, int[] range, boolean isScale) {
        Text tp = Kwopdf.get(handle, Text.class);
        if (tp == null) {
            return 0;
        }
        RectF area = new RectF(Math.min(l, r), Math.min(t, b), Math.max(l, r), Math.max(t, b));
        if (isScale) {
            float g = Math.min(area.width(), area.height()) / 4;
            area.inset(-g, -g);
        }
        List<Kwopdf.Chr> chars = tp.chars();
        int first = -1;
        int last = -1;
        for (int i = 0; i < chars.size(); i++) {
            if (!chars.get(i).box.isEmpty() && RectF.intersects(area, chars.get(i).box)) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        if (first < 0) {
            return 0;
        }
        if (range != null && range.length >= 2) {
            range[0] = first;
            range[1] = last;
        }
        return last - first + 1;
    }
}
