/*
 * Process-wide singleton plugin holding the reader's view-state flags plus lists of Runnables
 * keyed by integer event codes. The add and remove methods change those lists under a lock on the
 * callbacks array. runCallbacks posts each registered Runnable to a main-looper handler, first
 * removing any pending post of the same Runnable. setFitWidth and setMode trigger these runs, and
 * onDetach drops pending posts and the instance.
 */
package pu.pdf.doc.viewer.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.scrollcache.ScrollMemoryStore;
import pu.pdf.doc.viewer.cache.model.CacheEntry;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.reader.settings.ReaderSettings;

public class ViewerStateManager extends ReaderPlugin {

    private static ViewerStateManager instance;

    private Handler handler = new Handler(Looper.getMainLooper());
    private AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * Keys in use: 0 for fit-width changes (addCallbackAt, appendCallback, removeLoadCallback), 2
     * for runLoadCallbacks, 3 for pages, 5 for ready and mode 1, 6 for draw, 9 and 10 for modes 2
     * and 3.
     */
    private final SparseArray<List<Runnable>> callbacks = new SparseArray<>();

    private boolean fitWidth = false;
    private boolean enabled = true;
    private boolean loading;
    private boolean locked = false;
    private boolean dirty = false;
    private boolean drawing = false;
    private int mode = 0;
    private CacheEntry config = null;
    private boolean canSwitch = true;
    private String filePath;
    private boolean editing;
    private boolean readOnly;

    public static synchronized ViewerStateManager getInstance() {
        if (instance == null) {
            instance = new ViewerStateManager();
        }
        return instance;
    }

    private void notifyModeChanged(int oldMode) {
        // Mode 1 runs key 5, mode 2 runs key 9 and mode 3 runs key 10; any other mode runs
        // nothing.
        switch (oldMode) {
            case 1:
                runCallbacks(5);
                break;
            case 2:
                runCallbacks(9);
                break;
            case 3:
                runCallbacks(10);
                break;
        }
    }

    private final void runCallbacks(int key) {
        synchronized (callbacks) {
            List<Runnable> list = callbacks.get(key);
            if (list != null && !list.isEmpty()) {
                for (Runnable r : list) {
                    // Removing before posting means repeated triggers before the handler runs
                    // leave one pending post of each Runnable.
                    handler.removeCallbacks(r);
                    handler.post(r);
                }
            }
        }
    }

    private final void removeCallback(int key, Runnable r) {
        synchronized (callbacks) {
            List<Runnable> list = callbacks.get(key);
            if (list != null && !list.isEmpty() && list.contains(r)) {
                if (list.remove(r)) {
                    // A Runnable that is removed also loses any post still pending, so it will not
                    // run after removal.
                    handler.removeCallbacks(r);
                }
            }
        }
    }

    public void runLoadCallbacks() {
        runCallbacks(2);
    }


    private final void addCallback(int key, int index, Runnable r) {
        synchronized (callbacks) {
            List<Runnable> list = callbacks.get(key);
            if (list == null) {
                list = new ArrayList<>();
                callbacks.put(key, list);
            }
            // A negative index appends; any other index inserts, and List.add throws
            // IndexOutOfBoundsException if it exceeds the list size.
            if (index < 0) {
                list.add(r);
            } else {
                list.add(index, r);
            }
        }
    }

    public int getMode() {
        return this.mode;
    }

    public String getFilePath() {
        return filePath;
    }

    public ReaderSettings getReaderSettings() {
        return ReaderSettings.create();
    }

    public boolean isPresenting() {
        return this.mode == 1;
    }

    public boolean isDrawing() {
        return drawing;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isFitWidth() {
        return fitWidth;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isReflowMode() {
        return getReaderSettings().getBackgroundStyle() == 16;
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public CacheEntry getConfig() {
        if (config == null) {
            // Loaded once for the current source path and cached; a null result means the next
            // call tries loading again.
            config = ScrollMemoryStore.loadScrollMemory(DocumentManager.getInstance().getSourcePath());
        }
        return config;
    }

    public boolean canSwitch() {
        return canSwitch;
    }

    public boolean isIdle() {
        // Idle means neither a dirty flag nor a load is pending.
        return !isDirty() && !isLoading();
    }

    public void removeLoadCallback(Runnable r) {
        removeCallback(0, r);
    }

    public void disableSwitch() {
        canSwitch = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setFitWidth(boolean fitWidth) {
        // While disabled, calls are ignored entirely rather than queued.
        if (enabled) {
            // changes are throttled to one per second
            if (!busy.get() && this.fitWidth != fitWidth) {
                busy.set(true);
                this.fitWidth = fitWidth;
                runCallbacks(0);
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        busy.set(false);
                    }
                }, 1000L);
            }
        }
    }

    public void setMode(int mode) {
        // An unchanged mode returns early, so no callbacks run.
        if (this.mode == mode) {
            return;
        }
        int oldMode = this.mode;
        this.mode = mode;
        // Both the old and the new mode are notified; for example, switching from 1 to 2 runs key
        // 5 and then key 9.
        notifyModeChanged(oldMode);
        notifyModeChanged(mode);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    protected void onDetach() {
        // A null token removes every pending post on this handler; the busy reset in setFitWidth
        // is posted through MainThreadHandler and is not covered here.
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }

    public void addReadyCallback(Runnable r) {
        addCallback(5, -1, r);
    }

    public void addCallbackAt(int index, Runnable r) {
        addCallback(0, index, r);
    }

    public void appendCallback(Runnable r) {
        // Index -1 appends to the key-0 list.
        addCallbackAt(-1, r);
    }

    public void addDrawCallback(Runnable r) {
        addCallback(6, -1, r);
    }

    public void addPageCallback(Runnable r) {
        addCallback(3, -1, r);
    }

    public void removePageCallback(Runnable r) {
        removeCallback(3, r);
    }
}
