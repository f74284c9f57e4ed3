/*
 * A page overlay that creates and initializes a SignOverlayView when the page is attached and
 * disposes it on detach. Drawing, hit testing and sign edits are forwarded to that engine. Every
 * method other than onPageAttached reads engine, so none of them may run before the first attach.
 */
package pu.pdf.doc.editor.shell.fill.sign.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.ResizeHandle;
import cn.norvavio.moffice.pdf.core.i.SignDrawable;
import cn.norvavio.moffice.pdf.core.sign.data.SignRepresentation;
import pu.pdf.doc.editor.shell.fill.sign.overlay.SignOverlay;
import pu.pdf.doc.editor.shell.fill.sign.overlay.SignOverlayView;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

public class SignPageDelegate implements PageOverlay {

    private SignOverlay engine;

    @Override
    public void onPageAttached(DecorHost host) {
        engine = new SignOverlayView();
        engine.init();
    }

    @Override
    public void draw(Canvas canvas, Rect clipRect) {
        engine.draw(canvas, clipRect);
    }

    public boolean hasSignatures() {
        // The result comes from engine.clearSelection, so each call also runs that method on the
        // engine.
        return engine.clearSelection();
    }

    public SignDrawable getSignatureAt(int index) {
        return engine.getSign(index);
    }

    public ResizeHandle hitTest(PageNavigator pageNavigator, PageItem pageItem, float x, float y) {
        return engine.hitTest(pageNavigator, pageItem, x, y);
    }

    public void addSignature(Bitmap bitmap, SignRepresentation representation) {
        engine.addSign(bitmap, representation);
    }

    public boolean canUndo() {
        // Reports the engine's active flag, the same flag that setPenEnabled writes.
        return engine.isActive();
    }

    public boolean canRedo() {
        // Reports the engine's selected flag, the same flag that setLocked writes.
        return engine.isSelected();
    }

    public void setPenEnabled(boolean enabled) {
        engine.setActive(enabled);
    }

    public void setLocked(boolean lock) {
        engine.setSelected(lock);
    }

    public void replaceSignature(int index, SignDrawable drawable) {
        engine.setSignAt(index, drawable);
    }

    @Override
    public void onPageDetached(DecorHost host) {
        // engine still refers to the disposed object afterwards; the next attach replaces it with
        // a new one.
        engine.dispose();
    }

}
