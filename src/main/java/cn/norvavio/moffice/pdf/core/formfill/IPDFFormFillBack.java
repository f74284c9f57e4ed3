/*
 * Callbacks for clipboard text, redrawing a rectangle of a page, message boxes, text-field focus,
 * undo and redo bookkeeping, and reloading a page's text.
 */
package cn.norvavio.moffice.pdf.core.formfill;

public interface IPDFFormFillBack {
    void onSetClipboardText(String s);
    String onGetClipboardText();
    void onFormFillInvalidate(int pageIndex, double left, double top, double right, double bottom);
    void onPopupMessageBox(int pageIndex, int type);
    void onFromFillTextFieldFocus(boolean focused);

    int onAddUndo(long pageHandle);

    void onReloadTextPage(int pageIndex);

    int onClearRedoUndo();

    int onAddEditUndo(long pageHandle, int modifyIndex);
}
