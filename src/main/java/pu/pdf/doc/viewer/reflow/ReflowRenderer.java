/*
 * Wraps a ReflowController and draws reflowed screens into bitmaps for the render thread.
 * setReflowData or replaceReflow builds a new controller from a ReflowData. After that, renderTile
 * fills the background with either a tiled cached bitmap or a plain back color, then asks the
 * controller to draw the previous, current or next screen, chosen by renderMode 0, 1 or 2. Most
 * public methods use the controller field directly, so a setup call must come first, and release
 * sets it to null. Runnables queued with addTask run on this object's handler whenever a new
 * controller is created.
 */
package pu.pdf.doc.viewer.reflow;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import cn.norvavio.moffice.pdf.core.reflow.BitmapCanvas;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.reflow.ReflowException;
import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;

import java.util.ArrayList;
import java.util.Iterator;

import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.touch.ViewHelper;

public class ReflowRenderer {
    private static final String TAG = null;
    private Handler handler = new Handler();
    /**
     * Runs each queued task in insertion order; the list is walked, not emptied, so tasks stay
     * queued until removeTask drops them.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            Iterator it = pendingTasks.iterator();
            while (it.hasNext()) {
                ((Runnable) it.next()).run();
            }
        }
    };
    private ArrayList<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the tiled background bitmap.
     */
    private Paint paint = new Paint(2);
    private ReflowController reflow;

    private static ReflowController createReflow(ReflowData reflowData) {
        return new ReflowController(reflowData.getDocument(), reflowData.getPageIndex(), reflowData.getPageCount(), reflowData.getPageSizes(), reflowData.getScaleX(), reflowData.getScaleY(), !ViewHelper.isReady());
    }

