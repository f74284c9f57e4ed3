/*
 * Small static helpers for the picture screens: a time-based guard against repeated taps, a JPEG
 * writer for bitmaps, and a request for the media scanner to index a file.
 */
package pu.pdf.doc.picture.config;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.IoUtils;
import cn.norvavio.base.color.Logger2;

public class BitmapFileUtil {

    public static final String TAG = "j";

    private static long lastClickTime;

    public static int minClickIntervalMs = 500;

    /**
     * Returns true when this call comes less than minClickIntervalMs after the last accepted tap,
     * and a rejected tap does not move lastClickTime. With 500 ms, taps at 1000, 1300 and 1600
     * give false, true (300 ms) and false (600 ms after 1000). A clock that went backwards counts
     * as a new tap.
     */
    public static boolean isDoubleClick() {
        boolean doubleClick = false;

        long current = System.currentTimeMillis();
        Logger2.debug(TAG, "current - sLastClickTime : " + (current - lastClickTime));
        if (current > lastClickTime && current - lastClickTime < (long)minClickIntervalMs) {
            doubleClick = true;
        } else {
            lastClickTime = current;
        }

        return doubleClick;
    }

    /**
     * Writes a JPEG at quality 80 through a 128 KiB buffer. Returns false for a null bitmap, an
     * empty name or any exception, and the stream is closed on every path.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filename) {
        if (bitmap != null && !TextUtils.isEmpty(filename)) {
            Logger2.debug(TAG, "saveBitmap path : " + filename);
          BufferedOutputStream bos =null;
          boolean result;
          try {
              FileStore.prepareOutputFile(filename);
              bos = new BufferedOutputStream(new FileOutputStream(filename), 131072);
              result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
              return result;
          } catch (Exception e) {
              e.printStackTrace();
              return false;
          } finally {
            IoUtils.closeQuietly(bos);
          }
      }
        else {
            return false;
        }
    }


    public static void scanMediaFile(final String filepath) {
        try {
            MediaScannerConnection.scanFile(AppContext.getContext(), new String[]{filepath}, (String[])null, (MediaScannerConnection.OnScanCompletedListener)null);
        } catch (Exception e) {
            /* no-op */
        }

    }
}
