package cn.norvavio.moffice.main.scan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the scan editor's page gallery: a ViewPager with one page-change listener that
 * can be replaced or cleared, and a way to let a drag that the subclass handled itself settle on
 * the nearest page.
 */
public class ScanViewPager extends ViewPager {
    private ViewPager.OnPageChangeListener currentListener;

    public ScanViewPager(Context context) {
        super(context);
    }

    public ScanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the listener set before; null only removes it.
     */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        if (this.currentListener != null) {
            removeOnPageChangeListener(this.currentListener);
            this.currentListener = null;
        }
        if (listener == null) {
            return;
        }
        this.currentListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        addOnPageChangeListener(this.currentListener);
    }

    /**
     * true ends a drag the subclass tracked itself: the pager settles on the nearest page, as
     * after a drag of its own.
     */
    public void setIsBeingDragged(boolean dragged) {
        if (dragged && !isFakeDragging() && beginFakeDrag()) {
            endFakeDrag();
        } else if (!dragged && isFakeDragging()) {
            endFakeDrag();
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
