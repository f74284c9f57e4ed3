/*
 * Swipe-refresh layout that swallows every touch event while a refresh is running, so neither it
 * nor its children react until refreshing stops.
 */
package pu.pdf.doc.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;

public class CloudSwipeRefreshLayout extends KSwipeRefreshLayout {

	public CloudSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CloudSwipeRefreshLayout(Context context) {
		super(context);
	}
	

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		if (isRefreshing()) {
			// Reports the event as handled without passing it on to the layout or its children.
			return true;
		}
		
		return super.dispatchTouchEvent(ev);
	}
}
