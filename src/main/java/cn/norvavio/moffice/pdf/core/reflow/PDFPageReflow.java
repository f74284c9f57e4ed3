package cn.norvavio.moffice.pdf.core.reflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import cn.norvavio.moffice.pdf.core.search.PDFPageReflowSearch;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

/**
 * One page's text laid out again for the reflow screen (config width x height pixels, with
 * margins) and cut into sub-pages of one screen each. The engine keeps the layout; coordinates of
 * a sub-page are pixels of the screen.
 */
public class PDFPageReflow {
    private long handle;
    private final ReflowConfig config;
    private final Rect drawRect;
    private Bitmap buffer;

    private PDFPageReflow(long handle, ReflowConfig config) {
        this.handle = handle;
        this.config = config;
        this.drawRect = new Rect(0, 0, config.width, config.height);
    }

    /**
     * pageNumber is 1-based. Returns null when the engine cannot read the page.
     */
    public static PDFPageReflow create(PDFDocument document, int pageNumber, ReflowConfig config) {
        ReflowMargins m = config.margins != null ? config.margins : new ReflowMargins(0, 0, 0, 0);
        long h = native_create(document.getNativeDocument(), pageNumber - 1, config.width, config.height,
                config.scale, config.density, m.left, m.top, m.right, m.bottom);
        return h == 0 ? null : new PDFPageReflow(h, config);
    }

    /**
     * Lays the text out: going forward the first sub-page starts indent pixels down (the space the
     * previous page used on the same screen); going backward the last sub-page ends prevIndent
     * pixels above the bottom.
     */
    public void layout(float indent, float prevIndent, boolean backward) {
        if (this.handle != 0) {
            native_layout(this.handle, indent, prevIndent, backward);
        }
    }

    public long getHandle() {
        return this.handle;
    }

    public Rect getDrawRect() {
        return this.drawRect;
    }

    public int getSubPageCount() {
        return this.handle == 0 ? 0 : native_getSubPageCount(this.handle);
    }

    /**
     * Where the next page may start on the last screen of this one, or a negative value when that
     * screen is full.
     */
    public Float getNextIndent() {
        return this.handle == 0 ? -1f : native_getNextIndent(this.handle);
    }

    /**
     * Space left above the first sub-page for the end of the previous page, negative when none.
     */
    public Float getPreviousIndent() {
        return this.handle == 0 ? -1f : native_getPreviousIndent(this.handle);
    }

    /**
     * Index of the first character on the sub-page; stays valid when the layout changes.
     */
    public int getSubPageOffset(int subPage) {
        return this.handle == 0 ? 0 : native_getSubPageOffset(this.handle, subPage);
    }

    /**
     * The sub-page that holds the character at offset.
     */
    public int getSubPageIndex(int offset) {
        return this.handle == 0 ? 0 : native_getSubPageIndex(this.handle, offset);
    }

    /**
     * Maps layout coordinates (sub-pages stacked one screen height apart) of the sub-page into
     * rect, turned by rotation quarter turns.
     */
    public Matrix getSubPageMatrix(int subPage, Rect rect, int rotation) {
        Matrix m = new Matrix();
        m.setTranslate(0, -subPage * (float) this.drawRect.height());
        m.postScale(rect.width() / (float) this.drawRect.width(), rect.height() / (float) this.drawRect.height());
        m.postTranslate(rect.left, rect.top);
        m.postRotate(90f * rotation, rect.exactCenterX(), rect.exactCenterY());
        return m;
    }

    public float getTouchTolerance() {
        return 10f * this.config.density;
    }

    /**
     * Throws when the engine cannot search this page (for example after release).
     */
    public PDFPageReflowSearch getSearch() throws ReflowException {
        long search = this.handle == 0 ? 0 : native_newSearch(this.handle);
        if (search == 0) {
            throw new ReflowException();
        }
        return new PDFPageReflowSearch(search, this);
    }

    /**
     * Draws the sub-page's text over what the canvas already holds, in the mode's font colour.
     */
    public ReflowController.ReflowResult draw(Canvas canvas, int subPage, BackgroundMode mode) {
        if (this.handle == 0 || subPage < 0 || subPage >= getSubPageCount()) {
            return ReflowController.ReflowResult.RR_ERROR;
        }
        if (this.buffer == null) {
            this.buffer = Bitmap.createBitmap(this.drawRect.width(), this.drawRect.height(), Bitmap.Config.ARGB_8888);
        }
        this.buffer.eraseColor(0);
        if (!native_draw(this.handle, this.buffer, subPage, mode.getFontColor())) {
            return ReflowController.ReflowResult.RR_ERROR;
        }
        canvas.drawBitmap(this.buffer, 0, 0, null);
        return ReflowController.ReflowResult.RR_OK;
    }

    /**
     * Frees the layout; the object must not be used afterwards.
     */
    public synchronized void release() {
        if (this.handle != 0) {
            native_release(this.handle);
            this.handle = 0;
        }
        if (this.buffer != null) {
            this.buffer.recycle();
            this.buffer = null;
        }
    }

    private static native long native_create(long document, int pageIndex, int width, int height, float scale,
            float density, int marginLeft, int marginTop, int marginRight, int marginBottom);

    private native void native_layout(long handle, float indent, float prevIndent, boolean backward);

    private native int native_getSubPageCount(long handle);

    private native float native_getNextIndent(long handle);

    private native float native_getPreviousIndent(long handle);

    private native int native_getSubPageOffset(long handle, int subPage);

    private native int native_getSubPageIndex(long handle, int offset);

    private native long native_newSearch(long handle);

    private native boolean native_draw(long handle, Bitmap bitmap, int subPage, int fontColor);

    private native void native_release(long handle);
}
