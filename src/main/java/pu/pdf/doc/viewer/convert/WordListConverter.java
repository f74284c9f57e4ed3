/*
 * Turns a list of Dropbox Metadata entries into one name by passing the list, the constructor's
 * query and the inherited ignoreCase field to CloudFileUtils.uniqueFileName.
 */
package pu.pdf.doc.viewer.convert;

import com.dropbox.core.v2.files.Metadata;

import java.util.List;

import pu.pdf.doc.viewer.cloud.CloudFileUtils;

public class WordListConverter extends Converter<List<Metadata>, String> {

    public WordListConverter(String query) {
        this.query = query;
    }

    @Override
    public String convert(List<Metadata> list) {
        return CloudFileUtils.uniqueFileName(list, query, ignoreCase);
    }
}
