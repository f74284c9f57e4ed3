/*
 * Coordinates saving of the open PDF through a single plugin instance. Work goes to a lazily
 * started SaveWorker, whose saver reports back to this object on the main thread through a
 * ListenerHandler. Each SaveListener method here fans the event out to the registered listeners.
 * saveThen queues one task to run when the save ends. The saving flag and the progress helper
 * cover that wait: they are shown when the task is queued and dismissed in runPendingTask after
 * success, error or interruption.
 */
package pu.pdf.doc.viewer.core.save;

import android.net.Uri;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.share.crash.CrashHistoryManager;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.viewer.common.progress.ProgressHelper;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;

public class SaveController extends ReaderPlugin implements
        DocumentSaver.SaveListener {

    private static final boolean DEBUG = BuildFlags.ENABLE_LOG;

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built object.
     * onDetach sets it back to null, so the next getInstance builds a new controller.
     */
    private static volatile SaveController instance;
    private PDFDocument document;
    private List<DocumentSaver.SaveListener> listeners = new ArrayList<>();

    /**
     * Holds one task only. A second saveThen before the save ends replaces it, so only the latest
     * task runs.
     */
    private Runnable pendingTask;

    private SaveWorker worker;

    private volatile boolean saving = false;

    private void saveInBackground(String pathname) {
        getWorker().save(pathname);
    }

    /**
     * A second call while the flag is set does nothing, so the progress helper is shown once per
     * cycle.
     */
    private void acquireWakeLock() {
        if (this.saving) {
            return;
        }
        this.saving = true;
        ProgressHelper.show();
    }

    private void stopWorker() {
        if (this.worker != null) {
            this.worker.quit();
            this.worker = null;
        }
    }

    private void releaseWakeLock() {
        if (this.saving) {
            this.saving = false;
            ProgressHelper.dismiss();
        }
    }

    /**
     * Dismisses the progress helper even when no task was queued, which closes the cycle opened by
     * acquireWakeLock.
     */
    private void runPendingTask() {
        if (this.pendingTask != null) {
            this.pendingTask.run();
            this.pendingTask = null;
        }
        this.releaseWakeLock();
    }

    /**
     * callback is true only from onSaved. An interrupted or failed save also clears the current
     * crash record through clearShareState.
     */
    private void finishSaving(boolean callback) {
        if (!callback) {
            clearShareState();
        }
        runPendingTask();
    }

    public static SaveController getInstance() {
        if (instance == null) {
            synchronized (SaveController.class) {
                if (instance == null) {
                    instance = new SaveController();
                }
            }
        }
        return instance;
    }

    public void interruptSave() {
        getWorker().interruptSave();
    }

    /**
     * Does not create the worker, so it reports false before any save has started.
     */
    public boolean isSaving() {
        return this.worker != null && this.worker.isSaving();
    }

    /**
     * There are three outcomes. A save already running only shows progress, and the task waits for
     * the callback. A document in edit mode goes to saveIfModified. Anything else runs the task at
     * once. For example, an edit-mode document with no changes reaches onError(1, ...), so the
     * task still runs and progress is dismissed.
     */
    public void saveThen(Runnable task) {
        this.pendingTask = task;
        if (isSaving()) {
            this.acquireWakeLock();
            return;
        } else {
            PDFDocument document = getDocument();
            if (document != null) {
                if (document.isEditMode()) {
                    this.acquireWakeLock();
                    saveIfModified();
                } else {
                    runPendingTask();
                }
            } else {
                runPendingTask();
            }
        }
    }

    public synchronized void addListener(DocumentSaver.SaveListener listener) {
        if (listener == null) {
            Logger2.debug("SaveController", "register Ignore, the listener is null");
        } else {
            this.listeners.add(listener);
        }
    }

    /**
     * For an external target, a document is first created and the current file copied into it.
     * saveAs then queues a save to that path.
     */
    public void saveFileTo(String pathname, boolean isMutable) {
        if (ExternalStorage.isExternalFile(new File(pathname))) {
            Uri uri = ExternalStorage.createDocumentDefault(pathname);
            ExternalStorage.copyFileToUri(uri, getDocument().getFile());
        }
        getWorker().saveAs(pathname, isMutable);
    }

    /**
     * Saves to the current file's path only when the DocumentManager reports changes and the
     * document is in edit mode. Otherwise it reports error code 1, which ends the cycle the same
     * way a failed save does.
     */
    public void saveIfModified() {
        PDFDocument document = DocumentManager.getInstance().getDocument();
        if (DocumentManager.getInstance().isModified() && document != null
                && document.isEditMode()) {
            NullableChain.of(DocumentManager.getInstance().getCurrentFile())
                    .map(File::getAbsolutePath)
                    .ifPresent(s -> saveInBackground(s));
        } else {
            onError(1, "The document is null or no modified!!!");
        }
    }

    public void clearDocumentCache() {
        PDFDocument document = DocumentManager.getInstance().getDocument();
        if (document != null) {
            document.getFormFiller().commit();
            document.getFormFiller().clear();
        }
    }

    /**
     * A different document switches the worker to that document's io handler. Passing null only
     * clears the field and leaves the worker's saver unchanged.
     */
    public synchronized void setDocument(PDFDocument document) {
        if (document == null) {
            this.document = null;
            return;
        }
        if (!getDocument().equals(document)) {
            this.document = document;
            getWorker().setSaver(getDocument().getIoHandler());
        }
    }

    public synchronized void removeListener(DocumentSaver.SaveListener listener) {
        if (listener == null) {
            Logger2.debug("SaveController", "unregister Ignore, the listener is null");
        } else {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void onSaved(String pathname) {
        if (this.listeners != null && this.listeners.size() > 0) {
            for (DocumentSaver.SaveListener listener : this.listeners) {
                listener.onSaved(pathname);
            }
        }
        this.finishSaving(true);
    }

    @Override
    public void onInterrupted() {
        if (this.listeners != null && this.listeners.size() > 0) {
            for (DocumentSaver.SaveListener listener : this.listeners) {
                listener.onInterrupted();
            }
        }
        this.finishSaving(false);
    }

    @Override
    public void onError(int errorCode, String message) {
        if (this.listeners != null && this.listeners.size() > 0) {
            for (DocumentSaver.SaveListener listener : this.listeners) {
                listener.onError(errorCode, message);
            }
            // Listeners are dropped after an error and must add themselves again for later saves.
            // Saved and interrupted events keep them.
            this.listeners.clear();
        }
        this.finishSaving(false);
    }

    @Override
    public void onProgress(float progress) {
        if (this.listeners != null && this.listeners.size() > 0) {
            for (DocumentSaver.SaveListener listener : this.listeners) {
                listener.onProgress(progress);
            }
        }
    }

    @Override
    public void onStart() {
        if (this.listeners != null && this.listeners.size() > 0) {
            for (DocumentSaver.SaveListener listener : this.listeners) {
                listener.onStart();
            }
        }
    }

    /**
     * Stops the worker thread and sets listeners to null. The callbacks check for null, so they
     * still run safely after this.
     */
    @Override
    protected void onDetach() {
        this.stopWorker();
        if (this.listeners != null) {
            this.listeners.clear();
        }
        this.listeners = null;
        instance = null;
    }

    public void clearShareState() {
        CrashHistoryManager.getInstance().clearCurrent();
    }

    public PDFDocument getDocument() {
        PDFDocument document = this.document;
        return document == null ? DocumentManager.getInstance().getDocument() : document;
    }

    /**
     * Creates and starts the worker on first use with the current document's io handler. It
     * re-attaches this controller on every call, and if the saver is already running, listeners
     * receive onStart again.
     */
    public SaveWorker getWorker() {
        if (this.worker == null) {
            this.worker = new SaveWorker(getDocument().getIoHandler());
            this.worker.start();
        }
        this.worker.attachListener(this);
        return this.worker;
    }

}
