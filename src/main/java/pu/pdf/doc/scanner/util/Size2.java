/*
 * Mutable width and height pair, returned by BitmapUtils.readScaledSize.
 */
package pu.pdf.doc.scanner.util;

public class Size2 {

    public int width;
    public int height;

    public Size2(int w, int h) {
        this.width = w;
        this.height = h;
    }

}
