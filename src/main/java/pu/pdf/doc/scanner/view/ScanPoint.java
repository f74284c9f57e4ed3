/*
 * Plain holder of two integer positions and a float ratio, with no behaviour.
 */
package pu.pdf.doc.scanner.view;

public class ScanPoint {
    public int posX;
    public int posY;
    public float ratio;
}
