package pu.pdf.doc.viewer.annotation.edit;

/**
 * Offset and kind of one edit point, as returned by getEditPoint.
 */
public class EditPoint {
    // point offset
    public float offsetX;
    public float offsetY;
    // point kind
    public int kind;
}
