/*
 * A selection tied to one page. Its box starts from the stored page points and can be remapped
 * into view coordinates through the current layout.
 */
package pu.pdf.doc.viewer.selection;

import pu.pdf.doc.viewer.reader.PDFRenderView;

public class PageSelection
extends SelectionBase {
    private SelectionBox box = new SelectionBox();

    public PageSelection(int page, float[] coords) {
        super(page, coords);
        this.box.setPoints(this.points);
    }

    public SelectionBox getBox() {
        return this.box;
    }

    /**
     * Looks up the layout item for this page. If none is found, the box keeps its previous points
     * and is still returned.
     */
    public SelectionBox updateBox(PDFRenderView view) {
        cn.norvavio.moffice.pdf.core.d.RectInfo item = SelectionHelper.getItem(view, this.pageIndex);
        if (item != null) {
            this.box.setPoints(SelectionHelper.transformPoints(view, item, this.points));
        }
        return this.box;
    }

    public void resetBox() {
        SelectionBox selectionBox = this.box;
        if (selectionBox != null) {
            selectionBox.reset();
        }
    }
}
