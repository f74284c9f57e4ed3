package pu.pdf.doc.viewer.selection;

import pu.pdf.doc.viewer.reader.PDFRenderView;

/**
 * One block of a text selection (a character, word or line box) on a page.
 */
public class SelectionItem
extends SelectionBase {
    public SelectionItem(int page, float[] coords) {
        super(page, coords);
    }

    /**
     * The block's corners mapped into the view; an empty quad when the page is not laid out.
     */
    public Quad toScreenQuad(PDFRenderView view) {
        Quad quad = new Quad();
        cn.norvavio.moffice.pdf.core.d.RectInfo item = SelectionHelper.getItem(view, this.pageIndex);
        if (item != null) {
            quad.setPoints(SelectionHelper.transformPoints(view, item, this.points));
        }
        return quad;
    }
}
