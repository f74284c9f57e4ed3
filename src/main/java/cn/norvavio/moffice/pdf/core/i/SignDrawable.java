/*
 * Base for a placeable signature with bounds, rotation, visibility, page index and size limits; a
 * subclass supplies a label and a bitmap.
 */
package cn.norvavio.moffice.pdf.core.i;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.sign.data.SignRepresentation;

public abstract class SignDrawable {
    private final float defaultWidth = 29.765f;
    protected SignRepresentation representation;
    protected RectF bounds;
    private float minWidth;
    private float minHeight;
    private boolean hidden;
    protected float maxWidth;
    protected int pageIndex;
    protected float rotation = 0f;

    public SignDrawable(RectF size, float usableWidth, SignRepresentation rep) {
        // The given rectangle is stored by reference, not copied.
        bounds = size;
        minWidth = defaultWidth;
        // The minimum height keeps the initial aspect ratio at the fixed minimum width; for
        // example, a 200x100 size gives 14.8825.
        minHeight = size.height() / size.width() * defaultWidth;
        maxWidth = usableWidth;
        representation = rep;
    }

    public void rotate(float size) {
        // Java's % keeps the sign of the left operand, so -90 plus -300 gives -30 rather than 330.
        rotation = (rotation + size) % 360f;
        Logger2.d("devuser", "" + rotation);
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public RectF getBounds() {
        return bounds;
    }

    public float getRotation() {
        return rotation;
    }

    public SignRepresentation getRepresentation() {
        return representation;
    }

    /**
     * Checks if the view is not visible anymore.
     *
     * @return true if hidden from view.
     */
    public boolean isHidden() {
        return hidden;
    }

    public abstract String getLabel();

    public void offset(float offsetX, float offsetY) {
        // When bounds is null, the offset does nothing.
        if (bounds != null) {
            bounds.offset(offsetX, offsetY);
        }
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Stores the rectangle itself, so later changes to that rectangle move the sign.
     */
    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public abstract Bitmap createBitmap();
}
