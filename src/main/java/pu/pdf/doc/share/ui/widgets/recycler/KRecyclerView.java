/*
 * Always installs one HeaderFooterAdapter as the real adapter and wraps whatever adapter the
 * caller supplies. Header and footer calls are forwarded to that wrapper. Because the wrapper
 * exists from construction, views can be added before or after setAdapter, and getAdapter returns
 * the wrapper.
 */
package pu.pdf.doc.share.ui.widgets.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.adapter.HeaderFooterAdapter;

public class KRecyclerView extends RecyclerView {
    private HeaderFooterAdapter wrapperAdapter = new HeaderFooterAdapter();

    public KRecyclerView(Context context) {
        this(context, null);
    }

    public KRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View view) {
        wrapperAdapter.addHeaderView(view);
    }

    public void addFooterView(View view) {
        wrapperAdapter.addFooterView(view);
    }

    /**
     * Removes every header view, not just one.
     */
    public void removeHeaderView() {
        wrapperAdapter.removeHeaderViews();

    }

    public void removeFooterView() {
        wrapperAdapter.removeFooterViews();
    }

    public int getFooterViewCount() {
        return wrapperAdapter.getFooterViewCount();
    }

    public int getHeaderViewCount() {
        return wrapperAdapter.getHeaderViewCount();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The caller's adapter is placed inside the wrapper before the wrapper is attached.
        wrapperAdapter.setWrappedAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }
}
