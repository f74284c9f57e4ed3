package kwopdf;

import android.graphics.RectF;

import org.apache.pdfbox.cos.COSName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native side of TextMarkupAnnotation: each quad is stored as the PDF
 * QuadPoints of one rect (upper-left, upper-right, lower-left, lower-right).
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation", isInAndroidSdk = false)
public class ShadowTextMarkupAnnotation extends ShadowMarkupAnnotation {

    @Implementation
    protected void native_removeAllQuadPoints(long h) {
        Kwopdf.Annot a = annot(h);
        if (a != null) {
            a.dict.removeItem(COSName.QUADPOINTS);
            changed(a);
        }
    }

    @Implementation
    protected void native_addQuadPoints(long h, RectF r) {
        Kwopdf.Annot a = annot(h);
        if (a == null || r == null) {
            return;
        }
        float[] old = floats(a.dict, COSName.QUADPOINTS);
        int n = old == null ? 0 : old.length;
        float[] q = new float[n + 8];
        if (old != null) {
            System.arraycopy(old, 0, q, 0, n);
        }
        float lo = Math.min(r.top, r.bottom);
        float hi = Math.max(r.top, r.bottom);
        float[] quad = {r.left, hi, r.right, hi, r.left, lo, r.right, lo};
        System.arraycopy(quad, 0, q, n, 8);
        a.dict.setItem(COSName.QUADPOINTS, array(q));
        RectF bounds = null;
        for (int i = 0; i + 1 < q.length; i += 2) {
            if (bounds == null) {
                bounds = new RectF(q[i], q[i + 1], q[i], q[i + 1]);
            } else {
                bounds.union(q[i], q[i + 1]);
            }
        }
        a.pd().setRectangle(Kwopdf.pdRect(bounds));
        changed(a);
    }

    @Implementation
    protected RectF[] native_getQuadPoints(long h) {
        Kwopdf.Annot a = annot(h);
        float[] q = a == null ? null : floats(a.dict, COSName.QUADPOINTS);
        if (q == null) {
            return new RectF[0];
        }
        RectF[] out = new RectF[q.length / 8];
        for (int i = 0; i < out.length; i++) {
            RectF r = new RectF(q[i * 8], q[i * 8 + 1], q[i * 8], q[i * 8 + 1]);
            for (int j = 1; j < 4; j++) {
                r.union(q[i * 8 + j * 2], q[i * 8 + j * 2 + 1]);
            }
            out[i] = r;
        }
        return out;
    }
}
