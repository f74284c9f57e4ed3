/*
 * Holds the file list for the search screen and filters it by name. setFilterOptions registers a
 * database listener and starts the browser manager. Each completed load refills allItems through
 * reloadItems. search stores a callback and runs an android.widget.Filter: matching runs off the
 * main thread against a copy of allItems, then the results are sorted and shown on the main
 * thread. allItems and filteredItems are each guarded by their own lock, because the filter thread
 * and loading can touch them at the same time. queryText drives the adapter's empty-state text.
 */
package pu.pdf.doc.document.fileBrowse.searchDocument;

import android.app.Application;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Filter;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import pu.pdf.doc.document.common.db.controller.BrowserManager;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.favorite.labelfile.FavoriteConverter;
import pu.pdf.doc.document.search.scan.ScanResultFactory;
import pu.pdf.doc.document.whitelist.WhiteListCallback;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import app.pdf.doc.share.util.MainThreadHandler;

public final class SearchViewModel extends AndroidViewModel implements KSToolbar.OnSearchInputEventListener {

    public ObservableField<Spanned> titleText = new ObservableField<>();

    public ObservableField<String> queryText = new ObservableField<>();

    private final SearchFilter filter = new SearchFilter();

    private final List<FileEntry> allItems = new ArrayList<>();
    private final List<FileEntry> filteredItems = new ArrayList<>();

    private SearchViewModel.ResultCallback resultCallback;

    /**
     * A value of 5 switches reloadItems to loading by ids instead of by file type.
     */
    int queryMode;

    private boolean grouped;
    private int fileType;

    public SearchViewModel(Application app) {
        super(app);
    }

    private void notifyBindingChanged() {
        queryText.notifyChange();
    }

    /**
     * Only types 0 to 4 are accepted, and anything else throws. The listener must be added before
     * init so the first load's completion is not missed.
     */
    void setFilterOptions(int fileType, boolean grouped) {
        this.grouped = grouped;
        this.fileType = fileType;
        if (!(fileType == 0 || fileType == 1 || fileType == 2 || fileType == 3
                || fileType == 4)) {
            throw new IllegalArgumentException("Error exts");
        }
        BrowserManager.getInstance().addListener(dbListener);
        BrowserManager.getInstance().init();
    }

    public void reloadItems() {
        List<FileEntry> items;
        if (queryMode == 5) {
            items = BrowserManager.getInstance().getFilesByIds(1, 3, 2);
        } else {
            items = BrowserManager.getInstance().getFilesOfType(fileType);
        }

        // The list is cleared even when the load returns null or empty, so the next search finds
        // nothing.
        synchronized (allItems) {
            allItems.clear();
            if (items != null && items.size() > 0) {
                allItems.addAll(items);
            }
        }

        // The binding refresh is delayed by 100 ms on the main thread. It does not run the filter
        // again; results change only on the next search call.
        MainThreadHandler.getInstance().postDelayed(() -> {
            notifyBindingChanged();
        }, 100);

    }

    public interface ResultCallback {
        void onResults(List<TypedItem> results);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke replaces the query text, which updates bindings such as the empty-view
        // text.
        queryText.set(s.toString());
    }

    @Override
    protected void onCleared() {
        // Clearing the callback makes any filter pass still running drop its results, and removing
        // the listener stops later loads from reaching this view model.
        resultCallback = null;
        BrowserManager.getInstance().removeListener(dbListener);
    }

    public void search(CharSequence q, ResultCallback resultCallback) {
        // Only the latest callback is kept, so results from an earlier call are delivered to the
        // newest one.
        this.resultCallback = resultCallback;
        filter.filter(q, null);
    }

    private WhiteListCallback dbListener = new WhiteListCallback() {
        @Override
        public void onCompleted() {
            reloadItems();
        }
    };

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<FileEntry> snapshot;
            synchronized (allItems) {
                // Matching works on a copy, so a reload that runs during filtering does not change
                // the list being scanned.
                snapshot = new ArrayList<>(allItems);
            }

            List<FileEntry> results = new ArrayList<>();

            // An empty or null query matches nothing, giving an empty result, not the full list.
            if (!TextUtils.isEmpty(constraint)) {
                for (int i = 0; i < snapshot.size(); i++) {
                    FileEntry fileEntry = snapshot.get(i);
                    if (matches(fileEntry.getName(), constraint)) {
                        results.add(fileEntry);
                    }
                }
            }

            List<FileEntry> passItems = new ArrayList<>();
            if (grouped) {
                // In grouped mode the matches are converted by FavoriteConverter before sorting,
                // so the count may differ from the number of name matches.
                passItems.addAll(FavoriteConverter.convertItems(results));
            } else {
                passItems.addAll(results);
            }

            Collections.sort(passItems, ScanResultFactory.getComparator());

            // The latest pass's results are stored here, so publishResults can tell whether this
            // pass is still the newest.
            synchronized (filteredItems) {
                filteredItems.clear();
                filteredItems.addAll(passItems);
            }

            filterResults.values = passItems;
            filterResults.count = passItems.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            int latestCount;
            synchronized (filteredItems) {
                latestCount = filteredItems.size();
            }
            // Results whose count no longer equals the stored list's size are dropped as stale.
            // For example, a pass with 3 results that publishes after a newer pass stored 5 is
            // skipped.
            if (resultCallback == null || filterResults == null || filterResults.count != latestCount || filterResults.values == null) {
                return;
            }
            List<TypedItem> results = new ArrayList<>();

            results.addAll((Collection) filterResults.values);

            resultCallback.onResults(results);
        }

        private boolean matches(String name, CharSequence constraint) {
            // A case-insensitive substring test: "Report.PDF" matches "rep" and "pdf". A null name
            // would throw here.
            return name.toLowerCase().contains(constraint.toString().toLowerCase());
        }
    }
}
