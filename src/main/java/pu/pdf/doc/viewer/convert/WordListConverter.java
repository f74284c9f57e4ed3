package pu.pdf.doc.viewer.convert;

import d.c.a.a0.j.w;

import java.util.List;

import pu.pdf.doc.viewer.cloud.CloudFileUtils;

/**
 * Derives a unique file name from folder entries and the query.
 */
public class WordListConverter extends Converter<List<w>, String> {

    /**
     * ignoreCase keeps its default false unless setIgnoreCase is called.
     */
    public WordListConverter(String query) {
        this.query = query;
    }

    @Override
    public String convert(List<w> list) {
        return CloudFileUtils.uniqueFileName(list, query, ignoreCase);
    }
}
