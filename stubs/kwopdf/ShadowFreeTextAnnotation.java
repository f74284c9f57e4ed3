package kwopdf;

import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native side of FreeTextAnnotation: its box and the editing focus. */
@Implements(className = "cn.norvavio.moffice.pdf.core.annot.FreeTextAnnotation", isInAndroidSdk = false)
public class ShadowFreeTextAnnotation extends ShadowPDFAnnotation {

    @Implementation
    protected boolean native_onTouchOnAnnotation(long pageHandle, long h) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        if (p == null || annot(h) == null) {
            return false;
        }
        p.focusedFreeText = h;
        return true;
    }

    @Implementation
    protected void native_getFreeTextRect(long pageHandle, long h, RectF out) {
        native_getRect(h, out);
    }
}
