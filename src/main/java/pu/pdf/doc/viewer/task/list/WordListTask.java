/*
 * A Callable that fetches Dropbox Metadata entries for the stored query through
 * CloudFileUtils.listFolderEntries, producing the list type that WordListConverter accepts.
 */
package pu.pdf.doc.viewer.task.list;

import com.dropbox.core.v2.files.Metadata;

import java.util.List;

import pu.pdf.doc.viewer.cloud.CloudFileUtils;

public class WordListTask extends CallableTask<List<Metadata>> {

    private String query;

    public WordListTask(String query) {
        this.query = query;
    }

    @Override
    public List<Metadata> compute() {
        return CloudFileUtils.listFolderEntries(query);
    }
}
