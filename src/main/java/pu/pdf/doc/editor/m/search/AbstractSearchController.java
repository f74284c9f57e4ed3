/*
 * Drives document search from the UI. It builds SearchParams from the keyword and reading mode and
 * hands them to a single SearchTask that runs off the UI thread. The outcome comes back through
 * onSearchResult, which shows toasts and highlights the match on the search overlay. The overlay
 * is added to the render host when the controller is built and removed in onSearchPause.
 * onSearchResume and onSearchPause register and unregister refreshRunnable with the reflow
 * renderer, and subclasses supply the start and finish hooks.
 */
package pu.pdf.doc.editor.m.search;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.search.SearchResult;

import pu.pdf.doc.editor.R;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reflow.ReflowRenderer;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.overlay.search.BaseSearchOverlay;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.gesture.ReaderGesture;
import pu.pdf.doc.viewer.reader.gesture.ReaderManager;
import pu.pdf.doc.viewer.reader.touch.ViewHelper;
import pu.pdf.doc.viewer.selection.SelectionHelper;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.loader.ReflowController;
import pu.pdf.doc.viewer.reader.loader.BitmapLoader;

public abstract class AbstractSearchController implements SearchCallback {

    /**
     * Points the search task at the reflow renderer's current reflow document and, when the search
     * overlay exists, redraws the render view. It is added to the renderer in onSearchResume and
     * removed in onSearchPause, so it only runs between those calls.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            ReflowRenderer reflowDoc = getReadManager();
            if (reflowDoc != null) {
                searchTask.setReflowDocument(reflowDoc.getReflow());
            }
            BaseSearchOverlay overlay = getDecorPage(OverlayType.SEARCH);
            if (overlay != null) {
                getRenderViewObservable().ifPresent(PDFRenderView_Logic::refreshDisplay);
            }
        }
    };
    /**
     * Last keyword given to search or setKeyword; the view model requires it to be non-empty
     * before stepping next or previous.
     */
    protected String keyword;
    protected SearchTask searchTask;
    protected Activity activity;
    /**
     * Runs after a step that ends with an action other than cancel or none; it is null until
     * something assigns it, and is skipped while null.
     */
    protected Runnable onSearchFinishedCallback;

    /**
     * The task is built on DocumentManager's document at construction time. The overlay mode is
     * decor_page for mode 2 and decor_view for every other mode, the same choice onSearchPause
     * makes when removing it; with no host or render view yet, no overlay is added.
     */
    public AbstractSearchController(Activity activity) {
        this.activity = activity;
        searchTask = new SearchTask(this, DocumentManager.getInstance().getDocument());
        getRenderObservable().ifPresent(
                DecorHost::addDecor,
                OverlayType.SEARCH, ReadModeManager.getInstance().getMode() == 1 ? pu.pdf.doc.viewer.reader.overlay.PageOverlay.DecorMode.decor_view : (ReadModeManager.getInstance().getMode() == 2 ? PageOverlay.DecorMode.decor_page : pu.pdf.doc.viewer.reader.overlay.PageOverlay.DecorMode.decor_view));
    }

    /**
     * True only when the search panel's task is on top of TaskStack, so results arriving after the
     * panel was left are not shown.
     */
    private boolean isSearchPageActive() {
        Task2 task = TaskStack.getInstance().peek();
        // 1001 is the priority reported by the search panel task
        return task != null && task.getPriority() == 1001;
    }

    /**
     * Any Throwable from the overlay while binding is dropped, so the result callback carries on.
     */
    private void highlightResult(BaseSearchOverlay overlay, SearchResult result) {
        try {
            overlay.bindSearchResult(result);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Resets selection rendering, then for any action except cancel calls onSearchFinished and,
     * when the action is not none, also runs onSearchFinishedCallback. If the panel is no longer
     * on top, the task's engines are released; dispatchResult then ignores the result for the same
     * reason.
     */
    @Override
    public void onSearchResult(SearchResult result) {
        if (result == null) return;
        SelectionHelper.resetRender(ReaderHostManager.getInstance().getRenderView());

        SearchResult.SearchAction action = result.getAction();
        if (action != SearchResult.SearchAction.cancel) {
            onSearchFinished();
            if (action != SearchResult.SearchAction.none) {
                if (onSearchFinishedCallback != null) {
                    onSearchFinishedCallback.run();
                }
            }
        }
        if (!isSearchPageActive()) {
            searchTask.cancelSearch();
        }
        dispatchResult(result, action);
    }

    protected abstract void onSearchFinished();

    /**
     * Asks the task's active engine to cancel, ends the busy state through onSearchFinished and
     * shows the not-found toast; returns false and does nothing when no step is running.
     */
    public boolean cancelSearchIfRunning() {
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.continueSearch();
            onSearchFinished();
            ToastUtil.show(activity, R.string.public_search_not_found);
            return true;
        }
        return false;
    }

    /**
     * Step parameters carry no keyword or start page, so the task continues from the state left by
     * its previous step; the reflow path is chosen when isReflow is true.
     */
    protected SearchParams createParams(int mode) {
        return new SearchParams(isReflow(), mode);
    }

    /**
     * none only shows not-found, normal highlights, and a wrap to the last or first match shows
     * the beginning- or end-of-document toast before highlighting. Other actions such as cancel
     * have no effect here.
     */
    protected void dispatchResult(SearchResult result, SearchResult.SearchAction action) {
        if (!isSearchPageActive()) return;
        BaseSearchOverlay overlay = getDecorPage(OverlayType.SEARCH);
        if (overlay == null) return;
        switch (action) {
            case none:
                ToastUtil.show(activity, R.string.public_search_not_found);
                break;
            case normal:
                highlightResult(overlay, result);
                break;
            case backwardToLast:
                ToastUtil.show(activity, R.string.public_search_bof);
                highlightResult(overlay, result);
                break;
            case forwardToFirst:
                ToastUtil.show(activity, R.string.public_search_eof);
                highlightResult(overlay, result);
                break;
        }
    }

    /**
     * Null or empty keywords are ignored. In mode two a new reflow search starts with no start
     * page; otherwise the start page is the read manager's getMode value, and the search is
     * dropped if the render view or that value is missing.
     */
    public void search(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (this.keyword == null || !this.keyword.equals(keyword)) this.keyword = keyword;
            SearchParams params;
            if (ReadModeManager.getInstance().isModeTwo()) {
                params = new SearchParams(keyword);
            } else {
                Integer startPage = getRenderViewObservable().map(
                        PDFRenderView_Logic::getReadMgr
                ).map(ReaderGesture::getMode).get();
                if (startPage == null) return;
                params = new SearchParams(startPage, keyword);
            }
            startSearch(params);
        }
    }

