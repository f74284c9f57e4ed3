/*
 * Subscribes to DrawWindowController under getDisplayMode() on construction and passes each
 * draw-window change to updateRect without scrolling to a page; dispose unsubscribes under the
 * same mode. getDisplayMode runs from this constructor, before subclass fields are set, so it must
 * not depend on them.
 */
package pu.pdf.doc.viewer.reader.render;

import android.graphics.RectF;

import cn.norvavio.base.lifecycle.Disposable;

import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowListener;

public abstract class PageRenderer implements Disposable {

    /**
     * A single stored method reference, so dispose removes the same object that was added.
     */
    private final DrawWindowListener listener = this::onDrawWindowChanged;

    public PageRenderer() {
        DrawWindowController.getInstance().addListener(getDisplayMode(), listener);
    }

    private void onDrawWindowChanged(int reason, RectF rect, RectF unused) {
        updateRect(rect, false);
    }

    public abstract int getDisplayMode();

    public abstract void initLayout();

    public abstract void updateRect(RectF visibleRect, boolean scrollToPage);

    public abstract void setVisibleRect(RectF rect);

    @Override
    public void dispose() {
        DrawWindowController.getInstance().removeListener(getDisplayMode(), listener);
    }
}
