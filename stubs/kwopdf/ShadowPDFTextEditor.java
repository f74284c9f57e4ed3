package kwopdf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the text-box padding setting of the native text editor. */
@Implements(className = "cn.norvavio.moffice.pdf.core.edit.PDFTextEditor", isInAndroidSdk = false)
public class ShadowPDFTextEditor {
    /** Padding between a text box's border and its content, horizontal and vertical, in points. */
    static volatile float[] borderDistance = {2f, 2f};

    @Implementation
    protected static void native_setBorderCntDistance(float horizontal, float vertical) {
        borderDistance = new float[]{horizontal, vertical};
    }
}
