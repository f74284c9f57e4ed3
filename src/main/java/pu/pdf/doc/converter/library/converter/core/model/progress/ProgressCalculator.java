/*
 * Turns wall-clock time into an interpolated progress value. start() sets the start, duration and
 * delay, and each getProgress call measures the time past start plus delay against the duration.
 */
package pu.pdf.doc.converter.library.converter.core.model.progress;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

public class ProgressCalculator {

    private static final boolean debugLog = BuildFlags.ENABLE_LOG;
    private long delay = 0;
    private long startTime = -1;
    private long duration = 0;
    private Interpolator interpolator = null;

    public ProgressCalculator() {
        this.interpolator = new LinearInterpolator();
    }


    /**
     * 获取当前时间对应的进度
     *
     * @param realTime 系统当前时间，startTime未设置时以此作为开始时间
     * @return 进度值，取值范围[0, 1]
     * <p>
     * 注意: duration为0时，到达startTime后进度即为1
     */
    public float getProgress(final long realTime) {
        if (startTime == -1) {
            this.startTime = realTime;
        }
        long startTime = this.startTime + delay;
        float progress;
        // Example: after start(1000, 2000, 500), getProgress(2500) gives (2500 - 1500) / 2000 =
        // 0.5. Any time before 1500 clamps to 0, and any time from 3500 on clamps to 1.
        if (duration != 0) {
            progress = (float) (realTime - startTime) / duration;
        } else {
            // With zero duration the comparison uses the start time without the delay, so the
            // delay has no effect on this branch.
            progress = realTime < this.startTime ? 0 : 1;
        }
        progress = Math.min(progress, 1f);
        progress = Math.max(progress, 0f);
        if (progress < 0f || progress > 1f) {
            return -1;
        }
        return interpolator.getInterpolation(progress);
    }

    public void start(long startTimeStamp, long duration, long delayTime) {
        if (debugLog) {
            Logger2.debug("Calculator", "start " + startTimeStamp + " , duration = " + duration + " , delayTime = " + delayTime);
        }
        this.startTime = startTimeStamp;
        this.delay = delayTime;
        this.duration = duration;
    }
}
