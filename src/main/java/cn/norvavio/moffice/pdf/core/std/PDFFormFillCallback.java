/*
 * Bridges form-fill events raised by a PDFDocument to a swappable FormFillListener and to the
 * app-wide clipboard callback. Undo, focus, popup and repaint events reach the listener only while
 * one is set and the document reports itself valid; otherwise they are dropped and the undo
 * methods return 0. Repaint areas arrive in page coordinates and are padded and mapped through the
 * page's display matrix before being handed on. The save and restore methods let callers swap the
 * listener temporarily and put it back afterwards.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.RectF;

import cn.norvavio.base.FileManager;
import cn.norvavio.base.color.FileCallback;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.formfill.IPDFFormFillBack;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;

public class PDFFormFillCallback implements IPDFFormFillBack {
    private static long preTime;
    private PDFDocument mDoc;
    private RectF mInvalidRect;
    private FormFillListener mListener;
    private boolean mHasSave;
    private FormFillListener mSaveListener;
    private PDFPage mCachePage;

    /**
     * Registering here is what routes the document's form callbacks to this object, and the single
     * RectF is reused by every invalidate.
     */
    public PDFFormFillCallback(PDFDocument pdfDocument) {
        this.mDoc = pdfDocument;
        pdfDocument.registerFormCallback(this);
        this.mInvalidRect = new RectF();
    }

    void cleanFormFillListener() {
        this.mListener = null;
    }

    /**
     * Unregisters from the document and drops the document, listener and cached page references.
     */
    public void dispose() {
        this.mDoc.unregisterFormCallback();
        this.mDoc = null;
        this.mListener = null;
        this.mCachePage = null;
    }

    @Override // cn.norvavio.moffice.pdf.core.formfill.IPDFFormFillBack
    public int onAddUndo(long pageHandle) {
        // Returns 0 without calling the listener when there is no listener or the document is no
        // longer valid.
        if (this.mListener == null || !this.mDoc.isValid()) {
            return 0;
        }
        return this.mListener.onAddUndo(pageHandle);
    }

    @Override // cn.norvavio.moffice.pdf.core.formfill.IPDFFormFillBack
    public int onAddEditUndo(long pageHandle, int modifyIndex) {
        if (this.mListener == null || !this.mDoc.isValid()) {
            return 0;
        }
        return this.mListener.onAddUndo(pageHandle);
    }

    @Override // cn.norvavio.moffice.pdf.core.formfill.IPDFFormFillBack
    public int onClearRedoUndo() {
        if (this.mListener == null || !this.mDoc.isValid()) {
            return 0;
        }
        return this.mListener.onClearRedoUndo();
    }

    @Override // cn.norvavio.moffice.pdf.core.formfill.IPDFFormFillBack
    public void onFormFillInvalidate(int pageIndex, double left, double top, double right, double bottom) {
        if (this.mListener != null && this.mDoc.isValid()) {
            // Incoming indices are zero-based while getPage takes one-based numbers, so pageIndex
            // 0 becomes page 1.
            int pageNumber = pageIndex + 1;
            PDFPage cached = this.mCachePage;
            // Refetches the page only when it differs from the last one, so repeated repaints on
            // one page reuse it.
            if (cached == null || cached.getPageNumber() != pageNumber) {
                this.mCachePage = this.mDoc.getPage(pageNumber);
            }
            this.mInvalidRect.set((float) left, (float) top, (float) right, (float) bottom);
            // Negative insets grow the rectangle by 2 on every side, so (10,20,30,40) becomes
            // (8,18,32,42).
            this.mInvalidRect.inset(-2.0f, -2.0f);
            this.mCachePage.getDisplayMatrix().mapRect(this.mInvalidRect);
            // The listener receives the same RectF instance each time, so its contents change on
            // the next invalidate.
            this.mListener.onInvalidateRect(this.mCachePage, this.mInvalidRect);
        }
    }

    @Override // cn.norvavio.moffice.pdf.core.formfill.IPDFFormFillBack
    public void onFromFillTextFieldFocus(boolean focused) {
        if (this.mListener != null && this.mDoc.isValid()) {
            this.mListener.onTextFieldFocus(this.mDoc, focused);
        }
    }

    @Override // cn.norvavio.moffice.pdf.core.formfill.IPDFFormFillBack
    public String onGetClipboardText() {
        // Returns an empty string when no app callback is installed.
        FileCallback callback = FileManager.getCallback();
        if (callback == null) {
            return "";
        }
        return callback.getClipboardText().toString();
    }

    @Override // cn.norvavio.moffice.pdf.core.formfill.IPDFFormFillBack
    public void onPopupMessageBox(int pageIndex, int type) {
        if (this.mListener != null && this.mDoc.isValid()) {
            this.mListener.showPopupMessage(pageIndex, type);
        }
    }

    @Override // cn.norvavio.moffice.pdf.core.formfill.IPDFFormFillBack
    public void onReloadTextPage(int pageIndex) {
        // Looks the page up through the shared PageService rather than this document, and asserts
        // if the page is absent.
        PDFPage page = PageService.getInstance().getPage(pageIndex);
        if (page == null) {
            Asserts.assertTrue(false);
        } else {
            page.reloadTextPage();
        }
    }

    @Override // cn.norvavio.moffice.pdf.core.formfill.IPDFFormFillBack
    public void onSetClipboardText(String text) {
        FileCallback callback = FileManager.getCallback();
        if (callback != null) {
            callback.setClipboardText(text);
        }
    }

    public void setListener(FormFillListener listener) {
        this.mListener = listener;
    }

    void restoreFormFillListener() {
        // Only a prior save is undone; the saved listener is reinstated and the flag cleared, so
        // save and restore must alternate.
        Asserts.assertTrue(this.mHasSave);
        if (this.mHasSave) {
            this.mListener = this.mSaveListener;
            this.mSaveListener = null;
            this.mHasSave = false;
        }
    }

    void saveFormFillListener() {
        // A second save before a restore is ignored, keeping the first stored listener.
        Asserts.assertTrue(this.mSaveListener == null);
        if (!this.mHasSave) {
            this.mSaveListener = this.mListener;
            this.mHasSave = true;
        }
    }

    public interface FormFillListener {
        int onAddUndo(long pageHandle);

        int onClearRedoUndo();

        void onInvalidateRect(PDFPage page, RectF rect);

        void onTextFieldFocus(PDFDocument document, boolean focused);

        void showPopupMessage(int pageIndex, int type);
    }
}
