/*
 * Wraps a bitmap that has already been rendered as a sign drawable. The position rect, rotation
 * and representation go to the superclass; the key and bitmap are kept here and returned as they
 * are.
 */
package pu.pdf.doc.editor.shell.fill.sign.cache;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.i.SignDrawable;
import cn.norvavio.moffice.pdf.core.sign.data.SignRepresentation;

public class BitmapSignature extends SignDrawable {

    private String key;
    private Bitmap bitmap;

    public BitmapSignature(String key,RectF rectf, float rotateDegree, Bitmap bitmap,
        SignRepresentation representation) {
        super(rectf, rotateDegree, representation);
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap createBitmap() {
        // Returns the stored bitmap itself and draws nothing new, so every caller gets the same
        // instance.
        return bitmap;
    }

    @Override
    public String getLabel() {
        return key;
    }
}
