/*
 * Replaces PopupWindow's dismiss() with a callback, letting the owner run an exit step before
 * closing through dismissQuietly.
 */
package pdf.doc.picture.ui;

import android.content.Context;
import android.widget.PopupWindow;

public class PopupWindowWithCallback extends PopupWindow {

    private DismissCallback dismissCallback;

    public PopupWindowWithCallback(Context context) {
        super(context);
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public void dismissQuietly() {
        super.dismiss();
    }

    // The callback is expected to call dismissQuietly() once it is done.
    @Override
    public void dismiss() {
        // Throws NullPointerException if no callback was set.
        dismissCallback.onDismiss();
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
