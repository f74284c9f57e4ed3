/*
 * Default context menu for a text box being edited: it offers edit, style, delete, copy and font
 * size steps, plus an align-disable item while the editor reports dragging. Handlers act on the
 * TextEditor passed in by the base class. Style and font size also look up the TextEditorFragment
 * through ReaderHostManager so the editing panel follows, and that step is skipped when no such
 * fragment is attached. Font size items leave the menu open, so repeated taps keep stepping the
 * size.
 */
package pu.pdf.doc.editor.contextmenu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.textedit.TextEditManager;
import pu.pdf.doc.editor.textedit.TextEditOverlay;
import pu.pdf.doc.editor.textedit.TextEditorFragment;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.selection.TextEditor;
import pu.pdf.doc.viewer.menu.PopupMenuWindow;

public class TextEditMenuAction extends TextMenuAction {
    TextEditMenuAction(PDFRenderView readerView) {
        super(readerView);
    }


    @Override
    public void buildMenu(PopupMenuWindow.MenuModel model) {
        Context context = view.getContext();
        model.addTextItem(context.getResources().getString(R.string.public_edit), -961);
        model.addTextItem(context.getResources().getString(R.string.public_style), -962);
        model.addTextItem(context.getResources().getString(R.string.public_delete), -969);
        model.addTextItem(context.getResources().getString(R.string.public_copy), -970);
        model.addTextItem(context.getResources().getString(R.string.pdf_font_increase), -966);
        model.addTextItem(context.getResources().getString(R.string.pdf_font_decrease), -965);
        // The align-disable item depends on live state: getTextEditor walks from the host twice,
        // and a null editor simply leaves the item out.
        if(getTextEditor() != null && getTextEditor().isDragging()){
            model.addTextItem(context.getResources().getString(R.string.pdf_text_align_disable), -963);
        }
    }


    @Override
    public void performAction(int action, TextEditor object) {
        switch (action){
            case -961:
                dismissMenu();
                TextEditManager.getInstance().scrollToCaret();
                EventTracker.getInstance().trackEditTextEditMode(105);
                break;
            case -969:
                deleteText(object);
                dismissMenu();
                EventTracker.getInstance().trackEditTextToolbox(111);
                break;
            case -970:
                copyText(object);
                dismissMenu();
                EventTracker.getInstance().trackEditTextToolbox(112);
                break;
            case -966:
                increaseFontSize(object);
                EventTracker.getInstance().trackEditTextToolbox(113);
                break;
            case -965:
                decreaseFontSize(object);
                EventTracker.getInstance().trackEditTextToolbox(114);
                break;
            case -963:
                dismissMenu();
                // Align-disable turns off read-only on the editor once the menu is closed.
                object.setReadOnly(false);
                EventTracker.getInstance().trackEditTextToolbox(120);
                break;
            case -962:
                notifyStyleChanged();
                dismissMenu();
                EventTracker.getInstance().trackEditTextToolbox(121);
                break;
        }
    }

    private void notifyStyleChanged() {
        TextEditorFragment fragment = ReaderHostManager.getInstance().getHost().getReader().findFragment(TextEditorFragment.class);
        if (fragment == null) {
            return;
        }
        fragment.restorePanelHeight();
    }

    // 设置字体大小并同步到编辑面板
    private void setFontSize(TextEditor object, float value) {
        // The new size goes to canScroll first, so the editor changes even when no fragment is
        // found to sync the panel.
        object.canScroll(value);
        TextEditorFragment fragment = ReaderHostManager.getInstance().getHost().getReader()
                .findFragment(TextEditorFragment.class);
        if (fragment == null) {
            return;
        }

        fragment.syncFontSize(object);
    }

    // 减小字体
    private void decreaseFontSize(TextEditor object) {
        float size = object.getTextScale();
        // Steps down by 2 only from above 8: 9 becomes 7, while 8 stays 8, so this item never
        // takes the scale to 6 or lower.
        if(size > 8){
            setFontSize(object, size - 2);
        }
    }

    // 增大字体
    private void increaseFontSize(TextEditor object) {
        float size = object.getTextScale();
        // Steps up by 2 only from below 74: 73 becomes 75, while 74 stays 74, so results stay
        // under 76.
        if(size < 74){
            setFontSize(object, size + 2);
        }
    }

    private void copyText(TextEditor object){
        // The editor is reset before its composing text is read and refreshed afterwards; the
        // copied string is whatever getComposingText returns between those two calls.
        object.reset();
        String selectedText = object.getComposingText();
        object.refresh();
        ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("PDF EDITOR", selectedText);
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
        }
    }

    private void deleteText(TextEditor object) {
        // Delete cancels the edit and then notifies listeners of the text change, without touching
        // the clipboard.
        object.cancelEdit();
        object.notifyTextChanged();

        TextEditOverlay overlay = (TextEditOverlay) ReaderHostManager.getInstance().getHost().getRenderView().getRender()
                .getDecor(OverlayType.TEXT_EDITOR);
    }

}
