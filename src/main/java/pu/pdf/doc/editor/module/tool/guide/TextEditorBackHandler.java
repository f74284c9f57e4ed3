package pu.pdf.doc.editor.module.tool.guide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.common.task.Task2;

/**
 * Opens and closes the text editor guide fragment.
 *
 */
public class TextEditorBackHandler implements Task2 {

    @Override
    public int getPriority() {
        // Fixed priority reported to the task machinery; the picture editing task reports 1003.
        return 1004;
    }

    /**
     * Always agrees to finish, whatever isComplete is.
     */
    @Override
    public boolean tryFinish(boolean isComplete) {
        return true;
    }

    @Override
    public void start() {
        // step 1: get editor activity.
        ActPDFEditor editorActivity = EditorAccess.getEditorActivity();
        // Without the editor activity there is nowhere to host the guide, so start does nothing.
        if (editorActivity == null) {
            return;
        }

        // step 2: hide keyboard.
        SoftKeyboardUtil.hideKeyboard(editorActivity.getCurrentFocus());

        // step 3: create text editor guide fragment.
        Fragment fragment = editorActivity.instantiateFragment(TextEditorGuideFragment.class);

        // step 4: show text editor guide fragment.
        editorActivity.addFragmentWithTag(R.id.pdf_shell_content, fragment);
    }

    @Override
    public boolean canStart() {
        return true;
    }

    @Override
    public void finish() {
        // step 1: get editor activity.
        FragmentActivity editorActivity = EditorAccess.getEditorActivity();
        // Without the activity finish returns quietly and the guide fragment is left as it is.
        if (editorActivity == null) {
            return;
        }

        // step 2: close current fragment.
        FragmentManager fragmentManager = editorActivity.getSupportFragmentManager();
        fragmentManager.popBackStackImmediate();
    }
}
