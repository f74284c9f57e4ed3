/*
 * Mutable holder for what a share operation needs: the share targets, an Intent, an integer code,
 * the file and a title. Every field starts as null or 0 and changes only through its setter. The
 * getters return the stored references as they are, so callers share the same list and Intent
 * objects.
 */
package pu.pdf.doc.document.shares.eidtor.model;

import android.content.Intent;

import java.io.File;
import java.util.List;

import pu.pdf.doc.share.ui.widgets.target.ShareTarget;

public class ShareInfo {
    private List<ShareTarget> items;
    private Intent intent;
    private int code;
    private File file;
    private String title;

    public Intent getIntent() {
        return intent;
    }

    public File getFile() {
        return file;
    }

    public List<ShareTarget> getItems() {
        return items;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setItems(List<ShareTarget> items) {
        this.items = items;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
