package pu.pdf.doc.picture.widgets;

import pu.pdf.doc.picture.data.CropShape;
import pu.pdf.doc.scanner.geometry.Quadrangle;
import pu.pdf.doc.scanner.view.ImageFitter;

/**
 * The crop view's fit of the preview bitmap into the view, and the mapping between image and view
 * coordinates: the scanner's ImageFitter, configured from a CropShape, with the handle size and
 * the border as its paddings (as the scanner's CanvasView sets it up).
 */
public class CropViewport extends ImageFitter {

    public void configure(float handleSize, float minBorder, int viewWidth, int viewHeight, CropShape shape) {
        Quadrangle frame = new Quadrangle();
        frame.setFill(shape.getPreviewBitmap());
        frame.setRotation(shape.getRotation());
        setup(handleSize, minBorder, viewWidth, viewHeight, frame);
    }
}
