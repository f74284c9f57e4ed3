/*
 * Turns three observable flags (first load, refresh and load more) into background loads for a
 * BaseDocumentAdapter host. Setting a flag to refreshing fires its callback, which leads to
 * startLoad. The DataSource's loadItems then runs on the IO pool, and its result is posted to the
 * main thread for replaceItems, after which all three flags are reset to idle. A first-load
 * request goes through the refresh flag the first time and through the load-more flag after that.
 */
package pu.pdf.doc.document.refresh;

import android.app.Application;

import androidx.databinding.Observable;
import androidx.databinding.ObservableParcelable;
import androidx.lifecycle.AndroidViewModel;

import java.util.List;

import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.document.entites.RefreshEntry;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;
import app.pdf.doc.share.util.MainThreadHandler;

public class RefreshViewModel<T extends BaseDocumentAdapter> extends AndroidViewModel
        implements KSwipeRefreshLayout.OnRefreshListener {

    private final T host;
    private DataSource dataSource;
    public ObservableParcelable<RefreshEntry> firstLoadState = new ObservableParcelable<RefreshEntry>();
    public ObservableParcelable<RefreshEntry> refreshState = new ObservableParcelable<RefreshEntry>();
    public ObservableParcelable<RefreshEntry> loadMoreState = new ObservableParcelable<RefreshEntry>();
    private boolean firstLoad = true;

    public RefreshViewModel(Application application, T host) {
        super(application);
        this.host = host;
        // The flags are reset before the callbacks are attached, so these initial sets start no
        // load.
        resetStates();
        refreshState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each setter stores a new RefreshEntry, so the observable field always sees a
                // changed value and notifies, even when the state repeats.
                RefreshEntry refreshEntry = refreshState.get();
                if (refreshEntry != null && refreshEntry.isRefreshing()) {
                    RefreshViewModel.this.onRefresh();
                }
            }
        });
        loadMoreState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                RefreshEntry refreshEntry = loadMoreState.get();
                if (refreshEntry != null && refreshEntry.isRefreshing()) {
                    RefreshViewModel.this.onLoadMore(refreshEntry.getCount());
                }
            }
        });
        firstLoadState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                RefreshEntry refreshEntry = firstLoadState.get();
                if (refreshEntry == null || !refreshEntry.isRefreshing()) {
                    return;
                }
                int count = refreshEntry.getCount();
                // Example: the first request sets refresh to true, which loads through onRefresh;
                // a later request sets refresh to false and load-more to true, which loads through
                // onLoadMore. Either way one load starts.
                if (firstLoad) {
                    setLoadMoreState(false, count);
                    setRefreshState(true, count);
                    firstLoad = false;
                } else {
                    setRefreshState(false, count);
                    setLoadMoreState(true, count);
                }
            }
        });
    }

    public void setRefreshing(boolean state) {
        setRefreshState(state, 0);
    }

    public void setRefreshState(boolean state, int type) {
        refreshState.set(new RefreshEntry(state, type));
    }

    /**
     * Must be set before any flag is raised; without a data source, startLoad returns without
     * loading.
     */
    public <D extends TypedItem> void setDataSource(RefreshViewModel.DataSource<D> d) {
        this.dataSource = d;
    }

    public void setFirstLoading(boolean state) {
        setFirstLoadState(state, 0);
    }

    public void setFirstLoadState(boolean state, int type) {
        firstLoadState.set(new RefreshEntry(state, type));
    }

    public void setLoadMoreFlag(boolean state) {
        setLoadMoreState(state, 0);
    }

    public void setLoadMoreState(boolean state, int type) {
        loadMoreState.set(new RefreshEntry(state, type));
    }

    private void resetStates() {
        setFirstLoading(false);
        setRefreshing(false);
        setLoadMoreFlag(false);
    }

    /**
     * Runs on the main thread; the reset afterwards returns isRefreshing to false, so a new
     * request can start a load.
     */
    private void syncReload(List data, int type) {
        dataSource.replaceItems(data, type);
        resetStates();
    }

    /**
     * Runs on an IO pool thread. The host is marked grouped while loadItems runs, and replaceItems
     * is posted to the main thread with the loaded list and the request's count as its type.
     */
    private void loadData(int type) {
        host.setGrouped(true);
        List data = dataSource.loadItems();
        MainThreadHandler.getInstance().post(() -> syncReload(data, type));
        host.setGrouped(false);
    }

    private void startLoad(boolean clear, int type) {
        if (dataSource == null) {
            return;
        }
        ThreadPools.executeOnIoPool(() -> {
            loadData(type);
        });
    }

    private void onLoadMore(int type) {
        startLoad(true, type);
    }

    /**
     * If the refresh flag is idle, for example when the swipe layout calls this, it sets the flag,
     * whose callback calls back here and then loads; if the flag is already refreshing, it loads
     * directly.
     */
    @Override
    public void onRefresh() {
        RefreshEntry refreshEntry = refreshState.get();
        if (refreshEntry != null && !refreshEntry.isRefreshing()) {
            setRefreshState(true, refreshEntry.getCount());
        } else {
            startLoad(false, refreshEntry != null ? refreshEntry.getCount() : 0);
        }
    }

    public T getHost() {
        return host;
    }

    /**
     * Returns false when no entry is stored; it is true from a refresh request until syncReload
     * resets the states.
     */
    public boolean isRefreshing() {
        RefreshEntry refreshEntry = refreshState.get();
        if (refreshEntry != null) {
            return refreshEntry.isRefreshing();
        } else {
            return false;
        }
    }

    /**
     * Each load calls loadItems once, then calls replaceItems once with that list and the
     * request's count as the type.
     */
    public interface DataSource<Item extends TypedItem> {
        /**
         * 该方法运行在后台线程
         */
        List<Item> loadItems();

        /**
         * 该方法运行在主线程
         */
        void replaceItems(List<Item> items, int type);
    }
}
