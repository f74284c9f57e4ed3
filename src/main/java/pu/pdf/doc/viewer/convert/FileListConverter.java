/*
 * Turns a list of Drive files into one name by passing the list, the constructor's query and the
 * inherited ignoreCase field to CloudFileUtils.uniqueFileName.
 */
package pu.pdf.doc.viewer.convert;

import com.google.api.services.drive.model.File;

import java.util.List;

import pu.pdf.doc.viewer.cloud.CloudFileUtils;

public class FileListConverter extends Converter<List<File>, String> {


    public FileListConverter(String query) {
        this.query = query;
    }

    @Override
    public String convert(List<File> list) {
        return CloudFileUtils.uniqueFileName(list, query, ignoreCase);
    }
}
