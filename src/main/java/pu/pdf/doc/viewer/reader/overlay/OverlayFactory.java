/*
 * Builds page overlays for the reader: a lazily created singleton holds the render logic and picks
 * a concrete overlay from the requested type and the current read mode. Callers must call
 * setRenderLogic before createOverlay, which otherwise returns null, and anything the switch
 * cannot build is handed to an optional fallback provider. onDetach drops both the static instance
 * and the render logic, so the next getInstance call starts from an empty factory.
 */
package pu.pdf.doc.viewer.reader.overlay;

import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.overlay.battery.BatteryTimeTips;
import pu.pdf.doc.viewer.reader.overlay.search.DocSearchOverlay;
import pu.pdf.doc.viewer.reader.overlay.search.PageSearchOverlay;
import pu.pdf.doc.viewer.reader.overlay.search.ReflowSearchOverlay;
import pu.pdf.doc.viewer.reader.selection.ReflowHighlighter;
import pu.pdf.doc.viewer.reader.selection.ScaledHighlighter;
import pu.pdf.doc.viewer.reader.selection.TransformHighlighter;

public class OverlayFactory extends ReaderPlugin {
    private static OverlayFactory instance;
    private PDFRenderView_Logic renderLogic;

    private OverlayFactory() {}

    /**
     * Synchronized so concurrent first calls share one instance; after onDetach this creates a
     * fresh factory whose render logic and fallback provider start unset.
     */
    public static synchronized OverlayFactory getInstance() {
        if (instance == null) instance = new OverlayFactory();
        return instance;
    }

    @Override
    protected void onDetach() {
        instance = null;
        renderLogic = null;
    }


    /**
     * Read modes 1, 2 and 4 map to different classes per type: mode 1 yields TransformHighlighter
     * for SELECTION but ReflowSearchOverlay for SEARCH. Any other mode, or a type outside the
     * three cases, leaves overlay null.
     */
    public PageOverlay createOverlay(OverlayType type) {
        if (renderLogic == null) return null;
        PageOverlay overlay = null;
        switch (type) {
            case SELECTION: {
                if (ReadModeManager.getInstance().getMode() == 1) {
                    overlay = new TransformHighlighter(renderLogic);
                } else if (ReadModeManager.getInstance().getMode() == 2) {
                    overlay = new ReflowHighlighter(renderLogic);
                } else if (ReadModeManager.getInstance().getMode() == 4) {
                    overlay = new ScaledHighlighter(renderLogic);
                }
                break;
            }
            case SEARCH: {
                if (ReadModeManager.getInstance().getMode() == 1) {
                    overlay = new ReflowSearchOverlay(renderLogic);
                } else if (ReadModeManager.getInstance().getMode() == 2) {
                    overlay = new PageSearchOverlay(renderLogic);
                } else if (ReadModeManager.getInstance().getMode() == 4) {
                    overlay = new DocSearchOverlay(renderLogic);
                }
                break;
            }
            case BATTERYANDTIMETIPS: {
                overlay = new BatteryTimeTips(renderLogic);
                break;
            }
        }
        // A null result goes to the fallback provider when one is set; without one the caller gets
        // null.
        if (overlay == null) {
            if (fallbackProvider != null)
                return fallbackProvider.createOverlay(type);
        }
        return overlay;
    }

    public void setRenderLogic(PDFRenderView_Logic logic) {
        this.renderLogic = logic;
    }

    private OverlayProvider fallbackProvider;

    public void setFallbackProvider(OverlayProvider provider) {
        this.fallbackProvider = provider;
    }
}
