/*
 * Handles taps for a layout driven by a PdfScrollController. A double tap zooms around the tapped
 * point, through zoomAtPoint on phones and toggleZoom otherwise, and always reports itself
 * unhandled. A single tap that neither dismissAll nor the interceptor takes toggles fit-width and
 * returns false.
 */
package pu.pdf.doc.viewer.gesture;

import android.graphics.RectF;
import android.view.MotionEvent;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.scroll.ScaleParams;
import pu.pdf.doc.viewer.reader.scroll.gesture.PdfScrollController;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public class ZoomGestureHandler extends BaseGestureHandler {
	public ZoomGestureHandler(PDFRenderView renderView) {
		super(renderView);
	}

	@Override
	public boolean handleDoubleTap(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (ScreenInfo.isPhone()) {
			zoomAtPoint(x, y);
		} else {
			toggleZoom(x, y);
		}
		return false;
	}

	@Override
	public boolean handleSingleTap(MotionEvent event) {
		if (getRenderView().dismissAll()) {
			return true;
		}
		if (interceptTouch(event)) {
			return true;
		}
		boolean handled = false;
		ViewerStateManager.getInstance().setFitWidth(!ViewerStateManager.getInstance().isFitWidth());
		return handled;
	}

	protected boolean zoomAtPoint(float x, float y) {
		RectF viewport = ViewportState.getInstance().getViewRect();
		RectF pageRect = getRenderView().getReadMgrExpand().getPrimaryHelper().getViewRect();
		// Throws ClassCastException if the installed controller is of another type.
		PdfScrollController controller = ((PdfScrollController) getLayoutController());
		float bounceRatio = controller.getBounceRatio();

		ScaleParams params = new ScaleParams();
		float scale;
		if (controller.isFitWidth()) {
			// In fit-width the target is the controller's getScrollOffset value, and the factor is
			// that target divided by the current ratio.
			scale = controller.getScrollOffset() / bounceRatio;
			float[] test = RectUtils.scaleAndCenterRect(pageRect, viewport, scale, x, y);
			float scaleX = test[0];
			float scaleCenterY = test[1];
			params.setScales(bounceRatio, controller.getScrollOffset(), bounceRatio, controller.getScrollOffset(),
					scaleX, scaleCenterY);
		} else {
			// Otherwise the page is fitted to the viewport width, e.g. a viewport 1080 wide and a
			// page 2160 wide give 0.5.
			scale = viewport.width() / pageRect.width();
			float[] test = RectUtils.scaleAndCenterRect(pageRect, viewport, scale, x, y);
			float scaleX = test[0];
			float scaleCenterY = test[1];
			params.setFitScale(scale, scale, scaleX, scaleCenterY);
		}
		controller.zoomTo(params);
		// Returns true when the factor is about 1, meaning no visible zoom.
		return RectUtils.nearlyEqual(scale, 1.0F);
	}

	protected boolean toggleZoom(float x, float y) {
		ScaleParams scaleParams = new ScaleParams();
		float bounceRatio = getLayoutController().getBounceRatio();
		float fitScale = getRenderView().getReadMgrExpand().getPrimaryHelper().getCurrentScale();
		RectF pageRect = getRenderView().getReadMgrExpand().getPrimaryHelper().getViewRect();
		RectF viewport = ViewportState.getInstance().getViewRect();
		float scale;
		// Zoom in when at or slightly above the fit scale, otherwise go back to fit
		if ((Math.abs(bounceRatio - fitScale) <= 0.001 || bounceRatio > fitScale) && bounceRatio < 2f * fitScale) {
			float zoom = 3.5f * fitScale;
			scale = zoom / bounceRatio;
			// Zooming in centres on the tap point itself, while going back to fit takes its centre
			// from scaleAndCenterRect.
			scaleParams.setScales(bounceRatio, zoom, bounceRatio, zoom, x, y);
		} else {
			scale = fitScale / bounceRatio;
			float[] test = RectUtils.scaleAndCenterRect(pageRect, viewport, scale, x, y);
			float scaleX = test[0];
			float scaleCenterY = test[1];
			scaleParams.setFitScale(scale, scale, scaleX, scaleCenterY);
		}
		getLayoutController().zoomTo(scaleParams);
		return RectUtils.nearlyEqual(scale, 1.0F);
	}
}
