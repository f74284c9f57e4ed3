/*
 * Reopens the document that was being read when the last crash was recorded. It does this only if
 * both the source file and its backup still exist.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.TaskProvider;

import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.share.crash.CrashHistoryManager;
import pu.pdf.doc.share.crash.CrashRecord;
import pu.pdf.doc.share.ui.activity.BaseActivity;

public class ResumeReadingProvider implements TaskProvider {
    @Override
    public boolean handle(BaseActivity activity) {
        CrashRecord record = CrashHistoryManager.getInstance().getCurrentRecord();
        // No recorded crash means there is nothing to resume.
        if (record == null) {
            return false;
        }
        String src = record.getSourceFile();

        String backup = record.getBackupFile();
        boolean backupExist = FileStore.exists(backup);

        // Both files must exist, though only the source path is handed to the reader.
        if (FileStore.exists(src) && backupExist) {
            RecentReadingManager.routeToPdfReader(true, src, activity);
            return true;
        }
        return false;
    }

}
