/*
 * Runs one fill-and-sign task on the shared TaskStack. canStart requires a valid, non-reflow
 * document, an editor activity and a render view, and that TextEditManager.openTool returns false.
 * start shows FillSignFragment, hooks a touch handler, two decor overlays and a sign tool factory
 * into the render view, and installs an undo stack whose records are mirrored as commands in the
 * session's tool state. tryFinish either lets the task end at once or hands off to the payment
 * save-and-exit flow, which reports back through onCancel2 or onRetry. finish unhooks what start
 * added, commits form data and clears the edit session.
 */
package pu.pdf.doc.editor.fillsign;

import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import pu.pdf.doc.document.intent.StorageChecker;
import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.history2.Command;
import pu.pdf.doc.editor.history2.UndoManager;
import pu.pdf.doc.editor.launcher.ShellNavigator;
import pu.pdf.doc.editor.render.tool.SignToolFactory;
import pu.pdf.doc.editor.session.EditSession;
import pu.pdf.doc.editor.session.TouchHandler;
import pu.pdf.doc.editor.shell.fill.sign.render.SignPageDelegate;
import pu.pdf.doc.editor.textedit.TextEditManager;
import pu.pdf.doc.pay.view.editor.callback.EditorCallback;
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.annotation.ink2.UndoRedoStack;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.AnnotatedReaderHost;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.document.PasswordGuard;
import pu.pdf.doc.viewer.gesture.GestureHandler;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.gesture.ReaderTouchHandler;
import pu.pdf.doc.viewer.reader.loader.ReflowController;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.core.save.SaveController;
import pu.pdf.doc.viewer.selection.SelectionHelper;

public class FillSignPresenter implements Task2, EditorCallback, PasswordGuard.PasswordCallback {

    private FillSignFragment fragment;
    /**
     * Created only when the host has an annotation view, so it may stay null; finish releases it
     * if present.
     */
    private TouchHandler editorLayer;

    /**
     * Stays false with the no-argument constructor. tryFinish uses it to choose between the sign
     * and fill payment flags, and start copies it into the fragment.
     */
    private boolean signMode;

    public FillSignPresenter() {
    }

    public FillSignPresenter(boolean isSignMode) {
        signMode = isSignMode;
    }

    private boolean acquireEditor(ActPDFEditor activity) {
        // True only when the activity exists and openTool returns false; any other result makes
        // canStart refuse.
        return activity != null && !TextEditManager.getInstance().openTool(activity, this);
    }

    private BasePDFReader getReader() {
        return SaveController.getInstance().getReader();
    }

    private PDFDocument getDocument() {
        return DocumentManager.getInstance().getDocument();
    }

    private PDFRenderView getRenderView() {
        // The host must be an AnnotatedReaderHost; any other type throws ClassCastException here.
        AnnotatedReaderHost host = (AnnotatedReaderHost) ReaderHostManager.getInstance().getHost();
        return host.getRenderView();
    }

    private boolean isEditable() {
        return DocumentManager.getInstance().getDocument().isEditable();
    }

    @Override
    public void finish() {
        // The touch handler is released before the session is flagged as finishing and before the
        // gesture listener is cleared in fromFinish.
        if (editorLayer != null) {
            editorLayer.release();
        }
        EditSession.getInstance().setFinishing(true);
        fromFinish();
        getReader().getSupportFragmentManager().popBackStack();
        // Form-field values are committed after the fragment is popped and before the undo history
        // and session are cleared.
        getDocument().getFormFiller().commit();
        // Each cleanup is skipped when its object is null, so finish also works if start never
        // installed a stack.
        NullableChain.of(EditSession.getInstance().getUndoRedoStack()).ifPresent(stack -> {
            stack.clearHistory();
            stack.refresh();
        });
        NullableChain.of(EditSession.getInstance().getToolState()).ifPresent(UndoManager::clear);
        EditSession.getInstance().clear();
        NullableChain.of(getRenderView()).ifPresent(renderView -> {
            SoftKeyboardUtil.hideKeyboard(renderView);
            renderView.getMenuUtil().canEdit();
            SelectionHelper.resetRender(renderView);
        });
    }

    private void fromFinish() {
        // Mirrors fromStart under the same guard: it clears the gesture listener, removes exactly
        // the two decor types added there, and drops the tool factory.
        if (ReaderHostManager.getInstance().hasAnnotationView()) {
            NullableChain.of(getRenderView()).map(PDFRenderView_Logic::getGestureDispatch).ifPresentWith(GestureHandler::setListener, null);
            NullableChain.of(getRenderView())
                    .map(PDFRenderView_Logic::getRender)
                    .ifPresent(render -> {
                        render.removeDecorView(OverlayType.FILL_EDITOR);
                        render.removeDecorView(OverlayType.SIGNATURE_CONTROL);
                    });
            NullableChain.of(getRenderView())
                    .map(PDFRenderView_Logic::getControllerViews)
                    .ifPresentWith(ReaderTouchHandler::setHandlerProvider, null);
        }
    }

