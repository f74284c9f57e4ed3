/*
 * Adds to the reader view host a way to build a page overlay of a given type and to reach the
 * annotation view.
 */
package pu.pdf.doc.viewer.controller;

import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.shell.annotation.widget.PDFAnnotationView;

public interface AnnotatedReaderHost extends ReaderViewHost {

    PageOverlay createLayer(OverlayType type);

    PDFAnnotationView getAnnotationView();
}
