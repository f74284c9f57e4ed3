/*
 * Runs a Runnable on the main thread, either asynchronously or blocking the caller until it
 * finishes. dispatch picks one of three paths. A waiting call on the handler's own thread runs the
 * Runnable directly, and a call without waiting simply posts it. A waiting call from another
 * thread takes a pooled WaitingTask, which posts a PooledTask chaining the work and itself, then
 * blocks until that chain signals completion. The main-looper handler is created lazily on first
 * use.
 */
package pu.pdf.doc.share.threading;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    private static Handler mainHandler = null;

    /**
     * Running inline when waiting is asked on the looper's own thread avoids blocking the very
     * thread that would have to run the posted work.
     */
    private static void dispatch(final Handler handler, final Runnable toRun, final boolean wait) {
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            if (wait) {
                toRun.run();
            } else {
                handler.post(toRun);
            }
        } else {
            if (!wait) {
                handler.post(toRun);
            } else {
                WaitingTask.obtain().postAndWait(handler, toRun);
            }
        }
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void runOnMainThread(final Runnable toRun, final boolean wait) {
        dispatch(getMainHandler(), toRun, wait);
    }

    /**
     * Reusable wait latch kept in a static linked free list: obtain pops one or allocates a new
     * one, and run pushes it back after waking the waiter.
     */
    private static class WaitingTask implements Runnable {
        private volatile boolean done;
        private static WaitingTask pool = null;
        private WaitingTask nextInPool = null;

        public static synchronized WaitingTask obtain() {
            WaitingTask t = pool == null ? new WaitingTask() : WaitingTask.pool;
            if (pool != null) {
                pool = t.nextInPool;
            }
            t.nextInPool = null;
            return t;
        }

        private static synchronized void recycle(final WaitingTask task) {
            task.nextInPool = pool;
            pool = task;
        }

        /**
         * The loop rechecks done after each wakeup, and interrupts are ignored, so the caller
         * keeps waiting. wait releases this monitor, which lets run acquire it on the handler
         * thread.
         */
        public synchronized void postAndWait(final Handler handler, final Runnable toRun) {
            this.done = false;
            handler.post(PooledTask.obtain(toRun, this));
            while (!this.done) {
                try {
                    this.wait();
                } catch (InterruptedException ex) {
                }
            }
        }

        /**
         * Runs on the handler thread right after the caller's Runnable, as the second step of the
         * PooledTask posted in postAndWait.
         */
        @Override
        public synchronized void run() {
            this.done = true;
            this.notifyAll();
            recycle(this);
        }
    }

}
