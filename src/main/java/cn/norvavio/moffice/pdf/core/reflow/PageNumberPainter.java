/*
 * Paints a page label such as "3/120" in the bottom-right corner of a canvas. drawPageNumber turns
 * the number into a string and passes it to drawLabel. drawLabel picks a color from the background
 * mode and builds the text into a reused char buffer. drawText then draws that buffer while
 * holding the shared draw lock. The paint is right-aligned, so the x coordinate given is the right
 * edge of the label.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.norvavio.base.color.CommonUtilsKt;
import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import cn.norvavio.moffice.pdf.core.util.CoreUtils;

public class PageNumberPainter {
    public static final float TEXT_SIZE = CoreUtils.dpToPx(13);
    private static final String TAG = CoreUtils.getTag(PageNumberPainter.class);
    private final int alpha;
    private float marginBottom;
    private float marginRight;
    private Paint paint;
    private char[] textChars;
    private StringBuilder textBuilder;
    private int totalPages;

    public PageNumberPainter(int pageCount) {
        this.alpha = 180;
        this.marginRight = CoreUtils.dpToPx(20);
        this.marginBottom = CoreUtils.dpToPx(12);
        this.textBuilder = new StringBuilder(11);
        this.textChars = new char[11];
        this.totalPages = pageCount;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTextSize(TEXT_SIZE);
        this.paint.setTextAlign(Paint.Align.RIGHT);
        // The font's bottom extent is added so descenders sit above the bottom margin rather than
        // on it; setMargins later replaces this whole total.
        this.marginBottom += this.paint.getFontMetrics().bottom;
    }

    private void drawText(Canvas canvas, int charNum, int x, int y) {
        synchronized (ReflowLocks.drawLock) {
            // A BitmapCanvas whose bitmap is null or recycled is skipped without drawing; any
            // other canvas is always drawn on.
            if (canvas instanceof BitmapCanvas) {
                BitmapCanvas cacheCanvas = (BitmapCanvas) canvas;
                if (!cacheCanvas.isBitmapUnusable()) {
                    canvas.drawText(this.textChars, 0, charNum, (float) x, (float) y, this.paint);
                }
            } else {
                canvas.drawText(this.textChars, 0, charNum, (float) x, (float) y, this.paint);
            }
        }
    }

    public void drawPageNumber(Canvas canvas, int pageNumber, BackgroundMode mode) {
        drawLabel(canvas, pageNumber + "", mode);
    }

    public void drawLabel(Canvas canvas, String label, BackgroundMode mode) {
        if (mode.getBackColor() == -1) {
            this.paint.setColor(-5854801);
        } else {
            this.paint.setColor(mode.alpha(180, mode.getFontColor()));
        }
        this.textBuilder.setLength(0);
        // In right-to-left layouts the total comes first, so total 120 and label "3" give "120/3"
        // instead of "3/120".
        if (CommonUtilsKt.isRtl()) {
            this.textBuilder.append(this.totalPages).append('/').append(label);
        } else {
            this.textBuilder.append(label).append('/').append(this.totalPages);
        }
        int length = this.textBuilder.length();
        // The buffer starts at 11 chars and only ever grows, so repeated draws reuse it.
        if (this.textChars.length < length) {
            this.textChars = new char[length];
        }
        this.textBuilder.getChars(0, length, this.textChars, 0);
        drawText(canvas, length, canvas.getWidth() - ((int) this.marginRight), canvas.getHeight() - ((int) this.marginBottom));
    }

    public void setMargins(float marginRight, float marginBottom) {
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }
}
