/*
 * A Callable that fetches Drive files for the stored query through CloudFileUtils.listDriveFiles,
 * producing the List<File> that FileListConverter accepts.
 */
package pu.pdf.doc.viewer.task.list;

import com.google.api.services.drive.model.File;

import java.util.List;

import pu.pdf.doc.viewer.cloud.CloudFileUtils;

public class FileListTask extends CallableTask<List<File>> {

    private String query;

    public FileListTask(String query) {
        this.query = query;
    }

    @Override
    public List<File> compute() {
        return CloudFileUtils.listDriveFiles(query);
    }
}
