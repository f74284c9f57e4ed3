package kwopdf;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native PDF engine "kwopdf" (not on these machines): the Robolectric shadows of
 * the engine wrapper's native methods keep their handles and state here and hand the PDF work to
 * Apache PDFBox. Page space is PDF user space (y up); a page-space RectF keeps top &lt; bottom,
 * i.e. top is the lower PDF y.
 */
public final class Kwopdf {
    private static final Map<Long, Object> handles = new ConcurrentHashMap<Long, Object>();
    private static final AtomicLong nextHandle = new AtomicLong(0x10000);

    private Kwopdf() {
    }

    // ---------------------------------------------------------------- handles

    public static long put(Object o) {
        long h = nextHandle.incrementAndGet();
        handles.put(h, o);
        return h;
    }

    public static <T> T get(long handle, Class<T> type) {
        Object o = handles.get(handle);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    public static void remove(long handle) {
        handles.remove(handle);
    }

    /** Stores a value in the wrapper's NativeHandle out-parameter, as the JNI code does. */
    public static void setHandle(Object nativeHandle, long value) {
        try {
            Field f = nativeHandle.getClass().getDeclaredField("value");
            f.setAccessible(true);
            f.setLong(nativeHandle, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- documents

    public static final class Doc {
        public PDDocument pd;
        public long handle;
        public String path;
        public String password = "";
        public int editStatus;
        public int insertStatus;
        public Object appCallback;
        public String newOwnerPassword;
        public String newUserPassword;
        public int newPermissions = -1;
        public boolean encrypt;
        public boolean passwordsSet;
        final Map<COSDictionary, Long> pages = new IdentityHashMap<COSDictionary, Long>();
        final Map<COSDictionary, Long> annots = new IdentityHashMap<COSDictionary, Long>();
        final Map<COSDictionary, Long> outlines = new IdentityHashMap<COSDictionary, Long>();

        public synchronized long pageHandle(PDPage page) {
            Long h = pages.get(page.getCOSObject());
            if (h == null) {
                h = put(new Page(this, page.getCOSObject()));
                pages.put(page.getCOSObject(), h);
            }
            return h;
        }

        public synchronized long annotHandle(Page page, PDAnnotation a) {
            Long h = annots.get(a.getCOSObject());
            if (h == null) {
                h = put(new Annot(page, a.getCOSObject()));
                annots.put(a.getCOSObject(), h);
            }
            return h;
        }

        public synchronized long outlineHandle(COSDictionary item) {
            Long h = outlines.get(item);
            if (h == null) {
                h = put(new Outline(this, item));
                outlines.put(item, h);
            }
            return h;
        }

        /** Drops the wrappers of the old document objects (after a reload). */
        public synchronized void forgetObjects() {
            for (Long h : pages.values()) {
                remove(h);
            }
            for (Long h : annots.values()) {
                remove(h);
            }
            for (Long h : outlines.values()) {
                remove(h);
            }
            pages.clear();
            annots.clear();
            outlines.clear();
        }

        public void close() {
            forgetObjects();
            if (pd != null) {
                try {
                    pd.close();
                } catch (IOException ignored) {
                    // the file is being dropped anyway
                }
                pd = null;
            }
        }
    }

    /** Loads a file; returns null (and keeps nothing open) when the password does not fit. */
    public static PDDocument load(String path, String password) throws IOException {
        try {
            return Loader.loadPDF(new File(path), password == null ? "" : password);
        } catch (InvalidPasswordException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- pages

    public static final class Page {
        public final Doc doc;
        public final COSDictionary dict;
        public int loadState;
        public List<Chr> chars;
        public long lastLinkDest;
        public String lastLinkUri;
        public long focusedFreeText;

        Page(Doc doc, COSDictionary dict) {
            this.doc = doc;
            this.dict = dict;
        }

        public PDPage pd() {
            return new PDPage(dict);
        }

        public int index() {
            return doc.pd == null ? -1 : doc.pd.getPages().indexOf(pd());
        }

        public boolean valid() {
            return index() >= 0;
        }

        public void textChanged() {
            chars = null;
        }
    }

    public static final class Annot {
        public final Page page;
        public final COSDictionary dict;
        public final List<float[]> pendingInk = new ArrayList<float[]>();

        Annot(Page page, COSDictionary dict) {
            this.page = page;
            this.dict = dict;
        }

        public PDAnnotation pd() {
            try {
                return PDAnnotation.createAnnotation(dict);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Outline {
        public final Doc doc;
        public final COSDictionary dict;

        Outline(Doc doc, COSDictionary dict) {
            this.doc = doc;
            this.dict = dict;
        }
    }

    /** A destination: 0-based page index, type (0 XYZ .. 7 FitBV, -1 unknown) and its numbers. */
    public static final class Dest {
        public final int pageIndex;
        public final int type;
        public final float[] points;

        public Dest(int pageIndex, int type, float[] points) {
            this.pageIndex = pageIndex;
            this.type = type;
            this.points = points;
        }
    }

    public static Page page(long handle) {
        return get(handle, Page.class);
    }

    // ---------------------------------------------------------------- geometry

    /** Quarter turns of the page as shown, plus extra quarter turns. */
    public static int quarterTurns(PDPage page, int extra) {
        return (((page.getRotation() / 90) + extra) % 4 + 4) % 4;
    }

    /** The page as shown, in points: (0, 0, width, height) after its /Rotate. */
    public static RectF displaySize(PDPage page) {
        PDRectangle crop = page.getCropBox();
        boolean odd = (quarterTurns(page, 0) & 1) == 1;
        return new RectF(0, 0, odd ? crop.getHeight() : crop.getWidth(), odd ? crop.getWidth() : crop.getHeight());
    }

    /** Row-major 3x3 matrix from page space into rect (the shown page), turned by extra quarters. */
    public static float[] displayMatrix(PDPage page, RectF rect, int extra) {
        PDRectangle crop = page.getCropBox();
        float llx = crop.getLowerLeftX();
        float lly = crop.getLowerLeftY();
        float urx = crop.getUpperRightX();
        float ury = crop.getUpperRightY();
        int r = quarterTurns(page, extra);
        float w = crop.getWidth();
        float h = crop.getHeight();
        float dispW = (r & 1) == 1 ? h : w;
        float dispH = (r & 1) == 1 ? w : h;
        float sx = rect.width() / dispW;
        float sy = rect.height() / dispH;
        switch (r) {
            case 1:
                return new float[]{0, sx, rect.left - lly * sx, sy, 0, rect.top - llx * sy, 0, 0, 1};
            case 2:
                return new float[]{-sx, 0, rect.left + urx * sx, 0, sy, rect.top - lly * sy, 0, 0, 1};
            case 3:
                return new float[]{0, -sx, rect.left + ury * sx, -sy, 0, rect.top + urx * sy, 0, 0, 1};
            default:
                return new float[]{sx, 0, rect.left - llx * sx, 0, -sy, rect.top + ury * sy, 0, 0, 1};
        }
    }

    /** Maps a point of the shown page (points, origin top-left) back to page space. */
    public static float[] displayToPage(PDPage page, float u, float v) {
        PDRectangle crop = page.getCropBox();
        switch (quarterTurns(page, 0)) {
            case 1:
                return new float[]{crop.getLowerLeftX() + v, crop.getLowerLeftY() + u};
            case 2:
                return new float[]{crop.getUpperRightX() - u, crop.getLowerLeftY() + v};
            case 3:
                return new float[]{crop.getUpperRightX() - v, crop.getUpperRightY() - u};
            default:
                return new float[]{crop.getLowerLeftX() + u, crop.getUpperRightY() - v};
        }
    }

    public static RectF pageRect(PDRectangle r) {
        return new RectF(r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY());
    }

    public static PDRectangle pdRect(RectF r) {
        float l = Math.min(r.left, r.right);
        float b = Math.min(r.top, r.bottom);
        return new PDRectangle(l, b, Math.abs(r.width()), Math.abs(r.height()));
    }

    // ---------------------------------------------------------------- text

    /** One character of a page's text with its box in page space (empty for added breaks). */
    public static final class Chr {
        public final char c;
        public final RectF box;

        Chr(char c, RectF box) {
            this.c = c;
            this.box = box;
        }
    }

    public static synchronized List<Chr> chars(Page page) {
        if (page.chars != null) {
            return page.chars;
        }
        final List<Chr> out = new ArrayList<Chr>();
        final PDPage pd = page.pd();
        int index = page.index();
        try {
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String text, List<TextPosition> positions) throws IOException {
                    for (TextPosition tp : positions) {
                        RectF box = box(pd, tp);
                        String u = tp.getUnicode();
                        for (int i = 0; i < u.length(); i++) {
                            out.add(new Chr(u.charAt(i), box));
                        }
                    }
                }

                @Override
                protected void writeWordSeparator() throws IOException {
                    out.add(new Chr(' ', new RectF()));
                }

                @Override
                protected void writeLineSeparator() throws IOException {
                    out.add(new Chr('\n', new RectF()));
                }
            };
            stripper.setSortByPosition(true);
            stripper.setStartPage(index + 1);
            stripper.setEndPage(index + 1);
            synchronized (page.doc) {
                stripper.getText(page.doc.pd);
            }
        } catch (IOException e) {
            out.clear();
        }
        while (!out.isEmpty() && out.get(out.size() - 1).c == '\n') {
            out.remove(out.size() - 1);
        }
        page.chars = out;
        return out;
    }

    /** The page-space box of one text position (font size based height). */
    public static RectF box(PDPage pd, TextPosition tp) {
        float fs = tp.getFontSizeInPt() > 0 ? tp.getFontSizeInPt() : tp.getHeightDir();
        float left = tp.getXDirAdj();
        float base = tp.getYDirAdj();
        float top = base - Math.max(tp.getHeightDir(), fs * 0.7f);
        float bottom = base + fs * 0.2f;
        float[] a = displayToPage(pd, left, top);
        float[] b = displayToPage(pd, left + tp.getWidthDirAdj(), bottom);
        return new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
    }

    public static String text(List<Chr> chars, int start, int end) {
        StringBuilder sb = new StringBuilder();
        for (int i = Math.max(0, start); i < Math.min(end, chars.size()); i++) {
            sb.append(chars.get(i).c);
        }
        return sb.toString();
    }

    /** The boxes of chars [start, end), joined into one rect per line. */
    public static List<RectF> lineRects(List<Chr> chars, int start, int end) {
        List<RectF> rects = new ArrayList<RectF>();
        RectF cur = null;
        for (int i = Math.max(0, start); i < Math.min(end, chars.size()); i++) {
            RectF b = chars.get(i).box;
            if (b.isEmpty()) {
                if (chars.get(i).c == '\n') {
                    cur = null;
                }
                continue;
            }
            if (cur != null && b.top < cur.bottom && b.bottom > cur.top) {
                cur.union(b);
            } else {
                cur = new RectF(b);
                rects.add(cur);
            }
        }
        return rects;
    }

    /** Index of the char whose box (grown by the tolerances) holds the point, or -1. */
    public static int charAt(List<Chr> chars, float x, float y, float tolX, float tolY) {
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < chars.size(); i++) {
            RectF b = chars.get(i).box;
            if (b.isEmpty()) {
                continue;
            }
            if (x >= b.left - tolX && x <= b.right + tolX && y >= b.top - tolY && y <= b.bottom + tolY) {
                float d = Math.abs(b.centerX() - x) + Math.abs(b.centerY() - y);
                if (d < bestDist) {
                    bestDist = d;
                    best = i;
                }
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- rendering

    /**
     * Draws the page so that its shown box lands on pageBounds (device pixels) and writes the part
     * inside clip into the bitmap. withAnnots chooses whether annotations are drawn as well.
     */
    public static BufferedImage renderRegion(Page page, RectF pageBounds, android.graphics.Rect clip,
            final boolean withAnnots, final boolean withWidgets) throws IOException {
        PDPage pd = page.pd();
        RectF size = displaySize(pd);
        float sx = pageBounds.width() / size.width();
        float sy = pageBounds.height() / size.height();
        BufferedImage img = new BufferedImage(Math.max(1, clip.width()), Math.max(1, clip.height()), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.setBackground(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.translate(pageBounds.left - clip.left, pageBounds.top - clip.top);
        // PDFBox reads every stream through the document's one file position, so a document is
        // read by one thread at a time (thumbnails drawn side by side got each other's contents)
        synchronized (page.doc) {
            PDFRenderer renderer = new PDFRenderer(page.doc.pd);
            renderer.setAnnotationsFilter(a -> withAnnots ? !"Widget".equals(a.getSubtype()) || withWidgets
                    : withWidgets && "Widget".equals(a.getSubtype()));
            renderer.renderPageToGraphics(page.index(), g, sx, sy);
        }
        g.dispose();
        return img;
    }

    public static void writeToBitmap(BufferedImage img, Bitmap bitmap, android.graphics.Rect clip) {
        int w = Math.min(clip.width(), bitmap.getWidth() - clip.left);
        int h = Math.min(clip.height(), bitmap.getHeight() - clip.top);
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        bitmap.setPixels(px, 0, w, clip.left, clip.top, w, h);
    }

    public static android.graphics.Rect clipRect(float l, float t, float r, float b, int bw, int bh) {
        android.graphics.Rect c = new android.graphics.Rect((int) Math.floor(Math.max(0, l)), (int) Math.floor(Math.max(0, t)),
                (int) Math.ceil(Math.min(bw, r)), (int) Math.ceil(Math.min(bh, b)));
        return c;
    }

    // ---------------------------------------------------------------- colours

    public static int argb(float[] rgb, float alpha) {
        int a = Math.round(alpha * 255);
        if (rgb == null || rgb.length == 0) {
            return a << 24;
        }
        if (rgb.length == 1) {
            int v = Math.round(rgb[0] * 255);
            return (a << 24) | (v << 16) | (v << 8) | v;
        }
        if (rgb.length == 4) {
            float k = rgb[3];
            int r = Math.round(255 * (1 - rgb[0]) * (1 - k));
            int gg = Math.round(255 * (1 - rgb[1]) * (1 - k));
            int b = Math.round(255 * (1 - rgb[2]) * (1 - k));
            return (a << 24) | (r << 16) | (gg << 8) | b;
        }
        return (a << 24) | (Math.round(rgb[0] * 255) << 16) | (Math.round(rgb[1] * 255) << 8) | Math.round(rgb[2] * 255);
    }

    public static float[] rgb(int color) {
        return new float[]{((color >> 16) & 0xff) / 255f, ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f};
    }

    public static PointF[] points(float[] xy) {
        PointF[] p = new PointF[xy.length / 2];
        for (int i = 0; i < p.length; i++) {
            p[i] = new PointF(xy[i * 2], xy[i * 2 + 1]);
        }
        return p;
    }

    public static COSBase name(String s) {
        return COSName.getPDFName(s);
    }
}
