package kwopdf;

import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for search in a reflowed page: matches in the placed characters (case ignored); each
 * result rect carries the sub-page it lies on. findStart puts the cursor before the first match
 * of the sub-page (searchFlag 0) or after its last one (negative searchFlag).
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.search.PDFPageReflowSearch", isInAndroidSdk = false)
public class ShadowPDFPageReflowSearch {
    static final class Search {
        final ShadowPDFPageReflow.Layout layout;
        final List<int[]> matches = new ArrayList<int[]>();
        int current = -1;

        Search(ShadowPDFPageReflow.Layout layout) {
            this.layout = layout;
        }
    }

    @Implementation
    protected int native_findStart(long reflow, long h, String text, int startOffset, int subPage, int searchFlag) {
        Search s = Kwopdf.get(h, Search.class);
        if (s == null || text == null || text.isEmpty()) {
            return -1;
        }
        StringBuilder sb = new StringBuilder();
        for (ShadowPDFPageReflow.Glyph g : s.layout.glyphs) {
            sb.append(g.c);
        }
        String hay = sb.toString().toLowerCase(Locale.ROOT);
        String needle = text.replace(" ", "").toLowerCase(Locale.ROOT);
        s.matches.clear();
        for (int i = hay.indexOf(needle, Math.max(0, startOffset)); i >= 0; i = hay.indexOf(needle, i + 1)) {
            s.matches.add(new int[]{i, i + needle.length()});
        }
        s.current = -1;
        if (searchFlag < 0) {
            s.current = s.matches.size();
            for (int m = 0; m < s.matches.size(); m++) {
                if (s.layout.glyphs.get(s.matches.get(m)[0]).subPage > subPage) {
                    s.current = m;
                    break;
                }
            }
        } else {
            for (int m = 0; m < s.matches.size(); m++) {
                if (s.layout.glyphs.get(s.matches.get(m)[0]).subPage >= subPage) {
                    s.current = m - 1;
                    break;
                }
                s.current = m;
            }
        }
        return s.matches.isEmpty() ? -1 : 0;
    }

    @Implementation
    protected int native_findNext(long reflow, long h) {
        Search s = Kwopdf.get(h, Search.class);
        if (s == null || s.current + 1 >= s.matches.size()) {
            return -1;
        }
        s.current++;
        return 0;
    }

    @Implementation
    protected int native_findPrevious(long reflow, long h) {
        Search s = Kwopdf.get(h, Search.class);
        if (s == null || s.current - 1 < 0) {
            return -1;
        }
        s.current--;
        return 0;
    }

    static List<ShadowPDFPageReflow.Glyph> currentGlyphs(Search s) {
        List<ShadowPDFPageReflow.Glyph> out = new ArrayList<ShadowPDFPageReflow.Glyph>();
        if (s != null && s.current >= 0 && s.current < s.matches.size()) {
            int[] m = s.matches.get(s.current);
            for (int i = m[0]; i < m[1]; i++) {
                out.add(s.layout.glyphs.get(i));
            }
        }
        return out;
    }

    /** One rect per line of the current match. */
    static List<ShadowPDFPageReflow.Glyph> lineStarts(List<ShadowPDFPageReflow.Glyph> glyphs, List<RectF> rects) {
        List<ShadowPDFPageReflow.Glyph> firsts = new ArrayList<ShadowPDFPageReflow.Glyph>();
        RectF cur = null;
        for (ShadowPDFPageReflow.Glyph g : glyphs) {
            if (cur != null && g.box.top == cur.top) {
                cur.union(g.box);
            } else {
                cur = new RectF(g.box);
                rects.add(cur);
                firsts.add(g);
            }
        }
        return firsts;
    }

    @Implementation
    protected int native_getRectCount(long reflow, long h) {
        return lineStarts(currentGlyphs(Kwopdf.get(h, Search.class)), new ArrayList<RectF>()).size();
    }

    @Implementation
    protected int native_getRects(long reflow, long h, RectF[] out, int[] subPages) {
        List<RectF> rects = new ArrayList<RectF>();
        List<ShadowPDFPageReflow.Glyph> firsts = lineStarts(currentGlyphs(Kwopdf.get(h, Search.class)), rects);
        int n = Math.min(rects.size(), out.length);
        for (int i = 0; i < n; i++) {
            out[i].set(rects.get(i));
            if (subPages != null && i < subPages.length) {
                subPages[i] = firsts.get(i).subPage;
            }
        }
        return n;
    }
}
