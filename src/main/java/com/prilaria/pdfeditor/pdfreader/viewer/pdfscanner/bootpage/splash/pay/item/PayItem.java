/*
 * Holds one row's icon and title for the pay splash list. Both start as null and are set through
 * plain setters.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay.item;

import android.graphics.drawable.Drawable;

public class PayItem {
    private Drawable icon;
    private String title;

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
