package kwopdf;

import org.apache.pdfbox.pdmodel.PDPageContentStream;

import java.io.IOException;

/** Draws stroked polylines into a page's content (pen signatures, paths). Part of Kwopdf. */
final class PagePaths {
    private PagePaths() {
    }

    /** Each stroke is x,y pairs in page space; turned by rotation degrees around (cx, cy). */
    static boolean stroke(Kwopdf.Page p, float[][] strokes, int color, float width, float cx, float cy, float rotation)
            throws IOException {
        if (p == null || !p.valid() || strokes == null) {
            return false;
        }
        float[] rgb = Kwopdf.rgb(color);
        double rad = Math.toRadians(-rotation);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        boolean drawn = false;
        try (PDPageContentStream cs = new PDPageContentStream(p.doc.pd, p.pd(), PDPageContentStream.AppendMode.APPEND, true, true)) {
            cs.setStrokingColor(rgb[0], rgb[1], rgb[2]);
            cs.setLineWidth(Math.max(0.5f, width));
            cs.setLineCapStyle(1);
            cs.setLineJoinStyle(1);
            for (float[] s : strokes) {
                for (int i = 0; i + 1 < s.length; i += 2) {
                    float dx = s[i] - cx;
                    float dy = s[i + 1] - cy;
                    float x = cx + dx * cos - dy * sin;
                    float y = cy + dx * sin + dy * cos;
                    if (i == 0) {
                        cs.moveTo(x, y);
                    } else {
                        cs.lineTo(x, y);
                    }
                }
                if (s.length == 2) {
                    cs.lineTo(s[0] + 0.01f, s[1]);
                }
                drawn |= s.length >= 2;
            }
            cs.stroke();
        }
        p.textChanged();
        return drawn;
    }
}
