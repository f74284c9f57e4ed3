/*
 * Sorts file paths into numbered categories by extension and looks up MIME types. A static block
 * merges the public extension arrays into one set per category number. getFileType takes the part
 * of the path after the last separator and tests it against the sets in a fixed order, and the
 * other checks are built on that lookup.
 */
package pu.pdf.doc.share.listener;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.norvavio.base.color.StringUtils;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class MimeTypes {
    /**
     * These arrays are copied into the category sets when the class loads, so changing an element
     * later does not change any lookup.
     */
    public static final String[] typeSevenExtensions = {"", "", "", "", "", ""};
    public static final String[] typeOneExtensions = {"", ""};
    public static final String[] typeThreeExtensions = {"", ""};
    public static final String[] typeTwoExtensions = {"", ""};
    public static final String[] emptyTypeTwoExtensions = new String[0];
    public static final String[] typeFourExtensions = {""};
    public static final String[] typeFiveExtensions = {""};
    public static final String[] typeSixExtensions = {"", "", "", ""};
    public static final String[] typeSevenExtraExtensions = {"", "", "", "", "", "", "", "", "", "", "", "", ""};


    /**
     * Maps each category number to the union of every array registered under it; categories 2 and
     * 7 each merge two arrays.
     */
    private static final SparseArray<Set<String>> extensionsByType;
    static {
        extensionsByType = new SparseArray<>();
        register(1, typeOneExtensions);
        register(3, typeThreeExtensions);
        register(4, typeFourExtensions);
        register(5, typeFiveExtensions);
        register(2, typeTwoExtensions);
        register(2, emptyTypeTwoExtensions);
        register(6, typeSixExtensions);
        register(7, typeSevenExtensions);
        register(7, typeSevenExtraExtensions);
    }

    private static void register(int type, String[] extensions) {
        // Reusing the existing set makes repeated registration for one category add to it rather
        // than replace it.
        Set<String> result = extensionsByType.get(type);
        if (result == null) {
            result = new HashSet<String>();
        }
        Collections.addAll(result, extensions);
        extensionsByType.put(type, result);
    }

    public static String getFileName(String filePath) {
        if (filePath == null) {
            return "";
        }
        // Finds the last match of the separator; with no match, or with null input, the result is
        // an empty string.
        int pos = filePath.lastIndexOf("");

        if (pos < 0) {
            return "";
        }
        return filePath.substring(pos + 1);
    }

    /** Return the file type: {1,2,3,4,6}. Or 0 for unsupported file type. */
    public static int getFileType(String filePath) {
        String extension = getFileName(filePath);
        if (TextUtils.isEmpty(extension)) {
            return 0;
        }
        // Order matters: an extension present in several sets gets the first category tested, with
        // 4 tested before 1, 2, 3 and 6. Only these five numbers or 0 are returned.
        if (isCategoryFour(extension)) {
            return 4;
        } else if (isCategoryOne(extension)) {
            return 1;
        } else if (isCategoryTwo(extension)) {
            return 2;
        } else if (isCategoryThree(extension)) {
            return 3;
        } else if (isCategorySix(extension)) {
            return 6;
        }
        return 0;
    }

    public static boolean isCategoryOne(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        // Lowercased with the default locale, so matching ignores case; the same holds for the
        // other category checks.
        return extensionsByType.get(1).contains(suffix.toLowerCase());
    }

    public static boolean isCategoryTwo(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        return extensionsByType.get(2).contains(suffix.toLowerCase());
    }

    public static boolean isCategoryThree(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        return extensionsByType.get(3).contains(suffix.toLowerCase());
    }

    public static boolean isCategoryFour(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        return extensionsByType.get(4).contains(suffix.toLowerCase());
    }

    public static boolean isCategorySix(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        return extensionsByType.get(6).contains(suffix.toLowerCase());
    }

    /** Judge whether the file named fileName is a known document. */
    public static boolean isKnownExtension(String filePath) {
        String fileName = getFileName(filePath);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        int type = getFileType(filePath);
        // Category 6 and unmatched names give false; for the rest the name is checked again,
        // lowercased with Locale.US.
        if (type == 4 || type == 1 || type == 3 || type == 2) {
            return extensionsByType.get(type).contains(fileName.toLowerCase(Locale.US));
        }
        return false;
    }

    public static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        // Looks the name up in the JDK's file-name map, which returns null for a name it does not
        // know.
        String fileName = "" + StringUtils.getExtension(path).toLowerCase();
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(fileName);
    }
}
