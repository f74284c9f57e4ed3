/*
 * A Callable that fetches shared CloudFileItem entries for the start–end range through
 * CloudFileUtils.listGroupFiles, producing the list type that ShareListConverter accepts.
 */
package pu.pdf.doc.viewer.task.list;

import java.util.List;

import pu.pdf.doc.share.cloud.model.CloudFileItem;
import pu.pdf.doc.viewer.cloud.CloudFileUtils;

public class ShareListTask extends CallableTask<List<CloudFileItem>> {

    private long start;

    private long end;

    public ShareListTask(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public List<CloudFileItem> compute() {
        return CloudFileUtils.listGroupFiles(start, end);
    }
}
