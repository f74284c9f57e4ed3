/*
 * Common contract for the memory, disk and combined bitmap caches: lookup, store and removal by
 * BitmapRequest, reuse of a spare bitmap for decoding, and teardown.
 */
package pu.pdf.doc.share.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import pu.pdf.doc.share.image.request.BitmapRequest;

/**
 *  Bitmap cache interface definition
 */
public interface ImageCache {
    void dispose();

    void delete();

    void clear();

    Bitmap getReusable(BitmapFactory.Options opt);

    void put(BitmapRequest request, Bitmap bitmap);

    Bitmap get(BitmapRequest request);

    void remove(BitmapRequest request);
}
