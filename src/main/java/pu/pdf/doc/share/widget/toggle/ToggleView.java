/*
 * Click handler, not a view, carrying an index range, a size index and highlight flags. Instances
 * come only from Builder, since the constructor is private. When clicked through
 * ClickThrottleListener.onViewClicked, it first flips the highlight if that is enabled, then
 * passes the view and itself to the listener.
 */
package pu.pdf.doc.share.widget.toggle;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.listener.ClickThrottleListener;

public class ToggleView extends ClickThrottleListener {

    public interface ItemClickListener {
        void onItemClick(View view, ToggleView toggleView);
    }

    /**
     * Both indexes stay -1 unless the builder sets them.
     */
    protected int startIndex = -1;
    protected int endIndex = -1;
    public int sizeIndex = -1;
    public boolean highlighted = false;
    protected ItemClickListener listener;
    private boolean highlightEnabled = false;
    private boolean toggled = false;

    @Override
    protected void onViewClicked(View v) {
        if (highlightEnabled) {
            toggleHighlight(v);
        }
        if (listener != null) {
            listener.onItemClick(v, this);
        }
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Acts only on a LinearLayoutCompat that has a first child. The state is passed before it is
     * flipped, so each call alternates it. Other view types, or an empty layout, leave toggled
     * unchanged.
     */
    public void toggleHighlight(View view) {
        if (view instanceof LinearLayoutCompat) {
            View child = ((LinearLayoutCompat) view).getChildAt(0);
            if (null == child) {
                return;
            }
            ViewAdapters.applySelectedColor(child, toggled,
                    view.getContext().getResources().getColor(R.color.colorAccent),
                    view.getContext().getResources().getColor(R.color.black));
            toggled = !toggled;
        }
    }

    public static class Builder {
        /**
         * Each Builder wraps one instance, and build returns that same object, so setters called
         * after build still change it.
         */
        private ToggleView target;

        public Builder() {
            target = new ToggleView();
        }

        public ToggleView build() {
            return target;
        }

        // Sets the first index for the current toggle
        public Builder setStartIndex(int start) {
            target.startIndex = start;
            return this;
        }

        public Builder setEndIndex(int end) {
            target.endIndex = end;
            return this;
        }

        public Builder setHighlighted(boolean is) {
            target.highlighted = is;
            return this;
        }

        public Builder setSizeIndex(int size) {
            target.sizeIndex = size;
            return this;
        }

        public Builder setListener(ItemClickListener data) {
            target.listener = data;
            return this;
        }

        /**
         * Sets the starting state that the next toggleHighlight call passes and then flips.
         */
        public Builder setToggled(boolean toggled) {
            target.toggled = toggled;
            return this;
        }

        public Builder setHighlightEnabled(boolean highlightEnabled) {
            target.highlightEnabled = highlightEnabled;
            return this;
        }
    }

    private ToggleView() {
    }
}
