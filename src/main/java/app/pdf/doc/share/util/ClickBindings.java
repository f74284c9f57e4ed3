package app.pdf.doc.share.util;

import android.view.View;

/**
 * Binding adapter of click listeners: sets the listener and makes the view clickable only while
 * it has one.
 */
public class ClickBindings {
    public static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        view.setClickable(listener != null);
    }
}
