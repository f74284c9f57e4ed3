package kwopdf;

import android.graphics.PointF;
import android.graphics.RectF;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationCaret;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationCircle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationFreeText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLine;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationPolygon;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationPolyline;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationRubberStamp;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquare;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquiggly;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationStrikeout;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationUnderline;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native side of PDFAnnotation: each annotation handle is a PDFBox annotation
 * dictionary. Rects and points are in page space. Type names are the PDF subtypes, except free
 * text, which the engine names "FreeTextTypewriter".
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.annot.PDFAnnotation", isInAndroidSdk = false)
public class ShadowPDFAnnotation {

    static Kwopdf.Annot annot(long h) {
        return Kwopdf.get(h, Kwopdf.Annot.class);
    }

    static PDAnnotation newAnnotation(String type) {
        switch (type) {
            case "Highlight": return new PDAnnotationHighlight();
            case "Underline": return new PDAnnotationUnderline();
            case "Squiggly": return new PDAnnotationSquiggly();
            case "StrikeOut": return new PDAnnotationStrikeout();
            case "Text": return new PDAnnotationText();
            case "Line": return new PDAnnotationLine();
            case "Square": return new PDAnnotationSquare();
            case "Circle": return new PDAnnotationCircle();
            case "Polygon": return new PDAnnotationPolygon();
            case "PolyLine": return new PDAnnotationPolyline();
            case "Stamp": return new PDAnnotationRubberStamp();
            case "Caret": return new PDAnnotationCaret();
            case "Ink": return new PDAnnotationInk();
            case "Link": return new PDAnnotationLink();
            default: throw new IllegalArgumentException(type);
        }
    }

    /** Rebuilds the appearance after a change, so renderers show the new values. */
    static void changed(Kwopdf.Annot a) {
        PDAnnotation pd = a.pd();
        pd.getCOSObject().removeItem(COSName.AP);
        pd.constructAppearances(a.page.doc.pd);
    }

    static float[] floats(COSDictionary d, COSName key) {
        COSBase b = d.getDictionaryObject(key);
        return b instanceof COSArray ? ((COSArray) b).toFloatArray() : null;
    }

    static COSArray array(float[] values) {
        COSArray a = new COSArray();
        a.setFloatArray(values);
        return a;
    }

    @Implementation
    protected static String native_getType(long h) {
        Kwopdf.Annot a = annot(h);
        if (a == null) {
            return "";
        }
        String sub = a.dict.getNameAsString(COSName.SUBTYPE);
        if (PDAnnotationFreeText.SUB_TYPE.equals(sub)) {
            return "FreeTextTypewriter";
        }
        return sub == null ? "" : sub;
    }

    @Implementation
    protected static String native_getIT(long h) {
        Kwopdf.Annot a = annot(h);
        String it = a == null ? null : a.dict.getNameAsString(COSName.IT);
        return it == null ? "" : it;
    }

    @Implementation
    protected static void native_setIT(long h, String it) {
        Kwopdf.Annot a = annot(h);
        if (a == null) {
            return;
        }
        if (it == null || it.isEmpty()) {
            a.dict.removeItem(COSName.IT);
        } else {
            a.dict.setName(COSName.IT, it);
        }
    }

