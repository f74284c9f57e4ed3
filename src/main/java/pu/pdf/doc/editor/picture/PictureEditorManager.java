/*
 * Manages a single shared picture-editing session on the PDF reader: it places a selection overlay
 * on the render view and loads images from a Uri into it, sized to fit the current page. Gestures
 * on the view go to a PictureGestureHandler bound to that overlay. The overlay reports edits to an
 * ActionHistory, which calls back onChanged here; onChanged forwards to an outside listener and
 * marks the document as being edited. attachEditor (or startEdit) must run before the methods that
 * use the editor field without a null check, and detachEditor undoes the overlay and gesture
 * setup.
 */
package pu.pdf.doc.editor.picture;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import app.pdf.doc.share.util.BitmapUtils;
import pu.pdf.doc.editor.history.Action;
import pu.pdf.doc.editor.history.ActionHistory;
import pu.pdf.doc.editor.history.ActionListener;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.document.PasswordGuard;
import pu.pdf.doc.viewer.gesture.GestureHandler;
import pu.pdf.doc.viewer.menu.PictureMenu;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;

public class PictureEditorManager extends ReaderPlugin implements ActionListener {

    /**
     * Built once in the constructor with this object as its listener, so every history change
     * comes back through onChanged.
     */
    private ActionHistory controller;
    private ActionListener listener;
    /**
     * Set by attachEditor; null until then or when no render view exists, and detachEditor does
     * not clear it.
     */
    private SelectionOverlay editor;

    private static PictureEditorManager instance;

    private PictureEditorManager() {
        controller = new ActionHistory();
        controller.setListener(this);
    }

    /**
     * The value from getMode is used as the page index passed to PageService; a missing render
     * view or read manager yields null.
     */
    private PDFPage currentPage() {
        PDFRenderView_Logic renderView = getRenderView();
        if (renderView == null) return null;
        if (renderView.getReadMgr() == null) return null;
        int pageIndex = renderView.getReadMgr().getMode();
        return cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(pageIndex);
    }

    /**
     * Fits the bitmap to half the page width, keeping its aspect ratio, then caps the height at
     * the page height and centres it. Example: page 600x800, bitmap 1000x500 gives 300x150 at
     * (150,325). Bitmap 200x1000 keeps width 200, height is capped to 800, width becomes 160,
     * placed at (220,0).
     */
    private RectF computeFitRect(PDFPage currPage, Bitmap bitmap){
        float pageW = currPage.getRight();
        float halfPageW = pageW/2f;
        float pageH = currPage.getBottom();
        float bmpW = bitmap.getWidth();
        float bmpH = bitmap.getHeight();
        float destW = halfPageW;
        float destH = 1.0f * bmpH / bmpW * destW;

        if (bmpW < halfPageW) {          // 原图宽小于半页宽
            destW = bmpW;
            destH = bmpH;
        }

        if (destH > pageH) {          // 目标高大于页高
            destH =  pageH;
            destW =  destH / bmpH * bmpW;
        }


        float left = (pageW-destW)/2f;
        float top = (pageH-destH)/2f; // 图片垂直居中

        return new RectF(left, top, left+destW, top+destH);
    }

    /**
     * Created lazily; onDetach clears instance so the next call builds a fresh manager with an
     * empty history.
     */
    public static PictureEditorManager getInstance() {
        if (instance == null) {
            synchronized (PictureEditorManager.class) {
                instance = new PictureEditorManager();
            }
        }
        return instance;
    }

    private PDFRenderView getRenderView() {
        if (ReaderHostManager.getInstance() != null && ReaderHostManager.getInstance().hasAnnotationView()) {
            return ReaderHostManager.getInstance().getHost().getRenderView();
        }
        return null;
    }

    /**
     * Reuses the picture-editor decor already on the render view, or adds one, so repeated
     * attaches share one overlay.
     */
    private SelectionOverlay getEditor() {
        PDFRenderView_Logic renderView = getRenderView();
        if (renderView == null || renderView.getRender() == null) return null;
        if (renderView.getRender().getDecor(OverlayType.PICTURE_EDITOR) != null)
            return (SelectionOverlay) renderView.getRender().getDecor(OverlayType.PICTURE_EDITOR);
        else return (SelectionOverlay) renderView.getRender().addDecorView(OverlayType.PICTURE_EDITOR);
    }

    public void resetEditor() {
        editor.releaseEdit();
    }

    public float getEditorScale() {
        return editor.getPageScale();
    }

