package kwopdf;

import android.graphics.RectF;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationCircle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquare;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the fill-and-sign shapes (check, x, rect, dot, line): each shape is an annotation
 * on its page (ink for check/x/line, square, filled circle) marked with /KwoShape and /KwoScale,
 * so shapes are saved with the file. The handle is the document's; pages are 1-based numbers;
 * a shape's index is its place among the page's shapes. Base size 12 pt times the scale.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.formfill.PDFFillSign", isInAndroidSdk = false)
public class ShadowPDFFillSign {
    static final COSName SHAPE = COSName.getPDFName("KwoShape");
    static final COSName SCALE = COSName.getPDFName("KwoScale");
    static final String[] NAMES = {"check", "x", "rect", "dot", "line"};
    static final float BASE = 12f;

    static Kwopdf.Page page(long doc, int pageNumber) {
        Kwopdf.Doc d = ShadowPDFDocument.doc(doc);
        if (!ShadowPDFDocument.open(d) || pageNumber < 1 || pageNumber > d.pd.getNumberOfPages()) {
            return null;
        }
        return Kwopdf.page(d.pageHandle(d.pd.getPage(pageNumber - 1)));
    }

    static List<PDAnnotation> shapes(Kwopdf.Page p) {
        List<PDAnnotation> out = new ArrayList<PDAnnotation>();
        if (p != null) {
            for (PDAnnotation a : ShadowPDFPage.annotations(p)) {
                if (a.getCOSObject().getNameAsString(SHAPE) != null) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    static PDAnnotation shape(long doc, int pageNumber, int index) {
        List<PDAnnotation> list = shapes(page(doc, pageNumber));
        return index < 0 || index >= list.size() ? null : list.get(index);
    }

    static RectF bounds(String name, float cx, float cy, float scale) {
        float s = BASE * scale;
        if ("line".equals(name)) {
            return new RectF(cx - 1.5f * s, cy - s / 8, cx + 1.5f * s, cy + s / 8);
        }
        return new RectF(cx - s / 2, cy - s / 2, cx + s / 2, cy + s / 2);
    }

    /** Sets rect and look of the shape for its centre and scale. */
    static void place(Kwopdf.Doc doc, PDAnnotation a, float cx, float cy, float scale) {
        String name = a.getCOSObject().getNameAsString(SHAPE);
        RectF r = bounds(name, cx, cy, scale);
        a.getCOSObject().setFloat(SCALE, scale);
        a.setRectangle(Kwopdf.pdRect(r));
        if (a instanceof PDAnnotationInk) {
            float[][] ink;
            if ("check".equals(name)) {
                ink = new float[][]{{r.left, r.centerY(), r.left + r.width() * 0.4f, r.top, r.right, r.bottom}};
            } else if ("x".equals(name)) {
                ink = new float[][]{{r.left, r.top, r.right, r.bottom}, {r.left, r.bottom, r.right, r.top}};
            } else {
                ink = new float[][]{{r.left, r.centerY(), r.right, r.centerY()}};
            }
            ((PDAnnotationInk) a).setInkList(ink);
        }
        a.getCOSObject().removeItem(COSName.AP);
        a.constructAppearances(doc.pd);
    }

    @Implementation
    protected int native_addFillSignShape(long h, float x, float y, float scale, int pageNumber, int shapeType) {
        Kwopdf.Page p = page(h, pageNumber);
        if (p == null) {
            return -1;
        }
        String name = shapeType >= 1 && shapeType <= NAMES.length ? NAMES[shapeType - 1] : "check";
        PDAnnotation a = "rect".equals(name) ? new PDAnnotationSquare()
                : "dot".equals(name) ? new PDAnnotationCircle() : new PDAnnotationInk();
        a.getCOSObject().setName(SHAPE, name);
        a.getCOSObject().setItem(COSName.C, ShadowPDFAnnotation.array(new float[]{0, 0, 0}));
        if ("dot".equals(name)) {
            a.getCOSObject().setItem(COSName.IC, ShadowPDFAnnotation.array(new float[]{0, 0, 0}));
        }
        a.setPage(p.pd());
        List<PDAnnotation> list = ShadowPDFPage.annotations(p);
        list.add(a);
        p.pd().setAnnotations(list);
        place(p.doc, a, x, y, scale > 0 ? scale : 1f);
        return shapes(p).size() - 1;
    }

    @Implementation
    protected String native_getShapeType(long h, int index, int pageNumber) {
        PDAnnotation a = shape(h, pageNumber, index);
        return a == null ? null : a.getCOSObject().getNameAsString(SHAPE);
    }

    @Implementation
    protected boolean native_checkShapeExist(long h, int pageNumber, float x, float y) {
        return native_getFillSignShapeIndexFromPos(h, pageNumber, x, y) >= 0;
    }

    @Implementation
    protected float native_getScaleFillSignShape(long h, int index, int pageNumber) {
        PDAnnotation a = shape(h, pageNumber, index);
        return a == null ? 0 : a.getCOSObject().getFloat(SCALE, 1f);
    }

    /** One step is a tenth bigger or smaller. */
    @Implementation
    protected void native_scaleFillSignShape(long h, int index, boolean bigger, int pageNumber) {
        PDAnnotation a = shape(h, pageNumber, index);
        if (a != null) {
            float scale = a.getCOSObject().getFloat(SCALE, 1f) * (bigger ? 1.1f : 1f / 1.1f);
            RectF r = Kwopdf.pageRect(a.getRectangle());
            place(page(h, pageNumber).doc, a, r.centerX(), r.centerY(), scale);
        }
    }

    @Implementation
    protected void native_scaleFillSignShapeLine(long h, int index, float scale, int pageNumber) {
        PDAnnotation a = shape(h, pageNumber, index);
        if (a != null && scale > 0) {
            RectF r = Kwopdf.pageRect(a.getRectangle());
            place(page(h, pageNumber).doc, a, r.centerX(), r.centerY(), scale);
        }
    }

    @Implementation
    protected void native_deleteFillSignShape(long h, int index, int pageNumber) {
        Kwopdf.Page p = page(h, pageNumber);
        PDAnnotation a = shape(h, pageNumber, index);
        if (p != null && a != null) {
            List<PDAnnotation> list = ShadowPDFPage.annotations(p);
            list.removeIf(x -> x.getCOSObject() == a.getCOSObject());
            p.pd().setAnnotations(list);
        }
    }

    @Implementation
    protected void native_moveFillSignShape(long h, float x, float y, int index, int pageNumber) {
        PDAnnotation a = shape(h, pageNumber, index);
        if (a != null) {
            place(page(h, pageNumber).doc, a, x, y, a.getCOSObject().getFloat(SCALE, 1f));
        }
    }

    /** The topmost shape whose rect holds the point, or -1. */
    @Implementation
    protected int native_getFillSignShapeIndexFromPos(long h, int pageNumber, float x, float y) {
        List<PDAnnotation> list = shapes(page(h, pageNumber));
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getRectangle() != null && list.get(i).getRectangle().contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Implementation
    protected void native_getFillSignShapeRect(long h, int index, int pageNumber, RectF out) {
        PDAnnotation a = shape(h, pageNumber, index);
        if (a != null && a.getRectangle() != null) {
            out.set(Kwopdf.pageRect(a.getRectangle()));
        }
    }

}
