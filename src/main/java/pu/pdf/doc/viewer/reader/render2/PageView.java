/*
 * Draws a PDFRenderView's content: whole-page bitmaps from the controller's renderer first, then
 * the tile layer's front buffer on top, then page indicators and, for most view modes, a multiply
 * tint. It listens to the renderer, the tile layer, the page navigator and the engine holder, and
 * most of these callbacks end in refreshDisplay. The first page-render callback starts the tile
 * layer, and each decoded page queues a background save of its bitmap that replaces any earlier
 * pending one. dispose unregisters everything and nulls the controller, which drawContent and the
 * public loading methods check before use.
 */
package pu.pdf.doc.viewer.reader.render2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import cn.norvavio.moffice.pdf.core.util.CoreUtils;
import cn.norvavio.moffice.pdf.core.std.RenderEngineHolder;

import java.util.concurrent.Future;

import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.BackgroundColors;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.page.cache.HdPage;
import pu.pdf.doc.viewer.reader.page.cache.RenderThread;
import pu.pdf.doc.viewer.reader.page.cache.TileRenderer;
import pu.pdf.doc.viewer.reader.page.render.PageBitmapCache;
import pu.pdf.doc.viewer.reader.page.render.PageRenderer;
import pu.pdf.doc.viewer.reader.page.render.PageRenderTask;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayoutListener;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public class PageView extends DecorHost
        implements PageRenderer.RenderListener, RenderThread.RenderCallback, PageLayoutListener
{
    /**
     * Passed as the tag to Logger2.debug in drawContent.
     */
    private static final String logTag = null;
	public static final float MARGIN = CoreUtils.dpToPx(15);
	public static final float HALF_MARGIN = MARGIN * 0.5f;

	private PageNavigator baseLogic;
	/**
	 * Cleared by the first onPageRendered call, which is the only place the tile layer is started.
	 */
	private boolean firstLoad = true;
	private Paint fillPaint = new Paint();
	/**
	 * Scratch rectangle shared by drawPages and drawOverlay; in drawPages it first holds the
	 * mapped tile area, then the previous page's bounds.
	 */
	private RectF tempRect = new RectF();
	private Matrix matrix = new Matrix();
	/**
	 * Set when setViewMode reloads for night mode or for leaving mode 16; while true, drawOverlay
	 * hides the tiles, and onRenderDone clears it.
	 */
	private boolean reloading = false;

	/**
	 * Handle of the latest bitmap-save job; it is cancelled before a new one is queued and on
	 * dispose.
	 */
	private Future loadTask;
	private PageRenderController controller;
    private RectF viewRect;
    private Paint multiplyPaint;

	public PageView(PDFRenderView document, int viewMode)
	{
		super(document, viewMode);

		this.baseLogic = (PageNavigator) document.getBaseLogic();
		this.controller = new PageRenderController(document);
		this.controller.getRenderer().addListener(this);
        this.controller.getLayout().addListener(this);
        // Sends the initial background from DecorHost to both layers before any render starts.
        this.controller.update(background);

		this.baseLogic.addListener(this);

		this.attachSelection(PageOverlay.DecorMode.decor_view);
		this.addDecor(OverlayType.ANNOTATIONFRAME, PageOverlay.DecorMode.decor_view);

		this.viewRect = new RectF();

        this.multiplyPaint = new Paint();
		this.multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

		// Cleared again in dispose.
		RenderEngineHolder.getInstance().setListener(this);
	}

    /**
     * Returns the view bounds as the clip, or, in read state two, paints black outside the
     * navigator's content rect and returns that content rect instead.
     */
    private RectF prepareClip(Canvas canvas)
    {
        RectF clip = RectUtils.toRectF(viewBounds, viewRect);
        if (ReadModeManager.getInstance().isStateTwo())
        {
            canvas.save();
            canvas.clipRect(clip);
            clip = baseLogic.getContentRect();
            RectUtils.clipOutside(canvas, clip);
            canvas.drawColor(Color.BLACK);
            canvas.restore();
        }
        return clip;
    }

	/**
	 * Only pages that overlap the clip vertically get an indicator, drawn at their bottom-left
	 * corner with a zero-based index.
	 */
	private void drawPageMarks(Canvas canvas, RectF clip)
	{
		for (PageItem page : this.baseLogic.getPages())
		{
			RectF rect = page.bounds;

			int y = (int) rect.bottom;

			// Touching edges count as outside: with a clip top of 100, a page whose bottom is 100
			// is skipped.
			if (rect.bottom <= clip.top)
				continue;

			if (rect.top >= clip.bottom)
				continue;

			drawPageIndicator(canvas, (int) rect.left, y, page.index - 1);
		}
	}

	private void drawPages(Canvas canvas, RectF clip)
	{
		// When the canvas cannot clip by difference, the whole canvas is first filled with the
		// mode's colour.
		boolean hiddenRect = RectUtils.supportsClipDifference(canvas);

		canvas.save();

		if (!hiddenRect)
		{
			canvas.drawColor(BackgroundColors.colorForMode(viewMode));
		}

		TileRenderer layout = this.controller.getLayout();

		// The tile front buffer's dirty area, mapped by its matrix into view space, is clipped
		// away with an inset of 1 so the pages leave that region to drawOverlay.
		if (layout.isDisplayable())
		{
			TileRenderer.TileBuffer back = layout.getFrontBuffer();
			back.matrix.mapRect(tempRect, back.dirtyRect);
			RectUtils.clipOutsideInset(canvas, tempRect, 1, 1);
		}

		// From here on, tempRect holds the bounds of the previously drawn page.
		tempRect.setEmpty();

		for (PageItem page : this.baseLogic.getPages())
		{
			PageRenderTask task = this.controller.getPageBitmap(page.index);

			// A page with no task gets a plain fill before the visibility test: the current
			// background in night mode, otherwise the default colour.
			if (task == null)
			{
				if (background != null)
				{
					BackgroundMode bgm = this.background.isNightMode() ? this.background : BackgroundMode.DEFAULT;
					int bg = bgm.getBackColor();

					fillPaint.setColor(bg);
					canvas.drawRect(page.bounds, fillPaint);
				}

				continue;
			}

			RectF bounds = page.bounds;

			if (bounds.bottom <= clip.top)
				continue;

			if (bounds.top >= clip.bottom)
				continue;

			// The previous page's bounds are clipped out before the next page is drawn, so
			// overlapping pages do not paint over each other.
			if (!tempRect.isEmpty())
			{
				RectUtils.clipOutside(canvas, tempRect);
			}

			tempRect.set(page.bounds);

			// A task without a usable bitmap gets the current background colour, without the
			// night-mode check used above.
			if (!task.isBitmapValid())
			{
				if (background != null)
				{
					fillPaint.setColor(background.getBackColor());
					canvas.drawRect(page.bounds, fillPaint);
				}

				continue;
			}

			// The matrix maps task.clipRect onto page.bounds. For example, with clipRect
			// (0,0,500,700) and bounds (20,40,270,390) the scale is 0.5, so (500,700) becomes
			// (250,350) and then (270,390).
			float scaleX = page.bounds.width() / task.clipRect.width();
			float scaleY = page.bounds.height() / task.clipRect.height();

			this.matrix.reset();
			this.matrix.postTranslate(-task.clipRect.left, -task.clipRect.top);
			this.matrix.postScale(scaleX, scaleY);
			this.matrix.postTranslate(page.bounds.left, page.bounds.top);

			canvas.save();
			canvas.clipRect(page.bounds.left, page.bounds.top, page.bounds.right, page.bounds.bottom);
			canvas.drawBitmap(task.bitmap, this.matrix, null);
			canvas.restore();
		}

		if (hiddenRect && !tempRect.isEmpty())
		{
			RectUtils.clipOutside(canvas, tempRect);
		}

		canvas.restore();
	}

    /**
     * Draws the front tile buffer through its matrix, clipped to its mapped dirty rect, unless a
     * mode-change reload is still pending.
     */
    private void drawOverlay(Canvas canvas, RectF rectF)
    {
        TileRenderer layout = this.controller.getLayout();
        if (layout.isDisplayable() && !reloading)
        {
            TileRenderer.TileBuffer frontBuffer = layout.getFrontBuffer();

            tempRect.set(frontBuffer.dirtyRect);
            frontBuffer.matrix.mapRect(tempRect);

            canvas.save();
            canvas.clipRect(tempRect);
            canvas.drawBitmap(frontBuffer.bitmap, frontBuffer.matrix, null);
            canvas.restore();
        }
    }

	/**
	 * Restarts the tiles and reloads the page renderer; it does nothing after dispose.
	 */
	public void pauseLoading()
	{
        if (controller != null) {
            controller.pause(true);
        }
    }

	/**
	 * Only the tile layer restarts; page bitmaps are kept.
	 */
	public void stopLoading()
	{
        if (controller != null) {
            controller.clear();
        }
	}

	public void invalidatePage(int page, RectF rect)
	{
		invalidatePageRegion(page, rect, true);
	}

	/**
	 * refresh is forwarded to TileRenderer.renderTile; invalidatePage always passes true.
	 */
	public void invalidatePageRegion(int page, RectF rect, boolean refresh)
	{
        if (controller != null) {
            controller.invalidate(page, rect, refresh);
        }
	}

	/**
	 * A finished tile ends any pending reload so the overlay shows again, triggers a repaint, and
	 * switches ViewerStateManager into editing if it is not already.
	 */
	@Override
	public void onRenderDone(HdPage tile)
    {
        if (reloading)
            reloading = false;
        renderView.refreshDisplay();

        if (!ViewerStateManager.getInstance().isEditing())
            ViewerStateManager.getInstance().setEditing(true);
    }

	@Override
	public void onPageRendered(PageRenderTask task, boolean isDecoded, boolean needRepaint)
	{
		notifyPageInvalidated(task.pageIndex);

		if (isDecoded)
		{
			notifyPageRendered(task.pageIndex, task.bitmap, task.clipRect);

			if (needRepaint)
			{
				renderView.refreshDisplay();
			}
		}

		// The tile layer starts after the first page callback, whether or not that page was
		// decoded.
		if (firstLoad)
		{
			firstLoad = false;
			this.controller.start();
		}

		if (isDecoded)
		{
			// cancel(true) may interrupt the running save, so only the newest decoded page's save
			// is kept pending.
			if (loadTask != null)
			{
				loadTask.cancel(true);
				loadTask = null;
			}

			loadTask = ThreadPools.submitComputeRunnable(new RenderTask(task));
		}
	}

	@Override
	public void onPageAdded(PageItem page)
	{

	}

	@Override
	public void onPageRemoved(PageItem page)
	{

	}

	@Override
	public void onRegionUpdated(PageRenderTask task, RectF region)
	{
		notifyPageInvalidated(task.pageIndex);

		renderView.refreshDisplay();
	}

	@Override
	public void onScrollBy(float dx, float dy)
	{
		renderView.refreshDisplay();
	}

	@Override
	public void onRegionChanged(float left, float top, float right, float bottom)
	{
		renderView.refreshDisplay();
	}

	/**
	 * Cancels the save job and removes both listeners before stopping the controller; afterwards
	 * controller and baseLogic are null.
	 */
	@Override
	public void dispose()
	{
		super.dispose();

		if (loadTask != null)
		{
			loadTask.cancel(true);
			loadTask = null;
		}

		this.controller.getRenderer().removeListener(this);
		this.controller.getLayout().removeListener(this);
		this.controller.stop();
		this.controller = null;
		this.baseLogic = null;

		RenderEngineHolder.getInstance().clearListener();
	}

	/**
	 * Everything after prepareClip is drawn under one saved clip, in this order: pages, tile
	 * overlay, page marks, frame, tint.
	 */
	@Override
	public void drawContent(Canvas canvas, Rect viewBounds)
	{
        if (controller == null)
        {
            Logger2.debug(logTag, "BitmapLoader has been diposed");
            return;
        }

        RectF clip = prepareClip(canvas);

        canvas.save();
        canvas.clipRect(clip);

        drawPages(canvas, clip);
        drawOverlay(canvas, clip);

        drawPageMarks(canvas, clip);
        drawFrame(canvas);

		// Tint the content with the current mode's background color
		if (this.viewMode != 1 && this.viewMode != 16)
		{
            // Multiply mode scales each pixel by the tint colour, so white content ends up exactly
            // the mode's background colour.
            this.multiplyPaint.setColor(BackgroundMode.getBGFromMode(this.viewMode).getBackColor());
            canvas.drawRect(clip, this.multiplyPaint);
		}

        canvas.restore();
	}

	@Override
	public void onStrategyChanged()
	{
		if(this.controller != null)
		{
			this.controller.getLayout().onStrategyChanged();
			this.controller.getRenderer().onStrategyChanged();
		}
	}

	private void drawFrame(Canvas canvas)
	{

	}

	/**
	 * Setting the same mode does nothing. The new background reaches both layers even on the first
	 * assignment from -1, which returns straight after. Switching into night mode or out of mode
	 * 16 forces a reload with the tiles hidden, and any other change only repaints.
	 */
	@Override
	public void setViewMode(int mode)
	{
		if (this.viewMode == mode)
			return;

		int oldMode = this.viewMode;
		super.setViewMode(mode);
		this.controller.update(this.background);

		if (oldMode == -1)
        {
            return;
        }

		if (this.background.isNightMode() || oldMode == 16)
		{
			reloading = true;
			this.controller.pause(true);
		}
		else
			renderView.refreshDisplay();
	}

	/**
	 * Forwards the page to the page renderer; it is ignored after dispose.
	 */
	public void setLoaderPage(int page)
	{
        if (controller != null)
		    this.controller.setPage(page);
	}

	/**
	 * Runs PageBitmapCache.saveBitmap on the compute pool; as a static class it holds no reference
	 * to the PageView.
	 */
	private static class RenderTask implements Runnable
	{
		private PageRenderTask task;

		public RenderTask(PageRenderTask task)
		{
			this.task = task;
		}

		@Override
		public void run()
		{
			PageBitmapCache.saveBitmap(task);
		}
	}
}
