/*
 * Holds the comparators used to order file lists by modification date, size or name. All three
 * FileEntry comparators first call compareDirectoriesFirst whenever either entry is a directory,
 * which puts directories ahead of files. Two directories then compare as equal instead of by the
 * chosen criterion.
 */
package pu.pdf.doc.document.sort;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.search.cache.entry.RecentItemBase;

public class FileSorter {

    /**
     * 日期排序方式
     */
    public static Comparator<RecentItemBase> dateComparator = new Comparator<RecentItemBase>() {
        @Override
        public int compare(RecentItemBase file1, RecentItemBase file2) {
            // Sorts newest first: with modifyDate 200 and 100 for file1 and file2, file2 is not
            // newer, so the result is -1 and file1 comes first.
            if (file2.modifyDate > file1.modifyDate)
                return 1;
            else if (file2.modifyDate == file1.modifyDate)
                return 0;

            return -1;
        }
    };

    /**
     * 最近修改时间
     */
    public static class LastModifiedComparator {


        public static Comparator<FileEntry> lastModifiedComparator = (file1, file2) -> {
            // Directories are not compared by date; two directories always compare as equal.
            if (file1.isDirectory() || file2.isDirectory()) {
                return compareDirectoriesFirst(file1, file2);
            }

            File file1a = file1.getFile();
            File file2a = file2.getFile();
            // An entry with no File counts as time 0, so it sorts after every dated file.
            long date1 = file1a != null ? file1a.lastModified() : 0L;
            long date2 = file2a != null ? file2a.lastModified() : 0L;
            // Swapping the arguments to Long.compare gives descending order, newest first.
            return Long.compare(date2, date1);
        };
    }

    /**
     * 文件大小
     */
    public static class SizeComparator {

        /**
         * 文件按照大小经行排序，由大到小。
         */
        public static Comparator<FileEntry> sizeComparator = (file1, file2) -> {
            if (file1.isDirectory() || file2.isDirectory()) {
                return compareDirectoriesFirst(file1, file2);
            }

            // 切记不能用减法操作(long强转int则可能导致结果上不同)
            long size1 = file1.getSize();
            long size2 = file2.getSize();
            // Larger files come first: sizes 10 and 20 return 1, which moves file1 after file2.
            if (size1 < size2) {
                return 1;
            } else if (size1 == size2) {
                return 0;
            }

            return -1;
        };
    }


    /**
     * 名称
     */
    public static class NameComparator {

        /**
         * PRIMARY strength, set in the static block, compares only base letters, so case and
         * accent differences are ignored in both the natural and the fallback comparison.
         */
        final static Collator collator = Collator.getInstance(Locale.CHINA);
        final static Comparator naturalComparator;
        /**
         * 文件名按照自然顺序升序排列。
         */
        public static Comparator<FileEntry> nameComparator;

        static {
            collator.setStrength(Collator.PRIMARY);
            // The collator makes NaturalOrderComparator treat any Unicode digit as a number, not
            // just 0 to 9.
            naturalComparator = new NaturalOrderComparator(collator);
            nameComparator = (file1, file2) -> {
                if (file1.isDirectory() || file2.isDirectory()) {
                    return compareDirectoriesFirst(file1, file2);
                }

                try {
                    // Names with numbers sort by value, so "file2" comes before "file10".
                    return naturalComparator.compare(file1.getName(), file2.getName());
                } catch (Exception e) {
                    // If the natural comparison throws, the collator compares the whole names
                    // instead.
                    return collator.compare(file1.getName(), file2.getName());
                }
            };
        }
    }

    /**
     * 文件夹在前面
     */
    static int compareDirectoriesFirst(FileEntry o1, FileEntry o2) {
        return compareDirectoryFlags(o1.isDirectory(), o2.isDirectory(), o1, o2);
    }

    private static int compareDirectoryFlags(boolean dir1, boolean dir2, FileEntry file1, FileEntry file2) {
        // A directory sorts before a file; two directories, or two files, compare as equal.
        if (dir1 && dir2) {
            // 两个都是文件夹
            return 0;
        } else if (dir1) {
            // 第一个放前面
            return -1;
        } else if (dir2) {
            // 第一个放后面
            return 1;
        } else {
            // 都不是文件夹
            return 0;
        }
    }


}
