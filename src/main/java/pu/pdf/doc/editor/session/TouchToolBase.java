/*
 * Default TouchTool base holding the owning TouchHandler and the current target page item; gesture
 * hooks return false and drawing and dispose do nothing, leaving dispatchTouchEvent and
 * onSingleTap to subclasses.
 */
package pu.pdf.doc.editor.session;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import pu.pdf.doc.viewer.reader.render.layout.PageItem;

public abstract class TouchToolBase implements TouchTool {

    protected TouchHandler handler;
    protected PageItem target;
    private int flags;

    public TouchToolBase(TouchHandler controller){
        handler = controller;
    }

    @Override
    public void setTarget(PageItem item){
        target = item;
        // Each new target clears bit 8 of the flags, leaving the other bits as they were.
        clearFlag(8);
    }

    protected void clearFlag(int flag){
        // Example: flags 13 with flag 8 gives 13 & ~8 = 5.
        flags = flags & ~flag;
    }

    protected void setFlags(int newFlag){
        // Replaces the whole flag word, unlike clearFlag, which only removes bits.
        flags = newFlag;
    }

    @Override
    public void drawOverlay(Canvas canvas, Rect clip){}

    @Override
    public boolean onLongPress(MotionEvent event){
        return false;
    }

    @Override
    public void dispose(){}


    @Override
    public boolean onFling(MotionEvent first, MotionEvent next, float dx, float dy){
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent next, float dx, float dy){
        return false;
    }
}
