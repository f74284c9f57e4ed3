/*
 * Wraps up to three Runnables into one Runnable that calls them in order and then returns itself
 * to a static free list for reuse. obtain and obtainChain pop an instance from the list or
 * allocate one. They and recycle all synchronize on the class, so the list stays consistent across
 * threads. Each obtained instance is meant to run once, since run clears its slots and hands it
 * back to the pool.
 */
package pu.pdf.doc.share.threading;

public class PooledTask implements Runnable {
    private Runnable first;
    private Runnable second;
    private Runnable third;
    private static PooledTask pool = null;
    private PooledTask nextInPool = null;

    /**
     * Same as obtainChain with no third step; MainThread uses it to run the work and then signal
     * its WaitingTask.
     */
    public static synchronized PooledTask obtain(final Runnable toRun, final Runnable followup) {
        return obtainChain(toRun, followup, null);
    }

    public static synchronized PooledTask obtainChain(final Runnable toRun, final Runnable followup1, final Runnable finish) {
        PooledTask t;
        if (pool == null) {
            t = new PooledTask();
        } else {
            t  = pool;
            pool = t.nextInPool;
        }
        t .first = toRun;
        t .second = followup1;
        t .third = finish;
        t.nextInPool = null;
        return t ;
    }

    /**
     * Nulls the slots so a pooled instance keeps no references to finished Runnables.
     */
    private static synchronized void recycle(final PooledTask task) {
        task.first = null;
        task.second = null;
        task.third = null;
        task.nextInPool = pool;
        pool = task;
    }

    @Override
    public void run() {
        // Null slots are skipped, so chains of one or two steps work too.
        if (this.first != null) {
            this.first.run();
        }
        if (this.second != null) {
            this.second.run();
        }
        if (this.third != null) {
            this.third.run();
        }
        // Recycled last; after this line another obtain may already have handed the instance out.
        recycle(this);
    }
}
