/*
 * Builds a path string from the text of a breadcrumb's TextView children, in child order, with
 * each segment prefixed by the file separator; other child views are skipped. A null breadcrumb or
 * any empty segment gives an empty string. Example: children "storage" and "emulated" give
 * "/storage/emulated" on Android.
 */
package pu.pdf.doc.document.fileBrowse.allDocument;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import pu.pdf.doc.share.ui.activity.BaseActivity;

public abstract class DocumentActivity  extends BaseActivity {
    protected String joinPathSegments(LinearLayout breadcrumb) {
        if (breadcrumb == null) {
            return "";
        }
        int count = breadcrumb.getChildCount();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i ++) {
            View child = breadcrumb.getChildAt(i);
            if (child instanceof TextView) {
                String segment = ((TextView) child).getText().toString();
                if (TextUtils.isEmpty(segment)) {
                    return "";
                }
                result.append(File.separator);
                result.append(segment);
            }
        }
        return result.toString();
    }
}
