/*
 * Sets a Spannable's selection by writing the SELECTION_START and SELECTION_END spans directly,
 * and skips the write when that range is already in place.
 */
package pu.pdf.doc.viewer.input;

import android.text.Selection;
import android.text.Spannable;

public class SelectionSpans {

    public static void applySelection(final Spannable sp,
                                      final int start,
                                      final int end) {

        //
        // obtain current selection.
        //
        int s0 = Selection.getSelectionStart(sp);
        int e0 = Selection.getSelectionEnd(sp);

        if ((s0 != start) || (e0 != end)) {
            // The start span is marked SPAN_INTERMEDIATE so watchers are notified once, after the
            // end span is set. Point-point flags keep each mark zero-width.
            sp.setSpan(Selection.SELECTION_START, start, start, Spannable.SPAN_POINT_POINT
                    | Spannable.SPAN_INTERMEDIATE);

            sp.setSpan(Selection.SELECTION_END, end, end, Spannable.SPAN_POINT_POINT);

        }
    }
}
