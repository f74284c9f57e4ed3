/*
 * Reader view that builds page overlays by asking the current render view's renderer to add a
 * decor view of the requested type.
 */
package pu.pdf.doc.viewer.render.adapter;

import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.controller.VolumeKeyReaderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;

public class RenderAdapter extends VolumeKeyReaderView {

    public RenderAdapter(BasePDFReader pdfReader) {
        super(pdfReader);
    }

    @Override
    public PageOverlay createLayer(OverlayType type) {
        // Null is returned while no render view or renderer exists, so callers must check the
        // result.
        if (getRenderView() == null)
            return null;
        final PDFRenderView_Logic reader = getRenderView();

        if (reader.getRender() == null)
            return null;
        return reader.getRender().addDecorView(type);
    }
}
