/*
 * Defines how a save handles files: creating the temporary file, deciding whether the native save
 * can be skipped, and renaming and deleting files. The default version always runs the native save
 * and creates its temporary files in a "temp" directory with a ".tmp" suffix.
 */
package cn.norvavio.moffice.pdf.core.io;

import cn.norvavio.base.FileManager;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.io.IOException;

public interface SaveFileManager {

    File createTempFile(boolean isEditMode, File origFile, boolean isResetDocument);

    boolean canSkipSave(File origFile, boolean isResetDocument);

    boolean renameFile(File from, File to);

    void deleteFile(File file);

    class DefaultSaveFileManager implements SaveFileManager {

        @Override
        public File createTempFile(boolean isEditMode, File origFile, boolean isResetDocument) {
            try {
                // Returns null when creation fails, and PDFDocumentSaver reports that as code 6.
                return FileManager.createTempFileStrict(getTempDirName(), getTempSuffix());
            } catch (Exception e) {
                Logger2.error("PDF_SAVE", "create temp file failed", e);
            }
            return null;
        }

        @Override
        public boolean renameFile(File from, File to) {
            return FileStore.moveFile(from, to);
        }

        @Override
        public void deleteFile(File file) {
            if (file != null && file.exists()) {
                file.delete();
            }
        }

        @Override
        public boolean canSkipSave(File origFile, boolean isResetDocument) {
            // Always false here, so the native save is never skipped unless a subclass overrides
            // this.
            return false;
        }

        public String getTempDirName() {
            return "temp";
        }

        public String getTempSuffix() {
            return ".tmp";
        }
    }

}
