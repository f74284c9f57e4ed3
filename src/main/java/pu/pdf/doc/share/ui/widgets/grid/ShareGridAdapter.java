/*
 * Binds share targets into the item views of a four-column grid. Item width is computed once, on
 * the first bind, from containerWidth minus edgePadding on both sides, and every later bind reuses
 * it. Items in the two outer columns are widened and padded on their outer side, and a label color
 * is applied when one was set.
 */
package pu.pdf.doc.share.ui.widgets.grid;

import android.content.Context;
import android.view.ViewTreeObserver;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.binding.ShareItemBinding;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;

public class ShareGridAdapter extends
		BindingAdapter<ShareTarget, ShareItemBinding> {

    private final int edgePadding = 5;
	private final int columnCount = 4;
    private final int gutter = 2;

	private int containerWidth;
	private int itemWidth;
	/**
	 * Integer.MIN_VALUE means no color was set, so labels keep their layout color until
	 * setTextColor is called.
	 */
	private int textColor = Integer.MIN_VALUE;

	public ShareGridAdapter(Context context) {
		super(context, R.layout.share_item_layout);
	}

	@Override
	public void bindItem(final ShareItemBinding binding,
			ShareTarget node, int position) {

		binding.setShareItem(node);

        // The width is cached after the first bind, so setContainerWidth must be called before it;
        // a width of 1000 gives (1000 - 10) / 4 = 247.
        if (itemWidth == 0) {
            itemWidth = (containerWidth - 2 * edgePadding) / columnCount;
        }

		binding.rootLayout
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								// Removing the listener first makes it run once per bind, after
								// layout, when the measured height is known.
								binding.rootLayout.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
								binding.rootLayout.getLayoutParams().width = itemWidth;
								binding.rootLayout.getLayoutParams().height = binding.rootLayout
										.getMeasuredHeight();
							}

						});

        if (textColor != Integer.MIN_VALUE) {
			binding.label.setTextColor(textColor);
		}

        // The first two and the last two items of every group of eight get extra padding on their outer side.
        int remainder = position % (2 * columnCount);
        // Position 9 gives remainder 1, so the item is 247 + 5 = 252 wide with left padding;
        // position 14 gives remainder 6 and right padding.
        if (remainder < (columnCount / 2)) {
            binding.rootLayout.getLayoutParams().width = (itemWidth + edgePadding);
            binding.rootLayout.setPadding(edgePadding, 0, 0, 0);
        } else if (remainder >= (columnCount * 3 / 2)){
            binding.rootLayout.getLayoutParams().width = (itemWidth + edgePadding);
            binding.rootLayout.setPadding(0, 0, edgePadding, 0);
        } else {
            binding.rootLayout.getLayoutParams().width = itemWidth;
            binding.rootLayout.setPadding(0, 0, 0, 0);
        }

	}

	public void setContainerWidth(int maxWidth) {
		this.containerWidth = maxWidth;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
