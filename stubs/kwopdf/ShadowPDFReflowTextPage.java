package kwopdf;

import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the reflow text natives: character positions (cp) are indexes into the reflow
 * layout's placed characters; rects are in layout space.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.select.PDFReflowTextPage", isInAndroidSdk = false)
public class ShadowPDFReflowTextPage {
    static final class Text {
        final ShadowPDFPageReflow.Layout layout;
        List<RectF> lastRects = new ArrayList<RectF>();

        Text(ShadowPDFPageReflow.Layout layout) {
            this.layout = layout;
        }
    }

    static Text text(long h) {
        return Kwopdf.get(h, Text.class);
    }

    @Implementation
    protected long native_new(long reflowHandle) {
        ShadowPDFPageReflow.Layout l = ShadowPDFPageReflow.layout(reflowHandle);
        return l == null ? 0 : Kwopdf.put(new Text(l));
    }

    @Implementation
    protected long native_delete(long h) {
        Kwopdf.remove(h);
        return 0;
    }

    @Implementation
    protected int native_getUnicode(long reflow, long h, int cp) {
        Text t = text(h);
        return t == null || cp < 0 || cp >= t.layout.glyphs.size() ? -1 : t.layout.glyphs.get(cp).c;
    }

    @Implementation
    protected int native_getCharCount(long reflow, long h) {
        Text t = text(h);
        return t == null ? 0 : t.layout.glyphs.size();
    }

    @Implementation
    protected int native_getStartCPAtSubage(long reflow, long h, int subPage) {
        Text t = text(h);
        return t == null ? -1 : t.layout.startOf(subPage);
    }

    @Implementation
    protected int native_getEndCPAtSubpage(long reflow, long h, int subPage) {
        Text t = text(h);
        return t == null ? -1 : t.layout.endOf(subPage);
    }

    /** The placed character under the point, allowing tolerance pixels around each box; -1 if none. */
    @Implementation
    protected int native_getCPAtPoint(long reflow, long h, float x, float y, float tolerance, float range) {
        Text t = text(h);
        if (t == null) {
            return -1;
        }
        for (int i = 0; i < t.layout.glyphs.size(); i++) {
            RectF b = t.layout.glyphs.get(i).box;
            if (x >= b.left - tolerance && x <= b.right + tolerance && y >= b.top - tolerance && y <= b.bottom + tolerance) {
                return i;
            }
        }
        return -1;
    }

    /** One rect per line for characters startCP..endCP (inclusive); getRect reads them. */
    @Implementation
    protected int native_countRects(long reflow, long h, int startCP, int endCP) {
        Text t = text(h);
        if (t == null) {
            return 0;
        }
        List<RectF> rects = new ArrayList<RectF>();
        RectF cur = null;
        for (int i = Math.max(0, Math.min(startCP, endCP)); i <= Math.min(Math.max(startCP, endCP), t.layout.glyphs.size() - 1); i++) {
            RectF b = t.layout.glyphs.get(i).box;
            if (cur != null && b.top == cur.top) {
                cur.union(b);
            } else {
                cur = new RectF(b);
                rects.add(cur);
            }
        }
        t.lastRects = rects;
        return rects.size();
    }

    @Implementation
    protected void native_getRect(long reflow, long h, RectF[] out) {
        Text t = text(h);
        if (t == null) {
            return;
        }
        for (int i = 0; i < Math.min(out.length, t.lastRects.size()); i++) {
            out[i].set(t.lastRects.get(i));
        }
    }

    @Implementation
    protected String native_getText(long reflow, long h, int startCP, int endCP) {
        Text t = text(h);
        if (t == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int prevIndex = Integer.MIN_VALUE;
        for (int i = Math.max(0, Math.min(startCP, endCP)); i <= Math.min(Math.max(startCP, endCP), t.layout.glyphs.size() - 1); i++) {
            ShadowPDFPageReflow.Glyph g = t.layout.glyphs.get(i);
            // whitespace of the page text is not placed, so a gap in the indexes is a space
            if (prevIndex != Integer.MIN_VALUE && g.charIndex > prevIndex + 1) {
                sb.append(' ');
            }
            prevIndex = g.charIndex;
            sb.append(g.c);
        }
        return sb.toString();
    }
}
