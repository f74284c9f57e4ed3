/*
 * Static front end for the circle progress stored under id 12. show posts a runnable that fetches
 * or creates the progress and displays it, while dismiss cancels that post and releases the entry.
 */
package pu.pdf.doc.viewer.common.progress;

import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.common.progress.popup.CircleProgress;
import pu.pdf.doc.viewer.common.progress.popup.ProgressManager;

public class ProgressHelper {

    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            final CircleProgress progress = (CircleProgress) ProgressManager
                    .getInstance().get(12);
            if (progress != null) {
                progress.showIfHidden();
            }
        }
    };

    public static void dismiss() {
        // Cancelling the post first stops a queued show from recreating the popup after the
        // release.
        MainThreadHandler.getInstance().removeCallback(dismissRunnable);
        ProgressManager.getInstance().release(12);
    }

    public static void show() {
        // Removing before posting keeps at most one show queued across repeated calls.
        MainThreadHandler.getInstance().removeCallback(dismissRunnable);
        MainThreadHandler.getInstance().post(dismissRunnable);
    }
}
