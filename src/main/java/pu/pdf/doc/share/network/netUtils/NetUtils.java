package pu.pdf.doc.share.network.netUtils;

import android.os.AsyncTask;

/**
 * Network helpers; runs network AsyncTasks on the shared IO pool (see TaskExecutor).
 */
public class NetUtils {

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
        return TaskExecutor.execute(task, params);
    }
}
