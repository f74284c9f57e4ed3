package kwopdf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/** Stand-in for writing a hand-drawn signature's strokes into a page. */
@Implements(className = "cn.norvavio.moffice.pdf.core.tools.PDFOpenCVPhotoSignature", isInAndroidSdk = false)
public class ShadowPDFOpenCVPhotoSignature {
    @Implementation
    protected boolean native_addStrokes(long pageHandle, float[][] strokes, int color, float width,
            float centerX, float centerY, float rotation) {
        try {
            return PagePaths.stroke(Kwopdf.page(pageHandle), strokes, color, width, centerX, centerY, rotation);
        } catch (IOException e) {
            return false;
        }
    }
}
