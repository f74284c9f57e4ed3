/*
 * Resizes an activity's root content view as the soft keyboard shows or hides. It watches global
 * layout passes and compares the window's visible height with the root view's height. attach
 * creates an instance, and the layout listener holds the only reference to it.
 */
package app.pdf.doc.share.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizeHelper {
    private Activity activity;
    private View contentView;
    /**
     * Starts at 0, so the first layout pass always recomputes the height.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    private KeyboardResizeHelper(Activity activity) {
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        // When the content frame has no child, no listener is added and the helper does nothing.
        if (contentView == null) {
            return;
        }

        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        resizeContentToKeyboard();
                    }
                });

        // Assigned after the listener is added, but the listener only runs on a later layout pass,
        // by which time this is set.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new KeyboardResizeHelper(activity);
    }

    private int measureVisibleHeight() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }

    private void resizeContentToKeyboard() {
        int visibleHeight = measureVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int heightDifference = contentView.getRootView().getHeight() - visibleHeight;
            int contentHeight = contentView.getRootView().getHeight();
            if (heightDifference > (contentHeight / 4)) {
                // A hidden part larger than a quarter of the root height counts as the keyboard
                // being shown, and the height becomes the visible height plus 180 px. E.g. root
                // 2000 and visible 1200 give a gap of 800 > 500, so the height is 1380.
                contentLayoutParams.height = contentHeight - heightDifference + 180;
            } else if (ViewUtils.hasNoPhysicalMenuKey(activity)) {
                // With the keyboard hidden, 130 px are left off when hasNoPhysicalMenuKey is true;
                // otherwise the full root height is used.
                contentLayoutParams.height = contentHeight - 130;
            } else {
                contentLayoutParams.height = contentHeight;
            }

            contentView.requestLayout();

            lastVisibleHeight = visibleHeight;
        }
    }
}
