/*
 * Starts a ShareInfoTask for the share code, attaching the listener before execution so it
 * receives the main-thread callbacks.
 */
package pu.pdf.doc.cloud.shareinfo;

import pu.pdf.doc.cloud.item.CloudFileResult;
import pu.pdf.doc.cloud.cache.TaskListener;
import pu.pdf.doc.cloud.shareinfo.task.ShareInfoTask;

public class ShareInfoLoader {

    public static void load(String shareCode, TaskListener<CloudFileResult> listener) {
        ShareInfoTask task = new ShareInfoTask(shareCode);
        task.setCallback(listener);
        task.execute();
    }
}
