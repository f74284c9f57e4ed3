/*
 * Handles single taps by zone, measured in screen coordinates. The left and right sides call the
 * scroll manager's setInteractive with true and false, the bottom strip adds or removes a
 * battery-and-time overlay, and the centre toggles fit-width. Double taps are always reported as
 * unhandled.
 */
package pu.pdf.doc.viewer.gesture;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.SystemUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public class TapZoneGestureHandler extends BaseGestureHandler {
	public TapZoneGestureHandler(PDFRenderView renderView) {
		super(renderView);
	}

	// Returns 0 for the centre, 1 for the left side, 2 for the right side and 3 for the bottom strip
	protected static int getTapZone(Context context, View attachedView, float x, float y) {
		final int w = ScreenInfo.getScreenWidth();
		final int h = ScreenInfo.getScreenHeight();
		int[] location = new int[2];
		if (SystemUtil.isAndroidNOrLater() && context instanceof Activity) {
			if (ViewUtils.isInMultiWindowMode((Activity) context)) {
				// The view offset is measured in the window while in multi-window mode on Android
				// N or later, and on the screen in every other case.
				attachedView.getLocationInWindow(location);
			} else {
				attachedView.getLocationOnScreen(location);
			}
		} else {
			attachedView.getLocationOnScreen(location);
		}
		final float _x = x + location[0];
		final float _y = y + location[1];
		int battery_height = context.getResources().getDimensionPixelSize(R.dimen.public_battery_height);
		// The bottom strip is 12 dp plus the battery height dimension, e.g. 3 px per dp and a 30
		// px battery give the lowest 66 px.
		if (_y >= h - (12 * ViewUtils.getPixelsPerDp(context) + battery_height)) {
			return 3;
		}
		// Example with w 1000: 250 < x < 750 is the centre, x <= 250 is the left side and x >= 750
		// is the right side.
		return _x > w * 0.25f && _x < w * 0.75f ? 0 : (_x < w / 2) ? 1 : 2;
	}

	@Override
	public boolean handleSingleTap(MotionEvent event) {
		PDFRenderView renderView = getRenderView();
		if (renderView == null) {
			return false;
		}
		// The result of dismissAll is ignored, so the tap still acts on its zone.
		renderView.dismissAll();

		// Starts as the fit-width state, so a side tap while fit-width is off is unhandled and
		// then switches fit-width on below.
		boolean handled = ViewerStateManager.getInstance().isFitWidth();
		int tapZone = getTapZone(renderView.getContext(), renderView, event.getX(), event.getY());
		switch (tapZone) {
			case 1: 
				boolean scrollResult = renderView.getScrollMgr().setInteractive(true);
				handled &= scrollResult;
				break;
			case 2: 
				scrollResult = renderView.getScrollMgr().setInteractive(false);
				handled &= scrollResult;
				break;
			case 3: 
				if (renderView.getRender().getDecor(OverlayType.BATTERYANDTIMETIPS) == null) {
					renderView.getRender().addDecor(OverlayType.BATTERYANDTIMETIPS, PageOverlay.DecorMode.decor_page);
				} else {
					renderView.getRender().removeDecor(OverlayType.BATTERYANDTIMETIPS, PageOverlay.DecorMode.decor_page);
				}
				handled = true;
				break;
			default:
				// A centre tap turns fit-width off if it was on, and on if it was off.
				ViewerStateManager.getInstance().setFitWidth(!handled);
				handled = true;
				break;
		}
		if (!handled) {
			ViewerStateManager.getInstance().setFitWidth(true);
		}
		return handled;
	}

	@Override
	public boolean handleDoubleTap(MotionEvent event) {
		return false;
	}
}
