package kwopdf;

import android.graphics.RectF;

import org.apache.pdfbox.contentstream.PDFGraphicsStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdfwriter.ContentStreamWriter;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImage;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image objects on a page, edited in the page content: an image picked for editing gets its
 * "Do" wrapped in a marked-content block (/KwoImg with an /Id) holding "q [gs] A cm /Name Do Q",
 * where A moves the image from where the content first drew it (C) to its edited place. Moving,
 * sizing, turning, flipping, opacity, hiding and layer order rewrite only that block, so the
 * rest of the page keeps its order. Part of the stand-in engine (see Kwopdf).
 */
final class PageImages {
    static final COSName TAG = COSName.getPDFName("KwoImg");
    static final COSName ID = COSName.getPDFName("Id");
    private static int nextId = 1;

    private PageImages() {
    }

    /** One image object being edited. */
    static final class Img implements Cloneable {
        final Kwopdf.Page page;
        final int id;
        AffineTransform base;
        /** The transform in force where the block sits in the content (identity at top level). */
        AffineTransform context;
        COSName name;
        RectF rect;
        int degree;
        float opacity = 1f;
        boolean flipH;
        boolean flipV;
        boolean present = true;
        boolean pristine = true;

        Img(Kwopdf.Page page, int id) {
            this.page = page;
            this.id = id;
        }

        @Override
        public Img clone() {
            try {
                Img c = (Img) super.clone();
                c.rect = new RectF(rect);
                return c;
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Unit square to page space as edited. */
        AffineTransform current() {
            if (pristine) {
                return new AffineTransform(base);
            }
            AffineTransform t = new AffineTransform();
            t.rotate(Math.toRadians(-degree), rect.centerX(), rect.centerY());
            t.translate(rect.left, rect.top);
            t.scale(rect.width(), rect.height());
            if (flipH) {
                t.translate(1, 0);
                t.scale(-1, 1);
            }
            if (flipV) {
                t.translate(0, 1);
                t.scale(1, -1);
            }
            return t;
        }
    }

    /** An image drawn by the page's own content. */
    static final class Hit {
        int opIndex;
        COSName name;
        AffineTransform ctm;
        RectF rect;
        int id = -1;
    }

    static RectF bounds(AffineTransform t) {
        RectF r = null;
        for (float[] c : new float[][]{{0, 0}, {1, 0}, {0, 1}, {1, 1}}) {
            Point2D p = t.transform(new Point2D.Float(c[0], c[1]), null);
            if (r == null) {
                r = new RectF((float) p.getX(), (float) p.getY(), (float) p.getX(), (float) p.getY());
            } else {
                r.union((float) p.getX(), (float) p.getY());
            }
        }
        return r;
    }

    static List<Hit> scan(Kwopdf.Page page) throws IOException {
        final List<Hit> hits = new ArrayList<Hit>();
        PDPage pd = page.pd();
        PDFGraphicsStreamEngine engine = new PDFGraphicsStreamEngine(pd) {
            int depth;
            int opIndex = -1;
            COSName lastName;
            final List<Integer> ids = new ArrayList<Integer>();

            @Override
            protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
                if (depth == 0) {
                    opIndex++;
                    if ("Do".equals(operator.getName()) && !operands.isEmpty() && operands.get(0) instanceof COSName) {
                        lastName = (COSName) operands.get(0);
                    }
                    if ("BDC".equals(operator.getName()) && operands.size() == 2 && TAG.equals(operands.get(0))
                            && operands.get(1) instanceof COSDictionary) {
                        ids.add(((COSDictionary) operands.get(1)).getInt(ID, -1));
                    } else if ("BDC".equals(operator.getName()) || "BMC".equals(operator.getName())) {
                        ids.add(-1);
                    } else if ("EMC".equals(operator.getName()) && !ids.isEmpty()) {
                        ids.remove(ids.size() - 1);
                    }
                }
                super.processOperator(operator, operands);
            }

            @Override
            public void showForm(PDFormXObject form) throws IOException {
                depth++;
                try {
                    super.showForm(form);
                } finally {
                    depth--;
                }
            }

            @Override
            public void drawImage(PDImage pdImage) {
                if (depth != 0) {
                    return;
                }
                Hit h = new Hit();
                h.opIndex = opIndex;
                h.name = lastName;
                h.ctm = getGraphicsState().getCurrentTransformationMatrix().createAffineTransform();
                h.rect = bounds(h.ctm);
                for (int i = ids.size() - 1; i >= 0; i--) {
                    if (ids.get(i) >= 0) {
                        h.id = ids.get(i);
                        break;
                    }
                }
                hits.add(h);
            }

            @Override public void appendRectangle(Point2D p0, Point2D p1, Point2D p2, Point2D p3) { }
            @Override public void clip(int windingRule) { }
            @Override public void moveTo(float x, float y) { }
            @Override public void lineTo(float x, float y) { }
            @Override public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) { }
            @Override public Point2D getCurrentPoint() { return new Point2D.Float(); }
            @Override public void closePath() { }
            @Override public void endPath() { }
            @Override public void strokePath() { }
            @Override public void fillPath(int windingRule) { }
            @Override public void fillAndStrokePath(int windingRule) { }
            @Override public void shadingFill(COSName shadingName) { }
        };
        engine.processPage(pd);
        return hits;
    }

