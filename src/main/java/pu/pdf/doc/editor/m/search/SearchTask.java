/*
 * Runs one search step at a time on an AsyncTask worker, using either the page engine or, for
 * reflowed text, a ReflowSearch session tied to the current reflow document. execute replaces the
 * worker; the worker calls runSearch in the background and onSearchDone on the UI thread, which
 * forwards the shared SearchResult to the callback. A reflow step needs setReflowDocument first;
 * otherwise runSearch throws, returns false, and the step is reported as none.
 */
package pu.pdf.doc.editor.m.search;

import android.os.AsyncTask;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.search.PDFSearchController;
import cn.norvavio.moffice.pdf.core.search.ReflowSearch;
import cn.norvavio.moffice.pdf.core.search.SearchResult;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.lang.ref.WeakReference;

class SearchTask {
    protected SearchCallback callback;
    private PDFSearchController searchEngine;
    //reflow
    private ReflowController reflowDocument;
    /**
     * Created on the first step and reused by every later one, so next and previous steps are
     * handed the result of the step before.
     */
    private SearchResult searchResult;
    private ReflowSearch searchSession;
    private SearchWorker worker;
    /**
     * Set when setReflowDocument had to cancel a running session; the next onSearchDone rebuilds
     * the session instead of reporting.
     */
    private boolean pendingRestart = false;
    /**
     * Path used by the last step, so continueSearch cancels the matching engine.
     */
    private boolean isTextSearch;

    public SearchTask(SearchCallback pActivity, PDFDocument document) {
        callback = pActivity;
        searchEngine = new PDFSearchController(document);
    }

    /**
     * Reflow path: mode 1 clears the session history, then history is restored from indentCache
     * under its lock. Modes 2 and 3 step from the stored position or start afresh when there is
     * none, and an actionable result is written back to the reflow document with the history. Page
     * path: mode 1 searches from startPage; 3 and 2 step forward and back. Any exception is logged
     * and gives false.
     */
    private boolean runSearch(SearchParams x) {
        try {
            if (searchResult == null) {
                searchResult = new SearchResult();
            }
            isTextSearch = x.isNewSearch;
            if (isTextSearch) {
                synchronized (reflowDocument.indentCache) {
                    if (x.mode == 1) {
                        searchSession.clearHistory();
                    }
                    searchSession.restoreHistory(reflowDocument.indentCache);
                }
                switch (x.mode) {
                    case 1:
                        searchSession.startSearch(searchResult, reflowDocument.getCurrentScreenCopy(), reflowDocument.getIndentLevel(), x.keyword);
                        break;
                    case 2:
                        if (searchSession.hasStartPosition()) {
                            searchSession.searchPrev(searchResult);
                        } else {
                            searchSession.startSearch(searchResult, reflowDocument.getCurrentScreenCopy(), reflowDocument.getIndentLevel(), x.keyword);
                        }
                        break;
                    case 3:
                        if (searchSession.hasStartPosition()) {
                            searchSession.searchNext(searchResult);
                        } else {
                            searchSession.startSearch(searchResult, reflowDocument.getCurrentScreenCopy(), reflowDocument.getIndentLevel(), x.keyword);
                        }
                        break;
                }
                if (searchResult.isActionable()) {
                    reflowDocument.restoreState(searchResult.getStartPosition(), searchResult.getEndPosition(), searchResult.getMatchCount(), searchResult.isAtLast(), searchResult.getIndentLeft(), searchResult.getOffsetY(), searchResult.isAtFirst(), searchSession.getHistory());
                }
            } else {
                switch (x.mode) {
                    case 1:
                        searchEngine.search(searchResult, x.startPage, x.keyword);
                        break;
                    case 3:
                        searchEngine.findNextMatch(searchResult);
                        break;
                    case 2:
                        searchEngine.findPreviousMatch(searchResult);
                        break;
                }
            }
            return true;
        } catch (Exception e) {
            Logger2.error("SearchAsyncTask", "SearchParames is not legal ! ", e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Releases any old session and, when a reflow document exists, opens a new ReflowSearch on its
     * page loader with paging disabled.
     */
    private void resetSearch() {
        if (searchSession != null) {
            searchSession.release();
        }
        if (reflowDocument == null) {
            return;
        }
        searchSession = new ReflowSearch(reflowDocument.getPageLoader());
        reflowDocument.setPagingDisabled(true);
    }

    /**
     * Cancels only the engine the last step used, without releasing it as cancelSearch does.
     */
    public void continueSearch() {
        if (!isTextSearch) {
            searchEngine.cancel();
        } else {
            if (searchSession != null) {
                searchSession.cancel();
            }
        }
    }

    /**
     * Releases the page engine and reflow session and turns reflow paging back on, undoing
     * resetSearch's paging change.
     */
    public void cancelSearch() {
        searchEngine.release();
        if (searchSession != null) {
            searchSession.release();
        }
        if (reflowDocument != null) {
            reflowDocument.setPagingDisabled(false);
        }
    }

    protected Boolean searchInBackground(SearchParams... params) {
        Boolean result = false;
        try {
            result = runSearch(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * An AsyncTask can run only once, so each step gets a fresh worker; the previous one is
     * cancelled first.
     */
    public void execute(SearchParams params) {
        if (worker != null) {
            worker.cancel(true);
        }
        worker = new SearchWorker(this);
        worker.execute(params);
    }

    /**
     * FINISHED before the first execute, so callers can start a step at once.
     */
    public AsyncTask.Status getStatus() {
        if (worker != null) {
            return worker.getStatus();
        }
        return AsyncTask.Status.FINISHED;
    }

    /**
     * Nothing is reported before the first step has created searchResult. If the reflow document
     * changed during the step, the session is rebuilt and this step's result is not reported.
     */
    protected void onSearchDone(Boolean success) {
        if (searchResult == null) {
            return;
        }
        if (pendingRestart) {
            resetSearch();
            pendingRestart = false;
        } else {
            // A failed step reports no match rather than the result of an earlier search.
            if (!Boolean.TRUE.equals(success)) {
                searchResult.reset();
                searchResult.setAction(SearchResult.SearchAction.none);
            }
            callback.onSearchResult(searchResult);
        }
    }

    protected void onSearchStart() {
        callback.onSearchStarted();
    }

    /**
     * Only a different reflow document, by identity, triggers a rebuild; passing the same one
     * again does nothing.
     */
    public void setReflowDocument(ReflowController reflowDocument) {
        if (this.reflowDocument == null || this.reflowDocument != reflowDocument) {
            this.reflowDocument = reflowDocument;
            // a running session is stopped first and rebuilt once it has finished
            if (searchSession != null && searchSession.isRunning()) {
                searchSession.cancel();
                pendingRestart = true;
            } else {
                resetSearch();
            }
        }
    }

    /**
     * Holds its SearchTask through a weak reference and forwards each AsyncTask stage to it.
     */
    static class SearchWorker extends AsyncTask<SearchParams, String, Boolean> {


        WeakReference<SearchTask> owner;

        SearchWorker(SearchTask task) {
            owner = new WeakReference<>(task);

        }

        @Override
        protected Boolean doInBackground(SearchParams... searchParams) {
            return owner.get().searchInBackground(searchParams);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            owner.get().onSearchDone(result);
        }

        @Override
        protected void onPreExecute() {
            owner.get().onSearchStart();
        }


    }
}
