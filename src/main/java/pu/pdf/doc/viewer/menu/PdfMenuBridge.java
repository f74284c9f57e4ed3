/*
 * Adapts annotation-handler calls onto a lazily created TextSelectionMenuController and the shared
 * popup kept by PopupMenuManager. Questions about showing go to the controller or to the manager.
 * dispose drops the controller and tears down the shared popup window.
 */
package pu.pdf.doc.viewer.menu;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.annotation.AnnotationHandler;

public class PdfMenuBridge implements AnnotationHandler {

    protected PDFRenderView renderView;
    protected TextSelectionMenuController menu;

    public PdfMenuBridge(PDFRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void reset() {
        getPopupMenu().showMenuAt(150);
    }

    @Override
    public void addAnnotation(PDFAnnotation annotation) {
        getPopupMenu().showForAnnotation(annotation);
    }

    @Override
    public boolean hasSelection() {

        // Before the controller exists no menu can be showing, so this reports false.
        if (menu != null) {
            return menu.isMenuShowing();
        }
        return false;
    }

    @Override
    public void dispose() {
        // Clearing the controller makes the next getPopupMenu call build a new one.
        menu = null;
        PopupMenuManager.dismissAndRelease();
    }

    @Override
    public boolean isActive() {
        return PopupMenuManager.isAnyShowing();
    }

    @Override
    public boolean canEdit() {
        // Returns true only when a popup was showing and has just been dismissed.
        return PopupMenuManager.dismissNow();
    }


    /**
     * The text-selection menu takes no picture selection; a subclass that does overrides this.
     */
    @Override
    public boolean handleSelection(pu.pdf.doc.viewer.reader.controller.select.SelectParams selectParams) {
        return false;
    }

    /**
     * The text-selection menu collects nothing in an area; the area-select handler overrides this.
     */
    @Override
    public boolean collectInRect(android.graphics.RectF rectF, FillMenuPopup.FillMenuListener listener) {
        return false;
    }

    protected TextSelectionMenuController getPopupMenu() {
        if (menu == null) {
            menu = new TextSelectionMenuController(renderView);
        }
        return menu;
    }
}
