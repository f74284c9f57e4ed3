/*
 * Turns scanned paths from ScanManager into FileEntry lists, optionally ordered by the stored sort
 * preference. getFiles reads the preference on every call, picks a comparator, and hands the paths
 * of one type to SortedFileListBuilder; the ById variants merge the paths of several types first.
 */
package pu.pdf.doc.document.search.scan;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import pu.pdf.doc.document.search.cache.SearchSortPrefs;
import pu.pdf.doc.document.scan.ScanManager;
import pu.pdf.doc.document.sort.FileSorter;
import pu.pdf.doc.document.entites.FileEntry;

public class ScanResultFactory {

    // sort type 0: name, 1: modification time, 2: size; anything else is unsorted
    public static Comparator<FileEntry> getComparator() {
        // With the default preference of 1, this yields the modification-time comparator.
        int sortType = SearchSortPrefs.getSortType();

        Comparator<FileEntry> result = null;
        if (sortType == 0) {
            result = FileSorter.NameComparator.nameComparator;
        } else if (1 == sortType) {
            result = FileSorter.LastModifiedComparator.lastModifiedComparator;
        } else if (2 == sortType) {
            result = FileSorter.SizeComparator.sizeComparator;
        }
        return result;
    }

    public static List<FileEntry> getFiles(int flag) {
        final Comparator<FileEntry> comparator = getComparator();
        return getSortedFiles(flag, comparator);
    }

    public static List<FileEntry> getSortedFiles(int flag, Comparator<FileEntry> comparator) {
        // Paths arrive as a HashSet, so duplicates are already gone, and unsorted output follows
        // the set's iteration order.
        HashSet<String> data = ScanManager.getInstance().getPathsByType(flag);
        return  SortedFileListBuilder.toFileList(data, comparator);
    }

    /**
     * A null comparator tells SortedFileListBuilder to skip sorting.
     */
    public static List<FileEntry> getUnsortedFiles(int flag) {
        return getSortedFiles(flag, null);
    }

    public static List<FileEntry> getFilesByIds(int[] flags, Comparator<FileEntry> comparator) {
        HashSet<String> data = ScanManager.getInstance().getPathsByTypes(flags);
        return  SortedFileListBuilder.toFileList(data, comparator);
    }

    public static List<FileEntry> getUnsortedFilesByIds(int[] flags) {
        return getFilesByIds(flags, null);
    }
}
