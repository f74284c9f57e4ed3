/*
 * Sizes a TextureView so its measured box keeps the aspect ratio given to setAspectRatio, growing
 * one side beyond the parent's offered size when needed. Until a ratio is set, or while either
 * part is zero, it takes the spec sizes as they are.
 */
package pdf.doc.picture.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;
    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the ratio between the two values matters. Zero is allowed and turns the ratio off,
     * while negative values throw. requestLayout makes onMeasure run again with the new ratio.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidthSpec = widthMeasureSpec;
        int measureHeightSpec = heightMeasureSpec;

        int originalWidth = MeasureSpec.getSize(measureWidthSpec);
        int originalHeight = MeasureSpec.getSize(measureHeightSpec);

        // A zero part would otherwise divide by zero in the branches below.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(originalWidth, originalHeight);
        } else {
            // 根据比例重新测量 宽度/高度
            if (originalWidth < originalHeight * ratioWidth / ratioHeight) {
                // The width is too small for the ratio, so the width is derived from the height.
                // For example, a 1080x1920 spec at 3:4 gives 1920*3/4=1440, and 1080<1440, so it
                // measures 1440x1920 and is wider than offered.
                setMeasuredDimension(originalHeight * ratioWidth / ratioHeight, originalHeight);
            } else {
                setMeasuredDimension(originalWidth, originalWidth * ratioHeight / ratioWidth);
            }
        }
    }

}
