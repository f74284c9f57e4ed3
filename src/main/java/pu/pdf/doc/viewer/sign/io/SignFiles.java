/*
 * Stores signatures on the app's external files storage. Each id maps to a PNG in the sign_pic
 * directory and to a JSON record in the sign_points directory, whose name is the id followed by
 * sign_points_json.txt. The save methods write exactly what the load and delete methods later look
 * up by the same id, so the naming on both sides must stay in step. Pictures pass through an 800
 * KB size pass before they are written. Records are written with Gson and read back through
 * JsonUtils, and text signatures are rendered into a bitmap sized from measureTextRect.
 */
package pu.pdf.doc.viewer.sign.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.moffice.pdf.core.sign.data.SignRepresentation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.PrefStore;
import pu.pdf.doc.viewer.sign.storage.SignPaths;

public class SignFiles {

    /**
     * Looks in the same sign_pic directory that SignPaths.picDir names and returns the PNG only
     * when it exists; a missing directory or a missing file yields null.
     */
    public static File getSignPicFile(Context context, String id) {
        File path = context.getExternalFilesDir("sign_pic");
        if (path != null && !path.exists()) {
            return null;
        }
        File signPicFile = new File(path, id + ".png");
        return signPicFile.exists() ? signPicFile : null;
    }

    // Re-encodes the bitmap until the PNG data is at most 800 KB.
    private static Bitmap compressToLimit(Bitmap oriBmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode uses full quality, and the loop below runs only when that result is
        // over the limit.
        oriBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int quality = 90;
        // The size check counts whole kilobytes, so up to 800 KB plus 1023 bytes passes. Quality
        // steps down from 90 to 10 and the loop then stops.
        while (baos.toByteArray().length / 1024 > 800 && quality > 10) {
            baos.reset();
            oriBmp.compress(Bitmap.CompressFormat.PNG, quality, baos);
            if (quality > 10) {
                quality -= 10;
            }
        }
        // The returned bitmap is decoded from the last encoding, and saveSignPic encodes it once
        // more when it writes the file.
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
    }

    public static boolean deleteSignPic(Context context, String id) {
        File file = getSignPicFile(context, id);
        // True both when no file existed and when the delete succeeded, so false means only that
        // an existing file could not be removed.
        return file == null || file.delete();
    }

    public static Bitmap createTextBitmap(String text) {
        int SCALE_SIZE = 37;
        RectF rect = measureTextRect(text);
        // The height is forced to 37 while the width keeps the measured value of at least 230. For
        // example, short text gives 230 x 37, which the factor of 3.5 turns into an 805 x 129
        // bitmap with a text size of about 109.6.
        rect.bottom = SCALE_SIZE;
        Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Bitmap bitmap = null;
        // Any failure, including running out of memory, is swallowed, and the result is null if
        // the bitmap was never created.
        try {
            int WIDTH = (int) (rect.width() * 3.5f);
            int HEIGHT = (int) (rect.height() * 3.5f);

            bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            paint.setTextSize(HEIGHT * 0.85f);
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // FontMetricsInt.top is negative and bottom is positive, so this baseline centres the
            // glyph extent vertically in the bitmap.
            int baseline = (HEIGHT - fm.bottom - fm.top) / 2;
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, WIDTH / 2, baseline, paint);
        } catch (Throwable ignore) {

        }
        return bitmap;
    }

    /**
     * Returns null when BitmapFactory cannot decode the file's contents.
     */
    private static Bitmap decodeFile(String path) {
        FileInputStream fis = null;
        Bitmap bmp = null;
        try {
            fis = new FileInputStream(path);
            bmp = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    public static Bitmap loadSignPic(Context context, String id) {
        File file = getSignPicFile(context, id);
        return file == null ? null : decodeFile(file.getAbsolutePath());
    }

    public static SignRepresentation loadSignRepresentation(String id) {
        try {
            // The id and the suffix are joined with no separator, matching saveSignPoints; any
            // read or parse failure is printed and turns into null.
            File jsonFile = new File(SignPaths.pointsDir, id + "sign_points_json.txt");
            String input = FileStore.readText(jsonFile.getAbsolutePath());
            return (SignRepresentation) JsonUtils.fromJson(input, SignRepresentation.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the rect 0, 0, 230, 30, widened to the measured text width when the text is longer.
     */
    public static RectF measureTextRect(String text) {
        int SCALE_SIZE = 40;
        Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(SCALE_SIZE);
        RectF rect = new RectF();
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        rect.left = 0;
        rect.top = 0;
        rect.right = Math.max(230, bounds.width());
        rect.bottom = 30;
        return rect;
    }

    public static void saveSignPic(Bitmap bitmap, String id) {
        if (bitmap == null) {
            return;
        }

        // Written into SignPaths.picDir as the id plus .png, which is where getSignPicFile finds
        // it later; an existing file with that name is overwritten.
        File path = new File(SignPaths.picDir, id + ".png");
        BufferedOutputStream stream = null;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(path));

            // The size pass runs first, and its result is then encoded again at full quality into
            // the file.
            bitmap = compressToLimit(bitmap);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void saveSignPoints(SignRepresentation representation, String id) {
        if (representation == null) {
            return;
        }

        // The path stored under the sign_points preference is made absolute and written into the
        // record, replacing any pointsPath the caller had set.
        String cacheRes = PrefStore.getInstance().getString("sign_points", null);
        File pointsFile = new File(cacheRes);
        representation.pointsPath = pointsFile.getAbsolutePath();

        File file = new File(SignPaths.pointsDir, id + "sign_points_json.txt");
        GsonBuilder builder = new GsonBuilder();
        // Lets NaN and infinite floats be written as JSON literals instead of making Gson throw.
        builder.serializeSpecialFloatingPointValues();
        Gson gson = builder.create();
        FileStore.writeText(file.getAbsolutePath(), gson.toJson(representation));
    }
}
