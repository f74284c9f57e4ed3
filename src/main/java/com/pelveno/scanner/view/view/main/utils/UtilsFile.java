/*
 * Finds PDF files through the MediaStore files collection. loadFile asks the media scanner to scan
 * the collection's path, then queries rows whose data path ends in ".pdf", newest modified first.
 * It fills the public mAllFilePdf list with entries for files that have a nonzero size and still
 * exist on disk. Callers read that list after loadFile returns.
 */
package com.pelveno.scanner.view.view.main.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.pelveno.scanner.view.utils.LogUtils;
import com.pelveno.scanner.view.view.main.object.PdfDTOs;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class UtilsFile {
    public ArrayList<PdfDTOs> mAllFilePdf = new ArrayList<>();
    private Context mContext;

    public UtilsFile(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Exceptions from scanning or querying are caught and printed, leaving mAllFilePdf with
     * whatever was added so far.
     */
    public void loadFile() {
        String[] mimeTypes = new String[]{"*/*"};
        String[] paths = new String[]{getUriUri().getPath()};
        try {
            MediaScannerConnection.scanFile(mContext, paths, mimeTypes, null);
            getRealPathFromURI(mContext, getUriUri());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before Android Q the "external" files collection is used. From Q on, the primary volume is
     * preferred when it is listed; otherwise the first name the volume set yields is used. With no
     * volumes at all it returns null.
     */
    public Uri getUriUri() {
        Uri mUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return MediaStore.Files.getContentUri("external");
        } else {
            Set<String> sdFile = MediaStore.getExternalVolumeNames(mContext);
            if (sdFile.contains("external_primary")) {
                mUri = MediaStore.Files.getContentUri("external");
            } else if (sdFile.size() > 0) {
                mUri = MediaStore.Files.getContentUri(sdFile.iterator().next());
            } else {
                mUri = null;
            }
            return mUri;
        }
    }

    /**
     * Returns nothing; its results go into mAllFilePdf.
     */
    public void getRealPathFromURI(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns._ID};

            String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
            String selection = MediaStore.MediaColumns.DATA + " like ?";
            // The LIKE pattern matches any data path that ends in ".pdf".
            String[] selectionArgs = new String[]{"%.pdf"};


            cursor = context.getContentResolver().query(uri, proj, selection, selectionArgs, sortOrder);
            if (cursor == null) {
                LogUtils.logCustom("Cursor null");
            } else if (cursor.getCount() > 0) {
                // The list is cleared only when the new query returns rows, so an empty result
                // keeps earlier entries if this instance is reused.
                if (mAllFilePdf.size() > 0) {
                    mAllFilePdf.clear();
                }
                while (cursor.moveToNext()) {
                    // Index 1 is SIZE because of the order of the proj array; reordering proj
                    // changes what this reads.
                    long size = cursor.getLong(1);
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

                    // Rows with zero size are skipped, and so are paths whose file no longer
                    // exists. Note that PdfDTOs is built before the existence check.
                    if (size > 0) {
                        File file1 = new File(path);
                        PdfDTOs pdfDTOs = new PdfDTOs(file1);
                        if (file1.exists()) {
                            mAllFilePdf.add(pdfDTOs);
                        }
                    }
                }
            }
        } finally {
            // Closing happens in finally, so the cursor is released even if iteration throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
