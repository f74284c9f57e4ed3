/*
 * Supplies the file steps the document saver uses around a save. createTempFile picks where to
 * write, canSkipSave reports whether an earlier save was reused, renameFile copies the result to
 * its target, and deleteFile removes a temp file. It also keeps the crash history record for the
 * backup: the record is written before a save into the backup and marked done once the copy
 * succeeds. The worker makes a new instance for each message.
 */
package pu.pdf.doc.viewer.core.save;

import android.net.Uri;
import android.os.Build;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.io.FileWriter;

import pu.pdf.doc.share.crash.CrashHistoryManager;
import pu.pdf.doc.share.crash.CrashRecord;
import pu.pdf.doc.share.external.ExternalPathInfo;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public class SaveFileManager implements cn.norvavio.moffice.pdf.core.io.SaveFileManager {

    /**
     * Non-null only when findExistingSave returned an earlier file; that is what makes canSkipSave
     * true.
     */
    private File tempFile;

    /**
     * Reuses the first stored record if there is one. Backup success stays false until
     * updateRecord sees a copy into the backup succeed. The mutable flag is stored through
     * setImmutable and compared with isImmutable later.
     */
    private void saveRecord(boolean displayAnnot, File backup) {
        CrashHistoryManager manager = CrashHistoryManager.getInstance();

        CrashRecord record = manager.getFirstRecord();
        if (record == null) {
            record = new CrashRecord();
        }

        File sourceFile = DocumentManager.getInstance().getSourceFile();
        File currentFile = DocumentManager.getInstance().getCurrentFile();

        record.setSourceFile(sourceFile.getAbsolutePath());
        record.setOpeningFile(currentFile.getAbsolutePath());
        record.setBackupFile(backup.getAbsolutePath());
        record.setBackupSuccess(false);
        record.setImmutable(displayAnnot);
        record.setMode(ViewerStateManager.getInstance().getMode());

        manager.setCurrentRecord(record);
    }

    /**
     * On KitKat and later, external-storage targets go through a document URI, reusing an existing
     * document or creating one. All other targets use a plain file copy.
     */
    private boolean copyFile(File srcFile, File desFile) {
        ExternalPathInfo pathInfo = ExternalStorage.getExternalPathInfo(desFile);
        if (pathInfo != null && pathInfo.external && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Uri documentUri = desFile.exists() ? Uri.parse
                    (ExternalStorage.getDocumentPath(desFile.getAbsolutePath()))
                    : ExternalStorage.createDocumentDefault(desFile.getAbsolutePath());
            return ExternalStorage.copyFileToUri(documentUri, srcFile);
        } else {
            return FileStore.copy(srcFile.getAbsolutePath(), desFile.getAbsolutePath());
        }
    }

    /**
     * Saving into the backup itself writes a record and returns null. Otherwise, outside recovery
     * and with a first record whose stored flag equals mutable, an existing backup is returned.
     * Failing that, the current file is returned if it differs from the source and exists.
     */
    private File findExistingSave(boolean recovery, File backup, File input, boolean mutable) {
        if (backup.equals(input)) {
            saveRecord(mutable, backup);
            return null;
        } else {
            if (!recovery) {
                CrashHistoryManager manager = CrashHistoryManager.getInstance();
                CrashRecord record = manager.getFirstRecord();
                if (record != null && mutable == record.isImmutable()) {
                    if (backup.exists()) {
                        return backup;
                    } else {
                        File currentFile = DocumentManager.getInstance().getCurrentFile();
                        File sourceFile = DocumentManager.getInstance().getSourceFile();
                        if (!currentFile.equals(sourceFile) && currentFile.exists()) {
                            return currentFile;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * A copy into the backup marks the first record successful; a copy to anywhere else removes
     * it.
     */
    private void updateRecord(File file) {
        File backup = DocumentManager.getInstance().getBackupFile();
        CrashHistoryManager manager = CrashHistoryManager.getInstance();
        CrashRecord record = manager.getFirstRecord();
        if (record != null) {
            if (!backup.equals(file)) {
                manager.removeRecord(record);
            } else {
                record.setBackupSuccess(true);
                manager.setCurrentRecord(record);
            }
        }
    }

    @Override
    public File createTempFile(boolean recovery, File input, boolean mutable) {
        File backup = DocumentManager.getInstance().getBackupFile();
        if (backup == null) {
            return null;
        }
        this.tempFile = this.findExistingSave(recovery, backup, input, mutable);
        if (this.tempFile != null) {
            return this.tempFile;
        }
        try {
            // The temp file sits beside the backup, and an existing one is emptied so that no
            // earlier content carries into this save.
            File temp = FileStore.createFile(backup.getParent() + "/.temp", false);
            if (temp.exists()) {
                FileWriter fw = new FileWriter(temp, false);
                fw.write("");
                fw.flush();
                fw.close();
            }
            return temp;
        } catch (Exception e) {
            Logger2.error("SaveFileManager", "createTempFile: ", e);
            return null;
        }
    }

    @Override
    public boolean canSkipSave(File temp, boolean mutable) {
        return this.tempFile != null;
    }

    @Override
    public boolean renameFile(File temp, File file) {
        if (this.copyFile(temp, file)) {
            this.updateRecord(file);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void deleteFile(File temp) {
        if (temp != null && temp.exists()) {
            temp.delete();
        }
    }

}
