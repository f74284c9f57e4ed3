package kwopdf;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitHeightDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitRectangleDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/** Stand-in for the outline natives: items are PDFBox outline dictionaries. */
@Implements(className = "cn.norvavio.moffice.pdf.core.outline.PDFOutline", isInAndroidSdk = false)
public class ShadowPDFOutline {

    static Kwopdf.Outline outline(long h) {
        return Kwopdf.get(h, Kwopdf.Outline.class);
    }

    static PDOutlineNode node(Kwopdf.Outline o) {
        return o.dict.getCOSName(org.apache.pdfbox.cos.COSName.TYPE) == org.apache.pdfbox.cos.COSName.OUTLINES
                || o.dict == docOutline(o) ? new PDDocumentOutline(o.dict) : new PDOutlineItem(o.dict);
    }

    static COSDictionary docOutline(Kwopdf.Outline o) {
        PDDocumentOutline root = o.doc.pd == null ? null : o.doc.pd.getDocumentCatalog().getDocumentOutline();
        return root == null ? null : root.getCOSObject();
    }

    static long wrap(Kwopdf.Outline o, PDOutlineNode n) {
        return n == null ? 0 : o.doc.outlineHandle(n.getCOSObject());
    }

    @Implementation
    protected String native_getTitle(long h) {
        Kwopdf.Outline o = outline(h);
        PDOutlineNode n = o == null ? null : node(o);
        return n instanceof PDOutlineItem ? ((PDOutlineItem) n).getTitle() : null;
    }

    @Implementation
    protected boolean native_setTitle(long h, String title) {
        Kwopdf.Outline o = outline(h);
        PDOutlineNode n = o == null ? null : node(o);
        if (!(n instanceof PDOutlineItem)) {
            return false;
        }
        ((PDOutlineItem) n).setTitle(title);
        return true;
    }

    @Implementation
    protected boolean native_isOpen(long h) {
        Kwopdf.Outline o = outline(h);
        return o != null && node(o).isNodeOpen();
    }

    @Implementation
    protected long native_getFirstChild(long h) {
        Kwopdf.Outline o = outline(h);
        return o == null ? 0 : wrap(o, node(o).getFirstChild());
    }

    @Implementation
    protected long native_getLastChild(long h) {
        Kwopdf.Outline o = outline(h);
        return o == null ? 0 : wrap(o, node(o).getLastChild());
    }

    @Implementation
    protected long native_getNext(long h) {
        Kwopdf.Outline o = outline(h);
        PDOutlineNode n = o == null ? null : node(o);
        return n instanceof PDOutlineItem ? wrap(o, ((PDOutlineItem) n).getNextSibling()) : 0;
    }

    @Implementation
    protected long native_getPrevious(long h) {
        Kwopdf.Outline o = outline(h);
        PDOutlineNode n = o == null ? null : node(o);
        return n instanceof PDOutlineItem ? wrap(o, ((PDOutlineItem) n).getPreviousSibling()) : 0;
    }

    /** index -1 (or past the end) appends; otherwise the new item goes before that child. */
    @Implementation
    protected long native_addChild(long h, int index) {
        Kwopdf.Outline o = outline(h);
        if (o == null) {
            return 0;
        }
        PDOutlineNode parent = node(o);
        PDOutlineItem item = new PDOutlineItem();
        PDOutlineItem at = parent.getFirstChild();
        for (int i = 0; at != null && i < index; i++) {
            at = at.getNextSibling();
        }
        if (index < 0 || at == null) {
            parent.addLast(item);
        } else {
            at.insertSiblingBefore(item);
        }
        return wrap(o, item);
    }

    /** Unlinks the item from its siblings and parent; open ancestors' counts drop by what it showed. */
    @Implementation
    protected boolean native_delete(long h) {
        Kwopdf.Outline o = outline(h);
        COSDictionary d = o == null ? null : o.dict;
        COSDictionary parent = d == null ? null : d.getCOSDictionary(COSName.PARENT);
        if (parent == null) {
            return false;
        }
        COSDictionary prev = d.getCOSDictionary(COSName.PREV), next = d.getCOSDictionary(COSName.NEXT);
        if (prev != null) prev.setItem(COSName.NEXT, next); else parent.setItem(COSName.FIRST, next);
        if (next != null) next.setItem(COSName.PREV, prev); else parent.setItem(COSName.LAST, prev);
        int removed = 1 + Math.max(d.getInt(COSName.COUNT, 0), 0);
        for (COSDictionary p = parent; p != null; p = p.getCOSDictionary(COSName.PARENT)) {
            int c = p.getInt(COSName.COUNT, 0);
            if (c != 0) {
                p.setInt(COSName.COUNT, c > 0 ? c - removed : c + removed);
            }
            if (c <= 0) {
                break;
            }
        }
        return true;
    }

    @Implementation
    protected long native_getDestination(long h) {
        Kwopdf.Outline o = outline(h);
        PDOutlineNode n = o == null ? null : node(o);
        if (!(n instanceof PDOutlineItem)) {
            return 0;
        }
        try {
            PDDestination dest = ((PDOutlineItem) n).getDestination();
            if (dest == null && ((PDOutlineItem) n).getAction() instanceof org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo) {
                dest = ((org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo) ((PDOutlineItem) n).getAction()).getDestination();
            }
            return dest == null ? 0 : Kwopdf.put(ShadowPDFDestination.toDest(o.doc, dest));
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected boolean native_setDestination(long h, int pageIndex, int type, float[] points) {
        Kwopdf.Outline o = outline(h);
        PDOutlineNode n = o == null ? null : node(o);
        if (!(n instanceof PDOutlineItem) || o.doc.pd == null || pageIndex < 0 || pageIndex >= o.doc.pd.getNumberOfPages()) {
            return false;
        }
        PDPage page = o.doc.pd.getPage(pageIndex);
        float[] p = points == null ? new float[0] : points;
        PDPageDestination dest;
        switch (type) {
            case 1:
                dest = new PDPageFitDestination();
                break;
            case 2: {
                PDPageFitWidthDestination d = new PDPageFitWidthDestination();
                if (p.length > 1) {
                    d.setTop((int) p[1]);
                }
                dest = d;
                break;
            }
            case 3: {
                PDPageFitHeightDestination d = new PDPageFitHeightDestination();
                if (p.length > 0) {
                    d.setLeft((int) p[0]);
                }
                dest = d;
                break;
            }
            case 4: {
                PDPageFitRectangleDestination d = new PDPageFitRectangleDestination();
                if (p.length > 3) {
                    d.setLeft((int) p[0]);
                    d.setBottom((int) p[1]);
                    d.setRight((int) p[2]);
                    d.setTop((int) p[3]);
                }
                dest = d;
                break;
            }
            default: {
                PDPageXYZDestination d = new PDPageXYZDestination();
                if (p.length > 1) {
                    d.setLeft((int) p[0]);
                    d.setTop((int) p[1]);
                }
                if (p.length > 2) {
                    d.setZoom(p[2]);
                }
                dest = d;
            }
        }
        dest.setPage(page);
        ((PDOutlineItem) n).setDestination(dest);
        return true;
    }
}
