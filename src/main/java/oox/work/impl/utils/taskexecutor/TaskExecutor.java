package oox.work.impl.utils.taskexecutor;

import java.util.concurrent.Executor;

/**
 * Separates work meant for a background executor from work posted to the main thread.
 */
public interface TaskExecutor {

    void executeOnBackgroundThread(Runnable runnable);

    void postToMainThread(Runnable runnable);

    Executor getMainThreadExecutor();

    Executor getBackgroundExecutor();
}
