/*
 * A FrameLayout that passes each key event it dispatches to an optional handler before normal
 * dispatch runs.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.hometips.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class ViewContainer extends FrameLayout {

    private KeyEventHandler keyEventHandler;

    public interface KeyEventHandler {
        void onKeyEvent(KeyEvent event);
    }

    public ViewContainer(Context context) {
        super(context);
    }

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyEventHandler != null) {
            keyEventHandler.onKeyEvent(event);
        }
        // The handler only observes; the return value of the normal dispatch decides whether the
        // event is consumed, so the handler cannot block it.
        return super.dispatchKeyEvent(event);
    }

    public void setKeyEventHandler(KeyEventHandler keyEventHandler) {
        // Passing null removes the handler, after which key events are dispatched normally.
        this.keyEventHandler = keyEventHandler;
    }
}
