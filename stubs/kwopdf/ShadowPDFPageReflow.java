/*
 * Reflows one page's characters into a single column of placed glyphs, wrapped by word at the
 * right margin and cut into screen-height sub-pages, then answers the reflow queries from that
 * layout. native_create builds a Layout for a page of an open document and lays it out once;
 * native_layout lays it out again with a top indent, which is ignored for backward layouts, while
 * prevIndent is ignored and previousIndent stays -1 after every layout. Each query returns 0, -1
 * or false when the handle does not resolve to a Layout. Glyph boxes sit in a space where sub-page
 * s starts at s times the screen height, and native_draw subtracts that offset to paint one
 * sub-page's characters into the bitmap.
 */
package kwopdf;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native reflow: the page's text (from PDFBox) is set again in one column of
 * SansSerif at 16 px x density x scale, wrapped at the screen width minus the margins and cut into
 * sub-pages of one screen height. Layout space stacks the sub-pages one screen height apart.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow", isInAndroidSdk = false)
public class ShadowPDFPageReflow {

    /** One placed character: its index in the page text and its box in layout space. */
    static final class Glyph {
        final char c;
        final int charIndex;
        final int subPage;
        final RectF box;

        Glyph(char c, int charIndex, int subPage, RectF box) {
            this.c = c;
            this.charIndex = charIndex;
            this.subPage = subPage;
            this.box = box;
        }
    }

    static final class Layout {
        final Kwopdf.Page page;
        final int width;
        final int height;
        final float fontPx;
        final int ml, mt, mr, mb;
        final List<Glyph> glyphs = new ArrayList<Glyph>();
        final List<Integer> subPageStart = new ArrayList<Integer>();
        int subPageCount = 1;
        float nextIndent = -1;
        float previousIndent = -1;

        Layout(Kwopdf.Page page, int width, int height, float fontPx, int ml, int mt, int mr, int mb) {
            this.page = page;
            this.width = width;
            this.height = height;
            this.fontPx = fontPx;
            this.ml = ml;
            this.mt = mt;
            this.mr = mr;
            this.mb = mb;
        }

        Font font() {
            return new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(1, Math.round(fontPx)));
        }

        FontMetrics metrics() {
            Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
            FontMetrics fm = g.getFontMetrics(font());
            g.dispose();
            return fm;
        }

        /** The page text as words; a line break after a sentence end starts a new paragraph. */
        void layout(float indent) {
            glyphs.clear();
            subPageStart.clear();
            List<Kwopdf.Chr> chars = Kwopdf.chars(page);
            FontMetrics fm = metrics();
            float lineH = fm.getHeight() * 1.2f;
            float right = width - mr;
            int sub = 0;
            float y = mt + Math.max(0, indent);
            float x = ml;
            subPageStart.add(0);
            int i = 0;
            while (i < chars.size()) {
                char c = chars.get(i).c;
                if (c == '\n') {
                    boolean paragraph = i > 0 && ".!?:".indexOf(chars.get(i - 1).c) >= 0;
                    if (paragraph) {
                        x = ml;
                        y += lineH * 1.5f;
                    } else if (x > ml) {
                        x += fm.charWidth(' ');
                    }
                    i++;
                    continue;
                }
                if (c == ' ') {
                    if (x > ml) {
                        x += fm.charWidth(' ');
                    }
                    i++;
                    continue;
                }
                int end = i;
                float w = 0;
                while (end < chars.size() && chars.get(end).c != ' ' && chars.get(end).c != '\n') {
                    w += fm.charWidth(chars.get(end).c);
                    end++;
                }
                if (x + w > right && x > ml) {
                    x = ml;
                    y += lineH;
                }
                if (y + lineH > height - mb) {
                    sub++;
                    subPageStart.add(glyphs.size());
                    y = mt;
                }
                for (int k = i; k < end; k++) {
                    char ch = chars.get(k).c;
                    float cw = fm.charWidth(ch);
                    if (x + cw > right && x > ml) {
                        x = ml;
                        y += lineH;
                    }
                    float top = sub * (float) height + y;
                    glyphs.add(new Glyph(ch, k, sub, new RectF(x, top, x + cw, top + lineH)));
                    x += cw;
                }
                i = end;
            }
            subPageCount = sub + 1;
            float used = y + (x > ml ? lineH : 0);
            nextIndent = (height - mb - used) >= 2 * lineH ? used - mt + lineH * 0.5f : -1;
            previousIndent = -1;
        }

