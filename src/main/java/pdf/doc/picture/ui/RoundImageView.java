/*
 * Draws its drawable center-cropped and clipped to a rounded rectangle, with an optional stroke
 * border on top. Each onDraw opens an offscreen layer, paints an opaque rounded rectangle, then
 * draws the drawable's bitmap through a center-crop matrix with SRC_IN so only pixels inside the
 * corners remain, and restores the layer. The border is stroked afterwards. Radius, border colour
 * and border width come from XML attributes or the setters; the setters do not invalidate, so new
 * values appear on the next draw.
 */
package pdf.doc.picture.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import pu.pdf.doc.picture.R;

public class RoundImageView extends AppCompatImageView {

    /**
     * Recomputed on every draw from the current drawable and view size.
     */
    private Matrix shaderMatrix;

    private Paint paint;

    /**
     * Corner radius in pixels; 9 when the attribute is absent.
     */
    private int radius;

    private int borderColor;

    private int borderWidth;

    private Xfermode xfermode;

    private Paint borderPaint;

    public RoundImageView(Context context) {
        this(context, null);
    }

    /**
     * A BitmapDrawable's own bitmap is used directly; any other drawable is drawn into a new
     * ARGB_8888 bitmap on each call, using the view size when it has no intrinsic size, as a
     * ColorDrawable reports -1.
     */
    private Bitmap getDrawableBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        if (h <= 0) {
            h = getHeight();
        }

        if (w <= 0) {
            w = getWidth();
        }

        Bitmap drawableBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawableBitmap);

        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return drawableBitmap;
    }

    private void drawBorder(Canvas canvas) {
        // -1 is the "no border" width and 0 (transparent) the "no border" colour; both are the
        // constructor defaults, so opaque white (-1) still draws.
        if (borderColor != 0 && borderWidth != -1) {
            if (borderPaint == null) {
                borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }

            // Taken after the layer is restored, so these are the view's bounds on the outer
            // canvas.
            Rect bounds = canvas.getClipBounds();
            borderPaint.reset();
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setAntiAlias(true);

            // Pulls the outline 1 px in on each side so the stroke sits closer to the view's
            // inside edge.
            RectF rectF = new RectF(bounds.left + 1, bounds.top + 1, bounds.right - 1, bounds.bottom - 1);
            canvas.drawRoundRect(rectF, radius, radius, borderPaint);
        }
    }

    // Scales the drawable to cover the view (center-crop) and centers it.
    private void updateShaderMatrix() {
        shaderMatrix.reset();

        Drawable drawable = getDrawable();
        // With no drawable the matrix stays at identity.
        if (drawable == null) {
            return;
        }

        int w = getWidth();
        int h = getHeight();

        // Before layout the size is 0 and the matrix is left at identity.
        if (w != 0 && h != 0) {
            float scale = 0;
            float dx, dy;

            drawable = getDrawable();
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            // Falls back to the view size exactly as getDrawableBitmap does, so the matrix matches
            // the bitmap it will transform, at scale 1.
            if (dw <= 0) {
                dw = w;
            }
            if (dh <= 0) {
                dh = h;
            }
            // The larger ratio makes the image cover the view: a 400x400 drawable in a 200x100
            // view gives scale max(0.5, 0.25) = 0.5, a 200x200 image, dx 0 and dy (100 - 200) / 2
            // = -50.
            scale = Math.max((float) w / (float) dw, (float) h / (float) dh);

            shaderMatrix.postScale(scale, scale);

            dx = (w - dw * scale) / 2.0f;
            dy = (h - dh * scale) / 2.0f;
            shaderMatrix.postTranslate(dx, dy);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        try {
            // The separate layer makes SRC_IN combine with the mask just drawn, not with whatever
            // is already on the canvas behind the view.
            int layerID = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            // The rounded rect acts as a mask; SRC_IN keeps only the bitmap pixels inside it.
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // Set only after the mask is painted, so the mask itself uses normal drawing.
            paint.setXfermode(xfermode);

            updateShaderMatrix();
            Bitmap bitmap = getDrawableBitmap(getDrawable());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, shaderMatrix, paint);
            }

            // Cleared so the next draw's mask is painted normally.
            paint.setXfermode(null);
            canvas.restoreToCount(layerID);

        } catch (Throwable tr) {
            // A failure while drawing the image, such as a bitmap allocation, is printed and the
            // image skipped; the border below is still drawn.
            tr.printStackTrace();
        }

        // Drawn after the layer is restored, so the SRC_IN mask does not clip the stroke.
        drawBorder(canvas);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.round_image_view);

        radius = a.getDimensionPixelOffset(R.styleable.round_image_view_round_image_radius, 9);
        borderColor = a.getColor(R.styleable.round_image_view_round_image_border_color, 0);
        borderWidth = a.getDimensionPixelOffset(R.styleable.round_image_view_round_image_border_width, -1);

        // Returns the TypedArray to the framework once its values have been read.
        a.recycle();

        shaderMatrix = new Matrix();

        paint = new Paint();
        paint.setAntiAlias(true);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }
}
