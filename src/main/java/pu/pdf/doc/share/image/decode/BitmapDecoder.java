/*
 * Decodes images from a file or stream into Bitmaps with Android's BitmapFactory, and can
 * downsample them to a maximum size. decodeFile opens the file and passes the stream to
 * decodeSampled. decodeSampled uses sampled decoding when both limits are positive and plain
 * decoding otherwise. The sampled path first attaches a reusable bitmap from KImageLoader to the
 * options. Open and decode failures are logged and come back as null, and callers reach one shared
 * instance through getInstance.
 */
package pu.pdf.doc.share.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import pu.pdf.doc.share.image.config.BitmapConfig;
import pu.pdf.doc.share.image.core.KImageLoader;

/**
 * 对系统bitmap的解码
 *
 */
public class BitmapDecoder {
    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile BitmapDecoder instance;

    private BitmapDecoder() {
        // empty
    }

    /**
     * 为options设置一个可以被复用的缓存bitmap(如果有)
     *
     * @param options
     */
    private void attachReusableBitmap(BitmapFactory.Options options) {
        // inMutable is set whether or not a reusable bitmap turns up, so the decoded result is
        // always requested as mutable.
        options.inMutable = true;
        // The reuse candidate is looked up from the options themselves, so they must already carry
        // the sizing they were built with.
        Bitmap bitmap = KImageLoader.getInstance().getReuseBitmap(options);
        if (bitmap != null) {
            options.inBitmap = bitmap;
        }

    }

    private Bitmap decodeWithOptions(InputStream input,
                                     BitmapFactory.Options options) {
        attachReusableBitmap(options);
        Bitmap decodingBitmap = null;
        try {
            decodingBitmap = BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
            LoaderLog.error("BitmapDecoder", "decodeBitmapWithOption: error ", e);
        }
        return decodingBitmap;
    }

    public static BitmapDecoder getInstance() {
        if (instance == null) {
            synchronized (BitmapDecoder.class) {
                if (instance == null) {
                    instance = new BitmapDecoder();
                }
            }
        }
        return instance;
    }

    /**
     * 文件中读取并压缩图片
     *
     * @param realImgFile
     * @param maxWidth
     * @param maxHeight
     */
    public final Bitmap decodeFile(File realImgFile, int maxWidth, int maxHeight) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(realImgFile);
            // The finally block below closes the stream once decodeSampled returns, on success and
            // on failure alike.
            return decodeSampled(in, maxWidth, maxHeight);
        } catch (FileNotFoundException e) {
            LoaderLog.error("BitmapDecoder", "decodeBitmap FileNotFoundException", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
        return null;
    }

    /**
     * 对输入流进行压缩
     *
     * @param imgStream
     * @param maxWidth
     * @param maxHeight
     */
    public final Bitmap decodeSampled(InputStream imgStream, int maxWidth, int maxHeight) {
        // Both limits must be positive for sampling; for example, 0 x 600 falls through to a
        // full-size decode.
        if (maxWidth > 0 && maxHeight > 0) {
            return decodeWithOptions(imgStream, new BitmapConfig(maxWidth, maxHeight).getBitmapOptions(imgStream));
        } else {
            return decodeStream(imgStream);
        }
    }

    /**
     * No options are passed, so no reuse bitmap is attached and no size limit applies.
     */
    public Bitmap decodeStream(InputStream input) {
        return BitmapFactory.decodeStream(input, null, null);
    }
}
