/*
 * Base MenuCallback for reader popups. It keeps the render view and a PopupMenuManager, offers
 * show, dismiss and is-showing calls to subclasses, and supplies defaults for the callback hooks.
 * tryShow and showWithListener return whether PopupMenuManager reports a menu showing right after
 * the request.
 */
package pu.pdf.doc.viewer.menu;

import android.widget.PopupWindow;

import pu.pdf.doc.viewer.menu.PopupMenuWindow.MenuCallback;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.render3.PdfPageView;
import pu.pdf.doc.viewer.reader.render2.PageView;

public abstract class BaseReadingMenu implements MenuCallback {
    
    protected PDFRenderView view;
    private PopupMenuManager helper = new PopupMenuManager(this);
    
    public BaseReadingMenu(final PDFRenderView view) {
        this.view = view;
    }
    
    private void renderReaderPage(int pageToRender) {
        PageView pagevView = (PageView)view.getRender();
        pagevView.stopLoading();
        pagevView.setLoaderPage(pageToRender);
    }
    
    private void renderPageMode(int pageToRender) {
        PdfPageView pdfPageView = (PdfPageView) view.getRender();
        pdfPageView.refreshHiRes();
        pdfPageView.setRenderMode(pageToRender);
    }

    /**
     * Shows the menu.
     */
    public boolean tryShow() {
        PopupMenuManager.show(this);
        return PopupMenuManager.isMenuShowing();
    }

    public boolean showWithListener(PopupWindow.OnDismissListener listener) {
        PopupMenuManager.show(this, listener);
        return PopupMenuManager.isMenuShowing();
    }

    public void hideMenu() {
        helper.showDelayed(this);
    }
    
    /**
     * Shows the menu at specify position.
     * @param pos
     */
    public void showMenuAt(int pos) {
        helper.showDelayed(this, pos);
    }
    
    public void dismissMenu() {
        helper.dismiss();
    }

    public boolean isMenuShowing() {
        return helper.isShowingFor(this);
    }

    /**
     * Renders a page again according to the read mode. Mode one restarts the PageView loader on
     * that page, mode four refreshes the PdfPageView's high-resolution rendering, and any other
     * mode does nothing. Each cast assumes view.getRender() returns the type that matches the
     * mode.
     */
    protected void renderCurrentPage(int pageToRender) {
        if (ReadModeManager.getInstance().isModeOne()) {
            renderReaderPage(pageToRender);
        } else if (ReadModeManager.getInstance().isModeFour()) {
            renderPageMode(pageToRender);
        }
    }
    
    @Override
    public int getOrientation() {
        return 0;
    }
    
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onPrepare(PopupMenuWindow menu) {
        // Every menu built on this base is prepared in night mode unless a subclass overrides
        // this.
        menu.setNightMode(true);
    }

    @Override
    public void onShown(PopupMenuWindow menu) {
        // Do nothing now. nothing to do
    }
    
    @Override
    public void onDismiss() {
        // Do nothing now. nothing to do
    }

    @Override
    public boolean hasBottomBar() {
        return true;
    }

    @Override
    public void onBeforeItemClick(int arg0) {
        // Do nothing now. nothing to do
    }

    @Override
    public void onItemClickDone() {
        // By default a finished item click closes the menu; a subclass overrides this to control
        // closing itself.
        dismissMenu();
    }
}
