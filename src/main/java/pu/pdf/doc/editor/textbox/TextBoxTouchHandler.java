/*
 * Gesture listener that turns double taps on a page into text-box selection, in merge mode (0) or
 * split mode (1). A double tap is handled only when the document manager reports the document as
 * modified and the hit test finds a page item on the render view. The handler for the current mode
 * then drives the PDFPageEditor. Results reach the TouchCallback as a page number and a selected
 * count, and the display is refreshed. Single taps are reported as handled.
 */
package pu.pdf.doc.editor.textbox;

import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.editor.textedit.TextEditManager;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.gesture.GestureListenerAdapter;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.selection.HitResult;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionHelper;

public class TextBoxTouchHandler extends GestureListenerAdapter {

    private TouchCallback callback;
    /**
     * Starts at 0 (merge); TextBoxViewModel.setMode keeps it in step with the LiveData mode.
     */
    private int mode = 0;

    private boolean handleMergeTap(PDFRenderView view, HitResult hit) {
        PDFPageEditor pageEditor = DocumentManager.getInstance().getDocument().getPageEditor();
        PDFPage page = PageService.getInstance().getPage(hit.item.index);
        // A tap on a spot without text clears the merge selection: edits are reset, the page
        // becomes 0 and the count becomes 0.
        if (!pageEditor.hasText(page, hit.mappedX, hit.mappedY)) {
            if (callback != null) {
                callback.onRefreshRequested();
                callback.onPageChanged(0);
                callback.onSelectedCountChanged(0);
            }
            view.refreshDisplay();
            return true;
        }
        // Merge taps pass 4 as the last argument to onTouchDown, and split taps pass 0.
        boolean result = pageEditor.onTouchDown(page, hit.mappedX, hit.mappedY, 4);
        if (result) {
            if (callback != null) {
                callback.onPageChanged(page.getPageNumber());
            }
            view.refreshDisplay();
        }

        if (callback != null) {
            // The count is read even when onTouchDown returned false, so a registered callback
            // receives the current count on every merge tap that hits text.
            int count = pageEditor.getSelTextEditorCount(page);
            callback.onSelectedCountChanged(count);
        }
        return result;
    }

    private boolean handleSplitTap(PDFRenderView view, HitResult hit) {
        PDFPageEditor pageEditor =
                DocumentManager.getInstance().getDocument().getPageEditor();
        PDFPage page = PageService.getInstance().getPage(hit.item.index);

        boolean killFocus = false;
        // Focus is dropped when the tap misses text or lands inside the page's current selection
        // rect; a tap on other text moves focus there.
        if (!pageEditor.hasText(page, hit.mappedX, hit.mappedY)) {
            killFocus = true;
        }

        if (!killFocus) {
            final Quad quad = TextEditManager.getInstance().getSession().getRect(hit.item.index);
            // The selection rect is tested with pointX and pointY, while the page editor receives
            // mappedX and mappedY.
            if (quad != null && quad.contains(hit.pointX, hit.pointY)) {
                killFocus = true;
            } else {
                killFocus = false;
            }
        }

        if (killFocus) {
            pageEditor.killEditorFocus(DocumentManager.getInstance().getDocument());
        } else {
            pageEditor.onTouchDown(page, hit.mappedX, hit.mappedY, 0);
        }
        if (callback != null) {
            callback.onPageChanged(killFocus ? 0 : page.getPageNumber());
            // Split selects at most one box, so the count is 1 or 0.
            callback.onSelectedCountChanged(killFocus ? 0 : 1);
        }
        view.refreshDisplay();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returns false, leaving the gesture unconsumed, when the manager is missing or the
        // document is not modified.
        if (DocumentManager.getInstance() == null
                || !DocumentManager.getInstance().isModified()) {
            return false;
        }

        PDFRenderView view = ReaderHostManager.getInstance().getRenderView();
        if (view == null) {
            return false;
        }

        HitResult hit = SelectionHelper.hitTest(view, e.getX(), e.getY());
        if (hit.item == null) {
            return false;
        }

        if (mode == 1) {
            return handleSplitTap(view, hit);
        } else {
            return handleMergeTap(view, hit);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public interface TouchCallback {
        void onSelectedCountChanged(int count);
        void onPageChanged(int page);
        void onRefreshRequested();
    }

    public void setCallback(TouchCallback callback) {
        this.callback = callback;
    }
}
