package cn.norvavio.moffice.pdf.core.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes bitmaps as JPEG for pages made from pictures.
 */
public final class JpegWriter {
    private JpegWriter() {
    }

    /**
     * quality 0-100; returns null for a missing bitmap or a failed encode.
     */
    public static byte[] saveJpeg(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
            return null;
        }
        return out.toByteArray();
    }
}
