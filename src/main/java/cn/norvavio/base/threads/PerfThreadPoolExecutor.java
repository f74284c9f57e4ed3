/*
 * Extends ThreadPoolExecutor so every task runs at Android background priority. When the
 * crash-report build flag is on, each task is also timed and the pool state is logged.
 * beforeExecute stores a start stamp in a per-thread slot, and afterExecute reads it on the same
 * worker. It adds the elapsed time and a count to atomics shared by all workers, and terminated
 * logs their average. execute wraps the base call so a rejection is either rethrown or logged with
 * the Future cancelled, depending on the log flag.
 */
package cn.norvavio.base.threads;

import android.os.Process;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class PerfThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Fixed when the class loads. When false, the hooks only set priority and execute skips
     * dumpInfo.
     */
    private static final boolean perfEnabled = BuildFlags.ENABLE_CRASH_REPORT;

    /**
     * Per-worker slot: the before and after hooks for one task run on the same thread, so the
     * stamp needs no sharing.
     */
    private final ThreadLocal<Long> taskStartTime;
    /**
     * Summed across all workers, so atomic. It is only updated when perfEnabled is true.
     */
    private final AtomicLong totalTaskTime;
    private final AtomicLong completedTaskCount;

    public PerfThreadPoolExecutor(int corePoolSize, 
    		int maximumPoolSize, 
    		long keepAliveTime, 
    		TimeUnit unit, 
    		BlockingQueue<Runnable> workQueue, 
    		ThreadFactory threadFactory, 
    		RejectedExecutionHandler handler) {
    	super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);

        taskStartTime = new ThreadLocal<Long>();
        totalTaskTime = new AtomicLong(0);
        completedTaskCount = new AtomicLong(0);
    }
    
    public PerfThreadPoolExecutor(int corePoolSize, 
    		int maximumPoolSize, 
    		long keepAliveTime, 
    		TimeUnit unit, 
    		BlockingQueue<Runnable> workQueue, 
    		ThreadFactory threadFactory) {
    	super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);

        taskStartTime = new ThreadLocal<Long>();
        totalTaskTime = new AtomicLong(0);
        completedTaskCount = new AtomicLong(0);
    }
    
    private void dumpInfo()
    {
    	int taskSizeWaitInQueue = getQueue().size();
    	// These are the base class's counters, not completedTaskCount and totalTaskTime kept here.
    	long completeTaskCount = getCompletedTaskCount();
    	long taskTotalCount = getTaskCount();
    	int threadCountInPool = getPoolSize();
    	int activeThreadCount = getActiveCount();

    	StringBuilder sb = new StringBuilder();
    	sb.append("taskSizeWaitInQueue = ")
    		.append(taskSizeWaitInQueue)
    		.append(" , completeTaskCount = ")
    		.append(completeTaskCount)
    		.append(" , taskTotalCount = ")
    		.append(taskTotalCount)
    		.append(" , threadCountInPool = ")
    		.append(threadCountInPool)
    		.append(" , activeThreadCount = ")
    		.append(activeThreadCount)
    		.append(" , factory = ")
    		.append(getThreadFactory().toString());

    	Logger2.debug("KThreadPoolExecutor", "[perf] dumpInfo : " + sb.toString());
    }

    @Override
    protected void afterExecute(Runnable task, Throwable t) {
        if (perfEnabled) {
            // Worked example: a task stamped at 1000 ms that ends at 1250 ms gives taskTime 250.
            // afterExecute also runs when the task threw, so failed tasks are timed too.
            long taskTime = System.currentTimeMillis() - taskStartTime.get();
            totalTaskTime.getAndAdd(taskTime);
            completedTaskCount.incrementAndGet();
            Logger2.debug("KThreadPoolExecutor", "[perf] afterExecute task = " + task + " , taskTime = " + taskTime);
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        // Runs on the worker thread itself, so each task starts at background priority whatever
        // the previous task set.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        if (perfEnabled) {
            taskStartTime.set(System.currentTimeMillis());
            Logger2.debug("KThreadPoolExecutor", "[perf] beforeExecute task = " + r);
        }
    }

    /**
     * When BuildFlags.ENABLE_LOG is set, a rejection is rethrown. Otherwise it is logged, a Future
     * task is cancelled, and the task never runs.
     */
    @Override
    public void execute(Runnable command) {
        try {
            super.execute(command);
            // Only reached when submission succeeded; a rejection jumps to the catch before
            // dumpInfo.
            if (perfEnabled) {
                dumpInfo();
            }
        } catch (RejectedExecutionException e) {
            if (BuildFlags.ENABLE_LOG) {
                throw e;
            }
            Logger2.e("KThreadPoolExecutor", "execute: error in " + getThreadFactory().toString(), e);
            // submit wraps tasks in a FutureTask before calling execute. Cancelling it makes any
            // get() caller see a CancellationException instead of waiting on a task that will
            // never run.
            if (command instanceof Future) {
                ((Future<?>) command).cancel(false);
            }
        }
    }

    @Override
    protected void terminated() {
        if (perfEnabled) {
            // Guards the average against division by zero. With 3 tasks totalling 900 ms it logs
            // 300, using integer division.
            if (completedTaskCount.get() < 1) {
                Logger2.debug("KThreadPoolExecutor", "terminated , execute 0 task ");
                return;
            }

            Logger2.debug("KThreadPoolExecutor", "[perf] terminated , mTotalTime = " + totalTaskTime + " , mNumTask = " + completedTaskCount
                    + " , avg time = " + totalTaskTime.get() / completedTaskCount.get());
        }
    }
}
