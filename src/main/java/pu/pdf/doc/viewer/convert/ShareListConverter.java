/*
 * Turns a list of shared CloudFileItem entries into one name by passing the list, the
 * constructor's query and the inherited ignoreCase field to CloudFileUtils.uniqueFileName.
 */
package pu.pdf.doc.viewer.convert;

import java.util.List;

import pu.pdf.doc.share.cloud.model.CloudFileItem;
import pu.pdf.doc.viewer.cloud.CloudFileUtils;

public class ShareListConverter extends Converter<List<CloudFileItem>, String> {


    public ShareListConverter(String query) {
        this.query = query;
    }

    @Override
    public String convert(List<CloudFileItem> list) {
        return CloudFileUtils.uniqueFileName(list, query, ignoreCase);
    }
}
