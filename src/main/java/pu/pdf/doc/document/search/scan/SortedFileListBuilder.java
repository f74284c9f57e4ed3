/*
 * Builds one FileEntry per path and sorts the list when a comparator is given.
 */
package pu.pdf.doc.document.search.scan;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.entites.LocalFileNode;

public class SortedFileListBuilder {

    /**
     * data must be non-null, and an empty set yields an empty list. Sorting is done in place with
     * List.sort, which is stable, so tied entries keep the set's iteration order.
     */
    public static List<FileEntry> toFileList(HashSet<String> data, Comparator<FileEntry> comparator) {
        List<FileEntry> result = new ArrayList<FileEntry>();
        if (comparator == null) {
            for (String path : data) {
                result.add(new LocalFileNode(path));
            }
        } else {
            // a list, not a TreeSet: files the comparator ties (same time or size) are all kept
            for (String path : data) {
                result.add(new LocalFileNode(path));
            }
            result.sort(comparator);
        }
        return result;
    }

}
