/*
 * Base for time-driven animations. start records the clock and asks shouldStart whether to run,
 * tick passes the current animation time to onTick, and finish marks the animation done only once.
 * Instances count as finished until they are started.
 */
package pu.pdf.doc.viewer.reader.scroll.animation;

import android.view.animation.AnimationUtils;

public abstract class TimedAnimation
{
    private AnimationListener listener;
    protected int duration = 200;
    protected long startTime;
    private boolean running;
    private boolean finished = true;

    public boolean
    isFinished()
    {
        return finished;
    }

    static float
    easeOut(float f)
    {
        // Quadratic ease-out: 0 maps to 0, 0.5 to 0.75 and 1 to 1, so progress slows toward the
        // end.
        return (float) (1.0D - Math.pow(1.0F - f, 2.0D));
    }

    final void
    tick()
    {
        onTick(AnimationUtils.currentAnimationTimeMillis());
    }

    protected abstract void
    onTick(long paramLong);

    public void
    finish()
    {
        if (finished) return;
        finished = true;
        // AnimationListener declares no callback, so a set listener cannot be notified
        if (listener != null) throw new NullPointerException();
    }

    final boolean
    start()
    {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        finished = false;
        return (running = shouldStart());
    }

    protected boolean
    shouldStart()
    {
        return true;
    }
}