    /**
     * Walks render view, expanded read manager, selection helper and settings; yields null as soon
     * as any link is null.
     */
    protected ReflowRenderer getReadManager() {
        return getRenderViewObservable().map(
                PDFRenderView_Logic::getReadMgrExpand
        ).map(ReaderManager::getSelectionHelper).map(ViewHelper::getSettings).get();
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Gives the overlay of that type only if it is a BaseSearchOverlay; a missing host or another
     * overlay kind gives null.
     */
    protected BaseSearchOverlay getDecorPage(OverlayType type) {
        PageOverlay overlay = getRenderObservable().mapWith(DecorHost::getDecor, type).get();
        if (overlay instanceof BaseSearchOverlay) {
            return (BaseSearchOverlay) overlay;
        }
        return null;
    }

    protected boolean isReflow() {
        return ReadModeManager.getInstance().isModeTwo();
    }

    /**
     * Mode 3 steps to the next match; returns true even when startSearch declines to run.
     */
    public boolean searchNext() {
        startSearch(createParams(3));
        return true;
    }

    /**
     * Removes the overlay with the same mode choice used when adding it, stops refreshRunnable in
     * reflow mode, then either cancels a running step (with its toast) or releases the task's
     * engines.
     */
    public void onSearchPause() {
        DecorHost host = getRenderObservable().get();
        if (host != null) {
            host.removeDecor(OverlayType.SEARCH, ReadModeManager.getInstance().isModeTwo() ? PageOverlay.DecorMode.decor_page : PageOverlay.DecorMode.decor_view);
        }
        if (isReflow()) {
            ReflowRenderer reflowDoc = getReadManager();
            if (reflowDoc != null) {
                reflowDoc.removeTask(refreshRunnable);
            }
        }
        if (searchTask == null) return;
        if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            cancelSearchIfRunning();
        } else {
            searchTask.cancelSearch();
        }

    }

    /**
     * Only in reflow mode: hands the current reflow document to the task, which rebuilds its
     * session, and registers refreshRunnable so later reflow changes reach the task.
     */
    public void onSearchResume() {
        if (isReflow()) {
            ReflowRenderer reflowDoc = getReadManager();
            if (reflowDoc != null) {
                searchTask.setReflowDocument(reflowDoc.getReflow());
                reflowDoc.addTask(refreshRunnable);
            }
        }
    }

    /**
     * Mode 2 steps to the previous match; like searchNext it returns true regardless.
     */
    public boolean searchPrevious() {
        startSearch(createParams(2));
        return true;
    }

    /**
     * Refuses while a step is running, so steps never overlap. In mode two the base logic must be
     * a ReflowController with a renderer and nothing pending, otherwise a loading toast is shown;
     * false means nothing started.
     */
    public boolean startSearch(SearchParams params) {
        if (searchTask == null || searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            return false;
        }

        if (ReadModeManager.getInstance().isModeTwo()) {
            PageRenderer logic = getRenderViewObservable().map(PDFRenderView_Logic::getBaseLogic).get();
            if (!(logic instanceof ReflowController)) return false;
            ReflowController reflow = (ReflowController) logic;
            BitmapLoader loader = reflow.getRenderer();
            if (loader == null) return false;
            boolean isPending = loader.isTilePending(1);
            // the reflowed pages are still being prepared
            if (reflow.getPendingRect() != null || isPending) {
                ToastUtil.show(activity, R.string.public_loading);
                return false;
            }
        }
        searchTask.execute(params);
        return true;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Render host of the current render view, as a chain that is empty when any link is null.
     */
    private NullableChain<DecorHost> getRenderObservable() {
        return getRenderViewObservable().map(PDFRenderView_Logic::getRender);
    }

    /**
     * Starts from the current reader host, so a missing host or view gives an empty chain rather
     * than a null dereference.
     */
    private NullableChain<PDFRenderView> getRenderViewObservable() {
        return NullableChain.ofNullable(ReaderHostManager.getInstance().getHost()).map(ReaderViewHost::getRenderView);
    }
}
