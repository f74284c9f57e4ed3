/*
 * Provides process-wide executors for I/O, compute and serial work, created lazily, plus a factory
 * for image pools. All are PerfThreadPoolExecutor instances with named, non-daemon threads. Each
 * getter uses double-checked locking on the class over a volatile field, so a pool is built once
 * until shutdownAll stops it and nulls the field. The next call then builds a fresh pool. Pool
 * sizes derive from the processor count, and createImagePool builds a new pool on every call.
 */
package cn.norvavio.base.threads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    private static final int KEEP_ALIVE = 30;

    /**
     * Volatile so a thread passing the unlocked null check never sees a reference to a pool that
     * is still being built.
     */
    private static volatile ThreadPoolExecutor ioPool;
    private static volatile ThreadPoolExecutor computePool;
    private static volatile ThreadPoolExecutor singlePool;
    private static volatile ThreadPoolExecutor imagePool;

    private final static int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Clamped to 2 to 4. With 8 CPUs, min(7,4) gives 4; with 2 CPUs, min(1,4) gives 1, which is
     * raised to 2.
     */
    private final static int defaultImageThreads = Math.max(2, Math.min(cpuCount - 1, 4));


    /**
     * Worked example for 4 CPUs: the I/O pool has 5 threads and compute has 4. The image pool has
     * 3 core threads and 5 maximum.
     */
    private final static int ioCoreThreads = cpuCount + 1;
    private final static int ioMaxThreads = cpuCount + 1;
    private final static int computeCoreThreads = cpuCount;
    /**
     * Core equals max for compute and I/O, so these pools never add threads. Extra work waits in
     * the bounded queue, and past its capacity the default abort policy rejects it into
     * PerfThreadPoolExecutor.execute.
     */
    private final static int computeMaxThreads = computeCoreThreads;
    private final static int imageCoreThreads = defaultImageThreads;
    private final static int imageMaxThreads = defaultImageThreads + 2;

    private static ThreadFactory createThreadFactory(String name)
    {
        return new NamedThreadFactory(name);
    }

    /**
     * shutdownNow interrupts running workers and discards queued tasks. Nulling the field makes
     * the next getter build a new pool.
     */
    public static void shutdownAll() {
        if (ioPool != null && !ioPool.isShutdown()) {
            ioPool.shutdownNow();
            ioPool = null;
        }

        if (computePool != null && !computePool.isShutdown()) {
        	computePool.shutdownNow();
        	computePool = null;
        }
        
        if (imagePool != null && !imagePool.isShutdown()) {
        	imagePool.shutdownNow();
        	imagePool = null;
        }

        if (singlePool != null && !singlePool.isShutdown()) {
        	singlePool.shutdownNow();
        	singlePool = null;
        }
    }

    public static void executeOnIoPool(Runnable runnable) {
        getIoPool().execute(runnable);
    }

    public static void executeOnSinglePool(Runnable runnable) {
        getSinglePool().execute(runnable);
    }

    private static ExecutorService getComputePool() {
    	if (computePool == null) {
    		synchronized (ThreadPools.class) {
    			// The second check inside the lock stops two threads that both saw null from each
    			// building a pool.
    			if (computePool == null) {
    				computePool = createComputePool();
    			}
    		}
    	}

    	return computePool;
    }

    public static ExecutorService getIoPool() {
        if (ioPool == null) {
            synchronized (ThreadPools.class) {
                if (ioPool == null) {
                    ioPool = createIoPool();
                }
            }
        }

        return ioPool;
    }

    private static ExecutorService getSinglePool() {
        if (singlePool == null) {
            synchronized (ThreadPools.class) {
                if (singlePool == null) {
                    singlePool = createSinglePool();
                }
            }
        }

        return singlePool;
    }
    
    public static ThreadPoolExecutor createComputePool() {
        // With all threads busy and 128 tasks waiting, the next submission is rejected.
        BlockingQueue<Runnable> mQueue = new LinkedBlockingQueue<Runnable>(128);
        ThreadPoolExecutor poolExecutor = new PerfThreadPoolExecutor(computeCoreThreads, //核心线程数, 数据为CPU个数.
                computeMaxThreads, //最大线程数
                KEEP_ALIVE, TimeUnit.SECONDS, //线程超时时间
                mQueue,
                createThreadFactory("ComputePool"));
        // Lets even core threads exit after 30 idle seconds, so an idle pool holds no threads.
        poolExecutor.allowCoreThreadTimeOut(true);
        return poolExecutor;
    }

    public static ThreadPoolExecutor createIoPool() {
        BlockingQueue<Runnable> mQueue = new LinkedBlockingQueue<Runnable>(2048);
        ThreadPoolExecutor poolExecutor = new PerfThreadPoolExecutor(ioCoreThreads, //核心线程数
                ioMaxThreads, //最大线程数
                KEEP_ALIVE, TimeUnit.SECONDS, //线程超时时间
                mQueue,
                createThreadFactory("IOPool"));
        poolExecutor.allowCoreThreadTimeOut(true);
        return poolExecutor;
    }

    // when fifo is false, the newest queued task runs first
    public static ThreadPoolExecutor createImagePool(boolean fifo) {
        // A bounded queue of 32 means threads beyond the core count start only once 32 tasks are
        // waiting. Past that, with all threads busy, ImageRejectedExecutionHandler evicts the
        // oldest waiting task.
        BlockingQueue mQueue = fifo ?
                new LinkedBlockingDeque<Runnable>(32) :
                new LifoLinkedBlockingDeque<Runnable>(32);
        // The 60 ms keep-alive applies only to threads above the core count, since core time-out
        // is not enabled here.
        ThreadPoolExecutor poolExecutor = new PerfThreadPoolExecutor(imageCoreThreads, //核心线程数
                imageMaxThreads, //最大线程数
                60L, TimeUnit.MILLISECONDS, //线程超时时间
                mQueue,
                createThreadFactory("ImagePool"),
                new ImageRejectedExecutionHandler());
        return poolExecutor;
    }

    public static ThreadPoolExecutor createSinglePool() {
    	// One thread over an unbounded FIFO queue runs tasks one at a time in submission order,
    	// and does not reject them while running.
    	ThreadPoolExecutor poolExecutor = new PerfThreadPoolExecutor(1, 
    		1, 
    		KEEP_ALIVE, TimeUnit.SECONDS, //线程超时时间
    		new LinkedBlockingQueue<Runnable>(),
    		createThreadFactory("SinglePool"));
    	poolExecutor.allowCoreThreadTimeOut(true);
    	return poolExecutor;
    }
    
    /**
     * submit goes through execute. If the rejection is only logged, the returned Future is
     * cancelled and never run.
     */
    public static Future submitComputeRunnable(Runnable task)
    {
    	return getComputePool().submit(task);
    }
    
    public static Future submitComputeCallable(Callable<?> task)
    {
    	// Same path as submitComputeRunnable, for a Callable.
    	return getComputePool().submit(task);
    }
    
    public static Future submitIoRunnable(Runnable task) {
        return getIoPool().submit(task);
    }
    
    public static Future submitIoCallable(Callable<?> task) {
        return getIoPool().submit(task);
    }

    /**
     * Names threads pool-thread-N with N starting at 1. Each create call makes a new factory, so
     * numbering restarts per pool.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter;
        private final ThreadGroup threadGroup;
        private final String poolName;

        NamedThreadFactory(String poolName) {
            threadCounter = new AtomicInteger(1);
            // Uses the security manager's group when one is installed, otherwise the group of the
            // thread that creates the factory.
            final SecurityManager securityManager = System.getSecurityManager();
            threadGroup = securityManager != null ?
                    securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.poolName = poolName;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 lets the platform choose its default.
            Thread taskThread = new Thread(threadGroup, runnable, poolName + "-thread-" + threadCounter.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the creating thread. They are
            // reset so workers keep the process alive and start at normal priority.
            if (taskThread.isDaemon()) {
                taskThread.setDaemon(false);
            }
            if (taskThread.getPriority() != Thread.NORM_PRIORITY) {
                taskThread.setPriority(Thread.NORM_PRIORITY);
            }
            return taskThread;
        }

        @Override
        public String toString() {
            // This text appears in the dump and rejection log lines.
            return "KSThreadFactory#" + poolName;
        }
    }
}
