/*
 * Offers select and select-all, plus paste when the clipboard holds plain text, and runs the
 * tapped item on the current TextEditor, dismissing the menu and logging a toolbox event code for
 * each.
 */
package pu.pdf.doc.editor.contextmenu;

import android.content.Context;
import android.text.TextUtils;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.selection.TextEditor;
import pu.pdf.doc.viewer.menu.PopupMenuWindow;

public class SelectMenuAction extends TextMenuAction {
    SelectMenuAction(PDFRenderView readerView) {
        super(readerView);
    }

    @Override
    public void buildMenu(PopupMenuWindow.MenuModel model) {
        Context context = view.getContext();
        model.addTextItem(context.getResources().getString(R.string.public_select), -967);
        model.addTextItem(context.getResources().getString(R.string.public_select_all), -972);
        String text = getClipboardText();
        if(!TextUtils.isEmpty(text)) {
            model.addTextItem(context.getResources().getString(R.string.public_paste), -968);
        }
    }

    @Override
    protected void performAction(int action, TextEditor object) {
        switch (action) {
            case -972:
                // Select-all resets the editor before clearing the selection, while select below
                // starts editing first and clears the selection only after the menu is gone.
                object.reset();
                object.clearSelection();
                dismissMenu();
                EventTracker.getInstance().trackEditTextToolbox(117);
                break;
            case -967:
                object.beginEdit();
                dismissMenu();
                object.clearSelection();
                EventTracker.getInstance().trackEditTextToolbox(116);
                break;
            case -968:
                // Paste hands the clipboard string to matchesText and calls notifyTextChanged only
                // after the menu is dismissed, the same sequence as the copy/paste menu.
                pasteText(object);
                dismissMenu();
                object.notifyTextChanged();
                EventTracker.getInstance().trackEditTextToolbox(119);
        }
    }

    private void pasteText(TextEditor object){
        String clipboardText = getClipboardText();
        object.matchesText(clipboardText);
    }
}
