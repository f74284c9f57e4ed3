/*
 * Handles rejection from a full image pool by evicting the oldest queued task and resubmitting the
 * new one. Both image queues give up their oldest entry through remove().
 */
package cn.norvavio.base.threads;

import cn.norvavio.base.color.Logger2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class ImageRejectedExecutionHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        // After shutdown, the new task is dropped with no log entry and no exception.
        if (!executor.isShutdown()) {
            // remove the earliest task
            Runnable removedTask = executor.getQueue().remove();

            // put the new task to queue
            executor.execute(runnable);

            Logger2.d("KImageLoaderRejectedHandler", "rejectedExecution: addTask = " + runnable
                    + " , removedTask = " + removedTask);
        }
    }
}
