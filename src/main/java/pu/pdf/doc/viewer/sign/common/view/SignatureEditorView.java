/*
 * Drawing surface for a signature that sends touches to one of two stroke tools and lets the
 * active tool render at the view's measured size. A single finger goes to the active tool, and the
 * parent is told not to intercept. A second finger resets the tool, stops forwarding until the
 * next down and hands the gesture back to the parent. Color and width go to the active tool.
 * Clearing also notifies the shared sign registry with null.
 */
package pu.pdf.doc.viewer.sign.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.stroke.AbstractTool;
import pu.pdf.doc.viewer.stroke.ToolBase;
import pu.pdf.doc.viewer.stroke.ToolFactory;
import pu.pdf.doc.viewer.sign.manager.SignManager;

public class SignatureEditorView extends View {

    private int color;
    private int width;
    private int height;
    private ToolBase editor;
    private boolean dragging;
    private AbstractTool penEditor;
    private AbstractTool markerEditor;

    public SignatureEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tools must exist before setColor and setStroke below, because both call into editor.
        initEditors();
        color = getResources().getColor(R.color.sign_color);
        setColor(color);
        setStroke(12);
    }

    private void dispatchTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new down clears dragging, which re-enables forwarding after a two-finger gesture.
            // It also stops the parent from taking the finger.
            dragging = false;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!dragging) {
            editor.onTouchEvent(event);
        }
    }

    private void initEditors() {
        penEditor = (AbstractTool) new ToolFactory().createTool(getContext(), 2);
        markerEditor = (AbstractTool) new ToolFactory().createTool(getContext(), 1);
        // Makes penEditor the active tool at start.
        selectEditor(2);
    }

    public void selectEditor(int mode) {
        // Mode 2 selects penEditor, and any other value selects markerEditor.
        editor = mode == 2 ? penEditor : markerEditor;
    }

    public void clearSignature() {
        // Only the active tool is cleared. The other tool keeps its own strokes.
        editor.clear();
        SignManager.getInstance().getRegistry().notifyObservers(null);
        invalidate();
    }

    public void exportSignature(String path) {
        // Gives the active tool the measured size and the target path. Both size values stay 0
        // until onMeasure has run.
        editor.addLabel(width, height, path);
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        editor.draw(width, height, canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desireWidth, desireHeight;
        desireWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        desireHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        width = desireWidth;
        height = desireHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger stops drawing and hands the gesture back to the parent
                editor.onReset();
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                dispatchTouch(event);
                break;
        }
        // Every event triggers a redraw, whether or not the tool used it. Returning true keeps the
        // rest of the gesture coming to this view.
        invalidate();
        return true;
    }

    public void setColor(int color) {
        this.color = color;
        // Only the active tool takes the color. Switching tools later with selectEditor leaves
        // each tool with its own settings.
        editor.setColor(color);
        invalidate();
    }

    public void setStroke(int width) {
        editor.setWidth(width);
        invalidate();
    }
}
