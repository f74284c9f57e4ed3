/*
 * Draws a drawable at its intrinsic size, centered on one corner of an anchor rectangle. The
 * corner is chosen by the anchor position given to the Builder. The matrix and bounds objects are
 * reused across draw calls and reset on each call.
 */
package pu.pdf.doc.editor.shell.fill.sign.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SignStamp {

    private Drawable drawable;
    private RectF anchorRect;
    private int anchorPosition;
    private Matrix matrix;
    private Rect bounds;

    /**
     * Keeps the builder's drawable and rect by reference. Both must be set before draw, which
     * reads them.
     */
    public SignStamp(Builder builder) {
        this.drawable = builder.drawable;
        this.anchorRect = builder.anchorRect;
        this.anchorPosition = builder.anchorPosition;
        matrix = new Matrix();
        bounds = new Rect();
    }

    public void draw(Canvas canvas) {
        matrix.reset();
        float x = 0, y = 0;
        // anchor positions: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right
        if (anchorPosition == 0) {
            x = anchorRect.left;
            y = anchorRect.top;
        } else if (anchorPosition == 2) {
            x = anchorRect.left;
            y = anchorRect.bottom;
        } else if (anchorPosition == 1) {
            x = anchorRect.right;
            y = anchorRect.top;
        } else if (anchorPosition == 3) {
            x = anchorRect.right;
            y = anchorRect.bottom;
        } else {
            // Any other anchor value draws nothing.
            return;
        }
        // Moves the drawable so the corner sits at its center: a 40x20 drawable on corner (100,50)
        // is translated to (80,40).
        matrix.postTranslate(x - (getDrawableWidth() >> 1), y - (getDrawableHeight() >> 1));
        bounds.set(0, 0, getDrawableWidth(), getDrawableHeight());
        // save and restore keep the translation from carrying over into later drawing on the same
        // canvas.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    public int getDrawableHeight() {
        return drawable.getIntrinsicHeight();
    }

    public int getDrawableWidth() {
        return drawable.getIntrinsicWidth();
    }

    public static class Builder {
        private Drawable drawable;
        private RectF anchorRect;
        /**
         * Stays 0 (top-left) unless it is set.
         */
        private int anchorPosition;

        public SignStamp build() {
            return new SignStamp(this);
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setAnchorPosition(int mode) {
            this.anchorPosition = mode;
            return this;
        }

        public Builder setAnchorRect(RectF anchorRect) {
            this.anchorRect = anchorRect;
            return this;
        }

    }

}
