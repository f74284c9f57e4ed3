/*
 * Overlay that shows the recovery toolbar layout at most once per process, and only while
 * DocumentManager reports permission granted. scheduleRecovery posts a RecoveryTask one second
 * later, replacing any task still queued. If its container still exists, the task builds and shows
 * a toolbar, which marks shownOnce, fades itself out after four seconds, and also fades out when
 * its icon is tapped.
 */
package pu.pdf.doc.viewer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.ImageBaseBinding;
import pu.pdf.doc.viewer.document.DocumentManager;

public class RecoveryToolbar extends OverlayBarHolder implements Runnable {
    /**
     * At most one task is queued; a later schedule call removes the earlier one before posting.
     */
    private static RecoveryTask pendingTask;
    private static boolean shownOnce;
    private ImageBaseBinding binding;

    public RecoveryToolbar(LinearLayout container) {
        super(container);
    }

    public static boolean canShowRecovery() {
        return !shownOnce && DocumentManager.getInstance().isPermissionGranted();
    }

    public static void scheduleRecovery(LinearLayout container) {
        if (canShowRecovery()) {
            MainThreadHandler.getInstance().removeCallback(pendingTask);
            pendingTask = new RecoveryTask(container);
            MainThreadHandler.getInstance().postDelayed(pendingTask, 1000);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, LinearLayout container) {
        View view = inflater.inflate(R.layout.pdf_toolbar_recovery_layout, container, false);
        // binding is set only here, when getView first inflates the view.
        binding = (ImageBaseBinding) androidx.databinding.DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void show() {
        // super.show runs getView, so binding exists before the click listener is attached below.
        super.show();
        shownOnce = true;
        // This object is posted as the auto-hide; if a tap hides it first, the later run finds no
        // view and does nothing.
        MainThreadHandler.getInstance().postDelayed(this, 4000);
        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAnimated(true);
            }
        });
    }

    @Override
    public void run() {
        hideAnimated(true);
    }

    static class RecoveryTask implements Runnable {
        /**
         * Held weakly so a queued task does not keep the container alive.
         */
        WeakReference<LinearLayout> toolbarRef;

        public RecoveryTask(LinearLayout toolbarRef) {
            this.toolbarRef = new WeakReference<>(toolbarRef);
        }

        @Override
        public void run() {
            // Clears the static slot only if no newer task has replaced this one.
            if (pendingTask == this) {
                pendingTask = null;
            }
            if (toolbarRef != null && toolbarRef.get() != null) {
                RecoveryToolbar toolbar = new RecoveryToolbar(toolbarRef.get());
                toolbar.show();
            }
        }
    }
}
