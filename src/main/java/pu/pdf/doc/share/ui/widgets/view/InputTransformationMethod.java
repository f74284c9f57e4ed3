package pu.pdf.doc.share.ui.widgets.view;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows every entered character of a PIN slot as a dot at once (no short reveal of the last
 * character as with the password method).
 */
public class InputTransformationMethod implements TransformationMethod {
    private static final char DOT = '\u2022';

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (source == null) {
            return null;
        }
        char[] dots = new char[source.length()];
        java.util.Arrays.fill(dots, DOT);
        return new String(dots);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
