/*
 * Wraps a native image-matting library. A source image, given as a Bitmap or a file path, is
 * loaded natively into a handle kept in mattingHandle. The mask, output, save and release calls
 * all pass that handle back, and output and save also pass the stored background color. Callers
 * must load the library, then a source image, before loadMask, getMattingImage or
 * saveMattingToFile.
 */
package com.norvavio.ai.matting;

import android.graphics.Bitmap;

import com.norvavio.ai.util.TFUtil;

public class KAIInteractMatting {
    /**
     * Native handle from the most recent load call; it stays 0 until an image is loaded, and each
     * load replaces the value without releasing the old one.
     */
    private long mattingHandle;
    /**
     * Color value handed to the native output and save calls; it defaults to 0 until
     * setBackgroundColor changes it.
     */
    private int bgColor = 0;

    public KAIInteractMatting() {

    }

    /**
     * Always loads the bundled OpenCvExport library and ignores libPath; catching
     * UnsatisfiedLinkError as well as exceptions makes a missing library return false instead of
     * throwing.
     */
    public static boolean dynamicLoadLibrary(String libPath) {
        //libPath 暂未使用，直接加载内置的SO库
        try {
            System.loadLibrary("OpenCvExport");
        } catch (Exception | UnsatisfiedLinkError e) {
            TFUtil.log(e.getMessage());
            return false;
        }
        return true;
    }


    //设置背景颜色
    public void setBackgroundColor(int cl) {
        this.bgColor = cl;
    }

    //设置原图
    public void loadSrcImage(Bitmap srcBitMap) {
        //java bitmap 转成一个指针，并进行引用
        mattingHandle = loadImageBitmap(srcBitMap);
    }
    //加载本地图片路径
    public void loadSrcImageByFile(String path) {
        //加载图片文件，得到native句柄
        mattingHandle = loadImageFile(path);
    }

    //加载蒙板
    public int loadMask(Bitmap maskBitMap) {
        //java bitmap 转成一个指针，进行蒙板处理
        return nativeMask(mattingHandle, maskBitMap);
    }

    //获取主体
    public Bitmap getMattingImage(int outWidth, int outHeight) {
        //以指针获取数据
        return getNativeMattingImage(mattingHandle, outWidth, outHeight, bgColor);
    }

    // 保存改图片到本地
    public boolean saveMattingToFile(String fileName) {
        // Uses the handle and background color set by the earlier load and setBackgroundColor
        // calls.
        return saveNativeToFile(mattingHandle, fileName, bgColor);
    }

    //销毁数据，释放指针
    public void release() {
        //释放资源
        release(mattingHandle);
    }


    //native方法
    native private static long loadImageBitmap(Bitmap bitmap);

    native private static long loadImageFile(String filepath);

    native private static int nativeMask(long bitmapHandle, Bitmap maskBitMap);

    native private static Bitmap getNativeMattingImage(long handle, int outWidth, int outHeight, int bgColor);

    /**
     * Static native overload taking the handle, called by the public no-argument release().
     */
    native private static void release(long bitmapHandle);

    native private static boolean saveNativeToFile(long bitmapHandle, String fileName, int bgColor);

}