    static List<Object> tokens(PDPage pd) throws IOException {
        return new PDFStreamParser(pd).parse();
    }

    static void write(Kwopdf.Page page, List<Object> tokens) throws IOException {
        PDStream stream = new PDStream(page.doc.pd);
        try (OutputStream os = stream.createOutputStream(COSName.FLATE_DECODE)) {
            new ContentStreamWriter(os).writeTokens(tokens);
        }
        page.pd().setContents(stream);
        page.textChanged();
    }

    /** Wraps the content's own image at hit in a block and returns its object. */
    static Img adopt(Kwopdf.Page page, Hit hit) throws IOException {
        Img img = new Img(page, nextId++);
        img.base = hit.ctm;
        img.context = hit.ctm;
        img.name = hit.name;
        img.rect = new RectF(hit.rect);
        List<Object> t = tokens(page.pd());
        List<Object> out = new ArrayList<Object>();
        int op = -1;
        List<Object> operands = new ArrayList<Object>();
        for (Object o : t) {
            if (o instanceof Operator) {
                op++;
                if (op == hit.opIndex) {
                    out.addAll(block(page, img));
                } else {
                    out.addAll(operands);
                    out.add(o);
                }
                operands.clear();
            } else {
                operands.add(o);
            }
        }
        out.addAll(operands);
        write(page, out);
        return img;
    }

    /** The block tokens for the object's current state. */
    static List<Object> block(Kwopdf.Page page, Img img) throws IOException {
        List<Object> b = new ArrayList<Object>();
        COSDictionary props = new COSDictionary();
        props.setInt(ID, img.id);
        b.add(TAG);
        b.add(props);
        b.add(Operator.getOperator("BDC"));
        if (img.present) {
            b.add(Operator.getOperator("q"));
            if (img.opacity < 1f) {
                PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
                gs.setNonStrokingAlphaConstant(img.opacity);
                gs.setStrokingAlphaConstant(img.opacity);
                b.add(page.pd().getResources().add(gs));
                b.add(Operator.getOperator("gs"));
            }
            AffineTransform a;
            try {
                a = img.context.createInverse();
            } catch (NoninvertibleTransformException e) {
                a = new AffineTransform();
            }
            a.concatenate(img.current());
            double[] m = new double[6];
            a.getMatrix(m);
            for (double v : m) {
                b.add(new COSFloat((float) v));
            }
            b.add(Operator.getOperator("cm"));
            b.add(img.name);
            b.add(Operator.getOperator("Do"));
            b.add(Operator.getOperator("Q"));
        }
        b.add(Operator.getOperator("EMC"));
        return b;
    }

    /** Rewrites the object's block; layer -1 moves it to the bottom, 1 to the top, 0 keeps it. */
    static boolean update(Img img, int layer) throws IOException {
        List<Object> t = tokens(img.page.pd());
        int start = -1;
        int end = -1;
        int depth = 0;
        for (int i = 0; i < t.size(); i++) {
            Object o = t.get(i);
            if (o instanceof Operator && "BDC".equals(((Operator) o).getName()) && i >= 2
                    && TAG.equals(t.get(i - 2)) && t.get(i - 1) instanceof COSDictionary
                    && ((COSDictionary) t.get(i - 1)).getInt(ID, -1) == img.id) {
                start = i - 2;
                depth = 1;
                continue;
            }
            if (start >= 0 && o instanceof Operator) {
                String n = ((Operator) o).getName();
                if ("BDC".equals(n) || "BMC".equals(n)) {
                    depth++;
                } else if ("EMC".equals(n) && --depth == 0) {
                    end = i;
                    break;
                }
            }
        }
        if (start < 0 || end < 0) {
            return false;
        }
        if (layer != 0) {
            // outside every q/Q of the page the transform is the identity
            img.context = new AffineTransform();
        }
        List<Object> rest = new ArrayList<Object>(t.subList(0, start));
        rest.addAll(t.subList(end + 1, t.size()));
        List<Object> blk = block(img.page, img);
        List<Object> out = new ArrayList<Object>();
        if (layer < 0) {
            out.addAll(blk);
            out.addAll(rest);
        } else if (layer > 0) {
            out.addAll(rest);
            out.addAll(blk);
        } else {
            out.addAll(t.subList(0, start));
            out.addAll(blk);
            out.addAll(t.subList(end + 1, t.size()));
        }
        write(img.page, out);
        return true;
    }

}
