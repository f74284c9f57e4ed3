/*
 * Drives the text-edit mode as a task on TaskStack. canStart() checks the document, activity, host
 * and view in order, and start() shows the TextEditorFragment and listens for edit-mode switches.
 * A switch sets modeChanged, and finish() later detaches the gesture listener, pops the fragment
 * and, if the mode changed, pushes a picture-editor page. onDiscard() applies pending edits,
 * records feedback state and leaves edit mode before clearing the task stack.
 */
package pu.pdf.doc.editor.textedit;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.base.action.EditorActionHandler;
import pu.pdf.doc.editor.base.action.ResultAwareFragment;
import pu.pdf.doc.editor.picture.PictureEditorPageFragment;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.share.util.guide.GuideDialogHelper;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.AnnotatedReaderHost;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.document.PasswordGuard;
import pu.pdf.doc.viewer.core.save.SaveController;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.attached.AttachedViewManager;
import pu.pdf.doc.viewer.reader.loader.ReflowController;

public class EditorModeController extends EditorActionHandler implements PasswordGuard.PasswordCallback {
    /**
     * Set only by onEditModeChanged and never reset here, so after the first switch every finish()
     * on this instance pushes the picture editor.
     */
    private boolean modeChanged = false;

    public EditorModeController(boolean editable) {
        super(editable);
    }

    private boolean canEnterEditor(ActPDFEditor activity) {
        // True only when openTool() returns false. Because canStart() calls this last, openTool()
        // runs only after every other check has passed.
        return activity != null && !TextEditManager.getInstance().openTool(activity, this);
    }

    private void prepareEditPage() {
        // Applies edits one at a time until canApply() reports none left.
        while (TextEditManager.getInstance().canApply()) {
            TextEditManager.getInstance().applyEdit();
        }
        boolean isPdfEditPayState = PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdfedit");
        // The feedback flag is saved unless pay is disabled while the pdf-edit payment status is
        // enabled.
        if (MemberUtils.isPayEnabled()) {
            TemporaryState.saveMainFeedbackShow(createActionHandler().getContext(), true);
        } else if (!isPdfEditPayState) {
            TemporaryState.saveMainFeedbackShow(createActionHandler().getContext(), true);
        }
    }

    /**
     * The mode value is ignored; any switch marks the change and asks the task stack to pop.
     */
    private void onEditModeChanged(int mode) {
        this.modeChanged = true;
        TaskStack.getInstance().popIfDone(false);
    }

    @Override
    public void onPasswordEntered(String password) {
        DocumentManager.getInstance().updatePassword(password, true);
        // After the password is updated, this controller is pushed back onto the task stack.
        TaskStack.getInstance().push(this);
    }

    @Override
    public void finish() {
        BaseFragmentActivity activity = EditorAccess.getEditorActivity();
        if (activity != null) {
            // The host is cast to AnnotatedReaderHost, and the gesture listener is cleared only
            // when a render exists.
            PDFRenderView_Logic logic = ((AnnotatedReaderHost) ReaderHostManager.getInstance().getHost()).getRenderView();
            if (!(logic == null || logic.getRender() == null)) {
                logic.getGestureDispatch().setListener(null);
            }
            if (this.modeChanged) {
                // The back stack is popped in both branches; only a mode change adds the
                // picture-editor page on top.
                activity.getSupportFragmentManager().popBackStack();
                PictureEditorPageFragment pictureEditorPageFragment = new PictureEditorPageFragment(true);
                TaskStack.getInstance().push(pictureEditorPageFragment);
            } else {
                activity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onDiscard() {
        // Edit state is only cleaned up for editable instances, but the task stack is cleared in
        // every case.
        if (isEditable()) {
            CloudPrefs.getInstance().setShowCommentDialog(true);
            SaveController.getInstance().clearShareState();
            prepareEditPage();
            DocumentManager.getInstance().getDocument().setEditMode(0);
        }
        TaskStack.getInstance().clear();
    }

    @Override
    public void start() {
        // super.start() runs before the fragment is replaced and the listener is registered.
        super.start();
        ActPDFEditor activity = EditorAccess.getEditorActivity();
        if (activity != null) {
            // The text-edit toast appears only when the "edit" guide is not going to be shown.
            if (!GuideDialogHelper.shouldShowGuide(activity, "edit")) {
                ToastUtil.show(activity, activity.getString(R.string.pdf_edit_text));
            }
            activity.replaceFragment(R.id.pdf_shell_content, activity.instantiateFragment(TextEditorFragment.class));
            AttachedViewManager.getInstance().getAttachedView().setEditModeSwitchListener(editMode -> onEditModeChanged(editMode));
        }
    }

    @Override
    public boolean canStart() {
        if (!isDocumentModified()) {
            return false;
        }
        ActPDFEditor activity = EditorAccess.getEditorActivity();
        if (activity == null) {
            return false;
        }
        ReaderViewHost host = ReaderHostManager.getInstance().getHost();
        if (host == null) {
            return false;
        }
        PDFRenderView_Logic logic = host.getRenderView();
        if (logic == null) {
            return false;
        }
        // Reflow layout blocks text editing.
        if (logic.getBaseLogic() instanceof ReflowController) {
            return false;
        }
        return canEnterEditor(activity);
    }

    @Override
    public ResultAwareFragment createActionHandler() {
        BaseFragmentActivity activity = EditorAccess.getEditorActivity();
        if (activity != null) {
            // Finds the TextEditorFragment that start() placed; returns null when there is no
            // editor activity.
            return activity.findFragment(TextEditorFragment.class);
        }
        return null;
    }

    @Override
    public int getPriority() {
        return 1002;
    }
}
