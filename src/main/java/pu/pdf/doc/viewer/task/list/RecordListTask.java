package pu.pdf.doc.viewer.task.list;

import d.i.a.d.r;

import java.util.List;

import pu.pdf.doc.viewer.cloud.CloudFileUtils;

/**
 * Lists a OneDrive folder given by the stored query.
 */
public class RecordListTask extends CallableTask<List<r>> {

    private String query;

    /**
     * The query is fixed at construction.
     */
    public RecordListTask(String query) {
        this.query = query;
    }

    @Override
    public List<r> compute() {
        return CloudFileUtils.listOneDriveFolder(query);
    }
}
