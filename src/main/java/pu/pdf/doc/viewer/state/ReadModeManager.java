/*
 * Singleton that holds the reader's current reading mode and editing state and tells listeners
 * when either one changes. Every public switch method goes through switchModeAndRun, which sets
 * the state first and then applies the mode only if it differs from the current one. A mode change
 * needs a loaded document and a render view, and it notifies page listeners before and after
 * calling the render view's changeMode. Detaching clears the page listeners and renderers and
 * drops the singleton, so the next getInstance builds a fresh manager.
 */
package pu.pdf.doc.viewer.state;

import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArrayList;

import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.link.LinkCallback;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.request.PageRequest;

/**
 * 阅读模式管理类
 */
public class ReadModeManager extends ReaderPlugin implements LinkCallback {

    /**
     * First mode the manager was switched to, recorded once and never overwritten.
     */
    private int initialMode = 0;

    private int mode = 0;

    private int previousMode = 0;

    private int state = 0;

    private int previousState = 0;

    private CopyOnWriteArrayList<PageChangeListener> pageListeners;

    private CopyOnWriteArrayList<StateChangeListener> stateListeners;

    /**
     * Callbacks keyed by mode number.
     */
    private SparseArray<LinkCallback> renderers;

    private static ReadModeManager instance;

    public static synchronized ReadModeManager getInstance() {
        if (instance == null) {
            instance = new ReadModeManager();
        }
        return instance;
    }

    public ReadModeManager() {
        pageListeners = new CopyOnWriteArrayList<PageChangeListener>();
        stateListeners = new CopyOnWriteArrayList<StateChangeListener>();
        renderers = new SparseArray<LinkCallback>(3);
    }

    public boolean isStateFour() {
        return 4 == state;
    }

    public boolean isStateTwo() {
        return 2 == state;
    }

    public boolean isModeFour() {
        return 4 == mode;
    }

    public boolean isModeTwo() {
        return 2 == mode;
    }

    public boolean isModeOne() {
        return 1 == mode;
    }

    public void putRenderer(int mode, LinkCallback renderer) {
        renderers.put(mode, renderer);
    }

    public void removeRenderer(int mode) {
        renderers.remove(mode);
    }

    public void addPageListener(PageChangeListener pageListener) {
        pageListeners.add(pageListener);
    }

    public void removePageListener(PageChangeListener pageListener) {
        pageListeners.remove(pageListener);
    }


    /**
     * 切换阅读模式
     *
     * @param targetMode 阅读模式
     */
    public void switchMode(int targetMode) {
        this.switchModeLevel(targetMode, 1);
    }

    public void switchModeLevel(int targetMode, int level) {
        this.switchModeAndReport(targetMode, level, null);
    }

    public void switchModeAndReport(int targetMode, int level, PageRequest pageRequest) {
        this.switchModeAndRun(targetMode, level, pageRequest, null);
    }

    /**
     * A mode of 0 is treated as mode 1. The level becomes the new state even when the mode is
     * already current. The runnable runs only when the mode differs, and it runs even if applyMode
     * returns early because no document or render view is available.
     */
    public void switchModeAndRun(int targetMode, int level, PageRequest pageRequest, Runnable runnable) {
        // 未指定模式时使用模式 1
        if (targetMode == 0) {
            targetMode = 1;
        }
        if (initialMode == 0) {
            initialMode = targetMode;
        }

        setState(level);
        if (mode != targetMode) {
            applyMode(targetMode, pageRequest);
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Returns true and notifies state listeners only when the value actually changes.
     */
    public boolean setState(int state) {
        if (this.state != state) {
            previousState = this.state;
            this.state = state;
            notifyStateChanged();
            return true;
        }
        return false;
    }

    /**
     * Listeners see onPageChanging with the old mode still current, and onPageChanged after the
     * render view has switched. A page request then receives a listener; without a request the
     * render view runs the page animation instead.
     */
    private void applyMode(int targetMode, PageRequest request) {
        if (!DocumentManager.getInstance().isLoaded()) {
            return;
        }
        PDFRenderView_Logic render = ReaderHostManager.getInstance().getRenderView();
        if (render == null) {
            return;
        }

        for (PageChangeListener listener : pageListeners) {
            listener.onPageChanging(mode, targetMode);
        }
        previousMode = mode;
        mode = targetMode;
        render.changeMode(previousMode, mode);
        for (PageChangeListener listener : pageListeners) {
            listener.onPageChanged(previousMode, mode);
        }
        if (request != null) {
            render.getReadMgr().setListener(request, null);
        } else {
            render.startPageAnimation(previousMode, mode);
        }
    }

    public int getMode() {
        return mode;
    }

    private void notifyStateChanged() {
        for (StateChangeListener listener : stateListeners) {
            listener.onStateChanged(previousState, state);
        }
    }


    @Override
    public void attach(BasePDFReader mainFrame) {
        super.attach(mainFrame);
        setState(1);
    }

    @Override
    protected void onDetach() {
        pageListeners.clear();
        renderers.clear();
        instance = null;
    }
}
