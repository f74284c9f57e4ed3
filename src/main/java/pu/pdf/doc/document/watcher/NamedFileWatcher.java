/*
 * Watches one directory, without recursion, through an Android FileObserver and turns its events
 * into Listener calls through the base report methods. start creates the observer once, starts it
 * and records watchPath in the registry; stop stops it and drops the path, so a start after stop
 * restarts the same observer. Events arrive on the FileObserver's own thread, so listener
 * callbacks run there.
 */
package pu.pdf.doc.document.watcher;

import android.os.FileObserver;

import java.io.File;

/**
 * Same mask and lifecycle as PathFileWatcher; event names are resolved against the watched
 * directory.
 */
public class NamedFileWatcher extends BaseFileWatcher {

    private NameEventObserver observer;

    public NamedFileWatcher(String key, Listener listener) {
        super(key, listener);
    }

    private class NameEventObserver extends FileObserver {

        private String watchedPath;

        public NameEventObserver(String path) {
            super(path, FileObserver.MOVED_FROM | FileObserver.MOVED_TO
                    | FileObserver.CREATE | FileObserver.DELETE
                    | FileObserver.DELETE_SELF | FileObserver.MOVE_SELF);
            watchedPath = path;
        }

        @Override
        public void onEvent(int event, String path) {
            // Masking strips flag bits outside the mask, such as the directory flag, so a new
            // subdirectory lands in CREATE and is then filtered out by reportFile's isFile check;
            // an event carrying two of these bits matches no case and is ignored.
            switch (event & (FileObserver.MOVED_FROM | FileObserver.MOVED_TO
                    | FileObserver.CREATE | FileObserver.DELETE
                    | FileObserver.DELETE_SELF | FileObserver.MOVE_SELF)) {
                case FileObserver.MOVED_FROM:
                    File movedFromFile = new File(watchedPath, path);
                    reportEntry(movedFromFile);
                    break;
                case FileObserver.MOVED_TO:
                    File file = new File(watchedPath, path);
                    reportFileIfPresent(file);
                    break;
                case FileObserver.CREATE:
                    File createdFile = new File(watchedPath, path);
                    reportFile(createdFile);
                    break;
                // getPath keeps watchedPath as given, so a relative watchPath yields a relative
                // path here, unlike the absolute path MOVED_FROM reports.
                case FileObserver.DELETE:
                    // The event name is resolved against the watched directory.
                    reportPath(new File(watchedPath, path).getPath());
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
        // A missing directory leaves watchState and the registry unchanged; an already registered
        // path skips a second startWatching but still sets watchState.
        if (!file.exists()) {
            return;
        }
        if (!containsPath(watchPath)) {
            if (observer == null) {
                observer = new NameEventObserver(watchPath);
            }
            observer.startWatching();
            addPath(watchPath);
        }
        watchState = 2;
    }

    @Override
    public void stop() {
        if (observer != null) {
            observer.stopWatching();
            removePath(watchPath);
        }
        watchState = 1;
    }

}
