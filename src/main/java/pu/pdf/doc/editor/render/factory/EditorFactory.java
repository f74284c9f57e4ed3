/*
 * Builds page overlays for the editor by type. createOverlay compares the requested OverlayType
 * with five known types in turn and returns a new overlay. All but the signature overlay receive
 * the render view given at construction, and any other type, including null, yields null.
 */
package pu.pdf.doc.editor.render.factory;

import pu.pdf.doc.editor.fillsign.ContentOverlay;
import pu.pdf.doc.editor.picture.SelectionOverlay;
import pu.pdf.doc.editor.shell.fill.sign.render.SignPageDelegate;
import pu.pdf.doc.editor.textedit.TextEditOverlay;
import pu.pdf.doc.viewer.highlight.render.HighlightRenderer;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.overlay.OverlayProvider;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;

/**
 * 按类型创建编辑器的 页面 Overlay
 */
public class EditorFactory implements OverlayProvider {

    /**
     * Kept from the constructor and handed to each overlay that needs it.
     */
    private PDFRenderView readerView;

    public EditorFactory(PDFRenderView readerView) {
        this.readerView = readerView;
    }

    /**
     * A new overlay is created on every call and nothing is cached, so each caller owns the
     * instance it receives.
     */
    @Override
    public PageOverlay createOverlay(OverlayType type) {
        if (OverlayType.ANNOTATIONFRAME == type) {
            return new HighlightRenderer(readerView);
        } else if (OverlayType.TEXT_EDITOR == type) {
            return new TextEditOverlay(readerView);
        } else if (OverlayType.PICTURE_EDITOR == type) {
            return new SelectionOverlay(readerView);
        } else if (OverlayType.SIGNATURE_CONTROL == type) {
            return new SignPageDelegate();
        } else if (OverlayType.FILL_EDITOR == type) {
            return new ContentOverlay(readerView);
        }
        return null;
    }

}
