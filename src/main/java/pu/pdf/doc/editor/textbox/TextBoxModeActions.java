/*
 * Task that opens the text-box panel. start builds a TextBoxFragment for the stored mode and
 * places it in the shell content area, and finish pops the fragment back stack. It can always
 * start, always agrees to finish and reports a fixed priority of 1005.
 */
package pu.pdf.doc.editor.textbox;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

public class TextBoxModeActions implements Task2 {

    private final int mode;

    public TextBoxModeActions(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean tryFinish(boolean dismissing) {
        return true;
    }

    @Override
    public void start() {
        // The reader is cast to ActPDFEditor, so start needs the editor activity as host.
        final BaseFragmentActivity basePdfReader = (ActPDFEditor) ReaderHostManager.getInstance().getReader();
        final TextBoxFragment textBoxFragment = TextBoxFragment.newInstance(basePdfReader, mode);
        // Replaces the content without animation, unlike the save-page fragment's
        // replaceFragmentWithAnim.
        basePdfReader.replaceFragment(R.id.pdf_shell_content, textBoxFragment);
    }

    @Override
    public void finish() {
        ((ActPDFEditor) ReaderHostManager.getInstance().getReader()).getSupportFragmentManager().popBackStack();
    }

    @Override
    public int getPriority() {
        return 1005;
    }

    @Override
    public boolean canStart() {
        return true;
    }
}
