/*
 * Holds the media store metadata of one image, loaded by its _id through a single-row query in the
 * constructor. readCursor maps columns by position, so the order of PROJECTION and the indexes
 * there must change together. isAvailable tells callers whether to keep the image. getEditState
 * lazily derives rotation and edit state from the stored path and orientation.
 */
package pu.pdf.doc.picture.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.picture.data.viewmodel.ContextHolder;
import pu.pdf.doc.picture.paths.PathConstants;

public class LocalImage extends ContextHolder {

    /**
     * Created on the first getEditState call; public, so callers may replace it.
     */
    public RotationState editState;
    public int orientation,width,height;
    public long imageId, bucketId;
    public String title, dateTaken, mimeType;

    private String filePath;
    /**
     * Stays zero unless a row was read, which makes isAvailable false when the lookup finds
     * nothing.
     */
    private int size;


    public LocalImage(Context context, int id) {
        super(context);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(PathConstants.externalImageUri, PROJECTION,
            MediaStore.Images.Media._ID + "=?", new String[] {
                String.valueOf(id)
            }, null);
        // With no cursor, a debuggable build throws; otherwise every field keeps its default.
        if (cursor == null) {
            if (AppContext.isDebuggable())
                throw new RuntimeException("cursor == null in LocalImage with _id = " + id);
        } else {
            try {
                if (cursor.moveToFirst()) {
                    readCursor(cursor);
                } else {
                    if (AppContext.isDebuggable())
                        throw new RuntimeException("cursor is empty in LocalImage with _id = " + id);
                }
            } catch (Exception e) {

            } finally {
                cursor.close();
            }
        }
    }

    private void readCursor(Cursor cursor) {
            // Indexes follow PROJECTION: 0 _ID, 1 TITLE, 2 MIME_TYPE, 3 DATE_TAKEN, and 4 to 9 as
            // marked there.
            imageId = cursor.getInt(0);
            orientation = cursor.getInt(4);
            dateTaken = cursor.getString(3);
            title = cursor.getString(1);
            mimeType = cursor.getString(2);
            width = cursor.getInt(6);
            height= cursor.getInt(7);
            bucketId = cursor.getInt(5);

            filePath = cursor.getString(8);
            size = cursor.getInt(9);
            Logger2.d("@@@", "avaiable : " + isAvailable() + " ; filePath : " + filePath);
    }

    public boolean isAvailable() {
        // size is tested first, so the file-existence check is skipped when no row was read or the
        // size is zero.
        return size > 0 && FileStore.isFileExists(filePath);
    }

    public RotationState getEditState() {
        if (editState == null) {
            // Starts with no edit path and zero edit rotation, taking the media store orientation
            // as the original rotation.
            editState = new RotationState().setOriginalPath(filePath).setOriginalRotation(orientation);
        }
        return editState;
    }

    public String getFilePath() {
        return filePath;
    }

    static String[] PROJECTION = new String[] {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.TITLE,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.ORIENTATION, // 4
            MediaStore.Images.ImageColumns.BUCKET_ID, //5
            MediaStore.Images.ImageColumns.WIDTH, // 6
            MediaStore.Images.ImageColumns.HEIGHT, // 7
            MediaStore.Images.ImageColumns.DATA, // 8
            MediaStore.Images.ImageColumns.SIZE // 9
    };

}
