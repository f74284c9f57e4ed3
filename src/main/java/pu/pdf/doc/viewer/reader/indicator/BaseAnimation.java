/*
 * Holds the timing and completion state shared by the indicator animations. start resets the clock
 * and flags, and subclasses advance a Transformation from the elapsed time. An optional listener
 * is told once, when the animation first becomes finished.
 */
package pu.pdf.doc.viewer.reader.indicator;

import android.os.SystemClock;
import android.view.animation.Transformation;

public abstract class BaseAnimation {

    protected boolean reversed;
    protected long startTime;
    protected boolean finished;
    protected int duration = 150;
    protected OnFinishListener listener;
    protected Transformation transformation;

    public BaseAnimation() {
        startTime = SystemClock.currentThreadTimeMillis();
        transformation = new Transformation();
    }

    /**
     * Marks the animation done; reversed becomes true only when it is cut short before finishing
     * on its own.
     */
    public void finish() {
        reversed = !finished;
        setFinished(true);
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void start(long currentTime) {
        startTime = currentTime;
        reversed = false;
        finished = false;
        transformation.clear();
    }

    /**
     * Once finished, later calls return at once until start clears the flag. So the listener fires
     * only once per run, and passing false cannot unset it.
     */
    public void setFinished(boolean finished) {
        if (this.finished) {
            return;
        }
        this.finished = finished;
        if (finished && listener != null) {
            listener.onFinish();
        }
    }

    public interface OnFinishListener {

        void onFinish();

    }

}
