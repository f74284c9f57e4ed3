/*
 * Base task for editor modes that also serves as the callback for the payment flow. start clears
 * annotation and text selection and disables ViewerStateManager. tryFinish decides whether the
 * task may end: when the document is in edit mode, StorageChecker rejects the source file and the
 * pdfedit payment status is enabled, it hands off to EditorPayHelper.saveAndExit with the
 * subclass's fragment and refuses the finish. ResultAwareFragment later routes the outcome to
 * onConfirm, which opens the save-page fragment, or to onRetry, which pops the stack and turns
 * text editing on.
 */
package pu.pdf.doc.editor.base.action;

import cn.norvavio.base.AppContext;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import pu.pdf.doc.document.intent.StorageChecker;
import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.launcher.ShellNavigator;
import pu.pdf.doc.editor.textedit.TextEditManager;
import pu.pdf.doc.pay.PDFEditorPrivilege;
import pu.pdf.doc.pay.view.editor.callback.EditorCallback;
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.VipTrialConfig;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.cloud.SaveNewPageFragment;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.save.SaveController;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.selection.SelectionHighlighter;
import pu.pdf.doc.viewer.shell.annotation.widget.PDFAnnotationView;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public abstract class EditorActionHandler implements Task2, EditorCallback {

    /**
     * Fixed at construction and exposed to subclasses.
     */
    protected final boolean allowEdit;

    public EditorActionHandler(boolean editable) {
        this.allowEdit = editable;
    }

    // ----------------- Helpers -----------------

    private void clearSelection() {
        // annotation selection
        PDFAnnotationView annotationView = ReaderHostManager.getInstance().getHost().getAnnotationView();
        if (annotationView != null) {
            annotationView.clearSelection();
        }

        // text selection
        final PDFRenderView_Logic render = ReaderHostManager.getInstance().getRenderView();
        // getRenderView is used without a null check, so start needs a render view to be present.
        final SelectionHighlighter selectHelper = render.getSelection();
        if (selectHelper != null && selectHelper.hasContent()) {
            selectHelper.reset();
        }
        if (render.getMenuUtil() != null) {
            render.getMenuUtil().canEdit();
        }

    }

    private boolean showEditorFragment() {
        // The reader is cast to ActPDFEditor, so this path needs the save controller's reader to
        // be the editor activity; a null reader gives false.
        BaseFragmentActivity activity = (ActPDFEditor) SaveController.getInstance().getReader();
        if (activity == null) {
            return false;
        }

        SaveNewPageFragment fragment = (SaveNewPageFragment) activity.findFragment(
                SaveNewPageFragment.class);
        // Returns false when a SaveNewPageFragment is already attached, so a repeated confirmation
        // does not add a second copy.
        if (fragment != null && fragment.isAdded()) {
            return false;
        }
        fragment = SaveNewPageFragment.newInstance(
                activity.getClass().getSimpleName(), true);
        // The new fragment replaces the shell content with an animation, and true tells onConfirm
        // that it was shown.
        activity.replaceFragmentWithAnim(R.id.pdf_shell_content, fragment);
        return true;
    }

    // ----------------- Interfaces -----------------

    @Override
    public void start() {
        clearSelection();
        // This class never re-enables the viewer state manager.
        ViewerStateManager.getInstance().setEnabled(false);
    }

    @Override
    public boolean tryFinish(boolean dismissing) {
        // With no editor activity there is nothing to gate, so finishing is allowed.
        ActPDFEditor activity =  EditorAccess.getEditorActivity();
        if (activity == null) {
            return true;
        }

        // Payment gating applies only when the document is in edit mode and StorageChecker rejects
        // the source file; otherwise the final return allows finishing.
        if (isEditable()
                && !StorageChecker.isFileAllowed(activity, DocumentManager.getInstance().getSourceFile())) {
            // PDF edit payment disabled
            if (!PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdfedit")) {
                // With the pdfedit payment status off, the task ends without the pay flow.
                return true;
            }

            PDFDocument doc = DocumentManager.getInstance().getDocument();
            if (doc == null) {
                return true;
            }

            final String referrer
                    = ShellNavigator.getInstance().getReferrer();
            final String source
                    = ShellNavigator.getInstance().getSource();
            // The page count is passed as a String, so 12 pages becomes "12". Returning false
            // refuses the finish while the pay flow runs.
            EditorPayHelper.saveAndExit(createActionHandler(), "edit_submit", this, doc.getFile(), doc.getPageCount() + "",
                    doc.getFileId(), referrer, source, dismissing);
            return false;
        }
        return true;
    }

    @Override
    public void onConfirm() {
        // Text editing is switched on only when a new SaveNewPageFragment was actually shown.
        if (showEditorFragment()) {
            TextEditManager.getInstance().setEditing(true);
        }
    }

    @Override
    public void onRetry() {
        // Nothing happens unless the PDF edit switch is on and a reader exists.
        if (!PDFEditorPrivilege.isPDFEditSwitch(AppContext.getContext())) {
            return;
        }

        BasePDFReader reader = SaveController.getInstance().getReader();
        if (reader == null) {
            return;
        }

        // 1. back
        TaskStack.getInstance().pop();
        TextEditManager.getInstance().setEditing(true);

        // 2. free editor
        if (!EditorPayHelper.isPayRequired()
                && EditorPayHelper.isFreeTrialActive()
                && CloudControl.getInstance().getTypedValue(VipTrialConfig.class).ismLocalFreeTrial()) {
            EditorPayHelper.consumeFreeTrialCount();
            if (CloudControl.getInstance().getTypedValue(VipTrialConfig.class).ismFreeTrialTotal()) {
                EditorPayHelper.showBillingPromptOnce(reader, this);
            }
        }
        // Set on every retry that passes the two early returns, whether or not a trial was
        // consumed.
        CloudPrefs.getInstance().setShowCommentDialog(true);
    }

    protected boolean isEditable() {
        // Each call reads the singleton again, so the checks see the current document; a null
        // manager or a null document gives false.
        return DocumentManager.getInstance() != null
                && DocumentManager.getInstance().getDocument() != null
                && DocumentManager.getInstance().getDocument().isEditMode();
    }

    /**
     * Returns false when the manager or the document is null, or the document is not open (valid),
     * as FillSignPresenter.isReady checks. (It does not ask whether the document was modified.)
     */
    protected boolean isDocumentModified() {
        return DocumentManager.getInstance() != null
                && DocumentManager.getInstance().getDocument() != null
                && DocumentManager.getInstance().getDocument().isValid();
    }

    public abstract ResultAwareFragment<?> createActionHandler();
}
