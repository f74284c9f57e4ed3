/*
 * Lazily attaches a decoded image to an edit item's quadrangle and shows that quadrangle in a
 * CanvasView. When the image is decoded here, the caller's corner array is rescaled in place from
 * the view's full point space to the bitmap's pixel size.
 */
package pu.pdf.doc.scanner.view;

import android.graphics.Bitmap;

import pu.pdf.doc.scanner.edit.EditItem;
import pu.pdf.doc.scanner.geometry.Quadrangle;
import pu.pdf.doc.scanner.util.BitmapUtils;

public class CanvasShapeHelper {

    /**
     * Multiplies the four x,y pairs in place, x by the first factor and y by the second; an array
     * of any length other than 8 is left unchanged.
     */
    private static void scalePoints(float[] pts, double x, double y) {
        if (pts.length == 8) {
            pts[0] = (float) (pts[0] * x);
            pts[1] = (float) (pts[1] * y);
            pts[2] = (float) (pts[2] * x);
            pts[3] = (float) (pts[3] * y);
            pts[4] = (float) (pts[4] * x);
            pts[5] = (float) (pts[5] * y);
            pts[6] = (float) (pts[6] * x);
            pts[7] = (float) (pts[7] * y);
        }
    }

    public static void fillShape(CanvasView shapeView, EditItem item, float[] pts) {
        if (null == shapeView || null == item) return;

        // Any exception, such as a failed decode, ends the method silently and keeps whatever
        // changes were already made.
        try {
            Quadrangle shape = item.getShape();

            // fill shape if necessary
            if (shape.getFill() == null) {
                Bitmap fillBmp = BitmapUtils.decodeScaled(item.getOriginPath(), 20000000L);

                shape.setFill(fillBmp);

                // Compute points through quad scale rate
                int fullWidth = shapeView.getShape().getmFullPointWidth();
                int fullHeight = shapeView.getShape().getmFullPointHeight();
                // Example: a full width of 4000 and a bitmap width of 2000 give x = 0.5, so a
                // point at 1000 becomes 500.
                double x = fillBmp.getWidth() / (double) fullWidth;
                double y = fillBmp.getHeight() / (double) fullHeight;
                scalePoints(pts, x, y);
            }

            shape.selectedAll();
            shape.setIsQuadrangle(shape.judgeQuadrangle());
            item.setShape(shape);
            shapeView.showShape(item.getShape());

        } catch (Exception ex) {
        }
    }
}
