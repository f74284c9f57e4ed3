/*
 * A Callable that fetches OneDrive items for the stored query through
 * CloudFileUtils.listOneDriveFolder, producing the List<Item> that RecordListConverter accepts.
 */
package pu.pdf.doc.viewer.task.list;

import com.onedrive.sdk.extensions.Item;

import java.util.List;

import pu.pdf.doc.viewer.cloud.CloudFileUtils;

public class RecordListTask extends CallableTask<List<Item>> {

    private String query;

    public RecordListTask(String query) {
        this.query = query;
    }

    @Override
    public List<Item> compute() {
        return CloudFileUtils.listOneDriveFolder(query);
    }
}
