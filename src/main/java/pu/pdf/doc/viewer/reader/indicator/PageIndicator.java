/*
 * Draws a translucent rounded bubble with the current page number, which appears on show and fades
 * out after a pause. show stamps the time and posts a delayed hide task on a main-thread handler.
 * That task waits until 700 ms have passed since the last show, then starts a 500 ms fade from
 * full to zero alpha. While the fade runs, each draw advances it and asks the listener to
 * invalidate so frames keep coming; when it ends, onFinish clears shown and draw paints nothing.
 */
package pu.pdf.doc.viewer.reader.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.animation.AnimationUtils;

import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;

public class PageIndicator implements BaseAnimation.OnFinishListener {
    /**
     * Uptime in ms of the latest show, read by the hide task to extend its wait.
     */
    private long lastShowTime;
    private FadeAnimation fadeAnimation;
    private Runnable hideTask;
    private Handler handler;
    private InvalidateListener listener;

    private boolean shown = false;
    private boolean enabled = true;
    /**
     * True while a hide task is posted, so repeated show calls do not stack tasks.
     */
    private boolean hideScheduled;

    private int edgeMargin;
    private int padding;
    private int gap;

    private Rect bounds = new Rect();
    private RectF boundsF = new RectF();
    private TextPaint textPaint = new TextPaint();
    private Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    // Shape
    private int cornerRadius;
    private Path path = new Path();

    // Text
    private float textSize;
    /**
     * Density-scaled size from initSizes; draw derives textSize from it on each call.
     */
    private float baseTextSize;
    private StringBuilder textBuilder = new StringBuilder();

    public PageIndicator(PDFRenderView pdfRenderView, InvalidateListener listener) {
        hideTask = new Runnable() {
            @Override
            public void run() {
                hideScheduled = false;
                // Example: if show ran 300 ms ago, the task reposts itself for the remaining 400
                // ms; once 700 ms have passed it starts the fade instead.
                long duration = Math.abs(SystemClock.uptimeMillis() - lastShowTime);
                if (duration < 700L) {
                    handler.postDelayed(this, 700L - duration);
                    hideScheduled = true;
                } else {
                    fadeAnimation.start(AnimationUtils.currentAnimationTimeMillis());
                    if (PageIndicator.this.listener != null) {
                        PageIndicator.this.listener.onInvalidate();
                    }
                }
            }
        };
        initSizes(pdfRenderView.getContext());
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
        // Fades from opaque to invisible in 500 ms and reports the end to onFinish.
        fadeAnimation = new FadeAnimation(1f, 0f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setListener(this);
    }

    /**
     * Uses the current textSize, so the measured bounds match the size drawBubble draws with.
     */
    private Rect measureText(String text, Rect target) {
        textPaint.setTextSize(textSize);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.getTextBounds(text, 0, text.length(), target);
        return target;
    }

    private void drawBubble(Canvas canvas, Rect outRect, String text, boolean useRoundRect) {
        float alphaRatio = 1.0f;
        // Only an unfinished fade changes the alpha; a finished one, including one cut short by
        // show, leaves the bubble fully opaque.
        if (!fadeAnimation.isFinished()) {
            fadeAnimation.update(AnimationUtils.currentAnimationTimeMillis());
            alphaRatio = fadeAnimation.getTransformation().getAlpha();
            // update runs only inside draw, so this redraw request is what keeps the fade moving
            // to its end.
            if (listener != null) {
                listener.onInvalidate();
            }
        }
        canvas.save();
        // Background
        drawBackground(canvas, outRect, alphaRatio, useRoundRect);
        // Text
        boundsF.set(outRect);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setSubpixelText(true);
        textPaint.setMaskFilter(null);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        // Background and text share the same alpha ratio, so they fade together.
        textPaint.setAlpha((int) (alphaRatio * Color.alpha(Color.WHITE)));
        textPaint.getFontMetricsInt(fontMetrics);
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        float x = boundsF.left + boundsF.width() / 2;
        // Centres the text box vertically. Example: a 40 px rect, 20 px text height and a bottom
        // metric of 5 put the baseline 15 px above the rect's bottom.
        float y = boundsF.bottom - ((boundsF.height() - textHeight) / 2) - fontMetrics.bottom;
        canvas.drawText(text, x, y, textPaint);
        canvas.restore();
    }

    private void drawBackground(Canvas canvas, Rect outRect, float alphaRatio, boolean useRoundRect) {
        // Reset paint
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // Background
        textPaint.setColor(0x99000000);
        // Example: at a ratio of 0.5, the colour's 0x99 alpha of 153 becomes 76.
        textPaint.setAlpha((int) (alphaRatio * Color.alpha(0x99000000)));
        if (useRoundRect) {
            boundsF.set(outRect);
            canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, textPaint);
        } else {
            // The other shape is an arrow pointing right, whose tip lies half the rect's height
            // past its right edge, 20 px for a 40 px rect.
            path.rewind();
            path.setFillType(Path.FillType.WINDING);
            path.moveTo(outRect.left, outRect.top); // Top left corner
            path.lineTo(outRect.right, outRect.top); // Top right corner
            path.lineTo(outRect.right + (outRect.height() >> 1), outRect.centerY()); // Middle vertex
            path.lineTo(outRect.right, outRect.bottom); // Bottom right corner
            path.lineTo(outRect.left, outRect.bottom); // Bottom left corner
            path.lineTo(outRect.left, outRect.top); // Top left corner
            path.close();
            canvas.drawPath(path, textPaint);
        }
    }

