package pu.pdf.doc.editor.picture;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;

import pu.pdf.doc.document.intent.StorageChecker;
import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.base.action.EditorActionHandler;
import pu.pdf.doc.editor.base.action.ResultAwareFragment;
import pu.pdf.doc.editor.textedit.EditorModeController;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.save.SaveController;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.attached.AttachedViewManager;
import pu.pdf.doc.viewer.reader.loader.ReflowController;

/**
 * Handles the task of image editing.
 *
 */
public class PictureEditorPageFragment extends EditorActionHandler {

    /**
     * Indicates whether the edit mode was switched while editing.
     */
    private boolean edited = false;

    /**
     * Constructs the task based on the specified editing mode.
     *
     * @param isActive true if the editor is active, false otherwise.
     */
    public PictureEditorPageFragment(boolean isActive) {
        super(isActive);
    }

    @Override
    public int getPriority() {
        // Fixed priority reported to the task machinery; the text editor guide reports 1004.
        return 1003;
    }

    /**
     * Called when the edit mode is switched.
     *
     * @param type editing mode.
     */
    private void markEdited(int type) {
        // type is not used. Any mode switch marks the task edited and asks the stack to pop it if
        // done; finish then pushes the edit mode task.
        edited = true;

        // pops up current task.
        TaskStack.getInstance().popIfDone(false);
    }

    /**
     * Both branches run the same fragment manager step. Only after a mode switch is an
     * EditorModeController pushed, and only after that step.
     */
    @Override
    public void finish() {
        // step 1: get file activity.
        FragmentActivity activity = EditorAccess.getEditorActivity();
        if (activity == null) {
            return;
        }
        // step 2: clear the gesture listener.

        PDFRenderView_Logic renderer = ReaderHostManager.getInstance().getRenderView();
        // The gesture listener is cleared only when a render view with a render exists.
        if (renderer != null && renderer.getRender() != null) {
            renderer.getGestureDispatch().setListener(null);
        }

        // step 3: remove editing page fragment.
        if (edited) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.popBackStack();

            // pushes the edit mode task.
            TaskStack.getInstance().push(new EditorModeController(true));
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void start() {
        super.start();
        // step 1: get file activity.
        ActPDFEditor activity = EditorAccess.getEditorActivity();
        // super.start has already run, but without the activity no toast, fragment or mode switch
        // listener is set up. With the activity, mode switches on the attached view route to
        // markEdited.
        if (activity == null) {
            return;
        }
        // show toast for entry of picture.
        Resources resources = activity.getResources();
        ToastUtil.show(activity, resources.getString(R.string.pdf_edit_image));

        // step 2: create picture editing page fragment.
        Fragment fragment = activity.instantiateFragment(PicturePageEditFragment.class);

        // step 3: load picture editing page fragment.
        activity.replaceFragment(R.id.pdf_shell_content, fragment);
        // step 4: set listener for edit mode changed.
        AttachedViewManager.getInstance().getAttachedView()
                .setEditModeSwitchListener(this::markEdited);
    }

    @Override
    public void onDiscard() {
        // Edits are reverted only when editable; the task is popped either way. The loop repeats
        // stopEditing while canRedo stays true, so each call must change that state. The document
        // is marked unmodified only after the loop.
        if (isEditable()) {
            CloudPrefs.getInstance().setShowCommentDialog(true);

            // clears the share state.
            SaveController.getInstance().clearShareState();

            // reverts the picture edits.
            while (PictureEditorManager.getInstance().canRedo()) {
                PictureEditorManager.getInstance().stopEditing();
            }

            // resets modified flag of document.
            DocumentManager.getInstance().getDocument().setEditing(false);
        }
        TaskStack.getInstance().pop();
    }

    @Override
    public ResultAwareFragment createActionHandler() {
        // Returns null when there is no editor activity.
        BaseFragmentActivity activity = EditorAccess.getEditorActivity();
        if (activity == null) {
            return null;
        }
        return activity.findFragment(PicturePageEditFragment.class);
    }

    /**
     * Start is refused only without an activity, host or render view, or in reflow mode; every
     * later path returns true.
     */
    @Override
    public boolean canStart() {
        // step 1: get File activity.
        BaseFragmentActivity activity = EditorAccess.getEditorActivity();
        if (activity == null) {
            return false;
        }

        ReaderViewHost controller = ReaderHostManager.getInstance().getHost();
        if (controller == null) {
            return false;
        }

        // Picture editing does not start while the render logic is a ReflowController.
        PDFRenderView_Logic renderer = controller.getRenderView();
        if (renderer == null) {
            return false;
        }
        // step 3: check current mode is or not reflow mode.
        if (renderer.getBaseLogic() instanceof ReflowController) {
            return false;
        }
        // step 4: get the file.
        File srcFile = DocumentManager.getInstance().getSourceFile();

        // step 5: check the loaded file.
        if (!StorageChecker.isFileAllowed(cn.norvavio.base.AppContext.getContext(), srcFile)) {
            if (!PaymentStatusHelper.getInstance().isPaymentStatusEnabled(
                    "payment_status_pdfedit")) {
                return true;
            }
            return true;
        }

        return true;
    }
}
