package pu.pdf.doc.viewer.reader.controller.select;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;

/**
 * Text selection in reading mode (touch handler id 1): the insert gesture that selects the
 * characters under the finger and extends the selection while it drags.
 */
public class TextSelectController extends InsertGestureController {
    public TextSelectController(int type, PDFRenderView_Logic renderLogic) {
        super(type, renderLogic);
    }
}
