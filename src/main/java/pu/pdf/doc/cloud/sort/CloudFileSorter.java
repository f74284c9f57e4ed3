/*
 * Orders cloud files with folders first, with folders tying among themselves, then files newest
 * first by getSecondTime; a file whose modified date is null ties with any other file.
 */
package pu.pdf.doc.cloud.sort;

import java.util.Comparator;

import pu.pdf.doc.cloud.item.CloudFile;

public class CloudFileSorter {
    public static Comparator<CloudFile> folderFirstComparator = new Comparator<CloudFile>() {
        @Override
        public int compare(CloudFile o1, CloudFile o2) {
            if (o1.isFolder() || o2.isFolder()) {
                if (o1.isFolder() && o2.isFolder()) {
                    return 0;
                }
                return o1.isFolder() ? -1 : 1;
            }
            if (o1.getModifiedDate() == null || o2.getModifiedDate() == null) {
                return 0;
            }
            long firstTime = o1.getSecondTime();
            long secondTime = o2.getSecondTime();
            // Example: first time 100 and second time 200 return 1, so the file with 200 sorts
            // ahead.
            if (secondTime > firstTime) {
                return 1;
            }
            return firstTime == secondTime ? 0 : -1;
        }
    };
}