    private ReflowController.ReflowResult drawPage(Bitmap bitmap, BackgroundMode backgroundMode, Bitmap cachedBitmap, int renderMode) {
        // A null or recycled target gives RR_ERROR without touching the controller, so callers
        // must check the result before trusting the tile.
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapCanvas bitmapCanvas = new BitmapCanvas(bitmap);
            // The cached bitmap is handed to the canvas and also used for the background fill
            // below.
            bitmapCanvas.setCachedBitmap(cachedBitmap);
            drawBackground(bitmapCanvas, backgroundMode, cachedBitmap);
            return renderPage(bitmapCanvas, backgroundMode, renderMode);
        }
        Logger2.log(TAG, "the bitmap need to be drawn is null or has been recycled!");
        return ReflowController.ReflowResult.RR_ERROR;
    }

    // renderMode: 0 = previous screen, 1 = current screen, 2 = next screen
    private ReflowController.ReflowResult renderPage(Canvas canvas, BackgroundMode backgroundMode, int renderMode) {
        // Controller exceptions are swallowed and end as RR_ERROR with a log line; an unknown mode
        // returns RR_ERROR without logging.
        ReflowController.ReflowResult reflowResult = ReflowController.ReflowResult.RR_ERROR;
        switch (renderMode) {
            case 0:
                try {
                    return reflow.drawPrevious(canvas, backgroundMode);
                } catch (Exception unused) {
                }
                break;
            case 1:
                try {
                    return reflow.drawCurrent(canvas, backgroundMode);
                } catch (Exception unused) {
                }
                break;
            case 2:
                try {
                    return reflow.drawNext(canvas, backgroundMode);
                } catch (Exception unused) {
                }
                break;
            default:
                return reflowResult;
        }
        Logger2.log(TAG, "render error");
        return reflowResult;
    }

    private PDFRenderView currentRenderView() {
        if (ReaderHostManager.getInstance().getHost() != null) {
            return ReaderHostManager.getInstance().getHost().getRenderView();
        }
        return null;
    }

    private void postFlush() {
        // Removing before posting collapses repeated requests, e.g. two replaceReflow calls before
        // the handler runs make the task list run once.
        this.handler.removeCallbacks(this.flushTask);
        this.handler.post(this.flushTask);
    }

    public void addTask(Runnable runnable) {
        // A runnable already present (by equals) is ignored, so each task is queued at most once.
        if (!this.pendingTasks.contains(runnable)) {
            this.pendingTasks.add(runnable);
        }
    }

    public void release() {
        if (this.reflow != null) {
            this.reflow.stop();
        }
        // The paint is dropped here, and drawBackground recreates it if drawing happens
        // afterwards.
        this.paint = null;
        this.reflow = null;
    }

    /**
     * Locks this renderer and then the controller held in the field at entry, so the field must be
     * non-null when this is called.
     */
    public synchronized ReflowController.ReflowResult renderTile(RenderTile renderTile, BackgroundMode backgroundMode, Bitmap bitmap, int renderMode) {
        synchronized (this.reflow) {
            ReflowController.ReflowResult drawPage = drawPage(renderTile.getBitmap(), backgroundMode, bitmap, renderMode);
            if (drawPage != ReflowController.ReflowResult.RR_ERROR) {
                // The tile's page is set only on success, to a copy of the screen just drawn for
                // that mode.
                renderTile.setPage(getTargetPage(renderMode));
            }
            return drawPage;
        }
    }

    public void drawBackground(Canvas canvas, BackgroundMode pdfBackgroundMode, Bitmap bitmap) {
        if (this.paint == null) {
            this.paint = new Paint(2);
        }
        // Clearing the shader and resetting the paint stops an earlier fill's texture or color
        // from carrying into this one.
        this.paint.setShader(null);
        this.paint.reset();
        if (bitmap == null || bitmap.isRecycled()) {
            this.paint.setColor(pdfBackgroundMode.getBackColor());
            canvas.drawPaint(this.paint);
            return;
        }
        // The cached bitmap repeats in both directions to cover the canvas, e.g. a 64×64 texture
        // tiles across a 1080×1920 bitmap.
        this.paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        canvas.drawPaint(this.paint);
    }

    public boolean isReady() {
        return this.reflow.isPagingDisabled();
    }

    public ReflowController getReflow() {
        return this.reflow;
    }

    public int getPageCount() {
        return this.reflow.getPreviousIndentLevel();
    }

    /**
     * Unlike getTargetPage, the previous and next cases return the controller's screens
     * themselves; only the current case returns a copy.
     */
    public ReflowRange getRenderPage(int renderMode) {
        switch (renderMode) {
            case 0:
                return this.reflow.getPreviousScreen();
            case 1:
                return this.reflow.getCurrentScreenCopy();
            case 2:
                return this.reflow.getNextScreen();
            default:
                return null;
        }
    }

    public ReflowRange getTargetPage(int renderMode) {
        switch (renderMode) {
            case 0:
                return this.reflow.getPreviousScreenCopy();
            case 1:
                return this.reflow.getCurrentScreenCopy();
            case 2:
                return this.reflow.getNextScreenCopy();
            default:
                return null;
        }
    }

    public boolean hasContent() {
        return this.reflow.hasNextScreen();
    }

    public boolean isLayoutDone() {
        return this.reflow.hasPreviousScreen();
    }

    public void setViewSize(int width, int height) {
        this.reflow.setPageLayout(width, height);
    }

    public void applyPageSize(ReflowRange range) {
        this.reflow.reset(range.getStartIndex(), range.getStartOffset());
    }

    public void setReflowData(ReflowData reflowData, int pageIndex) {
        Logger2.log(TAG, "set reflow data!");
        // With both null nothing happens. With new data, any old controller is stopped and
        // replaced, and queued tasks are flushed. With null data, the existing controller only
        // gets the new page index.
        if (reflowData != null || this.reflow != null) {
            if (reflowData != null && this.reflow != null) {
                this.reflow.stop();
            }
            if (reflowData != null) {
                this.reflow = createReflow(reflowData);
                postFlush();
            }
            // Runs for both a freshly built and an existing controller.
            this.reflow.setPageIndex(pageIndex);
        }
    }

    public void reset() {
        this.reflow.refreshIndents();
    }

    public void removeTask(Runnable runnable) {
        this.pendingTasks.remove(runnable);
    }

    /**
     * Unlike setReflowData, this neither stops the previous controller nor sets a page index.
     */
    public void replaceReflow(ReflowData reflowData) {
        this.reflow = createReflow(reflowData);
        postFlush();
    }

    public void beginRelayout() {
        // Indent entry precedes the next-screen check, whose ReflowException is ignored;
        // finishRelayout mirrors this with exitIndent and a previous-screen check.
        this.reflow.enterIndent();
        try {
            this.reflow.getPageLoader().hasNextScreen(this.reflow.getCurrentScreenCopy(), this.reflow.getNextIndentLevel());
        } catch (ReflowException unused) {
        }
        currentRenderView();
    }

    public void finishRelayout() {
        this.reflow.exitIndent();
        this.reflow.getPageLoader().hasPreviousScreen(this.reflow.getCurrentScreenCopy());
        currentRenderView();
    }

    public int getTotalPages() {
        return this.reflow.getScrollOffset();
    }
}
