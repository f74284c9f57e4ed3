/*
 * Scrolls the navigator smoothly by the vertical and horizontal offsets it reports when the
 * animation starts. The distance is spread over the duration with an ease-out curve.
 */
package pu.pdf.doc.viewer.reader.scroll.animation;

import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

public class EaseOutAnimation extends TimedAnimation
{
    private float totalX;
    private float totalY;
    private float appliedX;
    private float appliedY;
    private boolean keepRunning = true;
    PageNavigator pdfLogic;

    public
    EaseOutAnimation(PageNavigator pageNav)
    {
        this.pdfLogic = pageNav;
    }

    @Override
    protected boolean
    shouldStart()
    {
        totalY = pdfLogic.getVerticalOffset();
        totalX = pdfLogic.getHorizontalOffset();

        // With no offset on either axis there is nothing to animate, so the runner finishes it
        // without ticking.
        return (totalY != 0.0F) || (totalX != 0.0F);
    }

    @Override
    protected void
    onTick(long currentTime)
    {
        float factor = (float) (currentTime - startTime) * 1.0F / duration;
        if (factor >= 1.0F)
        {
            factor = 1.0F;
            keepRunning = false;
        }

        float appliedFactor = easeOut(factor);
        // Only the difference from what earlier ticks applied is scrolled. For example, totalY 40
        // at 100 of 200 ms gives a factor of 0.75, so 30 is applied in total, and the final tick
        // adds the remaining 10.
        float deltaX = totalX * appliedFactor - appliedX;
        float deltaY = totalY * appliedFactor - appliedY;
        appliedX = (totalX * appliedFactor);
        appliedY = (totalY * appliedFactor);

        pdfLogic.scrollByUnchecked(deltaX, deltaY);

        if (!keepRunning) finish();
    }
}
