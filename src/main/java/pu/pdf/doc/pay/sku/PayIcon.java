/*
 * Pairs a drawable with a text for showing one payment option, through plain getters and setters.
 */
package pu.pdf.doc.pay.sku;

import android.graphics.drawable.Drawable;

public class PayIcon {
    private Drawable icon;
    private String text;

    public Drawable getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setText(String text) {
        this.text = text;
    }
}
