/*
 * Search bar state for data binding, backed by an AbstractSearchController whose start and finish
 * hooks drive hasResults. commitSearch checks the typed text and starts a search; searchNext and
 * searchPrevious step only once a keyword exists. closeSearch pauses the controller and pops the
 * task stack. The controller's reflow refresh is resumed as soon as the model is built.
 */
package pu.pdf.doc.editor.m.search;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.analytics.Analytics;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.viewer.common.task.TaskStack;

public class SearchViewModel extends AndroidViewModel {
    public ObservableField<String> searchText = new ObservableField<>();
    public ObservableBoolean isSearching = new ObservableBoolean();
    public ObservableBoolean canSearchPrevious = new ObservableBoolean(true);
    public ObservableBoolean canSearchNext = new ObservableBoolean(true);
    /**
     * True while a step runs: set by onSearchStarted and cleared by onSearchFinished.
     */
    public ObservableBoolean hasResults = new ObservableBoolean();
    public ObservableBoolean hasText = new ObservableBoolean(false);
    /**
     * Followed by SearchFragment for focus and keyboard; starts true so the keyboard opens with
     * the bar.
     */
    public ObservableBoolean isInputVisible = new ObservableBoolean(true);
    private AbstractSearchController searchController;

    public SearchViewModel(Application application, Activity ctx) {
        super(application);
        searchController = new AbstractSearchController(ctx) {
            @Override
            public void onSearchStarted() {
                hasResults.set(true);
            }

            @Override
            protected void onSearchFinished() {
                hasResults.set(false);
            }
        };
        searchController.onSearchResume();
    }

    /**
     * An empty query only shows a hint toast; otherwise the input is hidden and the controller
     * searches for the typed text.
     */
    public void commitSearch() {
        Analytics.logResourceEvent("reading", "search", R.string.als_reading_search_commit);
        String query = searchText.get();
        if (TextUtils.isEmpty(query)) {
            ToastUtil.showMessage(getApplication(), R.string.public_search_empty_tips);
        } else {
            isSearching.set(true);
            isInputVisible.set(false);
            searchController.search(query);
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        hasText.set(!TextUtils.isEmpty(s));
    }

    /**
     * Pauses the controller, removing the overlay and stopping any step, before popping the task
     * stack.
     */
    public void closeSearch() {
        isInputVisible.set(false);
        searchController.onSearchPause();
        TaskStack.getInstance().popIfDone(false);
    }

    public void goBack() {
        searchController.activity.onBackPressed();
    }

    /**
     * Returns to input mode; the controller's keyword is kept, so next and previous still use the
     * last search.
     */
    public void clearSearch() {
        isSearching.set(false);
        isInputVisible.set(true);
        searchText.set(null);
    }

    /**
     * Uses the keyword of the last committed search, not the text now in the field.
     */
    public void searchNext() {
        if (!TextUtils.isEmpty(searchController.getKeyword())) {
            searchController.searchNext();
        }
    }

    public void searchPrevious() {
        if (!TextUtils.isEmpty(searchController.getKeyword())) {
            searchController.searchPrevious();
        }
    }
}
