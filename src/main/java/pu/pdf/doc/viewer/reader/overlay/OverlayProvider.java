/*
 * Fallback source of overlays, asked when the factory cannot build one.
 */
package pu.pdf.doc.viewer.reader.overlay;

public interface OverlayProvider {
    PageOverlay createOverlay(OverlayType type);
}
