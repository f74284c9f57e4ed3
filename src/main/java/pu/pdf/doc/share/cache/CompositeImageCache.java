package pu.pdf.doc.share.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import pu.pdf.doc.share.image.request.BitmapRequest;

/**
 * Composite cache setting , set cache in memory and disk.
 */
public class CompositeImageCache implements ImageCache {
    private DiskImageCache diskCache = null;
    private MemoryImageCache memoryCache = null;

    /**
     * Each composite has its own memory cache but shares the disk singleton. dispose() on one
     * composite therefore also closes the disk cache for every other composite.
     */
    public CompositeImageCache(Context context, String cacheUniqueName) {
        memoryCache = new MemoryImageCache();
        diskCache = DiskImageCache.getInstance(context, cacheUniqueName);
    }

    public ImageCache getMemoryCache(){
        return memoryCache;
    }

    @Override
    public void delete(){
        diskCache.delete();
        memoryCache.delete();
    }

    @Override
    public void clear(){
        diskCache.clear();
        memoryCache.clear();
    }

    @Override
    public Bitmap get(BitmapRequest request){
        // Memory is checked first and disk only on a miss. Disk hits are copied into memory so the
        // next lookup stays in RAM.
        Bitmap bitmap = memoryCache.get(request);
        if (bitmap == null) {
            bitmap = diskCache.get(request);

            // bitmaps needs to be cached in memory
            cacheInMemory(request, bitmap);
        }
        return bitmap;
    }

    @Override
    public void dispose(){
        diskCache.dispose();
        memoryCache.dispose();
    }

    /**
     * Stick the bitmap in disk and memory cache.
     */
    @Override
    public void put(BitmapRequest request, Bitmap bitmap){
        // Disk first, then memory. put on the disk cache skips forceReload requests, so those live
        // only in memory.
        diskCache.put(request, bitmap);
        memoryCache.put(request, bitmap);
    }

    /**
     * Cache bitmap in memory
     *
     * @param request in, request for bitmap
     * @param bitmap in, bitmap to cache.
     */
    private void cacheInMemory(BitmapRequest request, Bitmap bitmap) {
        if (bitmap != null)
            memoryCache.put(request, bitmap);
    }

    @Override
    public Bitmap getReusable(BitmapFactory.Options opt) {
        // Only the memory cache holds reusable bitmaps.
        return memoryCache.getReusable(opt);
    }

    @Override
    public void remove(BitmapRequest request) {
        diskCache.remove(request);
        memoryCache.remove(request);
    }
}