    @Override
    public void start() {
        // The fragment is shown before setSignMode is called, so sign mode reaches it only after
        // the replace call.
        fragment = getReader().instantiateFragment(FillSignFragment.class);
        getReader().replaceFragmentWithAnim(R.id.pdf_shell_content, fragment);
        fragment.setSignMode(signMode);
        fromStart();
        UndoRedoStack undoRedoStack = new UndoRedoStack() {
            @Override
            protected void onRecorded() {
                // typed text and form fields are stepped by the toolbar's undo/redo in turn with
                // the shapes (UndoManager.redo runs execute to take an edit back)
                UndoRedoStack stack = this;
                EditSession.getInstance().getToolState().addCommand(new Command() {
                    @Override
                    public void execute() {
                        stack.undo();
                    }

                    @Override
                    public void undo() {
                        stack.redo();
                    }
                });
            }
        };
        EditSession.getInstance().setUndoRedoStack(undoRedoStack);
        getDocument().setEditMode(3);
        // Long-press detection is switched off on the render view's gesture detector for the
        // editing session.
        getRenderView().getGestureDispatch().getGestureDetector().setIsLongpressEnabled(false);
    }

    private void fromStart() {
        // Edit Layer
        if (ReaderHostManager.getInstance().hasAnnotationView()) {
            // A new handler on each start becomes the render view's gesture listener, replacing
            // whatever was set before.
            editorLayer = new TouchHandler();
            NullableChain.of(getRenderView()).map(PDFRenderView_Logic::getGestureDispatch).ifPresentWith(GestureHandler::setListener, editorLayer);
            NullableChain.of(getRenderView())
                    .map(PDFRenderView_Logic::getRender)
                    .ifPresent(render -> {
                        render.addDecorView(OverlayType.FILL_EDITOR);
                        render.addDecorView(OverlayType.SIGNATURE_CONTROL);
                    });
            NullableChain.of(getRenderView())
                    .map(PDFRenderView_Logic::getControllerViews)
                    .ifPresentWith(ReaderTouchHandler::setHandlerProvider, new SignToolFactory());
        }
    }

    @Override
    public boolean canStart() {
        if (!isReady()) {
            return false;
        }
        // Cheap null checks come first, so acquireEditor, and with it openTool, is reached only
        // when every other check has passed.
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
        // Documents shown in reflow mode cannot be filled or signed.
        if (logic.getBaseLogic() instanceof ReflowController) {
            return false;
        }
        if (!acquireEditor(activity)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean tryFinish(boolean isFastFinish) {
        // Outcomes: an allowed, editable file clears caches and returns true. Otherwise, if the
        // payment flag for the current mode is disabled, it does the same. A flag that is enabled
        // on a non-editable document returns true with no cleanup. Only a remaining case with a
        // fragment and a document starts saveAndExit and returns false, which leaves the task open
        // until the flow calls back.
        if (StorageChecker.isFileAllowed(cn.norvavio.base.AppContext.getContext(), DocumentManager.getInstance().getSourceFile()) && isEditable()) {
            fromTryFinish();
            return true;
        }
        if (signMode) {
            if (!PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_sign")) {
                fromTryFinish();
                return true;
            }
        } else if (!PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_fill")) {
            fromTryFinish();
            return true;
        }
        if (!isEditable()) {
            return true;
        }

        // The payment flow decides how the edit session ends.
        if (fragment != null) {
            PDFDocument document = DocumentManager.getInstance().getDocument();
            if (document == null) {
                return true;
            }
            ShellNavigator navigator = ShellNavigator.getInstance();
            String referrer = navigator.getReferrer();
            String source = navigator.getSource();
            EditorPayHelper.saveAndExit(fragment, "edit_submit", this,
                    document.getFile(), document.getPageCount() + "", document.getFileId(), referrer, source, isFastFinish);
            return false;
        }
        return true;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel2() {
        // cancel all
        if (ReaderHostManager.getInstance().hasAnnotationView()) {
            // The SIGNATURE_CONTROL decor must be a SignPageDelegate, or the cast throws.
            SignPageDelegate delegate = (SignPageDelegate) getRenderView().getRender().getDecor(OverlayType.SIGNATURE_CONTROL);
            if (delegate != null) {
                delegate.hasSignatures();
            }
            UndoRedoStack stack = EditSession.getInstance().getUndoRedoStack();
            // Drains the typed-text and form-field stack first, then steps the tool-state manager
            // until it reports nothing left, before the task is popped.
            while (stack.canUndo()) {
                stack.undo();
            }
            UndoManager underLineManager = EditSession.getInstance().getToolState();
            while (underLineManager.canUndo()) {
                underLineManager.redo();
            }
        }
        TaskStack.getInstance().pop();
    }

    @Override
    public void onRetry() {
        // Unlike onCancel2, this keeps every edit; it only clears caches and resets the render
        // before popping.
        fromTryFinish();
        TaskStack.getInstance().pop();
    }

    protected boolean isReady() {
        // The document must exist and report itself valid; a null manager or document makes
        // canStart return false.
        return DocumentManager.getInstance() != null
                && DocumentManager.getInstance().getDocument() != null
                && DocumentManager.getInstance().getDocument().isValid();
    }

    private void fromTryFinish() {
        // The document cache is cleared even when there is no annotation view to reset.
        SaveController.getInstance().clearDocumentCache();
        if (ReaderHostManager.getInstance().hasAnnotationView()) {
            SignPageDelegate delegate = (SignPageDelegate) getRenderView().getRender().getDecor(OverlayType.SIGNATURE_CONTROL);
            if (delegate != null) {
                delegate.hasSignatures();
                SelectionHelper.resetRender(getRenderView());
            }
        }
    }

    @Override
    public int getPriority() {
        return 1007;
    }

    @Override
    public void onPasswordEntered(String password) {
        // After the password is applied, this task is removed from the stack instead of being
        // popped.
        DocumentManager.getInstance().updatePassword(password, true);
        TaskStack.getInstance().remove(this);
    }
}
