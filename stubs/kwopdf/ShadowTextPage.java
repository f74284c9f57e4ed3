package kwopdf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for TextPage.nCharCount: the number of chars of a text page handle. */
@Implements(className = "pu.pdf.doc.lib.select.TextPage", isInAndroidSdk = false)
public class ShadowTextPage {
    @Implementation
    protected static int nCharCount(long textPage) {
        ShadowPDFTextPage.Text t = Kwopdf.get(textPage, ShadowPDFTextPage.Text.class);
        return t == null ? 0 : t.chars().size();
    }
}
