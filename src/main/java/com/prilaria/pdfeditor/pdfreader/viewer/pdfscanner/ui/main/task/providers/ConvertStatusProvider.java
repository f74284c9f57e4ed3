/*
 * Forwards a conversion launch intent to the conversion status screen, copying all of its extras.
 * It does this only when the intent carries a task id within the manager's count and a non-empty
 * file path.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.TaskProvider;

import pu.pdf.doc.editor.shell.convert.ActConvertStatus;
import pu.pdf.doc.editor.shell.convert.ConvertManager;
import pu.pdf.doc.share.ui.activity.BaseActivity;

public class ConvertStatusProvider implements TaskProvider {
    @Override
    public boolean handle(BaseActivity activity) {
        Intent intent = activity.getIntent();
        if (null == intent) {
            return false;
        }
        // -1 stands in for a missing task id.
        int taskId = intent.getIntExtra("convert_task_key", -1);
        String filePath = intent.getStringExtra("convert_file_key");
        // Rejects ids above the task count and null or empty paths. Example: with 3 tasks, id 4 is
        // rejected while id 3 passes; -1 also passes this check.
        if (taskId > ConvertManager.getInstance().getTaskCount() || TextUtils.isEmpty(filePath)) {
            return false;
        }
        Bundle bundle = intent.getExtras();
        Intent statusIntent = new Intent(activity, ActConvertStatus.class);
        statusIntent.putExtras(bundle);
        activity.startActivity(statusIntent);
        return true;
    }
}
