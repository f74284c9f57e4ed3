/*
 * Renders text as a QR code bitmap in the chosen colors with high error correction. It can also
 * paint a logo, scaled to a fifth of the code's width, at the centre. The zxing writer produces a
 * bit matrix, which is copied pixel by pixel into an ARGB bitmap before the logo is drawn over it.
 * An encoding failure returns null, and a failure while drawing the logo also returns null.
 */
package com.zalderio.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import cn.norvavio.base.color.Logger2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeEncoder {

    /**
     * 给二维码图片添加Logo
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logo) {
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // Scales the logo so it ends up one fifth of the code's width, applying the same factor on
        // both axes. Example: a 500 px code and a 200 px logo give 500/5/200 = 0.5, so the logo is
        // drawn 100 px wide.
        float logoRatio = qrBitmapWidth * 1.0f / 5.0f / logoWidth;
        try {
            Canvas canvas = new Canvas(qrBitmap);
            canvas.save();
            // Scaling about the bitmap centre and drawing the logo centred at native size keeps it
            // centred after scaling.
            canvas.scale(logoRatio, logoRatio, qrBitmapWidth / 2, qrBitmapHeight / 2);
            // Example: on a 500x500 code, a 200x100 logo is drawn at (150, 200). Scaling by 0.5
            // about (250, 250) maps that to (200, 225), giving a 100x50 logo in the middle.
            canvas.drawBitmap(logo, (qrBitmapWidth - logoWidth) / 2, (qrBitmapHeight - logoHeight) / 2, null);
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure makes the whole result null, not just a code without its logo.
            qrBitmap = null;
            Logger2.e("QRCodeUtil", "addLogo error ", e);
        }
        return qrBitmap;
    }

    /**
     * 将字符串生成二维码，并添加 Logo
     *
     * @param content   要生成的文本
     * @param maxWidth  二维码图片的宽度
     * @param maxHeight 二维码图片的高度
     * @param logo      嵌入到二维码中央的 logo 图片
     */
    public static Bitmap encodeQrCode(String content, int maxWidth, int maxHeight, Bitmap logo) {
        int defaultBackgroundColor = Color.WHITE;
        int defaultTextColor = Color.BLACK;
        return encodeQrCodeWithColors(content, maxWidth, maxHeight, logo, defaultTextColor,
                defaultBackgroundColor, null);
    }

    public static Bitmap encodeQrCodeWithColors(String content, int maxWidth, int maxHeight, Bitmap logo, int textColor,
                                                int backgroundColor, Integer margin) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Level H recovers roughly 30 percent of damaged codewords.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 指定 logo 的大小为二维码的 20% 左右，所以这里要指定纠错级别
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The quiet zone defaults to 0 when margin is null, so the code reaches the edges of the
        // bitmap.
        hints.put(EncodeHintType.MARGIN, margin == null ? 0 : margin);

        try {
            // The writer returns a matrix at least as large as requested, so indexing up to
            // maxWidth and maxHeight stays inside it.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, maxWidth, maxHeight, hints);
            // Row-major buffer: pixel (x, y) sits at y * maxWidth + x. Example: with width 300,
            // pixel (10, 2) is index 610.
            int[] pixels = new int[maxWidth * maxHeight];

            for (int y = 0; y < maxHeight; ++y) {
                for (int x = 0; x < maxWidth; ++x) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * maxWidth + x] = textColor;
                    } else {
                        pixels[y * maxWidth + x] = backgroundColor;
                    }
                }
            }

            // ARGB_8888 keeps the given colors exactly, including any alpha.
            Bitmap bitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, maxWidth, 0, 0, maxWidth, maxHeight);

            if (logo != null) {
                // addLogo draws onto this same bitmap and may return null.
                bitmap = addLogo(bitmap, logo);
            }

            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, so callers must handle null.
        return null;
    }
}
