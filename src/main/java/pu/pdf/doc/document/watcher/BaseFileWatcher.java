/*
 * Shared state and reporting for directory watchers: subclasses start and stop the actual
 * observation and route filesystem events into the report methods, which filter them and forward
 * them to the Listener. A lock-guarded registry records the paths being watched. onFile receives
 * sourceTag and sourceKey as setSource left them, or null if setSource was never called.
 */
package pu.pdf.doc.document.watcher;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;

/**
 * 文件变更监听基类
 */
public abstract class BaseFileWatcher {

    protected String watchPath;
    protected Listener listener;
    /**
     * Starts at 1; the subclasses shown set it to 2 at the end of a successful start and back to 1
     * in stop.
     */
    protected int watchState = 1;
    /**
     * Watched paths, guarded by locking this array; addPath keys each new entry one past the
     * largest key in use.
     */
    protected final SparseArray<String> paths = new SparseArray<>();
    protected String sourceKey;
    protected String sourceTag;

    public BaseFileWatcher(String key, BaseFileWatcher.Listener listener) {
        watchPath = key;
        this.listener = listener;
    }

    public abstract void stop();

    public abstract void start();

    protected void addPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        synchronized (paths) {
            if (!containsPath(path)) {
                // Keys stay sorted, so keyAt(size - 1) is the largest key. From {0, 1, 2},
                // removing 2 lets the next add reuse 2, while removing 1 leaves a gap that is
                // never refilled.
                int index = paths.size() == 0 ? 0 : paths.keyAt(paths.size() - 1) + 1;
                paths.put(index, path);
            }
        }
    }

    protected boolean containsPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // indexOfValue compares with ==, so a match needs the same String instance that addPath
        // stored; removePath matches the same way, and the watchers pass their own watchPath field
        // to all three.
        return paths.indexOfValue(path) >= 0;
    }

    protected void reportFile(File file) {
        // Only existing regular files reach onFile; directories and entries already gone are
        // dropped.
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            listener.onFile(sourceTag, sourceKey, file.getAbsolutePath());
        }
    }

    protected void reportPath(String filePath) {
        listener.onPath(filePath);
    }

    protected void reportEntry(File file) {
        String path = file.getAbsolutePath();
        reportPath(path);
    }

    protected void reportFileIfPresent(File file) {
        if (file.isFile()) {
            reportFile(file);
        }
    }

    protected void removePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }    synchronized (paths) {
            int index = paths.indexOfValue(path);
            if (index >= 0) {
                paths.removeAt(index);
            }
        }
    }

    protected void onSourceMoved(String path) {

    }

    protected void onSourceIgnored(String path) {

    }

    public void setSource(String tag, String key) {
        sourceTag = tag;
        sourceKey = key;
    }

    public interface Listener {
        void onPath(String path);

        void onFile(String tag, String key, String path);
    }
}
