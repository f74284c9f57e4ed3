/*
 * Seeds the default label set into the label database once, guarded by a persisted first-run flag.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.TaskProvider;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

import pu.pdf.doc.document.label.LabelDatabaseMgr;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.ui.activity.BaseActivity;

public class ResetLabelsProvider implements TaskProvider {
    @Override
    public boolean handle(BaseActivity activity) {
        if (!TemporaryState.isFirstInsertDefaultTags(activity)) {
            return false;
        }
        String[] labelNames = activity.getResources().getStringArray(R.attr.actionModeFindDrawable);
        for (String name : labelNames) {
            LabelDatabaseMgr.addTag(activity, null, name, null, true);
        }
        // The flag is cleared only after all inserts, so an interruption mid-loop reruns the whole
        // loop on the next start.
        TemporaryState.clearFirstInsertDefaultTags(activity);
        return true;
    }
}
