/*
 * PopupWindow subclass offering a helper that turns a layout size into a measure spec for
 * measuring popup content.
 */
package pu.pdf.doc.share.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class MeasuredPopupWindow extends PopupWindow {
    public MeasuredPopupWindow(Context context) {
        super(context);
    }

    protected static int makeMeasureSpec(int size) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), getMeasureMode(size));
    }

    private static int getMeasureMode(int size) {
        // WRAP_CONTENT measures unconstrained; any other value, MATCH_PARENT included, becomes an
        // exact spec built from its size bits.
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.UNSPECIFIED;
        }
        return View.MeasureSpec.EXACTLY;
    }
}
