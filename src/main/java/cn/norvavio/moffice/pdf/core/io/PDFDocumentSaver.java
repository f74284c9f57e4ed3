/*
 * Saves a PDFDocument by stepping a native saver into a temporary file, checking its result code
 * and size, then moving that file onto the destination. Every public save method goes through
 * saveInternal: save calls saveWithLimit with no size limit, and saveQuietly runs the same path
 * with listener callbacks turned off. Outcomes reach the listener through onError with a numeric
 * code, where 0 means success. Each outcome report clears the running flag, and saveInternal
 * refuses to start while that flag is set. cancel sets a flag that the native step loop checks
 * between steps.
 */
package cn.norvavio.moffice.pdf.core.io;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.exception.NativeException;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.update.UpdateQueue;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PDFDocumentSaver implements DocumentSaver {
    private static final String TAG = "c";

    /**
     * running is set by the start and progress reports and cleared by the saved and result
     * reports. cancelled is cleared when each save starts and checked by the native step loop.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    private final PDFDocument document;
    private File tempFile;
    private SaveListener listener;
    private final PDFNativeSaver nativeSaver;
    /**
     * Turns off all listener callbacks; only saveQuietly sets it, and only while its save runs.
     */
    private boolean silent;
    /**
     * Used whenever a save call passes a null SaveFileManager.
     */
    private SaveFileManager fileManager;

    public PDFDocumentSaver(PDFDocument document) {
        this.document = document;
        this.nativeSaver = new PDFNativeSaver();
        this.fileManager = new SaveFileManager.DefaultSaveFileManager();
    }

    /**
     * Renames an existing destination to its name plus ".backup" in the same folder and returns
     * that file; returns null when nothing exists at destPath.
     */
    private File backupExisting(String destPath, SaveFileManager fileManager) {
        File file = new File(destPath);
        File backupFile = null;
        if (file.exists()) {
            String path = file.getParent();
            backupFile = new File(path, file.getName() + ".backup");
            fileManager.renameFile(file, backupFile);
        }
        return backupFile;
    }

    /**
     * Returns true when the save must stop, after the failure has been reported and the temporary
     * file deleted. Only 100 means the save is complete. For example, -2 reports code 5, and 42
     * reports 255, or an interruption if cancel was requested. A complete file larger than
     * sizeLimit reports code 9, so Long.MAX_VALUE turns the size check off.
     */
    private boolean checkResult(int result, File saveTemp, long sizeLimit, SaveFileManager fileManager) {
        if (result == -1) {
            notifyResult(4, "Native error");
            fileManager.deleteFile(saveTemp);
            return true;
        }

        if (result == -2) {
            notifyResult(5, "Native space error");
            fileManager.deleteFile(saveTemp);
            return true;
        }

        // Unkown reason
        if (result != 100) {
            if (cancelled.get()) {
                notifyInterrupted();
            } else {
                notifyResult(255, "Unknown error");
            }
            fileManager.deleteFile(saveTemp);
            return true;
        }

        if (saveTemp.length() > sizeLimit) {
            notifyResult(9, "Result doc out of size limit.");
            fileManager.deleteFile(saveTemp);
            return true;
        }
        return false;
    }

    /**
     * Puts the backup back in place of saveFile. When saveFile is the document's own file,
     * compared by canonical path, it also reopens the document from it. Does nothing when there is
     * no backup on disk or when the rename fails.
     */
    private void restoreBackup(File saveFile, File backupFile, SaveFileManager fileManager) {
        if (backupFile == null || !backupFile.exists()) {
            return;
        }
        try {
            fileManager.deleteFile(saveFile);
            // 重命名文件，原来的名字改为现在的名字
            if (!fileManager.renameFile(backupFile, saveFile)) {
                return;
            }
            final String origDocPath = this.document.getFile().getCanonicalPath();
            final String saveFilePath = saveFile.getCanonicalPath();
            if (origDocPath.equals(saveFilePath)) {
                this.document.reopen(saveFilePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends onInterrupted and then also error code 8, and that report clears the running flag.
     */
    private void notifyInterrupted() {
        if (!this.silent) {
            if (this.listener != null) {
                this.listener.onInterrupted();
            }
        }
        notifyResult(8, "interrupted");
    }

    /**
     * Sends onSaved and clears running; saveInternal then follows it with a code 0 or code 7
     * report.
     */
    private void notifySaved(String destPath) {
        if (!this.silent) {
            if (this.listener != null) {
                this.listener.onSaved(destPath);
            }
        }
        this.running.set(false);
    }

    /**
     * Closes the document's native parser before reopening from destPath. A negative close result
     * is reported as code 5 and the reopen is skipped.
     */
    private boolean reopenDocument(String destPath) {
        final int internalReopenResult = this.nativeSaver.closeParser(this.document.getNativeDocument());
        if (internalReopenResult < 0) {
            notifyResult(5, "Native close parser fail" + ": " + internalReopenResult);
            return false;
        }
        return this.document.reopen(destPath);
    }

    /**
     * Creates a native saver for the document, starts it writing to temp, and steps it until it
     * returns a final value. When the start fails it reports code 3 and returns 0, so checkResult
     * then sees a value other than 100.
     */
    private int runNativeSave(File temp, boolean isResetDocument) {
        boolean startOk;
        long saver = this.nativeSaver.newNative(this.document.getNativeDocument(), isResetDocument);
        startOk = this.nativeSaver.startSave(saver, temp.getAbsolutePath());
        if (!startOk) {
            notifyResult(3, "Native start fail");
            return 0;
        }
        int progress = 0;
        // report the current progress before each native step until done, failed or cancelled
        while (progress < 100 && progress >= 0 && !this.cancelled.get()) {
            notifyProgress(progress);
            // Each step is given 200 as its maxTime. 100 means done and any negative value means
            // failure, including -1 from an exception caught in the wrapper.
            progress = this.nativeSaver.continueSaving(saver, 200);
        }
        // The native document is reset after a cancelled save or when a reset was requested. The
        // native saver is then freed.
        if (cancelled.get() || isResetDocument) {
            this.nativeSaver.resetDocument(saver);
        }
        this.nativeSaver.deleteNative(saver);
        return progress;
    }

    private void notifyStart() {
        this.running.set(true);
        if (!this.silent) {
            if (this.listener != null) {
                this.listener.onStart();
            }
        }
    }

    private void notifyResult(int errorCode, String log) {
        if (!this.silent) {
            if (this.listener != null) {
                this.listener.onError(errorCode, log);
            }
        }
        if (Logger2.isDebug()) {
            Logger2.info(TAG, "Save result: " + errorCode + ", Reason: " + log);
        }

        this.running.set(false);
    }

    /**
     * Receives the integer percent from the step loop, starting at 0, and marks the save as
     * running again.
     */
    private void notifyProgress(float progress) {
        if (!this.silent && this.listener != null) {
            this.listener.onProgress(progress);
        }
        this.running.set(true);
    }

    /**
     * Returns false with no report when a save is already running. A null saveFileManager falls
     * back to the default one. When isReopen is true, any existing destination is not backed up
     * and the document is not reopened after the move.
     */
    private boolean saveInternal(String destPath, SaveFileManager saveFileManager,
                                 long sizeLimit, boolean isResetDocument, boolean isReopen) {
        SaveFileManager fileManager;
        if (this.running.get()) {
            return false;
        } else if (saveFileManager == null) {
            fileManager = this.fileManager;
        } else {
            fileManager = saveFileManager;
        }

        if (this.document == null || !this.document.isValid() || fileManager == null) {
            notifyResult(1, "Document is not valid or saveFileManager is null");
            return false;
        }

        File tmp = null;
        File backup = null;
        File destFile;

        try {
            // Clears a cancel request left over from an earlier save.
            this.cancelled.set(false);
            notifyStart();
            final boolean isEditMode = this.document.isEditable();
            destFile = new File(destPath);
            // The temporary file must exist and be writable before the native saver writes into
            // it.
            tmp = fileManager.createTempFile(isEditMode, destFile, isResetDocument);
            if (tmp == null || !tmp.exists() || !tmp.canWrite()) {
                notifyResult(6, "Can't create temporary or backup file");
                fileManager.deleteFile(tmp);
                return false;
            }

            // can skip save if not edit mode
            int result = !isEditMode && fileManager.canSkipSave(destFile, isResetDocument) ?
                    100 : runNativeSave(tmp, isResetDocument);
            // Only a result of 100 goes on to the move; for any other result the failure is
            // already reported and the temporary file removed.
            if (checkResult(result, tmp, sizeLimit, fileManager)) {
                return false;
            }

            // The old destination is kept as a backup until the new file is in place, so it can be
            // restored if the move or the reopen fails.
            if (!isReopen) {
                backup = backupExisting(destPath, fileManager);
            }

            // The save takes effect only when the finished temporary file is moved onto destFile.
            // If the move fails, the backup is restored and code 255 is reported.
            if (fileManager.renameFile(tmp, destFile)) {
                notifySaved(destFile.getAbsolutePath());
                if (!isReopen) {
                    final boolean save = destFile.canWrite();
                    final boolean reopen = reopenDocument(destFile.getAbsolutePath());

                    Logger2.debug(TAG, destFile.getAbsolutePath() + ": save success and reopen: " + reopen);
                    if (!reopen) {
                        this.restoreBackup(destFile, backup, fileManager);
                        notifyResult(7, "Reopen error");
                        return false;
                    } else {
                        notifyResult(0, "Save success");
                    }
                } else {
                    Logger2.debug(TAG, destFile.getAbsolutePath() + ": success");
                    notifyResult(0, "Save success");
                }
                if (!isReopen) {
                    fileManager.deleteFile(backup);
                }
            } else {
                if (!isReopen) {
                    this.restoreBackup(destFile, backup, fileManager);
                }
                notifyResult(255, "Unknown error");
                fileManager.deleteFile(tmp);
                return false;
            }
        } catch (NativeException e) {
            Logger2.error(TAG, "saveTo: ", e);
            notifyResult(5, e.getMessage());
            return false;
        } catch (Exception e) {
            Logger2.error(TAG, "saveTo: ", e);
            notifyResult(255, e.getMessage());
            return false;
        } finally {
            // Runs on every exit. After a successful move, tmp no longer sits at its old path, and
            // the default deleteFile skips files that do not exist.
            fileManager.deleteFile(tmp);
            if (!isReopen) {
                fileManager.deleteFile(backup);
            }
        }
        return true;
    }

    /**
     * A listener attached during a save gets onStart at once.
     */
    @Override
    public void setListener(DocumentSaver.SaveListener listener) {
        this.listener = listener;
        if (this.running.get() && !this.silent) {
            this.notifyStart();
        }
    }

    @Override
    public boolean saveQuietly(String destPath, SaveFileManager saveFileManager) {
        // Works only when the document is in edit mode. It backs up edited pages first, then saves
        // with no size limit, no reset and isReopen true, and sets silent back to false
        // afterwards.
        if (!this.document.isEditMode()) {
            return false;
        }
        this.silent = true;
        this.document.backupEditedPages();
        final boolean ok = saveInternal(destPath, saveFileManager, Long.MAX_VALUE, false, true);
        this.silent = false;
        return ok;
    }

    @Override
    public void cancel() {
        // While a save runs, this only sets the flag that the step loop checks. Otherwise it
        // reports the interruption at once, as onInterrupted plus error code 8.
        if (isRunning()) {
            this.cancelled.set(true);
        } else {
            notifyInterrupted();
        }
    }

    @Override
    public boolean save(String destPath, SaveFileManager saveFileManager, boolean isResetDocument) {
        return saveWithLimit(destPath, saveFileManager, Long.MAX_VALUE, isResetDocument);
    }

    @Override
    public void dispose() {
        // Sets the cancel flag so a running step loop stops, then deletes tempFile if one is set.
        this.cancelled.set(true);
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        tempFile = null;
    }

    @Override
    public boolean saveWithLimit(String destPath, SaveFileManager saveFileManager, long sizeLimit, boolean isResetDocument) {
        // Commits pending form input and edited pages so the native saver writes them. On success,
        // the update queue is cleared and the document leaves editing state.
        this.document.getFormFiller().commit();
        this.document.commitEditedPages();
        boolean ok = saveInternal(destPath, saveFileManager, sizeLimit, isResetDocument, true);
        if (ok) {
            UpdateQueue dispatcher = this.document.getDispatcher();
            if (dispatcher != null) {
                dispatcher.clear();
            }
            this.document.setEditing(false);
        }
        return ok;
    }

    @Override
    public boolean isRunning() {
        return this.running.get();
    }

}