    /**
     * Converts dp to pixels. Example: at density 2, text is 28, edge margin 24, padding and gap
     * 20, corner radius 4.
     */
    private void initSizes(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        textSize = (int) (14.0f * density);
        edgeMargin = (int) (12.0f * density);
        padding = padding = gap = (int) (10.0f * density);
        cornerRadius = (int) (2.0f * density);
        baseTextSize = textSize;
    }

    private boolean canShow() {
        return enabled && shown;
    }

    /**
     * Turns a zero-based page index into one-based text, so 0 gives "1"; the builder is reused
     * across frames.
     */
    private String formatPage(int page) {
        textBuilder.setLength(0);
        textBuilder.append(page + 1);
        return textBuilder.toString();
    }

    @Override
    public void onFinish() {
        shown = false;
        if (listener != null) {
            listener.onInvalidate();
        }
    }

    /**
     * The fade is finished before shown is set, because finishing can call onFinish, which clears
     * shown.
     */
    public void show() {
        if (!enabled) {
            return;
        }
        if (!isReady()) {
            return;
        }
        fadeAnimation.finish();
        lastShowTime = SystemClock.uptimeMillis();
        shown = true;
        if (!hideScheduled) {
            handler.postDelayed(hideTask, 700L);
            hideScheduled = true;
        }
    }

    public void draw(Canvas canvas, int offsetX, int offsetY, int curPage) {
        if (!canShow()) {
            return;
        }
        // Recomputed from the base on each call, so the 80% factor never compounds.
        textSize = baseTextSize * 0.8f;
        int totalPages = DocumentManager.getInstance().getPageCount();
        // Size the bubble for at least two digits
        String text = formatPage(totalPages < 99 ? 88 : totalPages);
        Rect tmpRect = bounds;
        tmpRect.setEmpty();
        // Measure text bounds
        measureText(text, tmpRect);
        int contentWidth = tmpRect.width();
        int contentHeight = tmpRect.height();
        // Example at density 2: displacement is (20+20)>>1 = 20 and margin is 24>>1 = 12, so the
        // bubble's bottom sits 12 px above offsetY and it is 20 px larger than the text each way.
        int displacement = (padding + gap) >> 1;
        int margin = edgeMargin >> 1;
        tmpRect.setEmpty();
        tmpRect.left = offsetX + margin;
        tmpRect.top = offsetY - contentHeight - margin - displacement;
        tmpRect.right = tmpRect.left + contentWidth + displacement;
        tmpRect.bottom = tmpRect.top + contentHeight + displacement;
        drawBubble(canvas, tmpRect, formatPage(curPage), true);
    }

    private boolean isReady() {
        return false;
    }

    public interface InvalidateListener {

        void onInvalidate();

    }
}
