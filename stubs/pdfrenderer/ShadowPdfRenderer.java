package pdfrenderer;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the host's android.graphics.pdf.PdfRenderer (the framework's PDFium renderer, whose
 * natives Robolectric lacks): the constructor, the member the print code calls, opens the document
 * with Apache PDFBox and keeps the file and its page count as the framework's does; a file that is
 * no readable PDF throws IOException.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer realRenderer;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        in.getChannel().position(0);
        try (PDDocument doc = Loader.loadPDF(new RandomAccessReadBuffer(in))) {
            ReflectionHelpers.setField(realRenderer, "mInput", input);
            ReflectionHelpers.setField(realRenderer, "mPageCount", doc.getNumberOfPages());
        }
    }
}
