/*
 * Fits a shape's bitmap into a view and converts between view and image coordinates. setup
 * computes one scale and a centred display rectangle. The toView and toImage methods are linear
 * maps through that scale and the rectangle's top-left corner. The two matrices hold the display
 * rotation about the view centre and its inverse.
 */
package pu.pdf.doc.scanner.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import pu.pdf.doc.scanner.geometry.Quadrangle;

// 统一管理图片缩放和坐标转换
public class ImageFitter {
    private RectF displayRect = new RectF();
    private Matrix imageMatrix = new Matrix();
    private Matrix inverseMatrix = new Matrix();
    private float scale;
    private boolean rotated;

    /**
     * View x = image x * scale + left edge, and toImageX inverts it. Before any successful setup
     * the scale is 0, so the toImage methods divide by zero.
     */
    public float toViewX(float imageX) {
        return imageX * scale + displayRect.left;
    }

    public float toViewY(float imageY) {
        return imageY * scale + displayRect.top;
    }

    public float toImageX(float viewX) {
        return (viewX - displayRect.left) / scale;
    }

    public float toImageY(float viewY) {
        return (viewY - displayRect.top) / scale;
    }

    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    public float getScale() {
        return scale;
    }

    public Matrix getInverseMatrix() {
        return inverseMatrix;
    }

    public RectF getDisplayRect() {
        return displayRect;
    }

    /**
     * Uses the smaller of the width and height ratios so the whole bitmap fits; at 90 or 270
     * degrees the bitmap width is compared with the available height and vice versa. With no
     * bitmap it returns and keeps the earlier values. Example: a 1080x1920 view with no padding
     * and a 2000x3000 bitmap at 0 degrees gives ratios 0.54 and 0.64, so scale 0.54 and top (1920
     * - 1620) / 2 = 150.
     */
    public void setup(float paddingLeft, float paddingTop, int viewWidth, int viewHeight, Quadrangle poly) {
        int rotation = poly.getRotation();
        Bitmap fill = poly.getFill();
        if (fill == null) return;
        float availableWidth = viewWidth - paddingLeft;
        float availableHeight = viewHeight - paddingTop;
        float srcWidth = fill.getWidth();
        float srcHeight = fill.getHeight();
        // 计算缩放比例
        rotated = isRotated(rotation);
        float widthScale;
        float heightScale;
        if (!rotated) {
            widthScale = availableWidth / srcWidth;

        } else {
            widthScale = availableHeight / srcWidth;
        }
        if (!rotated) {
            heightScale = availableHeight / srcHeight;
        } else {
            heightScale = availableWidth / srcHeight;
        }
        float scale = widthScale;
        if (scale > heightScale) {
            scale = heightScale;
        }
        float scaledHeight = srcHeight * scale;
        float scaledWidth = srcWidth * scale;
        // 计算显示区域
        displayRect.top = (availableHeight - scaledHeight + paddingTop) / 2f;
        // Bottom and right sit on the last pixel, (size - 1) * scale from the start: 150 + 2999 *
        // 0.54 = 1769.46.
        displayRect.bottom = displayRect.top + (srcHeight - 1f) * scale;
        displayRect.left = (availableWidth - scaledWidth + paddingLeft) / 2f;
        displayRect.right = displayRect.left + (srcWidth - 1f) * scale;
        this.scale = scale;
        updateMatrices(rotation, viewWidth, viewHeight);
    }

    /**
     * Both matrices rotate about the view centre by opposite angles, so each undoes the other.
     */
    public void updateMatrices(int rotation, int viewWidth, int viewHeight) {
        inverseMatrix.reset();
        // 注意：逆旋转参数取反
        inverseMatrix.postRotate(-rotation, viewWidth / 2f, viewHeight / 2f);

        imageMatrix.reset();
        imageMatrix.postRotate(rotation, viewWidth / 2f, viewHeight / 2f);
    }

    private boolean isRotated(int rotation) {
        return rotation == 90 || rotation == 270;
    }
}
