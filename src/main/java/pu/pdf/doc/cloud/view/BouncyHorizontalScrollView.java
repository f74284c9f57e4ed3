/*
 * Horizontal scroll view that always allows sideways overscroll of 100 density-independent pixels,
 * whatever horizontal limit the framework passes in. Each constructor stores the context and then
 * computes that distance in pixels, so the field is ready before any scrolling.
 */
package pu.pdf.doc.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class BouncyHorizontalScrollView extends HorizontalScrollView {
 
	private Context context;

	public BouncyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initOverscrollDistance();
	}
	
	public BouncyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initOverscrollDistance();
	}

	public BouncyHorizontalScrollView(Context context) {
		super(context);
		this.context = context;
		initOverscrollDistance();
	}

	private void initOverscrollDistance() {
		// Converts 100 dp to pixels, e.g. 300 at density 3.0; the cast truncates any fraction.
		this.overscrollDistance = (int)(100 * this.context.getResources().getDisplayMetrics().density);
	}

	private int overscrollDistance;

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY,
								   int scrollX, int scrollY,
								   int scrollRangeX, int scrollRangeY,
								   int maxOverScrollX, int maxOverScrollY,
								   boolean isTouchEvent) {
		
		// Only the horizontal overscroll limit is replaced; the vertical limit and every other
		// argument pass through unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, overscrollDistance, maxOverScrollY, isTouchEvent);
	}

}
