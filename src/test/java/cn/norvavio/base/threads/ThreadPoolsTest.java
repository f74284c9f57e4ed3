/*
 * Checks two single-thread PerfThreadPoolExecutor setups and ThreadPools' single pool under
 * Robolectric. The first setup pairs a bounded LIFO deque with ImageRejectedExecutionHandler, and
 * the second pairs a bounded FIFO queue with the executor's default rejection. Each pool test
 * first fills the only worker with a blocker that waits on the gate latch, so later tasks pile up
 * in the queue. Order and overflow can then be read from the names the tasks append to ran.
 * Counting the gate down releases the worker, and awaitTermination waits until the queue has
 * drained.
 */
package cn.norvavio.base.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 100: the shared pools, their queue order and rejection, and results posted to the main looper. */
@RunWith(RobolectricTestRunner.class)
public class ThreadPoolsTest {
    /**
     * Synchronized because pool threads append to it while the test thread reads it.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<>());
    /**
     * One-shot latch: once counted down it stays open, so the extra countDown in tearDown costs
     * nothing and frees any blocker still parked on a pool thread.
     */
    private final CountDownLatch gate = new CountDownLatch(1);

    @After
    public void tearDown() {
        gate.countDown();
        ThreadPools.shutdownAll();
    }

    private Runnable blocker() {
        return () -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        };
    }

    private Runnable task(String name) {
        return () -> ran.add(name);
    }

    @Test
    public void lifoQueueRunsNewestFirstAndDropsOldestWhenFull() throws Exception {
        ThreadPoolExecutor pool = new PerfThreadPoolExecutor(1, 1, 60L, TimeUnit.MILLISECONDS,
                new LifoLinkedBlockingDeque<Runnable>(3), Executors.defaultThreadFactory(),
                new ImageRejectedExecutionHandler());
        // Core and maximum size are both 1, so the blocker holds the only thread and a, b, c fill
        // the queue's capacity of 3.
        pool.execute(blocker());
        pool.execute(task("a"));
        pool.execute(task("b"));
        pool.execute(task("c"));
        // Queue full: the handler drops the oldest queued task ("a") and queues "d" at the head.
        pool.execute(task("d"));
        gate.countDown();
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        // "a" never runs, and the rest are taken newest first.
        assertEquals(Arrays.asList("d", "c", "b"), ran);
    }

    @Test
    public void rejectedTaskIsOnlyLoggedAndNeverRuns() throws Exception {
        ThreadPoolExecutor pool = new PerfThreadPoolExecutor(1, 1, 60L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1), Executors.defaultThreadFactory());
        // The queue holds one task, so "queued" fills it and "rejected" goes straight to the
        // executor's rejection path.
        pool.execute(blocker());
        pool.execute(task("queued"));
        pool.execute(task("rejected")); // does not throw: BuildFlags.ENABLE_LOG is off
        gate.countDown();
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        // Only "queued" ran, so the rejected runnable was discarded and not retried after the
        // worker freed up.
        assertEquals(Collections.singletonList("queued"), ran);
    }

    @Test
    public void singlePoolRunsInOrderAndPostsResultToMainLooper() throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        List<Thread> deliveredOn = new ArrayList<>();
        CountDownLatch posted = new CountDownLatch(1);
        ThreadPools.executeOnSinglePool(task("1"));
        ThreadPools.executeOnSinglePool(task("2"));
        ThreadPools.executeOnSinglePool(() -> {
            ran.add("3");
            main.post(() -> deliveredOn.add(Thread.currentThread()));
            posted.countDown();
        });
        // The posted latch opens after the third task has added "3" and posted its message.
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("1", "2", "3"), ran);
        assertTrue(deliveredOn.isEmpty()); // waits in the main looper's queue until it runs
        // idle runs the pending main-looper messages on the test thread, which Robolectric uses as
        // the main looper's thread, so the runnable posted from the pool runs here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, deliveredOn.size());
        assertSame(Looper.getMainLooper().getThread(), deliveredOn.get(0));
    }
}
