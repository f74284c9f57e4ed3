/*
 * Animates an alpha value linearly from one level to another over the inherited duration, driven
 * by update calls with the current time.
 */
package pu.pdf.doc.viewer.reader.indicator;

import android.view.animation.Transformation;

public class FadeAnimation extends BaseAnimation {

    private float fromAlpha;
    private float toAlpha;

    public FadeAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        transformation.setTransformationType(Transformation.TYPE_ALPHA);
    }

    /**
     * Snaps the alpha to its end level before marking the run finished.
     */
    @Override
    public void finish() {
        transformation.setAlpha(toAlpha);
        super.finish();
    }

    /**
     * Example: from 1 to 0 with a duration of 500, a call 200 ms after start gives a fraction of
     * 0.4 and alpha 0.6. The fraction is capped at 1, which ends the run.
     */
    public void update(long currentTime) {
        float interpolatedTime = (currentTime - startTime) * 1.f / duration;
        if (interpolatedTime >= 1.0f) {
            interpolatedTime = 1.0f;
        }
        float alpha = fromAlpha + ((toAlpha - fromAlpha) * interpolatedTime);
        transformation.setAlpha(alpha);
        if (interpolatedTime == 1.0f) {
            setFinished(true);
        }
    }

}
