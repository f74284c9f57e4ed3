/*
 * Process-wide singleton plugin that owns one FullScreenController built against the plugin's
 * reader and forwards its full-screen changes to registered listeners. getHelper and initHelper
 * build the controller lazily; while reader is null, getHelper returns null. onDetach drops the
 * listeners, the helper and the singleton itself, so the next getInstance call builds a fresh
 * manager.
 */
package pu.pdf.doc.viewer.ui;

import java.util.ArrayList;

import pu.pdf.doc.share.util.display.FullScreenController;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;

public class BarStateManager extends ReaderPlugin implements FullScreenController.FullScreenListener {
    private static BarStateManager instance;
    /**
     * Created by the first addListener call; it stays null until then, which is why every use
     * checks for null.
     */
    private ArrayList<FullScreenController.FullScreenListener> listeners;
    private FullScreenController helper;

    public static BarStateManager getInstance() {
        if (instance == null) {
            synchronized (BarStateManager.class) {
                if (instance == null) instance = new BarStateManager();
            }
        }
        return instance;
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        if (listeners != null) {
            for (FullScreenController.FullScreenListener listener : listeners) {
                listener.onFullScreenChanged(isFullScreen);
            }
        }
    }

    @Override
    protected void onDetach() {
        if (listeners != null) {
            listeners.clear();
        }
        listeners = null;
        helper = null;
        // Clearing the static reference lets a later getInstance call create a new manager after
        // detach.
        instance = null;
    }

    public void addListener(FullScreenController.FullScreenListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are allowed: a listener added twice is notified twice, and each
        // removeListener call removes one entry.
        listeners.add(listener);
    }

    public FullScreenController getHelper() {
        if (helper == null) {
            initHelper();
        }
        return helper;
    }

    public void initHelper() {
        if (reader == null) return;
        // Passes this manager as the controller's listener, so controller events reach
        // onFullScreenChanged and fan out from there.
        helper = new FullScreenController(reader, 3, 2, this);
    }

    public boolean isHelperReady() {
        // Returns false while the helper has not been built yet.
        return helper != null && helper.isFullScreen();
    }

    public void removeListener(FullScreenController.FullScreenListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }
}
