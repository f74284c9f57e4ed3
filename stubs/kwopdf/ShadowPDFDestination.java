package kwopdf;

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

    /** Resolves named destinations and page references into page index, type and numbers. */
    static Kwopdf.Dest toDest(Kwopdf.Doc doc, PDDestination dest) throws IOException {
        if (dest instanceof PDNamedDestination) {
            dest = doc.pd.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) dest);
        }
        if (!(dest instanceof PDPageDestination)) {
            return new Kwopdf.Dest(-1, -1, null);
        }
        PDPageDestination pd = (PDPageDestination) dest;
        int index = pd.retrievePageNumber();
        if (dest instanceof PDPageXYZDestination) {
            PDPageXYZDestination d = (PDPageXYZDestination) dest;
            return new Kwopdf.Dest(index, 0, new float[]{d.getLeft(), d.getTop(), d.getZoom()});
        }
        if (dest instanceof PDPageFitWidthDestination) {
            PDPageFitWidthDestination d = (PDPageFitWidthDestination) dest;
            return new Kwopdf.Dest(index, d.fitBoundingBox() ? 6 : 2, new float[]{0, d.getTop()});
        }
        if (dest instanceof PDPageFitHeightDestination) {
            PDPageFitHeightDestination d = (PDPageFitHeightDestination) dest;
            return new Kwopdf.Dest(index, d.fitBoundingBox() ? 7 : 3, new float[]{d.getLeft(), 0});
        }
        if (dest instanceof PDPageFitRectangleDestination) {
            PDPageFitRectangleDestination d = (PDPageFitRectangleDestination) dest;
            return new Kwopdf.Dest(index, 4, new float[]{d.getLeft(), d.getBottom(), d.getRight(), d.getTop()});
        }
        if (dest instanceof PDPageFitDestination) {
            return new Kwopdf.Dest(index, ((PDPageFitDestination) dest).fitBoundingBox() ? 5 : 1, new float[0]);
        }
        return new Kwopdf.Dest(index, -1, null);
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
