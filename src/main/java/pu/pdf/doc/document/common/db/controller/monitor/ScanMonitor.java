/*
 * Keeps one file watcher per radar folder and turns each file they report into a saved radar
 * record. scan builds the watcher list from RadarPathLoader on first use and starts every watcher.
 * rescan stops them, drops the list and builds it again from freshly loaded folders. stop halts
 * the watchers but keeps the list, so a later scan restarts the same watchers. The three control
 * methods are synchronized on the monitor so they never interleave, and onFile is the listener
 * callback each watcher is given.
 */
package pu.pdf.doc.document.common.db.controller.monitor;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.common.db.controller.RadarRecordStore;
import pu.pdf.doc.document.entites.RadarDirectory;
import pu.pdf.doc.document.entites.RadarRecord;
import pu.pdf.doc.document.fileradar.FileRadarConfig;
import pu.pdf.doc.document.fileradar.RadarFileTypes;
import pu.pdf.doc.document.fileradar.RadarPathLoader;
import pu.pdf.doc.document.fileradar.RadarTextUtil;
import pu.pdf.doc.document.watcher.BaseFileWatcher;
import pu.pdf.doc.document.watcher.PathFileWatcher;

/**
 * Watches the file radar's folders. A new file of a known type that is neither ignored nor seen
 * while the radar is paused is saved as the radar record, which announces it to the floating tip.
 */
public class ScanMonitor implements ScanController, BaseFileWatcher.Listener {

    private final Context context;
    private final RadarFileTypes fileTypes = new RadarFileTypes();
    /**
     * Filled by scan and emptied only by rescan; an empty list is what tells scan to load the
     * folders.
     */
    private final List<BaseFileWatcher> watchers = new ArrayList<>();

    public ScanMonitor(Context context) {
        this.context = context;
    }

    /**
     * Starts a watcher for each configured folder; the folders are loaded the first time only.
     */
    @Override
    public synchronized void scan() {
        if (watchers.isEmpty()) {
            RadarPathLoader.RadarPathLoadResult result = RadarPathLoader.loadRadarPaths();
            // With no result or no paths nothing is watched and the list stays empty, so the next
            // scan tries the loader again.
            if (result == null || result.paths == null) {
                return;
            }
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            for (RadarDirectory dir : result.paths) {
                // dir.path is relative with a leading '/', so a root such as /storage/emulated/0
                // and a path /Download give /storage/emulated/0/Download.
                BaseFileWatcher watcher = new PathFileWatcher(root + dir.path, this);
                watcher.setSource(dir.name, dir.key);
                watchers.add(watcher);
            }
        }
        for (BaseFileWatcher watcher : watchers) {
            watcher.start();
        }
    }

    @Override
    public synchronized void rescan() {
        // Stopping must come before clear, since the old watchers can no longer be reached to stop
        // them once the list is emptied.
        stop();
        watchers.clear();
        scan();
    }

    @Override
    public synchronized void stop() {
        for (BaseFileWatcher watcher : watchers) {
            watcher.stop();
        }
    }

    @Override
    public void onPath(String path) {
    }

    @Override
    public void onFile(String tag, String key, String path) {
        // A reported file is dropped when the radar is off, paused, or its path is ignored, before
        // its type is checked.
        if (!FileRadarConfig.isRadarEnabled() || FileRadarConfig.isPaused() || FileRadarConfig.isIgnored(path)) {
            return;
        }
        if (!fileTypes.isKnownType(RadarTextUtil.getExtension(path))) {
            return;
        }
        File file = new File(path);
        // The tag fills both of the record's first two fields, and the file's modification time is
        // stored with it.
        RadarRecord record = new RadarRecord(tag, tag, file.getName(), true, path, file.lastModified());
        RadarRecordStore.saveRecord(context, record, true);
    }
}
