/*
 * Stores decoded bitmaps on disk through a DiskLruCache, keyed by each request's cacheKey, as a
 * single process-wide instance. getInstance creates that instance once; dispose flushes and closes
 * the underlying cache and clears the instance so a later getInstance builds a new one. Reads
 * decode the stored stream with BitmapDecoder, sized for the request's view position and image
 * view id; writes are skipped for forceReload requests or when the cache is missing or closed.
 */
package pu.pdf.doc.share.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.norvavio.base.color.IoUtils;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;

import java.io.IOException;
import java.io.InputStream;

import pu.pdf.doc.share.image.decode.BitmapDecoder;
import pu.pdf.doc.share.image.decode.LoaderLog;
import pu.pdf.doc.share.image.request.BitmapRequest;
import app.pdf.doc.share.util.DiskLruCache;

/**
 *
 * Bitmap cache in disk
 */
public class DiskImageCache implements ImageCache {

    private static String TAG = "DiskCache";

    private DiskLruCache diskLruCache;

    private static volatile DiskImageCache instance;

    /**
     * Double-checked locking on the volatile field: only the first call's context and name are
     * used, and later calls return the existing instance whatever they pass.
     */
    public static DiskImageCache getInstance(Context context, String cacheUniqueName){
        if(instance == null){
            synchronized (DiskImageCache.class) {
                if(instance == null) {
                    instance = new DiskImageCache(context, cacheUniqueName);
                }
            }
        }
        return instance;
    }

    private DiskImageCache(Context context, String cacheUniqueName){
        initDiskCache(context, cacheUniqueName);
    }

    /**
     * Init DiskCache
     */
    private void initDiskCache(final Context context, final String cacheUniqueName) {
        // If opening the cache throws IOException, diskLruCache stays null and get, put and remove
        // log and return without touching disk.
        try {
            String uniqueName = cacheUniqueName;
            if (StringUtils.isEmpty(uniqueName)) {
                uniqueName = "thumbnail";
            }
            // An empty or null name falls back to the "thumbnail" directory name.
            diskLruCache = new DiskLruCache(context.getApplicationContext(), uniqueName);
            // The limit passed is 1024 * 1024 * 200 = 209,715,200, in whatever unit
            // DiskLruCache.setMaxSize uses.
            diskLruCache.setMaxSize(1024L * 1024 * 200);
        } catch (IOException e) {
            LoaderLog.error(TAG, " initDiskCache error ", e);
        }
    }

    @Override
    public void delete(){
        try {
            if (diskLruCache != null && !diskLruCache.isClosed())
                diskLruCache.delete();
        } catch (IOException e) {
            Logger2.e(TAG, "delete: failed", e);
        }
    }

    @Override
    public synchronized Bitmap get(BitmapRequest request) {
        if (diskLruCache == null) {
            LoaderLog.error(TAG, "Ignore remove , reason: mDiskLruCache is null ", new Exception());
            return null;
        }
        InputStream in = diskLruCache.get(request.cacheKey);
        if (in == null)
            return null;

        Bitmap bitmap = BitmapDecoder.getInstance().decodeSampled(in, request.getViewPosition(), request.getImageViewId());
        // The stream is closed after decoding, whether or not a bitmap came back.
        IoUtils.closeQuietly(in);
        return bitmap;
    }

    @Override
    public void clear(){

    }

    @Override
    public void dispose(){
        // If flush or close throws, the catch skips the two resets below, so the field and the
        // instance stay set.
        try {
            if (diskLruCache != null && !diskLruCache.isClosed()) {
                diskLruCache.flush();
                diskLruCache.close();
            }
            diskLruCache = null;
            instance = null;
        } catch (Exception e){
            LoaderLog.debug(TAG, "dispose error, close fail ," + "reason : " + e);
        }
    }

    @Override
    public void put(BitmapRequest request, Bitmap bitmap) {
        // forceReload requests stay memory-only; CompositeImageCache still puts them in memory
        // after this returns.
        if(request.forceReload) {
            LoaderLog.verbose(TAG, "Ignore put into disk , reason: justCacheInMem ");
            return;
        }
        if (diskLruCache == null || diskLruCache.isClosed()) {
            LoaderLog.error(TAG, "Ignore put into disk , reason: mDiskLruCache is null ", new Exception());
            return;
        }
        //DiskCache
        diskLruCache.put(request.cacheKey, bitmap);
    }

    @Override
    public Bitmap getReusable(BitmapFactory.Options opt) {
        return null;
    }

    @Override
    public void remove(BitmapRequest request) {
        if (diskLruCache == null) {
            LoaderLog.error(TAG, "Ignore remove , reason: mDiskLruCache is null ", new Exception());
            return;
        }

        //DiskCache remove it
        diskLruCache.remove(request.cacheKey);
    }

}
