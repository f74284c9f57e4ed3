/*
 * Supplies the app's editing configuration to ARouter under the path
 * "/edit/global/config/service". It sets a fixed limit of 3 edits and edit mode 1, and treats the
 * editor as available only when the activity is ActMain. A reset opens the new-document tool with
 * fixed arguments.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;

import pu.pdf.doc.document.tooldocument.new_document.ActToolNewDocument;
import pu.pdf.doc.share.arouter.service.IEditConfigService;

@Route(path = "/edit/global/config/service")
public class EditConfigServiceImpl implements IEditConfigService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void resetEditConfig() {
        ActToolNewDocument.start("open_file", "main_cloud", "");
    }

    @Override
    public int getMaxEditCount() {
        return 3;
    }

    @Override
    public boolean isEditorAvailable(Activity activity) {
        return activity instanceof ActMain;
    }

    @Override
    public int getEditMode() {
        return 1;
    }
}