    @Implementation
    protected static long native_getFocusFreeText(long pageHandle) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        return p == null || annot(p.focusedFreeText) == null ? 0 : p.focusedFreeText;
    }

    @Implementation
    protected String native_getAuthor(long h) {
        Kwopdf.Annot a = annot(h);
        return a == null ? null : a.dict.getString(COSName.T);
    }

    @Implementation
    protected void native_setAuthor(long h, String author) {
        Kwopdf.Annot a = annot(h);
        if (a != null) {
            a.dict.setString(COSName.T, author);
        }
    }

    @Implementation
    protected float native_getBorderWidth(long h) {
        Kwopdf.Annot a = annot(h);
        if (a == null) {
            return 0;
        }
        COSBase bs = a.dict.getDictionaryObject(COSName.BS);
        if (bs instanceof COSDictionary) {
            return ((COSDictionary) bs).getFloat(COSName.W, 1);
        }
        float[] border = floats(a.dict, COSName.BORDER);
        return border != null && border.length >= 3 ? border[2] : 1;
    }

    @Implementation
    protected void native_setBorderWidth(long h, float width) {
        Kwopdf.Annot a = annot(h);
        if (a == null) {
            return;
        }
        COSDictionary bs = new COSDictionary();
        bs.setFloat(COSName.W, width);
        a.dict.setItem(COSName.BS, bs);
        changed(a);
    }

    @Implementation
    protected void native_getRect(long h, RectF out) {
        Kwopdf.Annot a = annot(h);
        if (a != null && a.pd().getRectangle() != null) {
            out.set(Kwopdf.pageRect(a.pd().getRectangle()));
        }
    }

    @Implementation
    protected void native_setRect(long h, RectF rect) {
        Kwopdf.Annot a = annot(h);
        if (a != null) {
            a.pd().setRectangle(Kwopdf.pdRect(rect));
            changed(a);
        }
    }

    @Implementation
    protected int native_getColor(long h) {
        Kwopdf.Annot a = annot(h);
        if (a == null) {
            return 0;
        }
        return Kwopdf.argb(floats(a.dict, COSName.C), a.dict.getFloat(COSName.CA, 1));
    }

    @Implementation
    protected void native_setColor(long h, int color) {
        Kwopdf.Annot a = annot(h);
        if (a == null) {
            return;
        }
        a.dict.setItem(COSName.C, array(Kwopdf.rgb(color)));
        a.dict.setFloat(COSName.CA, ((color >>> 24) & 0xff) / 255f);
        changed(a);
    }

    @Implementation
    protected String native_getContent(long h) {
        Kwopdf.Annot a = annot(h);
        return a == null ? null : a.dict.getString(COSName.CONTENTS);
    }

    @Implementation
    protected void native_setContent(long pageHandle, long h, String content) {
        Kwopdf.Annot a = annot(h);
        if (a != null) {
            a.dict.setString(COSName.CONTENTS, content);
            if (PDAnnotationFreeText.SUB_TYPE.equals(a.dict.getNameAsString(COSName.SUBTYPE))) {
                changed(a);
            }
        }
    }

    @Implementation
    protected String native_getCreationDate(long h) {
        Kwopdf.Annot a = annot(h);
        return a == null ? null : a.dict.getString(COSName.CREATION_DATE);
    }

    @Implementation
    protected void native_setCreationDate(long h, String date) {
        Kwopdf.Annot a = annot(h);
        if (a != null) {
            a.dict.setString(COSName.CREATION_DATE, date);
        }
    }

    @Implementation
    protected void native_setFlags(long pageHandle, long h, int flags) {
        Kwopdf.Annot a = annot(h);
        if (a != null) {
            a.dict.setInt(COSName.F, flags);
        }
    }

    @Implementation
    protected String native_getStampName(long h) {
        Kwopdf.Annot a = annot(h);
        return a == null ? null : a.dict.getNameAsString(COSName.NAME);
    }

    @Implementation
    protected String[] native_getArrowType(long h) {
        Kwopdf.Annot a = annot(h);
        COSBase le = a == null ? null : a.dict.getDictionaryObject(COSName.LE);
        if (!(le instanceof COSArray)) {
            return new String[0];
        }
        List<String> names = new ArrayList<String>();
        for (COSBase b : (COSArray) le) {
            if (b instanceof COSName) {
                names.add(((COSName) b).getName());
            }
        }
        return names.toArray(new String[0]);
    }

    private static final Pattern FONT_SIZE = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s+Tf");

    /** The font size in the free text's default appearance (DA). */
    @Implementation
    protected float native_getSelectFontSize(long pageHandle, long h) {
        Kwopdf.Annot a = annot(h);
        String da = a == null ? null : a.dict.getString(COSName.DA);
        if (da == null) {
            return 0;
        }
        Matcher m = FONT_SIZE.matcher(da);
        return m.find() ? Float.parseFloat(m.group(1)) : 0;
    }

    @Implementation
    protected void native_setSelectFontSize(long pageHandle, long h, float size) {
        Kwopdf.Annot a = annot(h);
        if (a == null) {
            return;
        }
        String da = a.dict.getString(COSName.DA);
        String next = da != null && FONT_SIZE.matcher(da).find()
                ? FONT_SIZE.matcher(da).replaceFirst(size + " Tf") : "/Helv " + size + " Tf 0 g";
        a.dict.setString(COSName.DA, next);
        changed(a);
    }

    @Implementation
    protected void native_generateAPStream(long pageHandle, long h) {
        Kwopdf.Annot a = annot(h);
        if (a != null) {
            changed(a);
        }
    }

    // ---------------------------------------------------------------- ink

    @Implementation
    protected int native_appendInkTrace(long h, PointF[] points) {
        Kwopdf.Annot a = annot(h);
        if (a == null || points == null || points.length == 0) {
            return -1;
        }
        float[] xy = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            xy[i * 2] = points[i].x;
            xy[i * 2 + 1] = points[i].y;
        }
        a.pendingInk.add(xy);
        return a.pendingInk.size() - 1;
    }

    /** Writes the appended traces into the ink list, sets the rect around them, draws the look. */
    @Implementation
    protected void native_commitInkTrace(long h) {
        Kwopdf.Annot a = annot(h);
        if (a == null || a.pendingInk.isEmpty()) {
            return;
        }
        PDAnnotation pd = a.pd();
        if (!(pd instanceof PDAnnotationInk)) {
            return;
        }
        PDAnnotationInk ink = (PDAnnotationInk) pd;
        List<float[]> all = new ArrayList<float[]>();
        for (float[] path : ink.getInkList()) {
            all.add(path);
        }
        all.addAll(a.pendingInk);
        a.pendingInk.clear();
        ink.setInkList(all.toArray(new float[0][]));
        RectF bounds = null;
        for (float[] path : all) {
            for (int i = 0; i + 1 < path.length; i += 2) {
                if (bounds == null) {
                    bounds = new RectF(path[i], path[i + 1], path[i], path[i + 1]);
                } else {
                    bounds.union(path[i], path[i + 1]);
                }
            }
        }
        float grow = Math.max(1, native_getBorderWidth(h));
        bounds.inset(-grow, -grow);
        ink.setRectangle(Kwopdf.pdRect(bounds));
        changed(a);
    }

    @Implementation
    protected int native_getInkTraceCount(long h) {
        Kwopdf.Annot a = annot(h);
        PDAnnotation pd = a == null ? null : a.pd();
        return pd instanceof PDAnnotationInk ? ((PDAnnotationInk) pd).getInkList().length : 0;
    }

    @Implementation
    protected PointF[] native_getInkTrace(long h, int index) {
        Kwopdf.Annot a = annot(h);
        PDAnnotation pd = a == null ? null : a.pd();
        if (!(pd instanceof PDAnnotationInk)) {
            return new PointF[0];
        }
        float[][] list = ((PDAnnotationInk) pd).getInkList();
        return index < 0 || index >= list.length ? new PointF[0] : Kwopdf.points(list[index]);
    }

    @Implementation
    protected boolean native_removeAllInkTrace(long h) {
        Kwopdf.Annot a = annot(h);
        PDAnnotation pd = a == null ? null : a.pd();
        if (!(pd instanceof PDAnnotationInk)) {
            return false;
        }
        a.pendingInk.clear();
        ((PDAnnotationInk) pd).setInkList(new float[0][]);
        changed(a);
        return true;
    }


}
