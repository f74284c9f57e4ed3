package kwopdf;

import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the native page search: finds every match of the text in the page's text (case
 * ignored unless searchFlag bit 1 is set; bit 2 asks for whole words) and steps through them.
 * Results are 0 for found, -1 for none.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.search.PDFPageSearch", isInAndroidSdk = false)
public class ShadowPDFPageSearch {
    static final class Search {
        final Kwopdf.Page page;
        final List<int[]> matches = new ArrayList<int[]>();
        int current = -1;

        Search(Kwopdf.Page page) {
            this.page = page;
        }
    }

    @Implementation
    protected int native_findStart(long pageHandle, long searchHandle, String text, int startOffset, int endOffset, int flag) {
        Search s = Kwopdf.get(searchHandle, Search.class);
        if (s == null || text == null || text.isEmpty()) {
            return -1;
        }
        List<Kwopdf.Chr> chars = Kwopdf.chars(s.page);
        String all = Kwopdf.text(chars, 0, chars.size());
        boolean matchCase = flag > 0 && (flag & 1) != 0;
        boolean wholeWord = flag > 0 && (flag & 2) != 0;
        String hay = matchCase ? all : all.toLowerCase(Locale.ROOT);
        String needle = matchCase ? text : text.toLowerCase(Locale.ROOT);
        int from = Math.max(0, startOffset);
        int to = endOffset <= 0 || endOffset > hay.length() ? hay.length() : endOffset;
        s.matches.clear();
        for (int i = hay.indexOf(needle, from); i >= 0 && i + needle.length() <= to; i = hay.indexOf(needle, i + 1)) {
            int e = i + needle.length();
            if (wholeWord && ((i > 0 && Character.isLetterOrDigit(hay.charAt(i - 1)))
                    || (e < hay.length() && Character.isLetterOrDigit(hay.charAt(e))))) {
                continue;
            }
            s.matches.add(new int[]{i, e});
        }
        s.current = flag < 0 ? s.matches.size() : -1;
        return s.matches.isEmpty() ? -1 : 0;
    }

    @Implementation
    protected int native_findNext(long pageHandle, long searchHandle) {
        Search s = Kwopdf.get(searchHandle, Search.class);
        if (s == null || s.current + 1 >= s.matches.size()) {
            return -1;
        }
        s.current++;
        return 0;
    }

    @Implementation
    protected int native_findPrevious(long pageHandle, long searchHandle) {
        Search s = Kwopdf.get(searchHandle, Search.class);
        if (s == null || s.current <= 0) {
            return -1;
        }
        s.current--;
        return 0;
    }

    static List<RectF> currentRects(Search s) {
        if (s == null || s.current < 0 || s.current >= s.matches.size()) {
            return new ArrayList<RectF>();
        }
        int[] m = s.matches.get(s.current);
        return Kwopdf.lineRects(Kwopdf.chars(s.page), m[0], m[1]);
    }

    @Implementation
    protected int native_getRectCount(long pageHandle, long searchHandle) {
        return currentRects(Kwopdf.get(searchHandle, Search.class)).size();
    }

    @Implementation
    protected int native_getRects(long pageHandle, long searchHandle, RectF[] out) {
        List<RectF> rects = currentRects(Kwopdf.get(searchHandle, Search.class));
        int n = Math.min(rects.size(), out.length);
        for (int i = 0; i < n; i++) {
            out[i].set(rects.get(i));
        }
        return n;
    }

    @Implementation
    protected void native_unloadPageSearch(long pageHandle, long searchHandle) {
        Kwopdf.remove(searchHandle);
    }
}