        int subPageOf(int glyph) {
            for (int s = subPageStart.size() - 1; s >= 0; s--) {
                if (glyph >= subPageStart.get(s)) {
                    return s;
                }
            }
            return 0;
        }

        int startOf(int subPage) {
            if (subPage < 0 || subPage >= subPageStart.size()) {
                return glyphs.size();
            }
            return subPageStart.get(subPage);
        }

        int endOf(int subPage) {
            return (subPage + 1 < subPageStart.size() ? subPageStart.get(subPage + 1) : glyphs.size()) - 1;
        }
    }

    static Layout layout(long h) {
        return Kwopdf.get(h, Layout.class);
    }

    @Implementation
    protected static long native_create(long document, int pageIndex, int width, int height, float scale, float density,
            int ml, int mt, int mr, int mb) {
        Kwopdf.Doc d = ShadowPDFDocument.doc(document);
        if (!ShadowPDFDocument.open(d) || pageIndex < 0 || pageIndex >= d.pd.getNumberOfPages() || width <= 0 || height <= 0) {
            return 0;
        }
        Kwopdf.Page p = Kwopdf.page(d.pageHandle(d.pd.getPage(pageIndex)));
        float fontPx = 16f * (density > 0 ? density : 1f) * (scale > 0 ? scale : 1f);
        Layout l = new Layout(p, width, height, fontPx, ml, mt, mr, mb);
        l.layout(0);
        return Kwopdf.put(l);
    }

    /** Backward layouts fill whole screens, so they leave no room for the previous page. */
    @Implementation
    protected void native_layout(long h, float indent, float prevIndent, boolean backward) {
        Layout l = layout(h);
        if (l != null) {
            l.layout(backward ? 0 : indent);
        }
    }

    @Implementation
    protected int native_getSubPageCount(long h) {
        Layout l = layout(h);
        return l == null ? 0 : l.subPageCount;
    }

    @Implementation
    protected float native_getNextIndent(long h) {
        Layout l = layout(h);
        return l == null ? -1 : l.nextIndent;
    }

    @Implementation
    protected float native_getPreviousIndent(long h) {
        Layout l = layout(h);
        return l == null ? -1 : l.previousIndent;
    }

    /** Index in the page text of the first character on the sub-page. */
    @Implementation
    protected int native_getSubPageOffset(long h, int subPage) {
        Layout l = layout(h);
        if (l == null || l.glyphs.isEmpty()) {
            return 0;
        }
        int g = Math.min(l.startOf(subPage), l.glyphs.size() - 1);
        return l.glyphs.get(g).charIndex;
    }

    @Implementation
    protected int native_getSubPageIndex(long h, int offset) {
        Layout l = layout(h);
        if (l == null) {
            return 0;
        }
        for (int g = 0; g < l.glyphs.size(); g++) {
            if (l.glyphs.get(g).charIndex >= offset) {
                return l.glyphs.get(g).subPage;
            }
        }
        return Math.max(0, l.subPageCount - 1);
    }

    @Implementation
    protected long native_newSearch(long h) {
        Layout l = layout(h);
        return l == null ? 0 : Kwopdf.put(new ShadowPDFPageReflowSearch.Search(l));
    }

    @Implementation
    protected boolean native_draw(long h, Bitmap bitmap, int subPage, int fontColor) {
        Layout l = layout(h);
        if (l == null || bitmap == null) {
            return false;
        }
        int w = Math.min(bitmap.getWidth(), l.width);
        int ht = Math.min(bitmap.getHeight(), l.height);
        BufferedImage img = new BufferedImage(w, ht, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(l.font());
        g.setColor(new java.awt.Color(fontColor, true));
        FontMetrics fm = g.getFontMetrics();
        float off = subPage * (float) l.height;
        for (Glyph gl : l.glyphs) {
            if (gl.subPage == subPage) {
                g.drawString(String.valueOf(gl.c), gl.box.left, gl.box.top - off + fm.getAscent());
            }
        }
        g.dispose();
        int[] px = img.getRGB(0, 0, w, ht, null, 0, w);
        bitmap.setPixels(px, 0, w, 0, 0, w, ht);
        return true;
    }

    @Implementation
    protected void native_release(long h) {
        Kwopdf.remove(h);
    }
}
