/*
 * Turns a picture chosen elsewhere into a saved image signature. addLabel reads the picture path
 * from the sign_pic preference, fits the image into the panel size and recolours it through the
 * paint filter when needed. It then stores the PNG together with a type 1 record that holds the
 * colour, stroke width and panel size. It consumes touches and draws nothing, so its only effect
 * comes through addLabel.
 */
package pu.pdf.doc.viewer.sign.proxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.sign.data.SignRepresentation;

import app.pdf.doc.share.util.PrefStore;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.sign.io.SignFiles;
import pu.pdf.doc.viewer.stroke.AbstractTool;

public class ImageSignProxy extends AbstractTool {

    private Paint paint;

    public ImageSignProxy(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0xFF000000));
    }

    private Bitmap loadScaledBitmap(String path, int w, int h) {
        Bitmap oriBitmap = BitmapFactory.decodeFile(path);
        if (oriBitmap == null) {
            return null;
        }
        float width = oriBitmap.getWidth();
        float height = oriBitmap.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }

        // A uniform scale that fits the image inside w by h: a 1000 x 500 picture in a 400 x 300
        // panel gets min(0.4, 0.6) = 0.4 and becomes 400 x 200.
        float scale = Math.min(w / width, h / height);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(oriBitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    private void savePicture(int w, int h, String id) {
        String path = PrefStore.getInstance().getString("sign_pic", null);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap bitmap = loadScaledBitmap(path, w, h);
        if (bitmap == null) {
            return;
        }

        // For any colour other than the black resource, the image is redrawn through the lighting
        // filter so the current colour tints it; with black the scaled pixels are kept as they
        // are.
        if (color != R.color.sign_black) {
            Bitmap newBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBmp);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            SignFiles.saveSignPic(newBmp, id);
        } else {
            SignFiles.saveSignPic(bitmap, id);
        }
    }

    private void savePoints(int w, int h, String id) {
        SignRepresentation representation = new SignRepresentation();
        representation.color = color;
        representation.strokeWidth = width;
        representation.signPanelWidth = w;
        representation.signPanelHeight = h;
        representation.signType = 1;
        SignFiles.saveSignPoints(representation, id);
    }

    @Override
    public void clear() {
    }

    @Override
    public void draw(int w, int h, Canvas canvas) {

    }

    @Override
    public void addLabel(int w, int h, String id) {
        savePicture(w, h, id);
        // The record is written even when savePicture returned early because of an empty path or
        // an unreadable image.
        savePoints(w, h, id);
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // The filter multiplies by white, which leaves the pixels unchanged, then adds the current
        // colour and clamps, so later redraws in savePicture are tinted.
        paint.setColorFilter(new LightingColorFilter(0xFFFFFFFF, color));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
