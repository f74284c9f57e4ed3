/*
 * Reports every file as not allowed: isFileAllowed always returns false.
 */
package pu.pdf.doc.document.intent;

import android.content.Context;

import java.io.File;

public class StorageChecker {
    public static boolean isFileAllowed(Context context, File file) {
        return false;
    }
}
