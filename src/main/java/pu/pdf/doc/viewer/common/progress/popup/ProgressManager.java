/*
 * Singleton that keeps progress entries in a SparseArray keyed by id. get returns an existing
 * entry or creates one. Entries are released one at a time, all together, or on detach.
 */
package pu.pdf.doc.viewer.common.progress.popup;

import android.util.SparseArray;

import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;

/**
 * Holds the reader's progress contents by id; they are released when the plugin detaches.
 */
public class ProgressManager extends ReaderPlugin {

    private static class InstanceHolder {
        public static final ProgressManager INSTANCE = new ProgressManager();
    }

    private SparseArray<ProgressHolder> entries;

    private ProgressManager() {
        this.entries = new SparseArray<>();
    }

    private boolean putEntryIfAbsent(int id, ProgressHolder content) {
        // Returns false and keeps the existing entry when the id is taken or the content is null.
        final ProgressHolder old = entries.get(id, null);
        if (old == null && content != null) {
            entries.put(id, content);
            return true;
        }
        return false;
    }

    /**
     * Creates the content for the given id; only id 12 (circle progress) is known.
     */
    private boolean createEntry(int type) {
        // The plugin's reader serves as the entry's context, so until it is set, get returns null.
        if (reader == null) return false;
        if (type == 12) {
            putEntryIfAbsent(type, new CircleProgress(reader));
            return true;
        }
        return false;
    }

    public synchronized static ProgressManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected void onDetach() {
        releaseAll();
    }

    public synchronized void releaseAll() {
        final int id = 0;
        // Index 0 is always read and removed until the array is empty, so each entry is released
        // exactly once.
        while (entries.size() > 0) {
            final ProgressHolder content = entries.valueAt(id);
            entries.removeAt(id);
            content.release();
        }
    }

    public void release(int target) {
        if ((entries != null ? entries.size() : 0) > 0) {
            final ProgressHolder content = entries.get(target, null);
            if (content != null) {
                content.release();
                entries.remove(target);
            }
        }
    }

    /**
     * If no content of the specified type, create new content at the key type.
     */
    public <T> T get(int type) {
        final ProgressHolder content = entries != null ? entries.get(type, null) : null;
        if (content != null) {
            return (T) content.getContent();
        }
        if (createEntry(type)) {
            // Example: the first get(12) finds nothing, creates a CircleProgress, and the
            // recursive call returns it. get(5) returns null because createEntry accepts only 12.
            return get(type);
        }
        return null;
    }
}
