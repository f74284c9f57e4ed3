package pu.pdf.doc.cloud.sort;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;

import java.util.Comparator;

public class GlideFileSorter {
    /**
     * FolderMetadata instances come first and tie among themselves. All other elements are cast to FileMetadata and
     * ordered by descending d() time.
     */
    public static Comparator<Metadata> folderFirstComparator = new Comparator<Metadata>() {
        @Override
        public int compare(Metadata o1, Metadata o2) {
            if ((o1 instanceof FolderMetadata) || (o2 instanceof FolderMetadata)) {
                if ((o1 instanceof FolderMetadata) && (o2 instanceof FolderMetadata)) {
                    return 0;
                }
                return o1 instanceof FolderMetadata ? -1 : 1;
            }
            // Every element that is not a FolderMetadata must be an FileMetadata, or this cast throws
            // ClassCastException.
            FileMetadata item1 = (FileMetadata) o1;
            // A null d() on either side makes the pair compare equal.
            if (item1.getServerModified() == null) {
                return 0;
            }
            FileMetadata item2 = (FileMetadata) o2;
            if (item2.getServerModified() == null) {
                return 0;
            }
            long firstTime = item1.getServerModified().getTime();
            long secondTime = item2.getServerModified().getTime();
            if (secondTime > firstTime) {
                return 1;
            }
            return firstTime == secondTime ? 0 : -1;
        }
    };
}
