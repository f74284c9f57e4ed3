/*
 * Builds the album list from a single MediaStore query over external images, read once from newest
 * to oldest. Each row adds to the running total of the all-pictures entry and to its own album,
 * which a LinkedHashMap creates the first time that id appears. Because rows arrive newest first,
 * the first row seen for an album gives its cover, and the map keeps albums in first-seen order.
 * The cursor is closed in a finally block, even if reading throws.
 */
package pu.pdf.doc.picture.config;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import pu.pdf.doc.picture.R;

/**
 * Reads the photo albums (MediaStore buckets) for the album menu. The first entry is the album of
 * all pictures (id ALL_BUCKET_ID); the others follow newest picture first, each with its newest
 * picture as cover and its picture count.
 */
public class BucketLoader {
    /**
     * Marks the all-pictures entry, which is never a key in the album map.
     */
    public static final int ALL_BUCKET_ID = -1;

    public static class Bucket {
        public int bucketId;
        public String name;
        public String coverPath;
        /**
         * Not set by the constructor; loadBuckets counts it up from 0, one per row.
         */
        public int imageCount;

        public Bucket(int bucketId, String name, String coverPath) {
            this.bucketId = bucketId;
            this.name = name;
            this.coverPath = coverPath;
        }
    }

    public static ArrayList<Bucket> loadBuckets(Context context) {
        // The column order fixes the indexes read below: 0 is the id, 1 the name, 2 the file path.
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // A null cursor makes the method return null rather than an empty list, so callers must
        // check for it.
        if (cursor == null) {
            return null;
        }
        Bucket all = new Bucket(ALL_BUCKET_ID, context.getString(R.string.pdf_picture_all_pictures), null);
        LinkedHashMap<Integer, Bucket> buckets = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String path = cursor.getString(2);
                Bucket bucket = buckets.get(id);
                // On an album's first row, its name and path become the album's name and cover, so
                // the cover is its newest picture.
                if (bucket == null) {
                    bucket = new Bucket(id, cursor.getString(1), path);
                    buckets.put(id, bucket);
                }
                // Example: rows from albums A, B, A give A a count of 2, B a count of 1, the all
                // entry 3, and the order A, B.
                bucket.imageCount++;
                // Only the first row sets it, which is the newest picture overall because of the
                // DESC sort.
                if (all.coverPath == null) {
                    all.coverPath = path;
                }
                all.imageCount++;
            }
        } finally {
            cursor.close();
        }
        // With no rows, the result holds only the all entry, with count 0 and a null cover.
        ArrayList<Bucket> result = new ArrayList<>(buckets.size() + 1);
        result.add(all);
        result.addAll(buckets.values());
        return result;
    }
}