    /**
     * The page is captured before loading and the bitmap is placed on it in the callback; page
     * width and height are truncated to int as load bounds.
     */
    public void loadBitmap(Uri uri) {
        PDFPage page = currentPage();
        if (page == null) return;

        BitmapUtils.loadUriBitmap(reader, uri, (int) page.getRight(), (int) page.getBottom(),
                new BitmapUtils.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap == null) return;
                        RectF rect = computeFitRect(page, bitmap);
                        // Checked after the load because the editor may not be attached when the
                        // callback arrives.
                        if (editor == null) return;
                        editor.createSelection(page, bitmap, rect);
                    }
                });
    }

    public void setMode(Action action) {
        editor.applySnapshot(action);
    }



    /**
     * The editor is looked up first because the gesture handler keeps the reference it gets here.
     * Long press is turned off while editing and turned back on by detachEditor.
     */
    public void attachEditor() {

        editor = getEditor();
        if (editor != null)
            editor.setEditListener(controller);

        PDFRenderView renderView = getRenderView();
        if (renderView == null) return;
        if (renderView.getGestureDispatch() == null) return;
        renderView.getGestureDispatch().setListener(new PictureGestureHandler(renderView, editor));
        if (renderView.getGestureDispatch().getGestureDetector() == null) return;
        renderView.getGestureDispatch().getGestureDetector().setIsLongpressEnabled(false);

    }

    /**
     * Attaches the picture editor to the reader and, once it is attached, runs onStarted (for
     * example to refresh the page). Without a render view nothing is attached and onStarted does
     * not run.
     */
    public void startEdit(Runnable onStarted) {
        attachEditor();
        if (editor != null && onStarted != null) {
            onStarted.run();
        }
    }

    /**
     * Removing the decor and refreshing makes the overlay disappear from the displayed page.
     */
    public void detachEditor() {
        if (editor != null)
            editor.release();

        PDFRenderView renderView = getRenderView();
        if (renderView != null) {
            GestureHandler gestureDispatch = renderView.getGestureDispatch();
            if (gestureDispatch != null) {
                gestureDispatch.getGestureDetector().setIsLongpressEnabled(true);
            }
            DecorHost render = renderView.getRender();
            if (render != null)
                render.removeDecorView(OverlayType.PICTURE_EDITOR);
            renderView.refreshDisplay();
        }
    }

    /**
     * Unlike loadBitmap, the target page comes from the editor's current selection and the bitmap
     * is attached to it without refitting.
     */
    public void replaceImage(Uri uri) {
        PDFPage page = editor.getCurrentPage();
        if (page == null) return;
        BitmapUtils.loadUriBitmap(reader, uri, (int) page.getRight(), (int) page.getBottom(),
                new BitmapUtils.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap == null) return;
                        editor.attachBitmap(bitmap);
                    }
                });
    }

    public void resetController() {
        controller.redo();
    }

    public void setLocked(boolean locked) {
        editor.navigateHistory(locked);
    }

    public void rotateBy(int angle) {
        editor.setRotation(angle);
    }

    public void applyChanges() {
        editor.undoStep();
    }

    public void revertChanges() {
        editor.redoStep();
    }

    public void setActions(PictureMenu.PictureActions actions) {
        if (editor != null) {
            editor.getOverlay().setListener(actions);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void applyZoom(boolean adjust, float pivotX, boolean resize) {
        editor.applyRotationState(adjust, pivotX, resize);
    }

    public void stopEditing() {
        controller.undo();
    }

    /**
     * The listener is told first. A snapshot is applied only when canUndo is false, and every
     * change flags the document as editing.
     */
    @Override
    public void onChanged(boolean canUndo, Action action) {
        if (listener != null) {
            listener.onChanged(canUndo, action);
        }
        if(!canUndo){
            setMode(action);
        }
        DocumentManager.getInstance().getDocument().setEditing(true);
    }


    /**
     * cancelAll runs before controller is nulled, so the history is cleared first.
     */
    @Override
    protected void onDetach() {
        cancelAll();
        controller = null;
        instance = null;
        listener = null;
    }

    public boolean canUndo() {
        return controller.canRedo();
    }

    public boolean canRedo() {
        return controller.canUndo();
    }

    /**
     * Runs the action at once when the document allows modification. Otherwise it prompts for a
     * password, stores it, and runs the action only from onPasswordEntered.
     */
    public void runWhenLoggedIn(Runnable action) {
        if (DocumentManager.getInstance().getPasswordGuard().canModify()) {
            action.run();
        } else {
            DocumentManager.getInstance().getPasswordGuard().requireModify(reader, new PasswordGuard.PasswordCallback() {
                @Override
                public void onPasswordEntered(String password) {
                    DocumentManager.getInstance().updatePassword(password, true);
                    action.run();
                }
            });
        }


    }

    /**
     * The null check lets this run after onDetach has dropped the controller.
     */
    public void cancelAll() {
        if (controller != null)
            controller.clear();
    }

}
