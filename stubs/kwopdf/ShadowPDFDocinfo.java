package kwopdf;

import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the document-information natives (PDFBox's info dictionary). */
@Implements(className = "cn.norvavio.moffice.pdf.core.tools.PDFDocinfo", isInAndroidSdk = false)
public class ShadowPDFDocinfo {
    @Implementation
    protected String native_getAuthor(long h) {
        PDDocumentInformation info = Kwopdf.get(h, PDDocumentInformation.class);
        return info == null ? null : info.getAuthor();
    }

    @Implementation
    protected void native_dispose(long h) {
        Kwopdf.remove(h);
    }
}
