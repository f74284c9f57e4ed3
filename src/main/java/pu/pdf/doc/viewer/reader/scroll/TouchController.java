/*
 * Contract between the render view and a scroll and zoom controller: scrolling, flinging, zooming,
 * state queries, and disposal through the Disposable it extends. BaseTouchController implements
 * all of it except applyScaleAt, setInteractive and scrollDelta.
 */
package pu.pdf.doc.viewer.reader.scroll;

public interface TouchController extends cn.norvavio.base.lifecycle.Disposable {
    boolean isFlingable();
    void onReset();
    float getBounceRatio();
    boolean applyScaleAt(float newX, float newY, float scale);
    void updateScroll();
    void flingVelocity(float velocityX, float velocityY);
    boolean scrollBy(float distanceX, float distanceY);
    boolean animateScale(ScaleParams params, int duration);

    boolean setInteractive(boolean interactive);

    /**
     * Every step that BaseTouchController applies goes through this; a false return in settle or
     * updateScroll cancels the fling.
     */
    boolean scrollDelta(float deltaX, float deltaY, boolean needBounce);

    void cancelScroll();
    /**
     * BaseTouchController treats the fourth argument as fromUser.
     */
    boolean fling(float velocityX, float velocityY, int duration, boolean reverseDirection);
    boolean isSettling();
    boolean isMoving();
    boolean zoomTo(ScaleParams params);
    boolean flingAnimated(float velocityX, float velocityY, int duration);
}
