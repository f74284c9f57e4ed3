package kwopdf;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitHeightDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitRectangleDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/** Stand-in for the destination natives: a destination read once into Kwopdf.Dest. */
@Implements(className = "cn.norvavio.moffice.pdf.core.outline.PDFDestination", isInAndroidSdk = false)
public class ShadowPDFDestination {

    /**
     * Resolves named destinations and page references into page index, type and numbers. The
     * numbers are what the reader's navigator reads: points of the shown page (origin top-left,
     * y down): XYZ {left, top, zoom} with zoom 0 for "keep", FitH {top}, FitV {left}, FitR
     * {left, top, right, bottom}. A missing left/top is the page's edge.
     */
    static Kwopdf.Dest toDest(Kwopdf.Doc doc, PDDestination dest) throws IOException {
        if (dest instanceof PDNamedDestination) {
            dest = doc.pd.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) dest);
        }
        if (!(dest instanceof PDPageDestination) || ((PDPageDestination) dest).retrievePageNumber() < 0) {
            return new Kwopdf.Dest(-1, -1, null);
        }
        PDPageDestination pd = (PDPageDestination) dest;
        int index = pd.retrievePageNumber();
        PDPage page = doc.pd.getPage(index);
        float[] m = Kwopdf.displayMatrix(page, Kwopdf.displaySize(page), 0);
        float x0 = page.getCropBox().getLowerLeftX();
        float y0 = page.getCropBox().getUpperRightY();
        if (dest instanceof PDPageXYZDestination) {
            PDPageXYZDestination d = (PDPageXYZDestination) dest;
            float[] p = shown(m, d.getLeft() == -1 ? x0 : d.getLeft(), d.getTop() == -1 ? y0 : d.getTop());
            return new Kwopdf.Dest(index, 0, new float[]{p[0], p[1], Math.max(d.getZoom(), 0)});
        }
        if (dest instanceof PDPageFitWidthDestination) {
            PDPageFitWidthDestination d = (PDPageFitWidthDestination) dest;
            return new Kwopdf.Dest(index, d.fitBoundingBox() ? 6 : 2, new float[]{shown(m, x0, d.getTop() == -1 ? y0 : d.getTop())[1]});
        }
        if (dest instanceof PDPageFitHeightDestination) {
            PDPageFitHeightDestination d = (PDPageFitHeightDestination) dest;
            return new Kwopdf.Dest(index, d.fitBoundingBox() ? 7 : 3, new float[]{shown(m, d.getLeft() == -1 ? x0 : d.getLeft(), y0)[0]});
        }
        if (dest instanceof PDPageFitRectangleDestination) {
            PDPageFitRectangleDestination d = (PDPageFitRectangleDestination) dest;
            float[] lt = shown(m, d.getLeft(), d.getTop());
            float[] rb = shown(m, d.getRight(), d.getBottom());
            return new Kwopdf.Dest(index, 4, new float[]{lt[0], lt[1], rb[0], rb[1]});
        }
        if (dest instanceof PDPageFitDestination) {
            return new Kwopdf.Dest(index, ((PDPageFitDestination) dest).fitBoundingBox() ? 5 : 1, new float[0]);
        }
        return new Kwopdf.Dest(index, -1, null);
    }

    /** A point of page space on the shown page (row-major 3x3 matrix m). */
    static float[] shown(float[] m, float x, float y) {
        return new float[]{m[0] * x + m[1] * y + m[2], m[3] * x + m[4] * y + m[5]};
    }

    @Implementation
    protected int native_getPageIndex(long h) {
        Kwopdf.Dest d = Kwopdf.get(h, Kwopdf.Dest.class);
        return d == null ? -1 : d.pageIndex;
    }

    @Implementation
    protected int native_getType(long h) {
        Kwopdf.Dest d = Kwopdf.get(h, Kwopdf.Dest.class);
        return d == null ? -1 : d.type;
    }

    @Implementation
    protected float[] native_getPoints(long h) {
        Kwopdf.Dest d = Kwopdf.get(h, Kwopdf.Dest.class);
        return d == null ? null : d.points;
    }
}
