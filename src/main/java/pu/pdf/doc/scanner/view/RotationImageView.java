/*
 * An ImageView that fits its drawable inside the padded view area at any rotation. It rebuilds its
 * own image matrix whenever the bitmap, drawable, rotation or layout bounds change. updateMatrix
 * composes a scale, a centring translation and a rotation about the view centre. For quarter turns
 * it swaps the drawable's width and height so that the rotated image still fits.
 */
package pu.pdf.doc.scanner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RotationImageView extends ImageView implements View.OnLayoutChangeListener {
    private Matrix matrix = new Matrix();
    private float imageRotation = 0.0F;
    private float imageScale = 1;

    public RotationImageView(Context context) {
        super(context);
        init();
    }

    public RotationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Matrix
        setScaleType(ScaleType.MATRIX);
        addOnLayoutChangeListener(this);
    }

    private boolean isQuarterTurn() {
        return imageRotation == 90 || imageRotation == 270;
    }

    /**
     * Example: a 1000x500 area holds a 400x800 drawable at 90 degrees. The swapped size is
     * 800x400, so scale = min(1.25, 1.25) = 1.25, deltX = (1000 - 500)/2 = 250 and deltY = (500 -
     * 1000)/2 = -250. The 500x1000 image is then centred on (500, 250) and the rotation turns it
     * into 1000x500.
     */
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        float which = getImageViewWidth();
        float imageViewHeight = getImageViewHeight();
        int drawableWidth = isQuarterTurn() ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
        int drawableHeight = isQuarterTurn() ? drawable.getIntrinsicWidth() : drawable.getIntrinsicHeight();

        // Reset transformation Matrix
        matrix.reset();

        // Scale
        float scale = Math.min(which / drawableWidth, imageViewHeight / drawableHeight);
        matrix.postScale(scale, scale);

        // Translate
        float deltX = (which - drawable.getIntrinsicWidth() * scale) / 2.0F;
        float deltY = (imageViewHeight - drawable.getIntrinsicHeight() * scale) / 2.0F;
        matrix.postTranslate(deltX, deltY);

        // Rotation
        matrix.postRotate(imageRotation, which / 2.0F, imageViewHeight / 2.0F);

        // Apply
        setImageMatrix(matrix);
    }

    private int getImageViewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getImageViewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public float getImageRotation() {
        return imageRotation;
    }

    public float getImageScale() {
        return imageScale;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The matrix is rebuilt only when the bounds actually move, so repeated layouts at the
        // same position do no work.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateMatrix();
        }
    }

    @Override
    public final void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateMatrix();
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from the super constructor before fields are set; the first layout applies the matrix.
        if (matrix != null) {
            updateMatrix();
        }
    }

    public void setImageRotation(float rotation) {
        // Java's % keeps the sign, so -90 stays -90, and isQuarterTurn does not treat it as a
        // quarter turn.
        this.imageRotation = rotation % 360.0F;
        updateMatrix();
    }
}
