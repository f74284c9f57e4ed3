/*
 * Robolectric shadow whose methods each resolve a page handle through Kwopdf.page and act on the
 * PDFBox page behind it, returning -1, 0 or null when the handle is unknown or invalid. Annotation
 * queries skip popups, widgets and links, and give out handles through the document's annotHandle.
 * A link hit stores its destination or URI on the page, where the getLastLink calls read it back.
 * Annotation display renders the region twice, with and without annotations, and copies only the
 * differing pixels into the bitmap. Image objects found by PageImages get handles cached by image
 * id in a static map, and every image change passes through edit, which then calls
 * PageImages.update.
 */
package kwopdf;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationFreeText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationPopup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the native side of PDFPage (PDFBox page behind each page handle). */
@Implements(className = "cn.norvavio.moffice.pdf.core.std.PDFPage", isInAndroidSdk = false)
public class ShadowPDFPage {

    @Implementation
    protected boolean native_isValid(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        return p != null && p.valid();
    }

    @Implementation
    protected int native_getPageIndex(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        return p == null ? -1 : p.index();
    }

    /** Loading is done in one step: the state goes straight to 3 (loaded). */
    @Implementation
    protected int native_startLoading(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid()) {
            return -1;
        }
        p.loadState = 3;
        return 3;
    }

    @Implementation
    protected int native_continueLoading(long handle, long time) {
        return native_startLoading(handle);
    }

    @Implementation
    protected int native_getLoadState(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        return p == null ? 0 : p.loadState;
    }

    @Implementation
    protected int native_unloadPage2(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null) {
            return -1;
        }
        p.loadState = 0;
        p.textChanged();
        return 0;
    }

    @Implementation
    protected void native_onAfterLoadPage(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p != null) {
            p.loadState = 3;
        }
    }

    @Implementation
    protected void native_getPageSize(long handle, RectF out) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p != null && p.valid()) {
            out.set(Kwopdf.displaySize(p.pd()));
        }
    }

    @Implementation
    protected int native_getDisplayMatirx(long handle, float[] matrix9, RectF rect, int rotation) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid() || rect.isEmpty()) {
            return -1;
        }
        System.arraycopy(Kwopdf.displayMatrix(p.pd(), rect, rotation), 0, matrix9, 0, 9);
        return 0;
    }

    @Implementation
    protected void native_reloadTextPage(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p != null) {
            p.textChanged();
        }
    }

    /** Rebuilds the appearances of the page's annotations from their values. */
    @Implementation
    protected void native_regenerateContent(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid()) {
            return;
        }
        for (PDAnnotation a : annotations(p)) {
            a.constructAppearances(p.doc.pd);
        }
        p.textChanged();
    }

    static List<PDAnnotation> annotations(Kwopdf.Page p) {
        try {
            return p.pd().getAnnotations();
        } catch (IOException e) {
            return new ArrayList<PDAnnotation>();
        }
    }

    static boolean isUserAnnot(PDAnnotation a) {
        return !(a instanceof PDAnnotationPopup) && !(a instanceof PDAnnotationWidget) && !(a instanceof PDAnnotationLink);
    }

    @Implementation
    protected long[] native_getRootAnnotations(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        List<Long> out = new ArrayList<Long>();
        if (p != null && p.valid()) {
            for (PDAnnotation a : annotations(p)) {
                if (isUserAnnot(a) && a.getCOSObject().getDictionaryObject(COSName.IRT) == null) {
                    out.add(p.doc.annotHandle(p, a));
                }
            }
        }
        return toArray(out);
    }

    /** Markup annotations that start a comment thread (not replies). */
    @Implementation
    protected long[] native_getPopupRoot(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        List<Long> out = new ArrayList<Long>();
        if (p != null && p.valid()) {
            for (PDAnnotation a : annotations(p)) {
                if (a instanceof PDAnnotationMarkup && a.getCOSObject().getDictionaryObject(COSName.IRT) == null) {
                    out.add(p.doc.annotHandle(p, a));
                }
            }
        }
        return toArray(out);
    }

    static long[] toArray(List<Long> list) {
        long[] r = new long[list.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = list.get(i);
        }
        return r;
    }

    /** The topmost annotation whose rect holds the page-space point, or 0. */
    @Implementation
    protected long native_getAnnotAtPoint(long handle, float x, float y) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid()) {
            return 0;
        }
        List<PDAnnotation> list = annotations(p);
        for (int i = list.size() - 1; i >= 0; i--) {
            PDAnnotation a = list.get(i);
            if (isUserAnnot(a) && a.getRectangle() != null && a.getRectangle().contains(x, y)) {
                return p.doc.annotHandle(p, a);
            }
        }
        return 0;
    }

    @Implementation
    protected long native_addAnnot(long handle, String type) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid()) {
            return 0;
        }
        try {
            PDAnnotation a = ShadowPDFAnnotation.newAnnotation(type);
            a.setPage(p.pd());
            a.setRectangle(Kwopdf.pdRect(new RectF()));
            List<PDAnnotation> list = annotations(p);
            list.add(a);
            p.pd().setAnnotations(list);
            return p.doc.annotHandle(p, a);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** A typewriter free-text annotation; it takes the editing focus of the page. */
    @Implementation
    protected long native_addFreeTextAnnot(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid()) {
            return 0;
        }
        PDAnnotationFreeText a = new PDAnnotationFreeText();
        a.getCOSObject().setName(COSName.IT, "FreeTextTypeWriter");
        a.setDefaultAppearance("/Helv 12 Tf 0 g");
        PDBorderStyleDictionary noBorder = new PDBorderStyleDictionary();   // typed text has no frame
        noBorder.setWidth(0);
        a.setBorderStyle(noBorder);
        a.setPage(p.pd());
        a.setRectangle(Kwopdf.pdRect(new RectF()));
        List<PDAnnotation> list = annotations(p);
        list.add(a);
        p.pd().setAnnotations(list);
        p.focusedFreeText = p.doc.annotHandle(p, a);
        return p.focusedFreeText;
    }

    /** Removes the annotation with its popup and its replies. */
    @Implementation
    protected void native_deleteAnnot(long handle, long annot) {
        Kwopdf.Page p = Kwopdf.page(handle);
        Kwopdf.Annot an = Kwopdf.get(annot, Kwopdf.Annot.class);
        if (p == null || an == null) {
            return;
        }
        List<PDAnnotation> list = annotations(p);
        List<PDAnnotation> keep = new ArrayList<PDAnnotation>();
        for (PDAnnotation a : list) {
            boolean drop = a.getCOSObject() == an.dict
                    || a.getCOSObject().getDictionaryObject(COSName.PARENT) == an.dict
                    || a.getCOSObject().getDictionaryObject(COSName.IRT) == an.dict;
            if (!drop) {
                keep.add(a);
            }
        }
        p.pd().setAnnotations(keep);
        if (p.focusedFreeText == annot) {
            p.focusedFreeText = 0;
        }
    }

    /** 1 for a link to a place in the document, 2 for a URI, 0 for no link at the point. */
    @Implementation
    protected int native_getLinkAtPoint(long handle, float x, float y) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid()) {
            return 0;
        }
        for (PDAnnotation a : annotations(p)) {
            if (!(a instanceof PDAnnotationLink) || a.getRectangle() == null || !a.getRectangle().contains(x, y)) {
                continue;
            }
            PDAnnotationLink link = (PDAnnotationLink) a;
            try {
                PDDestination dest = link.getDestination();
                PDAction action = link.getAction();
                if (dest == null && action instanceof PDActionGoTo) {
                    dest = ((PDActionGoTo) action).getDestination();
                }
                if (dest != null) {
                    p.lastLinkDest = Kwopdf.put(ShadowPDFDestination.toDest(p.doc, dest));
                    return 1;
                }
                if (action instanceof PDActionURI) {
                    p.lastLinkUri = ((PDActionURI) action).getURI();
                    return 2;
                }
            } catch (IOException ignored) {
                // a broken link is no link
            }
        }
        return 0;
    }

    @Implementation
    protected long native_getLastLinkDest(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        return p == null ? 0 : p.lastLinkDest;
    }

    @Implementation
    protected String native_getLastLinkURI(long handle) {
        Kwopdf.Page p = Kwopdf.page(handle);
        return p == null ? null : p.lastLinkUri;
    }

    @Implementation
    protected int native_getPageSearch(long handle, @ClassName("cn.norvavio.moffice.pdf.core.NativeHandle") Object out) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid()) {
            return -1;
        }
        Kwopdf.setHandle(out, Kwopdf.put(new ShadowPDFPageSearch.Search(p)));
        return 0;
    }

    /** Draws the page's annotations, form fields with their values too, over what rect (the page in device pixels) already shows. */
    @Implementation
    protected int native_displayAnnot(long handle, Bitmap dib, float l, float t, float r, float b) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid() || dib == null) {
            return -1;
        }
        RectF bounds = new RectF(l, t, r, b);
        android.graphics.Rect clip = Kwopdf.clipRect(l, t, r, b, dib.getWidth(), dib.getHeight());
        if (clip.isEmpty()) {
            return 0;
        }
        try {
            BufferedImage with = Kwopdf.renderRegion(p, bounds, clip, true, true);
            BufferedImage without = Kwopdf.renderRegion(p, bounds, clip, false, false);
            int w = clip.width();
            int h = clip.height();
            int[] cur = new int[w * h];
            dib.getPixels(cur, 0, w, clip.left, clip.top, w, h);
            int[] a = with.getRGB(0, 0, w, h, null, 0, w);
            int[] n = without.getRGB(0, 0, w, h, null, 0, w);
            for (int i = 0; i < cur.length; i++) {
                if (a[i] != n[i]) {
                    cur[i] = a[i];
                }
            }
            dib.setPixels(cur, 0, w, clip.left, clip.top, w, h);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    static BufferedImage toImage(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        return img;
    }

    static int drawImage(Kwopdf.Page p, PDImageXObject image, float l, float t, float r, float b) throws IOException {
        PDPage page = p.pd();
        try (PDPageContentStream cs = new PDPageContentStream(p.doc.pd, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
            cs.drawImage(image, Math.min(l, r), Math.min(t, b), Math.abs(r - l), Math.abs(b - t));
        }
        p.textChanged();
        return 0;
    }

    @Implementation
    protected int native_addImage(long handle, Bitmap image, float l, float t, float r, float b) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid() || image == null) {
            return -1;
        }
        try {
            return drawImage(p, LosslessFactory.createFromImage(p.doc.pd, toImage(image)), l, t, r, b);
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int native_addJpegImage(long handle, String fileName, float l, float t, float r, float b) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid()) {
            return -1;
        }
        try {
            return drawImage(p, JPEGFactory.createFromStream(p.doc.pd, new java.io.FileInputStream(fileName)), l, t, r, b);
        } catch (IOException e) {
            return -1;
        }
    }

    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Draws the path's points, fitted from the path's own bounds (view space, y down) into the
     * page-space rect, as one black stroke. Invisible paths draw nothing; -1 when nothing is drawn.
     */
    @Implementation
    protected static int nAddPath(long handle, @ClassName("cn.norvavio.moffice.pdf.core.std.PDFPath") Object path,
            float l, float t, float r, float b) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || path == null || !Boolean.TRUE.equals(field(path, "visible"))) {
            return -1;
        }
        @SuppressWarnings("unchecked")
        List<android.graphics.PointF> pts = (List<android.graphics.PointF>) field(path, "points");
        RectF bounds = (RectF) field(path, "bounds");
        if (pts == null || pts.isEmpty()) {
            return -1;
        }
        float bw = bounds.width() > 0 ? bounds.width() : 1;
        float bh = bounds.height() > 0 ? bounds.height() : 1;
        float lo = Math.min(t, b);
        float hi = Math.max(t, b);
        float[] xy = new float[pts.size() * 2];
        for (int i = 0; i < pts.size(); i++) {
            xy[i * 2] = l + (pts.get(i).x - bounds.left) * (r - l) / bw;
            xy[i * 2 + 1] = hi - (pts.get(i).y - bounds.top) * (hi - lo) / bh;
        }
        try {
            return PagePaths.stroke(p, new float[][]{xy}, 0xff000000, 1.5f, 0, 0, 0) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- image objects

    static final java.util.Map<Integer, Long> imageHandles = new java.util.concurrent.ConcurrentHashMap<Integer, Long>();

    static PageImages.Img img(long h) {
        return Kwopdf.get(h, PageImages.Img.class);
    }

    static long handleOf(PageImages.Img img) {
        return imageHandles.computeIfAbsent(img.id, k -> Kwopdf.put(img));
    }

    /** The topmost image drawn at the page-space point; adopts it for editing. 0 for none. */
    @Implementation
    protected long native_getImageObjectAtPoint(long handle, float x, float y) {
        Kwopdf.Page p = Kwopdf.page(handle);
        if (p == null || !p.valid()) {
            return 0;
        }
        try {
            List<PageImages.Hit> hits = PageImages.scan(p);
            for (int i = hits.size() - 1; i >= 0; i--) {
                PageImages.Hit h = hits.get(i);
                if (!h.rect.contains(x, y)) {
                    continue;
                }
                if (h.id >= 0 && imageHandles.containsKey(h.id)) {
                    return imageHandles.get(h.id);
                }
                return handleOf(PageImages.adopt(p, h));
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    @Implementation
    protected boolean native_getImage(long handle, float x, float y, RectF box) {
        long h = native_getImageObjectAtPoint(handle, x, y);
        if (h == 0) {
            return false;
        }
        box.set(PageImages.bounds(img(h).current()));
        return true;
    }

    @Implementation
    protected void native_getImageRect(long handle, long obj, RectF box) {
        PageImages.Img i = img(obj);
        if (i != null) {
            box.set(PageImages.bounds(i.current()));
        }
    }

    static boolean edit(long obj, java.util.function.Consumer<PageImages.Img> change, int layer) {
        PageImages.Img i = img(obj);
        if (i == null || !i.page.valid()) {
            return false;
        }
        if (i.pristine && change != null) {
            i.rect = PageImages.bounds(i.base);
            i.pristine = false;
        }
        if (change != null) {
            change.accept(i);
        }
        try {
            return PageImages.update(i, layer);
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected boolean native_floatImageToTopLayer(long handle, long obj) {
        return edit(obj, null, 1);
    }

    @Implementation
    protected boolean native_sinkImageLayer(long handle, long obj) {
        return edit(obj, null, -1);
    }

    @Implementation
    protected boolean native_setImageOpacity(long handle, long obj, float opacity) {
        PageImages.Img i = img(obj);
        if (i == null) {
            return false;
        }
        i.opacity = Math.max(0f, Math.min(1f, opacity));
        return edit(obj, null, 0);
    }

    @Implementation
    protected float native_getImageOpacity(long handle, long obj) {
        PageImages.Img i = img(obj);
        return i == null ? 0 : i.opacity;
    }

    @Implementation
    protected boolean native_setImageDegree(long handle, long obj, int degree) {
        return edit(obj, i -> i.degree = degree, 0);
    }

    @Implementation
    protected int native_getImageDegree(long handle, long obj) {
        PageImages.Img i = img(obj);
        return i == null ? 0 : i.degree;
    }

    @Implementation
    protected int native_resizeImageRect(long handle, long obj, RectF box) {
        RectF r = new RectF(Math.min(box.left, box.right), Math.min(box.top, box.bottom),
                Math.max(box.left, box.right), Math.max(box.top, box.bottom));
        return edit(obj, i -> i.rect = r, 0) ? 1 : 0;
    }

    @Implementation
    protected int native_reverseImageHorizontal(long handle, long obj) {
        return edit(obj, i -> i.flipH = !i.flipH, 0) ? 1 : 0;
    }

    @Implementation
    protected int native_reverseImageVertical(long handle, long obj) {
        return edit(obj, i -> i.flipV = !i.flipV, 0) ? 1 : 0;
    }

    /** Hides the image; its state stays so restoreImageToPage can bring it back. */
    @Implementation
    protected boolean native_removeImageFromPage(long handle, long obj) {
        PageImages.Img i = img(obj);
        if (i == null || !i.present) {
            return false;
        }
        i.present = false;
        return edit(obj, null, 0);
    }

    /**
     * A snapshot of the object's state for undo, as a handle; flag receives 1 when the image is
     * shown, 0 when removed.
     */
    @Implementation
    protected long native_getImageObjectInfo(long handle, long obj,
            @ClassName("cn.norvavio.moffice.pdf.core.NativeHandle") Object flag) {
        PageImages.Img i = img(obj);
        if (i == null) {
            return 0;
        }
        Kwopdf.setHandle(flag, i.present ? 1 : 0);
        return Kwopdf.put(i.clone());
    }

    @Implementation
    protected boolean native_restoreImageToPage(long handle, long obj, long snapshot, int flag) {
        PageImages.Img i = img(obj);
        PageImages.Img s = img(snapshot);
        if (i == null || s == null || s.id != i.id) {
            return false;
        }
        i.base = s.base;
        i.context = s.context;
        i.name = s.name;
        i.rect = new RectF(s.rect);
        i.degree = s.degree;
        i.opacity = s.opacity;
        i.flipH = s.flipH;
        i.flipV = s.flipV;
        i.pristine = s.pristine;
        i.present = flag != 0;
        return edit(obj, null, 0);
    }

    /** Puts the bitmap in place of the image at the page-space rect; the object keeps its handle. */
    @Implementation
    protected long native_replaceImage(long handle, Bitmap image, float l, float t, float r, float b, long obj) {
        PageImages.Img i = img(obj);
        if (i == null || image == null) {
            return 0;
        }
        try {
            PDImageXObject x = LosslessFactory.createFromImage(i.page.doc.pd, toImage(image));
            COSName name = i.page.pd().getResources().add(x);
            RectF box = new RectF(Math.min(l, r), Math.min(t, b), Math.max(l, r), Math.max(t, b));
            return edit(obj, im -> {
                im.name = name;
                im.rect = box;
                im.flipH = false;
                im.flipV = false;
            }, 0) ? obj : 0;
        } catch (IOException e) {
            return 0;
        }
    }
}
