package pu.pdf.doc.viewer.reader.page.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import android.content.res.Resources;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.d.BackgroundMode;

import pu.pdf.doc.viewer.R;

public class PageLoadingDrawer {
    /**
     * Computed once when the class loads, from the system display metrics, and rounded to an int
     * by spToPx; at scaledDensity 2.75, 12sp gives 33.5, which truncates to 33.
     */
    private static final float smallTextSize = spToPx(12);
    /**
     * dpToPx keeps the +0.5 in the float; at density 3.0 this is 45.5 px.
     */
    private static final float largeTextSize = dpToPx(15);
    private Paint backgroundPaint;
    private Paint loadingPaint;
    private Paint padBackgroundPaint;
    private Paint descriptionPaint;
    private Context context;
    private BackgroundMode settings;

    public PageLoadingDrawer(Context context, BackgroundMode settings) {
        this.context = context;
        this.settings = settings;
        initBackgroundPaint();
        initLoadingPaint();
        initPadBackgroundPaint();
        initDescriptionPaint();
    }

    /**
     * Unlike spToPx, the result is not truncated, so the +0.5 rounding bias stays in the returned
     * value.
     */
    protected static float dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return density * dp + 0.5f;
    }

    /**
     * Returns the backgroundBitmap field, which initBackgroundPaint reads to choose between a
     * shader and a plain color.
     */
    @Deprecated
    private Bitmap getBackgroundBitmap() {
        return this.backgroundBitmap;
    }

    // Baseline that vertically centers text of the given paint in a box of the given height.
    private float centerTextY(float boxHeight, Paint textPaint) {
        // If the paint is null, the plain middle of the box is used as the baseline.
        Asserts.assertNotNull(textPaint);
        if (textPaint == null) {
            return boxHeight / 2.0f;
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Offsets the middle by half the sum of top and bottom; with top -30, bottom 8 and a box
        // of 52, this gives 26 + 11 = 37.
        return boxHeight / 2.0f - (fontMetrics.top + fontMetrics.bottom) / 2.0f;
    }

    /**
     * The paint is created only when absent, so a repeated call reconfigures the same instance.
     */
    private void initBackgroundPaint() {
        if (this.backgroundPaint == null) {
            this.backgroundPaint = new Paint(2);
        }
        Bitmap backgroundBitmap = getBackgroundBitmap();
        // A missing or recycled bitmap falls back to the settings' background color; otherwise the
        // bitmap is tiled in both directions.
        if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
            this.backgroundPaint.setColor(this.settings.getBackColor());
        } else {
            this.backgroundPaint.setShader(new BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    private void initPadBackgroundPaint() {
        if (this.padBackgroundPaint == null) {
            this.padBackgroundPaint = new Paint(2);
        }
        int padBgColor = context.getResources().getColor(R.color.WPPPadEditModeBackgroundColor);
        this.padBackgroundPaint.setColor(padBgColor);
    }

    private void initDescriptionPaint() {
        if (this.descriptionPaint == null) {
            this.descriptionPaint = new Paint(1);
        }
        // Centre alignment makes the x passed to drawText the horizontal middle of the string.
        this.descriptionPaint.setTextSize(smallTextSize);
        this.descriptionPaint.setTextAlign(Paint.Align.CENTER);
        int color = context.getResources().getColor(R.color.descriptionColor);
        this.descriptionPaint.setColor(color);
    }

    private void initLoadingPaint() {
        if (this.loadingPaint == null) {
            this.loadingPaint = new Paint(1);
        }
        this.loadingPaint.setTextSize(largeTextSize);
        this.loadingPaint.setTextAlign(Paint.Align.CENTER);
        this.loadingPaint.setColor(this.settings.getFontColor());
    }

    /**
     * Rounds half up by adding 0.5 before the int cast.
     */
    public static int spToPx(float f) {
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) ((f * scaledDensity) + 0.5f);
    }

    /**
     * Fills an explicit canvas-sized rectangle. The loading text uses half the height as its
     * baseline, not as the glyph centre, and its x comes from int division, so a width of 1081
     * gives 540.
     */
    public void drawPlaceholder(Canvas canvas, boolean showLoading) {
        canvas.save();
        canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), this.backgroundPaint);
        canvas.restore();
        if (showLoading) {
            canvas.drawText(this.context.getString(R.string.public_loading), canvas.getWidth() / 2, canvas.getHeight() / 2, this.loadingPaint);
        }
    }

    /**
     * Only the background bitmap is recycled; the paints remain. Context is cleared, so any later
     * draw that shows loading text would have no context to read the string from.
     */
    public void recycle() {
        Bitmap bitmap = this.backgroundBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.backgroundBitmap = null;
        this.context = null;
    }

    /**
     * Always shows the loading text.
     */
    public void drawBackground(Canvas canvas) {
        drawBackgroundWithLoading(canvas, true);
    }

    public void drawBackgroundWithLoading(Canvas canvas, boolean showLoading) {
        // drawPaint fills the whole current clip rather than a fixed rectangle, so a caller's
        // clipRect limits the fill.
        canvas.drawPaint(this.backgroundPaint);
        if (showLoading) {
            canvas.drawText(this.context.getString(R.string.public_loading), canvas.getWidth() / 2, canvas.getHeight() / 2, this.loadingPaint);
        }
    }

    /**
     * Uses the given width and height instead of the canvas size. The text uses the smaller
     * description paint and is truly vertically centred through centerTextY.
     */
    public void drawPadPlaceholder(Canvas canvas, float width, float height, boolean showLoading) {
        canvas.drawRect(0.0f, 0.0f, width, height, this.padBackgroundPaint);
        if (showLoading) {
            canvas.drawText(this.context.getString(R.string.public_loading), width / 2.0f, centerTextY(height, this.descriptionPaint), this.descriptionPaint);
        }
    }

    /**
     * The one bitmap this drawer recycles in recycle.
     */
    private Bitmap backgroundBitmap;
}
