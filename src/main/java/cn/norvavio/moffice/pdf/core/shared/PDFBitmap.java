/*
 * Wraps a native ARGB bitmap and reuses such bitmaps through a small static pool. obtain hands out
 * a pooled bitmap of exactly the requested size or creates a new native one. recycle puts a bitmap
 * back, and when the pool is full the oldest entry's native memory is freed. A native pointer of 0
 * marks a freed bitmap; after that, erasing and pixel reads do nothing.
 */
package cn.norvavio.moffice.pdf.core.shared;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.handles.NativeHandles;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PDFBitmap
{
    private static final int POOL_SIZE = 4;
    /**
     * Holds the oldest recycled bitmap first and at most POOL_SIZE entries; guarded by the
     * PDFBitmap class monitor.
     */
    private static final List<PDFBitmap> pool = new LinkedList<PDFBitmap>();
    private int width;
    private int height;
    private long nativePtr;
    private int[] pixels;
    
    /**
     * Static synchronized, so it shares the class lock with the pool search in obtain.
     */
    private static final synchronized void addToPool(PDFBitmap bmp)
    {
        int len = pool.size();
        if (len >= POOL_SIZE)
            pool.remove(0).dispose();
        pool.add(bmp);
    }
    
    public static final PDFBitmap obtain(int width, int height)
    {
        synchronized (PDFBitmap.class)
        {
            for (Iterator<PDFBitmap> ite = pool.iterator(); ite.hasNext();)
            {
                PDFBitmap it = ite.next();
                // Only an exact width and height match is reused, and the match is removed so no
                // two callers get the same bitmap.
                if (it.width == width && it.height == height)
                {
                    ite.remove();
                    return it;
                }
            }
        }
        
        NativeHandle handle = NativeHandles.create();
        int err = native_createARGB(width, height, handle);
        // On failure the assertion reports it, and null is returned instead of a bitmap.
        Asserts.assertTrueWithMessage("PDFBitmap.native_createARGB() failed", err == 0 && handle.value() != 0);

        return err == 0 ? new PDFBitmap(handle.value(), width, height) : null;
    }
    
    public static final PDFBitmap obtainFilled(int width, int height, int color)
    {
        PDFBitmap ret = obtain(width, height);
        if (null != ret)
            ret.eraseColor(color);
        return ret;
    }
    
    private PDFBitmap(long nativePtr, int width, int height)
    {
        this.nativePtr = nativePtr;
        this.width = width;
        this.height = height;
    }
    
    private void dispose()
    {
        if (0 == nativePtr)
            return;
        native_dispose(nativePtr);
        nativePtr = 0;
        pixels = null;
    }
    
    /**
     * After this call the bitmap may be handed to another caller by obtain or freed by eviction,
     * so the caller must drop its reference.
     */
    public void recycle()
    {
        addToPool(this);
    }
    
    public void eraseColor(int color)
    {
        if (0 == nativePtr)
            return;
        native_eraseColor(nativePtr, color);
    }
    
    public long getNativePtr()
    {
        return nativePtr;
    }

    /**
     * The array is allocated on first use and refilled on each call, so a later call overwrites
     * pixels an earlier caller still holds.
     */
    public int[] getPixels()
    {
        if (0 == nativePtr)
            return null;
        if (null == pixels)
            pixels = new int[height * width];
        native_getPixels(nativePtr, pixels);
        return pixels;
    }

    private native void native_getPixels(long bitmapHandle, int bitmapPixels[]);
    
    private native void native_eraseColor(long bitmapHandle, int c);

    private native void native_dispose(long bitmapHandle);

    private static native int native_createARGB(int width, int height, NativeHandle handle);
}
