/*
 * Collapses bursts of run() calls into delayed runs of the wrapped action on the handler's looper.
 * At least one interval is kept between the reference time and each run, and at most one callback
 * is pending, tracked by running.
 */
package pu.pdf.doc.share.throttle;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs the action on the given looper at most once per interval.
 */
public class ThrottledRunnable implements Runnable{
    private Runnable action;
    private Runnable scheduledRunner = new Runnable() {
        @Override
        public void run() {
            running = false;
            fire();
        };
    };
    private int intervalMs;
    private Handler handler;
    private boolean runFirst;
    private long lastRunTime;
    private volatile boolean running;

    public ThrottledRunnable(Runnable action, int intervalMs, boolean runFirst) {
        this(action, intervalMs, runFirst, Looper.getMainLooper());
    }

    public ThrottledRunnable(Runnable action, int intervalMs, boolean runFirst, Looper mainLooper) {
        this.action = action;
        this.intervalMs = intervalMs;
        this.runFirst = runFirst;
        // Because the reference time starts at construction, even the first action waits at least
        // one interval.
        lastRunTime = SystemClock.uptimeMillis();
        handler = new Handler(mainLooper);
    }

    private void fire() {
        long now = SystemClock.uptimeMillis();
        // Example with an interval of 500: the last run is at 0 and fire comes at 300, giving a
        // diff of 300, so it reschedules for 200 more and runs at 500.
        long timeDiff = Math.abs(now - lastRunTime);
        if (timeDiff < intervalMs) {
            scheduleDelayed(intervalMs - timeDiff);
        } else {
            action.run();
            lastRunTime = now;
        }
    }

    private void scheduleDelayed(long delay) {
        if (running) {
            return;
        }

        running = true;
        handler.postDelayed(scheduledRunner, delay);
    }

    private void cancelScheduled() {
        if (!running) {
            return;
        }

        handler.removeCallbacks(scheduledRunner);

        running = false;
    }

    public void cancel() {
        cancelScheduled();
    }

    @Override
    public void run() {
        // With runFirst, each call resets the reference time. A call at 0 and another at 300
        // (interval 500) make the pending fire at 500 wait until 800.
        if (runFirst) {
            lastRunTime = SystemClock.uptimeMillis();
        }
        scheduleDelayed(intervalMs);
    }

}
