package pu.pdf.doc.viewer.selection;

/**
 * A selected area of one page: its page index and its corners in page coordinates, as float[8]
 * in Quad's corner order (top left, top right, bottom right, bottom left).
 */
public class SelectionBase {
    protected final int pageIndex;
    protected final float[] points;

    public SelectionBase(int page, float[] coords) {
        this.pageIndex = page;
        this.points = coords;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public float[] getPoints() {
        return this.points;
    }
}
