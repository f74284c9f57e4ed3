package kwopdf;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the native side of MarkupAnnotation: title, dates and replies (IRT). */
@Implements(className = "cn.norvavio.moffice.pdf.core.annot.MarkupAnnotation", isInAndroidSdk = false)
public class ShadowMarkupAnnotation extends ShadowPDFAnnotation {

    @Implementation
    protected long[] native_getReply(long pageHandle, long h) {
        Kwopdf.Annot a = annot(h);
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        List<Long> out = new ArrayList<Long>();
        if (a != null && p != null && p.valid()) {
            for (PDAnnotation r : ShadowPDFPage.annotations(p)) {
                if (r.getCOSObject().getDictionaryObject(COSName.IRT) == a.dict) {
                    out.add(p.doc.annotHandle(p, r));
                }
            }
        }
        return ShadowPDFPage.toArray(out);
    }

    /** Makes this annotation (h) a reply to the annotation given (its only caller passes the parent), at the parent's place. */
    @Implementation
    protected void native_addReply(long pageHandle, long h, long reply) {
        Kwopdf.Annot a = annot(h);
        Kwopdf.Annot r = annot(reply);
        if (a != null && r != null && a != r) {
            a.dict.setItem(COSName.IRT, r.dict);
            a.dict.setName(COSName.RT, "R");
            a.dict.setItem(COSName.RECT, new PDRectangle((COSArray) r.dict.getDictionaryObject(COSName.RECT)).getCOSArray());
        }
    }

    @Implementation
    protected String native_getTitle(long h) {
        Kwopdf.Annot a = annot(h);
        return a == null ? null : a.dict.getString(COSName.T);
    }

    @Implementation
    protected String native_CreationDate(long h) {
        Kwopdf.Annot a = annot(h);
        return a == null ? null : a.dict.getString(COSName.CREATION_DATE, ""); // engine strings are never null
    }

    @Implementation
    protected String native_ModificationDate(long h) {
        Kwopdf.Annot a = annot(h);
        return a == null ? null : a.dict.getString(COSName.M, "");
    }

    @Implementation
    protected void native_setModificationDate(long h, String date) {
        Kwopdf.Annot a = annot(h);
        if (a != null) {
            a.dict.setString(COSName.M, date);
        }
    }
}
