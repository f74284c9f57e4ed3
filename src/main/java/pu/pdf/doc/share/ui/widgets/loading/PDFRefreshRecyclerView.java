/*
 * A pull-to-refresh layout that builds, in code, a vertical RecyclerView wrapped in a FrameLayout
 * when it is constructed. It registers itself as its own refresh listener. Both the scroll
 * callbacks and onRefresh read the isLoading flag before acting. While isLoading is set, a refresh
 * only clears the refreshing indicator.
 */
package pu.pdf.doc.share.ui.widgets.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;

public final class PDFRefreshRecyclerView extends KSwipeRefreshLayout implements KSwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;

    private FrameLayout container;

    private LoadingState listener;

    /**
     * Starts false; the scroll callbacks and onRefresh take their first branch only while it stays
     * false.
     */
    private final AtomicBoolean isLoading = new AtomicBoolean(false);

    public PDFRefreshRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so the child views exist whether the view is inflated or created
     * in code.
     */
    public PDFRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context mContext) {
        setColorSchemeResources(R.color.colorAccent);
        container = new FrameLayout(mContext);
        recyclerView = new RecyclerView(mContext);
        // Tells the RecyclerView that adapter changes do not affect its own size, so it can skip
        // re-measuring.
        recyclerView.setHasFixedSize(true);
        // getLayoutManager relies on this manager type.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!isLoading.get()) {
                    // No listener is ever attached, so this fails with a NullPointerException.
                    LoadingState state = listener;
                    throw null;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading.get()){
                    PDFRefreshRecyclerView.this.onScrolled(recyclerView,dx,dy);
                    LoadingState state = listener;
                    throw null;
                }
            }
        });
        setOnRefreshListener(this);
        container.addView(recyclerView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The FrameLayout, not the RecyclerView, is the direct child of this layout, and both fill
        // their parent.
        addView(container, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        throw null;
    }

    /**
     * Throws IllegalArgumentException when the manager is not a LinearLayoutManager; initViews
     * installs one.
     */
    private LinearLayoutManager getLayoutManager() {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("Only be LinearLayoutManager");
        }
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }
    @Override
    public void onRefresh() {
        if (!isLoading.get()) {
            throw null;
        }
        // Reached only while isLoading is true, and stops the refresh spinner.
        setRefreshing(false);
    }

}
