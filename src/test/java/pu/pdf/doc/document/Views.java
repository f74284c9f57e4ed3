/*
 * Finds views of a type in breadth-first order and dumps a view tree as indented text, for tests
 * whose layouts carry few ids.
 */
package pu.pdf.doc.document;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Finds views in a screen's hierarchy (the placeholder layouts carry few ids). */
final class Views {
    private Views() {}

    /**
     * The queue holds the root first, then children level by level; isInstance keeps subclasses
     * too, so a search for TextView also returns buttons and edit texts.
     */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        List<View> todo = new ArrayList<>(List.of(root));
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (type.isInstance(v)) out.add(type.cast(v));
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return out;
    }

    /**
     * Each view becomes one line: class name, hex id when set, and quoted text for a TextView;
     * each child recurses with one more space of indent.
     */
    static String dump(View v, String indent) {
        StringBuilder b = new StringBuilder(indent + v.getClass().getSimpleName()
                + (v.getId() != View.NO_ID ? " #" + Integer.toHexString(v.getId()) : "")
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "") + "\n");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(dump(((ViewGroup) v).getChildAt(i), indent + " "));
        }
        return b.toString();
    }
}
