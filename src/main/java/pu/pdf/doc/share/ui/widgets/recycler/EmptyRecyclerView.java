/*
 * Shows a placeholder from a ViewStub whenever the attached adapter reports zero items, and hides
 * it otherwise. setAdapter moves one shared data observer from the old adapter to the new one, so
 * every change notification runs updateEmptyState. The emptiness check runs only on those
 * notifications, not when the adapter is set. When the list is empty, the stub is inflated on
 * first use and shown, and the inflated view is then passed to an EmptyViewAdapter and to the show
 * listener.
 */
package pu.pdf.doc.share.ui.widgets.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.adapter.BindingAdapter;

public final class EmptyRecyclerView extends RecyclerView {
    private OnShowListener showListener;
    private ViewStub emptyViewStub;
    private View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The single observer instance lets setAdapter unregister it from the old adapter, because it
     * is the same object that was registered.
     */
    private final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }


        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }

    };

    /**
     * Does nothing until both an adapter and a stub are present.
     */
    private void updateEmptyState() {
        if (getAdapter() == null) return;
        boolean empty = getAdapter().getItemCount() == 0;
        if (empty) {
            if (emptyViewStub == null) return;
            // A stub still has a parent only before inflation, because inflate swaps it out of the
            // hierarchy, so it is inflated at most once.
            if (emptyViewStub.getParent() != null) emptyView = emptyViewStub.inflate();
            // After inflation, ViewStub forwards setVisibility to the inflated view, so this
            // toggles the real placeholder.
            emptyViewStub.setVisibility(View.VISIBLE);
            if (this.getAdapter() instanceof EmptyViewAdapter) {
                ((EmptyViewAdapter) this.getAdapter()).onEmptyView(emptyView);
            }
            // Fires on every notification that finds the list empty, not only the first.
            if (showListener != null) showListener.onShow(emptyView);
        } else {
            if (emptyViewStub != null) emptyViewStub.setVisibility(View.GONE);
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first stops a replaced adapter from still driving the empty state.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
    }

    /**
     * Set empty view
     *
     * @param emptyView empty view instance.
     */
    public void setEmptyView(View emptyView) {
        // Only stores the view. Display is driven by the stub, and a later inflation overwrites
        // this value.
        this.emptyView = emptyView;
    }

    public void setOnShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Set empty view stub.
     *
     * @param emptyViewStub view stub
     */
    public void setEmptyView(ViewStub emptyViewStub) {
        this.emptyViewStub = emptyViewStub;
    }

    public interface OnShowListener {
        void onShow(View emptyView);
    }

    public abstract static class EmptyViewAdapter<VM, B extends ViewDataBinding> extends BindingAdapter<VM, B> {


        public EmptyViewAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        public abstract void onEmptyView(View emptyView);
    }
}
