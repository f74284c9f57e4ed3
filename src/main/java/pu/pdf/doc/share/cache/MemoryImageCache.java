/*
 * Keeps recently used bitmaps in RAM in an LruCache keyed by the request's imageUri, sized in
 * kilobytes to one sixteenth of the maximum heap. Each bitmap that leaves the LRU, by eviction,
 * removal, replacement or clear, is kept as a soft reference in reusableBitmaps, from which
 * getReusable hands one out for BitmapFactory's inBitmap. The lock guards that set between
 * entryRemoved and getReusable. dispose releases the LRU, lock and set; afterwards get, put,
 * remove and clear log and return.
 */
package pu.pdf.doc.share.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.collection.LruCache;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import pu.pdf.doc.share.image.decode.LoaderLog;
import pu.pdf.doc.share.image.request.BitmapRequest;
import app.pdf.doc.share.util.BitmapUtils;

/**
 *  Cache in memory
 *  In other words, store it in RAM as a {@link Bitmap}
 */
public class MemoryImageCache implements ImageCache {
    private LruCache<String, Bitmap> memCache;
    private Lock lock = null;
    /**
     * Soft references let the garbage collector reclaim spare bitmaps under memory pressure;
     * cleared ones are pruned in getReusable.
     */
    private Set<SoftReference<Bitmap>> reusableBitmaps = new HashSet();

    public MemoryImageCache(){
        lock = new ReentrantLock();

        // Cache size in KB: 1/16 of the maximum heap
        int totalMemory = (int) (Runtime.getRuntime().maxMemory() / 1024) / 16;

        memCache = new LruCache<String, Bitmap>(totalMemory) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                int v = BitmapUtils.getBitmapSizeKb(value);
                // A bitmap reporting 0 KB still counts as 1, so even tiny bitmaps use up capacity.
                return v==0 ? 1 : v;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                LoaderLog.verbose("MemoryCache", " entryRemoved total = " + size());
                try{
                    lock.lockInterruptibly();
                    try{
                        reusableBitmaps.add(new SoftReference(oldValue));
                    }finally {
                        lock.unlock();
                    }
                }catch(InterruptedException e){
                    // If the thread is interrupted while waiting for the lock, this bitmap is not
                    // added to the reuse set.
                    LoaderLog.error("MemoryCache", "entryRemoved InterruptedException ", e);
                }
            }
        };
    }

    @Override
    public void delete(){
        clear();
    }

    @Override
    public void clear(){
        if (memCache == null) {
            LoaderLog.debug("MemoryCache", "dispose mMemLruCache is null");
            return;
        }
        // evictAll runs entryRemoved for every entry, filling the reuse set, so the set has to be
        // emptied after it, not before.
        memCache.evictAll();

        try{
            lock.lockInterruptibly();
            try{
                reusableBitmaps.clear();
            }finally {
                lock.unlock();
            }
        }catch (InterruptedException e){
            LoaderLog.error("MemoryCache", "clear ", e);
        }
    }

    @Override
    public Bitmap get(BitmapRequest request){
        if (memCache == null) {
            LoaderLog.debug("MemoryCache", "get mMemLruCache is null");
            return null;
        }
        // Keyed by imageUri; returns null on a miss.
        return memCache.get(request.imageUri);
    }

    @Override
    public void dispose(){
        // clear runs first, while the lock and set still exist.
        clear();
        // After dispose, put, get, remove and clear log and return.
        this.lock = null;
        memCache = null;
        reusableBitmaps = null;
    }

    @Override
    public void put(BitmapRequest request, Bitmap bitmap){
        if (memCache == null) {
            LoaderLog.debug("MemoryCache", "put mMemLruCache is null");
            return;
        }
        memCache.put(request.imageUri, bitmap);
    }

    @Override
    public Bitmap getReusable(BitmapFactory.Options options){
        Bitmap bitmap = null;
        try{
            lock.lockInterruptibly();
            try{
                // Scans for the first live, mutable bitmap large enough for the options; dead or
                // immutable references are dropped from the set on the way.
                if (reusableBitmaps != null && !reusableBitmaps.isEmpty()) {
                    boolean isNeedReuse = false;
                    final Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
                    Bitmap item = null;
                    while(iterator.hasNext()){
                        item = iterator.next().get();
                        if (item != null && item.isMutable()) {
                            // Check to see it the item can be used for inBitmap
                            if (canUseForInBitmap(item, options)) {
                                isNeedReuse = true;
                                break;
                            }
                        } else {
                            // Remove from the set if the reference has been cleared
                            iterator.remove();
                        }
                    }

                    if(isNeedReuse){
                        bitmap = item;
                        // The chosen reference is taken out of the set, so the next call does not
                        // find it there.
                        iterator.remove();
                        LoaderLog.info("MemoryCache", "canUseForInBitmap!");
                    }
                }
            }finally {
                lock.unlock();
            }
        }catch (InterruptedException e){
            LoaderLog.error("MemoryCache", "getBitmapFromReusableSet ", e);
        }
        return bitmap;
    }

    /**
     *  Determine whether the bitmap can be reused
     */
    private static boolean canUseForInBitmap(final Bitmap candidate, final BitmapFactory.Options targetOptions) {
        // Before KitKat, inBitmap needs exactly the decoded size and no subsampling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return candidate.getWidth() == targetOptions.outWidth
                    && candidate.getHeight() == targetOptions.outHeight
                    && targetOptions.inSampleSize == 1;
        }

        /**
         * if the target match candidate, it means that the target require the more big bitmap than candidate have,
         * so this candidate can't be use.
         */
        int width = 0;
        int height = 0;
        // Guards the division below; an inSampleSize of 0 rejects every candidate.
        if (targetOptions.inSampleSize == 0) {
            LoaderLog.debug("MemoryCache", "canUseForInBitmap inSampleSize is 0");
            return false;
        }

        width = targetOptions.outWidth / targetOptions.inSampleSize;
        height = targetOptions.outHeight / targetOptions.inSampleSize;
        // Example: outWidth 1000, outHeight 800 and inSampleSize 2 give 500 x 400; with an
        // ARGB_8888 candidate that is 500 * 400 * 4 = 800,000 bytes, which its allocation must
        // hold.
        int byteCount = width * height * bytesPerPixel(candidate.getConfig());

        boolean cannotUse = byteCount > candidate.getAllocationByteCount();
        return !cannotUse;
    }

    /**
     * Return the byte usage per pixel of a bitmap based on its configuration.
     * @param config The bitmap configuration.
     * @return The byte usage per pixel.
     */
    private static int bytesPerPixel(Bitmap.Config config) {
        // Any other config, or null, counts as 1 byte per pixel.
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        return 1;
    }

    @Override
    public void remove(BitmapRequest request) {
        if (memCache == null) {
            LoaderLog.debug("MemoryCache", "remove mMemLruCache is null");
            return;
        }
        // Explicit removal also goes through entryRemoved, so the removed bitmap becomes reusable.
        memCache.remove(request.imageUri);
    }
}
