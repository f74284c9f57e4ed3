package oox.work.impl.utils;

import java.util.concurrent.Executor;

/**
 * Runs each task on the calling thread before execute returns, with no queueing.
 */
public class SynchronousExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
