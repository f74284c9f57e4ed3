/*
 * Keeps two quads for a selection. The start quad holds the given points, and the end quad is
 * derived from it by passing handleSize to inflate and then to ensureMinSize. Hit tests use the
 * end quad. Scale and rotate act on the end quad and then rebuild the start quad by deflating it,
 * while translate moves both quads together.
 */
package pu.pdf.doc.viewer.selection;

import pu.pdf.doc.share.ScreenInfo;

public class SelectionBox {
    /**
     * Ten density-independent pixels in screen pixels, so a screen with 3 px per dp gives 30.
     */
    private float handleSize = ScreenInfo.getPxPerDp() * 10.0f;
    private Quad startQuad = new Quad();
    private Quad endQuad = new Quad();

    /**
     * The end quad is always rebuilt from a copy of the start quad, so earlier end-quad edits are
     * discarded.
     */
    private void syncEndFromStart() {
        this.endQuad.set(this.startQuad);
        Quad quad = this.endQuad;
        float size = this.handleSize;
        quad.inflate(size, size);
        this.endQuad.ensureMinSize(this.handleSize);
    }

    /**
     * Only deflate is applied here. Any growth from ensureMinSize in syncEndFromStart is not
     * undone.
     */
    private void syncStartFromEnd() {
        this.startQuad.set(this.endQuad);
        Quad quad = this.startQuad;
        float size = this.handleSize;
        quad.deflate(size, size);
    }

    public Quad getStartQuad() {
        return this.startQuad;
    }

    public Quad getEndQuad() {
        return this.endQuad;
    }

    public boolean containsPoint(float x, float y) {
        if (!this.isValid()) {
            return false;
        }
        // handleSize is passed as the tolerance to contains, so touches near the end quad can also
        // count.
        return this.endQuad.contains(x, y, this.handleSize);
    }

    /**
     * The box counts as valid only when both quads are non-null and non-empty, and containsPoint
     * returns false otherwise.
     */
    public boolean isValid() {
        Quad quad = this.startQuad;
        if (quad != null && !quad.isEmpty() && (quad = this.endQuad) != null && !quad.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Both quads move by the same offset, so they stay in step without any resync.
     */
    public void translate(float dx, float dy) {
        this.endQuad.offset(dx, dy);
        this.startQuad.offset(dx, dy);
    }

    /**
     * Copies only the two quads. This box keeps its own handleSize.
     */
    public void copyFrom(SelectionBox selectionBox) {
        this.startQuad.set(selectionBox.getStartQuad());
        this.endQuad.set(selectionBox.getEndQuad());
    }

    /**
     * The start quad must be set before syncing, because the end quad is derived from it.
     */
    public void setPoints(float[] points) {
        this.startQuad.setPoints(points);
        this.syncEndFromStart();
    }

    public void reset() {
        this.endQuad.reset();
        this.startQuad.reset();
    }

    public void scale(float scale, float pivotX, float pivotY) {
        this.endQuad.scale(scale, pivotX, pivotY);
        this.syncStartFromEnd();
    }

    public void rotate(float degrees, float pivotX, float pivotY) {
        this.endQuad.rotate(degrees, pivotX, pivotY);
        this.syncStartFromEnd();
    }
}
