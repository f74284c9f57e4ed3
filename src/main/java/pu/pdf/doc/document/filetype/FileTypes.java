/*
 * Builds an index from integer category keys 1 to 7 to sets of file extensions. Most sets come
 * from RadarFileTypes, but category 6 is taken from MimeTypes.typeSixExtensions.
 */
package pu.pdf.doc.document.filetype;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.HashSet;

import pu.pdf.doc.document.fileradar.RadarFileTypes;
import pu.pdf.doc.share.listener.MimeTypes;

public class FileTypes {

    /**
     * 建立类型和扩展名的映射表，用于枚举
     */
    public static SparseArray<HashSet<String>> buildTypeIndex() {
        // Each call builds a fresh index and a fresh RadarFileTypes, so callers may modify the
        // result without affecting other calls.
        SparseArray<HashSet<String>> typeIndex = new SparseArray<>();

        RadarFileTypes fileTypes = new RadarFileTypes();

        HashSet<String> set = new HashSet<>();
        // Copying into a HashSet collapses duplicate extensions and gives constant-time membership
        // checks.
        set.addAll(Arrays.asList(fileTypes.getOfficeTypes()));
        typeIndex.put(1, set);

        HashSet<String> set2 = new HashSet<>();
        set2.addAll(Arrays.asList(fileTypes.getImageTypes()));
        typeIndex.put(2, set2);

        HashSet<String> set3 = new HashSet<>();
        set3.addAll(Arrays.asList(fileTypes.getMediaTypes()));
        typeIndex.put(3, set3);

        HashSet<String> set4 = new HashSet<>();
        set4.addAll(Arrays.asList(fileTypes.getCompressedTypes()));
        typeIndex.put(4, set4);

        HashSet<String> set5 = new HashSet<>();
        set5.addAll(Arrays.asList(fileTypes.getWebTypes()));
        typeIndex.put(5, set5);

        HashSet<String> set6 = new HashSet<>();
        // Category 6 is the only set that does not come from the RadarFileTypes instance.
        set6.addAll(Arrays.asList(MimeTypes.typeSixExtensions));
        typeIndex.put(6, set6);

        HashSet<String> set7 = new HashSet<>();
        set7.addAll(Arrays.asList(fileTypes.getTextTypes()));
        typeIndex.put(7, set7);

        return typeIndex;
    }
}
