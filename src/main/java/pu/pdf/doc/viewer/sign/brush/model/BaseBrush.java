/*
 * Abstract brush that owns an anti-aliased fill Paint and remembers the color and width it was
 * last given. Subclasses build their shape through the PathBuilder calls and render it in draw.
 */
package pu.pdf.doc.viewer.sign.brush.model;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class BaseBrush implements PathBuilder {

    protected Paint paint;
    protected int color;
    protected int width;

    public BaseBrush() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract void draw(Canvas canvas);

    public void setColor(int color) {
        paint.setColor(color);
        this.color = color;
    }

    public void setWidth(int width) {
        paint.setStrokeWidth(this.width);
        this.width = width;
    }
}
