package kwopdf;

import android.graphics.RectF;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdfwriter.ContentStreamWriter;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes an edited text line back into the page content, the plain way: the text-showing
 * operators whose glyphs lie in the line's old box are taken out of the page's content stream,
 * and the new text is drawn at the same place with a standard font (Helvetica family, with bold,
 * italic, underline and strike-out). Part of the stand-in engine (see Kwopdf).
 */
final class PageTextEditor {
    private PageTextEditor() {
    }

    /** Index (among the page's own operators) of every text operator with a glyph inside area. */
    static Set<Integer> textOperatorsIn(final Kwopdf.Page page, final RectF area) throws IOException {
        final Set<Integer> hits = new HashSet<Integer>();
        final PDPage pd = page.pd();
        PDFTextStripper stripper = new PDFTextStripper() {
            int depth;
            int opIndex = -1;
            int current = -1;

            @Override
            protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
                if (depth == 0) {
                    opIndex++;
                    current = opIndex;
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
            protected void processTextPosition(TextPosition text) {
                RectF b = Kwopdf.box(pd, text);
                if (depth == 0 && area.contains(b.centerX(), b.centerY())) {
                    hits.add(current);
                }
                super.processTextPosition(text);
            }
        };
        int index = page.index();
        stripper.setStartPage(index + 1);
        stripper.setEndPage(index + 1);
        stripper.getText(page.doc.pd);
        return hits;
    }

    /** Rewrites the page content without the given operators (and their operands). */
    static void removeOperators(Kwopdf.Page page, Set<Integer> ops) throws IOException {
        if (ops.isEmpty()) {
            return;
        }
        PDPage pd = page.pd();
        PDFStreamParser parser = new PDFStreamParser(pd);
        List<Object> tokens = parser.parse();
        List<Object> out = new ArrayList<Object>();
        List<Object> operands = new ArrayList<Object>();
        int opIndex = -1;
        for (Object t : tokens) {
            if (t instanceof Operator) {
                opIndex++;
                if (!ops.contains(opIndex)) {
                    out.addAll(operands);
                    out.add(t);
                }
                operands.clear();
            } else {
                operands.add(t);
            }
        }
        out.addAll(operands);
        PDStream stream = new PDStream(page.doc.pd);
        try (OutputStream os = stream.createOutputStream(COSName.FLATE_DECODE)) {
            new ContentStreamWriter(os).writeTokens(out);
        }
        pd.setContents(stream);
    }

    static PDType1Font font(boolean bold, boolean italic) {
        Standard14Fonts.FontName name = bold && italic ? Standard14Fonts.FontName.HELVETICA_BOLD_OBLIQUE
                : bold ? Standard14Fonts.FontName.HELVETICA_BOLD
                : italic ? Standard14Fonts.FontName.HELVETICA_OBLIQUE : Standard14Fonts.FontName.HELVETICA;
        return new PDType1Font(name);
    }

    /** Keeps the characters the font can write; others become '?'. */
    static String encodable(PDType1Font font, String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            try {
                font.encode(c);
                sb.append(c);
            } catch (IOException | IllegalArgumentException e) {
                sb.append('?');
            }
        }
        return sb.toString();
    }

    /** Draws one line of text with its baseline at (x, baseline) in page space. */
    static void drawText(Kwopdf.Page page, String text, float x, float baseline, float size, int color,
            boolean bold, boolean italic, boolean underline, boolean strike) throws IOException {
        if (text.isEmpty()) {
            return;
        }
        PDType1Font f = font(bold, italic);
        String t = encodable(f, text);
        float[] rgb = Kwopdf.rgb(color);
        try (PDPageContentStream cs = new PDPageContentStream(page.doc.pd, page.pd(), PDPageContentStream.AppendMode.APPEND, true, true)) {
            cs.setNonStrokingColor(rgb[0], rgb[1], rgb[2]);
            cs.beginText();
            cs.setFont(f, size);
            cs.newLineAtOffset(x, baseline);
            cs.showText(t);
            cs.endText();
            float w = f.getStringWidth(t) / 1000f * size;
            if (underline || strike) {
                cs.setStrokingColor(rgb[0], rgb[1], rgb[2]);
                cs.setLineWidth(Math.max(0.5f, size / 16f));
                if (underline) {
                    cs.moveTo(x, baseline - size * 0.12f);
                    cs.lineTo(x + w, baseline - size * 0.12f);
                }
                if (strike) {
                    cs.moveTo(x, baseline + size * 0.3f);
                    cs.lineTo(x + w, baseline + size * 0.3f);
                }
                cs.stroke();
            }
        }
        page.textChanged();
    }

    static float width(String text, float size, boolean bold, boolean italic) {
        PDType1Font f = font(bold, italic);
        try {
            return f.getStringWidth(encodable(f, text)) / 1000f * size;
        } catch (IOException e) {
            return text.length() * size * 0.5f;
        }
    }
}
