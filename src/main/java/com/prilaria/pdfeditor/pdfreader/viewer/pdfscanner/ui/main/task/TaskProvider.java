/*
 * Contract for a startup step run against an activity; handle reports whether the step actually
 * ran or was skipped.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task;

import pu.pdf.doc.share.ui.activity.BaseActivity;

public interface TaskProvider {
    /**
     * 任务不一定能执行
     *
     * @return true:任务已执行 false:任务未执行
     */
    boolean handle(BaseActivity activity);
}
