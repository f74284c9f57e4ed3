/*
 * Shared base for the text context menus. It routes a tapped item id to the subclass's
 * performAction, together with the TextEditor bound to the render view's text-editor overlay. It
 * places the popup from that editor's cursor box and the last touch point. Subclasses build their
 * items from the clipboard text read here, and each show attempt logs a toolbox event.
 */
package pu.pdf.doc.editor.contextmenu;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import pu.pdf.doc.editor.textedit.TextEditOverlay;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.selection.TextEditor;
import pu.pdf.doc.viewer.menu.BaseReadingMenu;

public abstract class TextMenuAction extends BaseReadingMenu {
    /**
     * Last touch in view coordinates. It stays 0,0 until setTouchPoint is called, and
     * computePosition uses whatever value is stored.
     */
    private float touchX, touchY;

    TextMenuAction(PDFRenderView readerView) {
        super(readerView);

    }

    @Override
    public void onDestroy() {

    }

    protected abstract void performAction(int action, TextEditor editor);

    @Override
    public void onItemClickDone () {

    }

    @Override
    public void onItemSelected(int action) {
        TextEditor binding = getTextEditor();
        // With no host, reader or overlay there is no editor, and the tap is ignored without
        // dismissing the menu.
        if (binding == null) {
            return;
        }
        performAction(action, binding);
    }

    /**
     * 显示
     *
     * @return 是否成功加载显示
     */
    @Override
    public boolean tryShow() {
        // The event is logged on every attempt, including ones where the base class fails to show
        // the menu.
        EventTracker.getInstance().trackEditTextToolbox(110);
        return super.tryShow();
    }

    protected String getClipboardText(){
        // Returns the empty string unless the primary clip is plain text with at least one item.
        // Only the first item is read, and any exception is printed and also yields the empty
        // string.
        String clipboardText = "";
        try {
            Context context = view.getContext();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // If it does contain data, decide if you can handle the data.
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                ClipDescription description = clipboard.getPrimaryClipDescription();
                if (description != null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() != 0) {
                        CharSequence clipboardTextS = clipData.getItemAt(0).coerceToText(context);
                        if (clipboardTextS != null) {
                            clipboardText = clipboardTextS.toString();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        return clipboardText;
    }

    // 获取text editor管理器
    protected TextEditor getTextEditor() {
        if (ReaderHostManager.getInstance().getHost() == null || ReaderHostManager.getInstance().getHost().getReader() == null) {
            return null;
        }
        TextEditOverlay overlay = (TextEditOverlay) ReaderHostManager.getInstance().getHost().getRenderView()
                .getRender().getDecor(OverlayType.TEXT_EDITOR);
        if (overlay == null) {
            return null;
        }
        return overlay.getTextBinding();
    }

    @Override
    public boolean computePosition(Point point, Rect rect) {
        TextEditor object = getTextEditor();
        if (object == null) {
            return false;
        }

        // The anchor rect is the start quad of the cursor box truncated to whole pixels, while the
        // point is the stored touch.
        RectF box = object.getCursorBox().getStartQuad().getRect();

        //在view画板中显示
        rect.set((int) box.left,(int) box.top, (int) box.right, (int) box.bottom);

        point.set((int) touchX, (int) touchY);
        return true;
    }

    public void setTouchPoint(float x, float y) {
        this.touchX = x;
        this.touchY = y;
    }
}
