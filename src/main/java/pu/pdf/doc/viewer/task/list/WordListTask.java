package pu.pdf.doc.viewer.task.list;

import d.c.a.a0.j.w;

import java.util.List;

import pu.pdf.doc.viewer.cloud.CloudFileUtils;

/**
 * Lists folder entries for the stored query when called.
 */
public class WordListTask extends CallableTask<List<w>> {

    private String query;

    /**
     * The query is fixed at construction.
     */
    public WordListTask(String query) {
        this.query = query;
    }

    @Override
    public List<w> compute() {
        return CloudFileUtils.listFolderEntries(query);
    }
}
