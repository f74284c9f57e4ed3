package pu.pdf.doc.share.network.netUtils;

import android.os.AsyncTask;

import cn.norvavio.base.threads.ThreadPools;

/**
 * Runs network AsyncTasks on the shared IO pool, so they do not queue behind each other on the
 * serial default executor.
 */
public class TaskExecutor {

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
        return task.executeOnExecutor(ThreadPools.getIoPool(), params);
    }
}
