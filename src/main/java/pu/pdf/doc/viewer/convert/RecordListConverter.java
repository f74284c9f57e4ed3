package pu.pdf.doc.viewer.convert;

import com.onedrive.sdk.extensions.Item;

import java.util.List;

import pu.pdf.doc.viewer.cloud.CloudFileUtils;

/**
 * Turns a list of OneDrive items into one name by passing the list, the constructor's query and
 * the inherited ignoreCase field to CloudFileUtils.uniqueFileName.
 */
public class RecordListConverter extends Converter<List<Item>, String> {

    public RecordListConverter(String query) {
        this.query = query;
    }

    @Override
    public String convert(List<Item> list) {
        return CloudFileUtils.uniqueFileName(list, query, ignoreCase);
    }
}
