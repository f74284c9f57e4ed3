/*
 * Queries the media store for the images of one bucket, or of every bucket when the id equals
 * BucketLoader.ALL_BUCKET_ID, newest DATE_TAKEN first. getCount runs a light query and caches the
 * row total. loadImages uses that total to clamp each page. For each row, loadImages reads the id
 * and builds a LocalImage, which runs its own query for the details. It keeps only images that
 * report themselves available, adds them to an internal list and also returns them.
 */
package pu.pdf.doc.picture.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.picture.data.viewmodel.ItemBase;
import pu.pdf.doc.picture.config.BucketLoader;
import pu.pdf.doc.picture.config.BucketLoader.Bucket;

import java.util.ArrayList;
import java.util.List;

public class AlbumImages extends ItemBase {
    
    public static final String TAG = "d";

    private ContentResolver resolver;
    private Uri             contentUri;
    private String[]        selectionArgs;
    private String[]        projection;
    private String          selection;
    private String          sortOrder;
    /**
     * A value of -1 leaves selectionArgs null in the constructor.
     */
    private int             bucketId  = -1;
    private String          albumName;
    private Context         context;
    /**
     * Cached row total. -1 means not yet counted, and it stays -1 when the query returns no
     * cursor, so the next call queries again.
     */
    private int             count     = -1;
    private List<LocalImage> images    = new ArrayList<>();
    private Bucket          albumInfo;

    public AlbumImages(Context context, int bucketId, String displayName, Bucket albumInfo) {
        this.context = context;
        this.resolver = context.getContentResolver();
        this.bucketId = bucketId;
        this.albumName = displayName;
        this.contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        this.selectionArgs = bucketId == -1 ? null : new String[] {
                String.valueOf(bucketId)
        };
        // Used only for single-bucket queries; the all-albums path passes no selection at all.
        selection = MediaStore.Images.Media.BUCKET_ID + " = ? ";
        sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        projection = LocalImage.PROJECTION;
        this.albumInfo = albumInfo;
    }


    private boolean isAllAlbums() {
        return bucketId == BucketLoader.ALL_BUCKET_ID;
    }

    public int getBucketId() {
        return bucketId;
    }

    public int getCount() {
        if (count == -1) {
            Cursor cursor;
            if (isAllAlbums()) {
                // Projects just BUCKET_ID, since only the number of rows is needed.
                cursor = resolver.query(contentUri, new String[] { MediaStore.Images.Media.BUCKET_ID }, null, null, null);
            } else {
                cursor = resolver.query(contentUri, new String[] { MediaStore.Images.Media.BUCKET_ID }, selection, selectionArgs, null);
            }
            if (cursor != null) {
                try {
                    count = cursor.getCount();
                } finally {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * The count parameter shadows the cached total field. A count of zero or less skips the limit
     * and reads every matching row.
     */
    public List<LocalImage> loadImages(int offset, int count) {
        List<LocalImage> images = new ArrayList<>();
        String limit = null;

        Uri t = contentUri;
        if (count > 0) {
            // Clamps the page to the total: offset 64, count 64 and a total of 100 give e = 100
            // and a limit string of "64 , 36".
            int e = Math.min(offset + count, getCount());
            limit = offset + " , " + (e - offset);
            t = contentUri.buildUpon().appendQueryParameter("limit", limit).build();

        }
        // 1. 读取数据集
        Cursor cursor;
        if (isAllAlbums()) {
            cursor = resolver.query(t, projection, null, null, sortOrder);
        } else {
            cursor = resolver.query(t, projection, selection, selectionArgs, sortOrder);
        }

        if (cursor == null) {
            Logger2.d(TAG, "getImageItems fail!!!");
            return images;
        }

        try {
            while (cursor.moveToNext()) {
                // Column 0 is _ID because the projection is LocalImage.PROJECTION.
                int id = cursor.getInt(0);
                LocalImage item = new LocalImage(context, id);
                Logger2.d(TAG, "image : " + item.getFilePath());
                // Images with zero size or no file on disk are dropped, so a page can return fewer
                // items than its limit.
                if (item.isAvailable()) {
                    images.add(item);
                }

            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }

        this.images.addAll(images);
        // For the all-albums bucket, every call that yields images overwrites the bucket's
        // coverPath with the first image of that batch.
        if (isAllAlbums() && images.size() > 0 && albumInfo != null) {
            albumInfo.coverPath = images.get(0).getFilePath();
        }

        return images;
    }

    public String getAlbumName() {
        return albumName;
    }

}
