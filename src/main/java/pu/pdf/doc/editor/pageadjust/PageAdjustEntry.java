/*
 * Task that opens the page thumbnail screen in the editor activity, in viewing or edit mode, and
 * closes it by popping the back stack. start records a click event whose id depends on the mode,
 * then replaces the content container with a new ThumbnailPreviewFragment. Both start and finish
 * do nothing when no editor activity is available.
 */
package pu.pdf.doc.editor.pageadjust;

import androidx.fragment.app.FragmentActivity;

import cn.norvavio.base.AppContext;

import pu.pdf.doc.document.intent.StorageChecker;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailPreviewFragment;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.document.DocumentManager;

public class PageAdjustEntry implements Task2 {

    private boolean editMode;

    public PageAdjustEntry(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void finish() {
        final FragmentActivity activity = EditorAccess.getEditorActivity();
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void start() {
        BaseFragmentActivity activity = EditorAccess.getEditorActivity();
        if (activity == null) {
            return;
        }

        int clickId = 226;
        if (editMode) {
            clickId = 229;
        }

        EventTracker.getInstance().trackReadClick(clickId);

        ThumbnailPreviewFragment previewFragment = ThumbnailPreviewFragment.newInstance(editMode);
        activity.replaceFragmentWithAnim(R.id.pdf_shell_content, previewFragment);
    }

    @Override
    public boolean tryFinish(boolean byUser) {
        // Returns true whatever byUser is.
        return true;
    }

    @Override
    public int getPriority() {
        return 1006;
    }

    @Override
    public boolean canStart() {
        // Every branch returns true. The query below runs only when an editor activity exists,
        // StorageChecker rejects the source file and the task is in edit mode.
        if (EditorAccess.getEditorActivity() == null) {
            return true;
        }
        if (StorageChecker.isFileAllowed(AppContext.getContext(), DocumentManager.getInstance().getSourceFile())) {
            return true;
        }
        if (!editMode) {
            return true;
        }
        // The payment status is queried, but the task may start either way.
        PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pagemanage");
        return true;
    }

}
