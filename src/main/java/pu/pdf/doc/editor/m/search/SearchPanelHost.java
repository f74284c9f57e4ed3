/*
 * Task that shows the search panel: start swaps a new SearchFragment into the editor's content
 * container and finish pops the fragment back stack. Its priority 1001 lets
 * AbstractSearchController tell whether the panel is on top; canStart and tryFinish always return
 * true.
 */
package pu.pdf.doc.editor.m.search;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

public class SearchPanelHost implements Task2 {

    @Override
    public boolean canStart() {
        return true;
    }

    @Override
    public int getPriority() {
        return 1001;
    }

    @Override
    public void start() {
        // The current reader must be an ActPDFEditor, or this cast fails.
        ActPDFEditor activity = (ActPDFEditor) ReaderHostManager.getInstance().getReader();
        SearchFragment fragment = activity.instantiateFragment(SearchFragment.class);
        activity.replaceFragment(R.id.pdf_shell_content, fragment);
    }

    @Override
    public void finish() {
        ReaderHostManager.getInstance().getReader().getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean tryFinish(boolean force) {
        return true;
    }
}
