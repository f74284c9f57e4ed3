/*
 * Focusable view that draws the controller's current annotation tool and routes keyboard and
 * input-method input into a lazily created SketchInputHandler. setSource binds a TextEditor to
 * that handler. onCreateInputConnection and onKeyDown delegate to it, and onDraw asks the current
 * tool to paint into the view's bounds.
 */
package pu.pdf.doc.viewer.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import pu.pdf.doc.viewer.selection.TextEditor;

public class SketchPadView extends View {

    private SketchInputHandler editor;
    private TextEditor source;
    private RectF bounds;

    public SketchPadView(Context context) {
        this(context, null);
    }

    public SketchPadView(Context context, AttributeSet attr) {
        this(context, attr, -1);
    }

    /**
     * Focus is requested during construction so that key events reach onKeyDown.
     */
    public SketchPadView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        setFocusable(true);//允许View获得焦点
        setFocusableInTouchMode(true);//允许View在触摸模式下获得焦点
       //获得焦点
        this.requestFocus();
    }

    /**
     * Built on first need by setSource or onCreateInputConnection. detachEditor, finishEditing and
     * onKeyDown skip their work while it is null.
     */
    private void ensureEditor() {
        if (editor == null) {
            editor = new SketchInputHandler(this);
        }
    }

    public void setSource(TextEditor preview) {
        ensureEditor();
        // Rebinds only when a different TextEditor instance arrives, so passing the same one again
        // keeps the adapter; null unbinds.
        if (source != preview) {
            source = preview;
            editor.bindSource(preview);
        }
    }

    public void detachEditor() {
        if (editor != null) {
            editor.releaseKeyListener();
        }
    }

    public void finishEditing() {
        if (editor != null) {
            editor.resetAndUpdate();
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        ensureEditor();
        return editor.onCreateInputConnection(outAttrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(AnnotationController.getInstance().getCurrentTool() !=null) {
            // Bounds are taken once, from the parent-relative left, top, right and bottom, as soon
            // as the view has a positive size, and are reused on later draws. Nothing is drawn
            // before then or while no tool is current.
            if (bounds == null && getWidth() > 0 && getHeight() > 0) {
                bounds = new RectF(getLeft(), getTop(), getRight(), getBottom());
            }
            if (bounds != null) {
                AnnotationController.getInstance().getCurrentTool().onDraw(canvas, bounds);
            }
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The handler gets the key first; if there is no handler, or it returns false, the default
        // View handling applies.
        return (editor != null && editor.handleKeyDown(this, keyCode, event)) || super.onKeyDown(keyCode, event);
    }
}
