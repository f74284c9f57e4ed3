/*
 * Uses the same observer scheme as NamedFileWatcher: one non-recursive FileObserver on watchPath,
 * created lazily in start and reused after stop, whose events become Listener calls through the
 * base report methods. Files created or moved in go to onFile after an existence and regular-file
 * check. Names moved out or deleted go to onPath as absolute paths. Deletion or a move of the
 * watched directory itself goes to the overridable hooks.
 */
package pu.pdf.doc.document.watcher;

import android.os.FileObserver;

import cn.norvavio.base.color.Logger2;

import java.io.File;

public class PathFileWatcher extends BaseFileWatcher {

    private PathEventObserver observer;

    public PathFileWatcher(String path,BaseFileWatcher.Listener listener) {
        super(path,listener);
    }

    private class PathEventObserver extends FileObserver {

        private String watchedPath;

        public PathEventObserver(String path) {
            super(path, FileObserver.MOVED_FROM | FileObserver.MOVED_TO
                    | FileObserver.CREATE | FileObserver.DELETE
                    | FileObserver.DELETE_SELF | FileObserver.MOVE_SELF);
            watchedPath = path;
        }
        @Override
        public void onEvent(int event, String path) {
            // Only these six bits survive, so extra flag bits do not hide an event, while a
            // combination of two of them falls through every case.
            switch (event & (FileObserver.MOVED_FROM | FileObserver.MOVED_TO
                    | FileObserver.CREATE | FileObserver.DELETE
                    | FileObserver.DELETE_SELF | FileObserver.MOVE_SELF)) {
                case FileObserver.MOVED_FROM:
                    File movedFromFile = new File(watchedPath, path);
                    String movedFromPath = movedFromFile.getAbsolutePath();
                    reportEntry(movedFromFile);
                    break;
                case FileObserver.MOVED_TO:
                    File movedToFile = new File(watchedPath, path);
                    String movedToPath = movedToFile.getAbsolutePath();
                    reportFileIfPresent(movedToFile);
                    break;
                case FileObserver.CREATE:
                    File createdFile = new File(watchedPath, path);
                    String createdPath = createdFile.getAbsolutePath();
                    // CREATE also fires for new directories; reportFile discards those after this
                    // log line.
                    Logger2.log("WPSFileObserver", " onEvent()>   BaseFileObserver. onFileAdd()" );
                    reportFile(createdFile);
                    break;
                case FileObserver.DELETE:
                    File fileDeleted = new File(watchedPath, path);
                    String filePathFileDeleted = fileDeleted.getAbsolutePath();
                    // The deleted entry no longer exists, so only its path can be reported.
                    reportPath(filePathFileDeleted);
                    break;
                case FileObserver.DELETE_SELF:
                    onSourceMoved(watchedPath);
                    break;
                case FileObserver.MOVE_SELF:
                    onSourceIgnored(watchedPath);
                    break;
            }
        }
    }
    @Override
    public void start() {
        File file = new File(watchPath);
        if (!file.exists()) {
            return;
        }
        if (!containsPath(watchPath)) {
            if (observer == null) {
                observer = new PathEventObserver(watchPath );
            }
            // startWatching precedes addPath, so the registry lists only paths with an active
            // observer; a second start while the path is registered does neither.
            observer.startWatching();
            addPath(watchPath);
        }
        watchState = 2;
    }

    @Override
    public void stop() {
        if (observer != null) {
            observer.stopWatching();
            removePath(watchPath );
        }
        // Set even when start never created an observer.
        watchState = 1;
    }

}
