/*
 * Fills a popup menu with copy, cut, optional paste and delete items, each keyed by a negative
 * action id. The base class passes the tapped id to performAction together with the overlay's
 * current TextEditor, and the matching case carries it out. Each handled item dismisses the menu
 * and reports its own toolbox event code. Copying and cutting both put the editor's composing text
 * on the system clipboard as plain text.
 */
package pu.pdf.doc.editor.contextmenu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.selection.TextEditor;
import pu.pdf.doc.viewer.menu.PopupMenuWindow;

public class CopyPasteMenuAction extends TextMenuAction {
    CopyPasteMenuAction(PDFRenderView readerView) {
        super(readerView);
    }

    @Override
    public void buildMenu(PopupMenuWindow.MenuModel model) {
        Context context = view.getContext();
        model.addTextItem(context.getResources().getString(R.string.public_copy), -970);
        model.addTextItem(context.getResources().getString(R.string.public_cut), -971);
        // Paste is added only when getClipboardText returns non-empty text, which happens only for
        // a plain-text primary clip. The other items always appear, in this fixed order.
        String text = getClipboardText();
        if(!TextUtils.isEmpty(text)) {
            model.addTextItem(context.getResources().getString(R.string.public_paste), -968);
        }
        model.addTextItem(context.getResources().getString(R.string.public_delete), -969);
    }

    @Override
    protected void performAction(int action, TextEditor object) {
        switch (action){
            case -970:
                copyToClipboard(object);
                dismissMenu();
                EventTracker.getInstance().trackEditTextToolbox(112);
                break;
            case -971:
                copyToClipboard(object);
                // Cut copies first and then calls selectAll, the same call the delete item makes,
                // so the clipboard already holds the text when the editor is changed.
                object.selectAll();
                dismissMenu();
                EventTracker.getInstance().trackEditTextToolbox(118);
                break;
            case -968:
                pasteText(object);
                dismissMenu();
                object.notifyTextChanged();
                EventTracker.getInstance().trackEditTextToolbox(119);
                break;
            case -969:
                object.selectAll();
                dismissMenu();
                EventTracker.getInstance().trackEditTextToolbox(111);
                break;
            default:
                break;
        }
    }

    private void copyToClipboard(TextEditor object){
        String copiedText = object.getComposingText();
        // Put the selected text in the Android clipboard
        ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("PDF EDITOR", copiedText);
        // With no clipboard service, nothing is copied and no error is raised.
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
        }
    }


    private void pasteText(TextEditor object){
        String clipboardText = getClipboardText();
        object.matchesText(clipboardText);
    }
}
