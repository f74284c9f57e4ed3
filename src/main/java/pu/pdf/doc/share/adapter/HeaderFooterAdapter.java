/*
 * Wraps another RecyclerView adapter and shows fixed header views before its rows and footer views
 * after them. Positions fall into three bands: headers, then the wrapped items shifted by the
 * header count, then footers. Each header or footer gets its own view type key, which
 * onCreateViewHolder uses to return the stored view; every other type and every bind goes to the
 * wrapped adapter. setWrappedAdapter must be called before the RecyclerView uses this adapter,
 * since getItemCount reads the wrapped adapter directly.
 */
package pu.pdf.doc.share.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter with header and footer support
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter {
    /**
     * View type keys are the base plus the insertion index, so the third header added gets 100002
     * and the first footer gets 200000. The wrapped adapter's own view types must differ from
     * these keys, or onCreateViewHolder returns a stored view for them.
     */
    private static final int BASE_HEADER_VIEW_TYPE = 100000;
    private static final int BASE_FOOTER_VIEW_TYPE = 200000;

    private SparseArray<View> headerViews = new SparseArray<>();
    private SparseArray<View> footerViews = new SparseArray<>();
    private RecyclerView.Adapter wrappedAdapter = null;

    private int getFooterCount() {
        return footerViews.size();
    }

    private int getHeaderCount() {
        return headerViews.size();
    }

    private boolean isFooterPosition(int position) {
        // Footers start right after the headers and wrapped items. With 2 headers and 5 items,
        // positions 7 and up are footers.
        return position >= 0 && position >= headerViews.size() + wrappedAdapter.getItemCount();
    }

    private boolean isHeaderPosition(int pos) {
        return pos >= 0 && pos < headerViews.size();
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }

        // Shifts the position into the wrapped adapter's index space. Header and footer holders
        // need no binding because their views are fixed.
        int adjPosition = position - getHeaderCount();
        RecyclerView.Adapter adapter = wrappedAdapter;
        if (adapter != null) {
            if (adjPosition < adapter.getItemCount()) {
                wrappedAdapter.onBindViewHolder(holder, adjPosition);
            }
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            return new HeaderFooterViewHolder(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return new HeaderFooterViewHolder(footerViews.get(viewType));
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    public void addFooterView(View view) {
        // Keys count up from the current size, so clearing and re-adding restarts at the base key.
        // This method sends no change notification itself.
        footerViews.put(footerViews.size() + BASE_FOOTER_VIEW_TYPE, view);
    }

    public void addHeaderView(View view) {
        headerViews.put(headerViews.size() + BASE_HEADER_VIEW_TYPE, view);
    }

    public void removeFooterViews() {
        footerViews.clear();
    }

    public void removeHeaderViews() {
        headerViews.clear();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }

    @Override public int getItemCount() {
        return getHeaderCount() + wrappedAdapter.getItemCount() + getFooterCount();
    }

    @Override public long getItemId(int position) {
        if (wrappedAdapter != null) {
            if (position >= getHeaderCount()) {
                int adjPosition = position - getHeaderCount();
                if (adjPosition < wrappedAdapter.getItemCount()) return wrappedAdapter.getItemId(adjPosition);
            }
        }
        return RecyclerView.NO_ID;
    }

    @Override public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Keys are stored in insertion order starting at the base, so keyAt(position) is the
            // type of the header at that position.
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Example: with 2 headers and 5 items, position 7 maps to footer index 0 and type
            // 200000.
            return footerViews.keyAt(position - getHeaderCount() - wrappedAdapter.getItemCount());
        }
        int adjPosition = position - getHeaderCount();
        return wrappedAdapter.getItemViewType(adjPosition);
    }

    private class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
