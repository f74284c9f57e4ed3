/*
 * Touch tool that consumes single taps but declines raw touch dispatch by returning false. It
 * reads the platform's scaled touch slop from the render view's context when it is constructed.
 */
package pu.pdf.doc.editor.mode.text.touch;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import pu.pdf.doc.editor.session.TouchHandler;
import pu.pdf.doc.editor.session.TouchToolBase;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

public class SlopTouchHandler extends TouchToolBase
{
    public SlopTouchHandler(TouchHandler handler)
    {
        super(handler);
        setFlags(3);
        // A render view must already be registered with ReaderHostManager, because its context is
        // read here.
        touchSlop = ViewConfiguration.get(ReaderHostManager.getInstance().getRenderView().getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onSingleTap(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        return false;
    }

    private int touchSlop;

    @Override
    public void dispose()
    {
        super.dispose();
    }
}
