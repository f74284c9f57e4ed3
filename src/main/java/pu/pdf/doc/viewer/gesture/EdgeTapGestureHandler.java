/*
 * Handles taps for a continuous page layout by splitting the drawing window into horizontal
 * strips. A single tap is first offered to dismissAll and to the touch interceptor. Otherwise a
 * tap in the left 30% of the window scrolls to the next page, one in the right 30% scrolls to the
 * previous page, and one in the middle toggles fit-width. A double tap switches between 3.5 times
 * the page's fit scale and the fit scale. The layout controller is cast to ContinuousFlingHandler
 * and the page cache to SinglePageCache, so those types must be installed.
 */
package pu.pdf.doc.viewer.gesture;

import android.graphics.RectF;
import android.view.MotionEvent;

import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.scroll.ScaleParams;
import pu.pdf.doc.viewer.reader.gesture.continuous.ContinuousFlingHandler;
import pu.pdf.doc.viewer.reader.pagecache.AbstractPageCache;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public class EdgeTapGestureHandler extends BaseGestureHandler {
	public EdgeTapGestureHandler(PDFRenderView renderView) {
		super(renderView);
	}

	// Returns 1 for the left strip, 4 for the right strip and 2 for the middle
	private int getHorizontalZone(MotionEvent e) {
		RectF rectF = DrawWindowController.getInstance().getCachedRect();
		// Example: a window 1000 wide starting at 0 gives strips of 300, so x < 300 is zone 1 and
		// x > 700 is zone 4. Zone 3 is never returned.
		float stripWidth = rectF.width() * 0.3f;
		int zone;
		if (e.getX() < rectF.left + stripWidth) {
			zone = 1;
		} else if (e.getX() > rectF.right - stripWidth) {
			zone = 4;
		} else {
			zone = 2;
		}
		return zone;
	}

	@Override
	public boolean handleDoubleTap(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		zoomAtPoint(x, y);
		// Reports the double tap as unhandled even though a zoom was started.
		return false;
	}

	@Override
	public boolean handleSingleTap(MotionEvent e) {
		// A tap that dismisses open UI is consumed and does nothing else.
		if (getRenderView().dismissAll()) {
			return true;
		}
		if (interceptTouch(e)) {
			return true;
		}
		boolean handled = false;
		if (!handled) {
			handled = handleEdgeTap(e);
		}
		return handled;
	}

	protected boolean handleEdgeTap(MotionEvent e) {
		int horizontalZone = getHorizontalZone(e);
		boolean handled = false;
		// Throws ClassCastException if the installed controller is of another type.
		ContinuousFlingHandler continuousFlingHandler = (ContinuousFlingHandler) getLayoutController();
		switch (horizontalZone) {
			case 1:
				handled = true;
				if (!ViewerStateManager.getInstance().isFitWidth()) {
					ViewerStateManager.getInstance().setFitWidth(true);
				}
				continuousFlingHandler.scrollToNextPage();
				break;
			case 2:
				handled = true;
				ViewerStateManager.getInstance().setFitWidth(!ViewerStateManager.getInstance().isFitWidth());
				break;
			case 3:
			// Zone 3 and any other value leave the tap unhandled.
			default:
				break;
			case 4:
				if (!ViewerStateManager.getInstance().isFitWidth()) {
					ViewerStateManager.getInstance().setFitWidth(true);
				}
				continuousFlingHandler.scrollToPrevPage();
				handled = true;
				break;
		}
		return handled;
	}

	protected boolean zoomAtPoint(float centerX, float centerY) {
		ScaleParams params = new ScaleParams();
		AbstractPageCache baseLogic = (SinglePageCache) getRenderView().getBaseLogic();
		ContinuousFlingHandler continuousFlingHandler = (ContinuousFlingHandler) getLayoutController();
		PageCacheEntry pageCacheEntry = baseLogic.getCurrentPage();
		// Scale at which the page bitmap fills its view width. Example: a view 1080 wide showing a
		// bitmap 540 wide gives 2.
		float fitScale = pageCacheEntry.pageViewRect.width() / pageCacheEntry.bitmapRect.width();
		float scaleToFixScale = 0;
		float scale = continuousFlingHandler.getBounceRatio();
		// Zoom in when at or slightly above the fit scale, otherwise go back to fit
		if ((Math.abs(scale - fitScale) <= 0.001 || scale > fitScale) && scale < 2f * fitScale) {
			float zoom = 3.5f * fitScale;
			scaleToFixScale = zoom / scale;
			params.setScales(scale, zoom, scale, zoom, centerX, centerY);
		} else {
			scaleToFixScale = fitScale / scale;
			RectF drawRect = DrawWindowController.getInstance().getCachedRect();
			RectF pageRect = pageCacheEntry.bitmapRect;
			RectF windowRect = new RectF();
			// Target window: as wide as the drawing window, with the page height at the new scale
			// centred on the window's vertical middle.
			windowRect.set(drawRect.left, drawRect.centerY() - (pageRect.height() * scaleToFixScale) / 2,
					drawRect.right, drawRect.centerY() + (pageRect.height() * scaleToFixScale) / 2);
			float[] temp = RectUtils.scaleAndCenterRect(pageRect, windowRect, scaleToFixScale, centerX, centerY);
			// The computed vertical centre replaces the tap's only when the scaled page is shorter
			// than the drawing window.
			if (windowRect.height() < drawRect.height()) {
				centerY = temp[1];
			}
			params.setFitScale(scaleToFixScale, scaleToFixScale, temp[0], centerY);
		}
		continuousFlingHandler.zoomTo(params);
		// Fit-width is switched on only when zooming in.
		if (scaleToFixScale > 1f) {
			ViewerStateManager.getInstance().setFitWidth(true);
		}
		// Returns true when the factor is about 1, meaning the zoom leaves the scale unchanged.
		return RectUtils.nearlyEqual(scaleToFixScale, 1.0F);
	}
}
