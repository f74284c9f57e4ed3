/*
 * Keeps a process-wide cache, keyed by page number, of each page's supported annotations as
 * AnnotationItem lists, and serves them to callers either directly or through AsyncTasks. The
 * loaders reach the pages through getPageAnnotations. Its first call creates the cache and
 * registers a document observer whose callbacks only mark pages dirty. A missing or dirty page is
 * rebuilt from PageService on its next lookup. requestAnnotations returns the flattened list of
 * all pages once a full load has finished and otherwise starts loadAllAsync, while the next and
 * previous loaders scan outward from a page for the nearest page with annotations. clearCache
 * cancels every task, detaches the observer and drops all structures, so the next request loads
 * from scratch.
 */
package pu.pdf.doc.viewer.annotation.cache;

import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pu.pdf.doc.viewer.document.DocumentManager;

public class AnnotationCache {
    /**
     * Synchronized on the class so that flattening the page cache cannot interleave with
     * getPageAnnotations, which holds the same lock; loadAllAsync calls this from its worker
     * thread.
     */
    static synchronized void refreshAllAnnotations() {
        rebuildAllList();
    }

    /**
     * Set only when loadAllPages runs through every page to the end. requestAnnotations reads it
     * to pick the synchronous path, and clearCache resets it.
     */
    private static boolean allPagesLoaded = false;
    /**
     * Handles for the three kinds of background job, kept so that a newer request of the same kind
     * or the cancel methods can stop an earlier one.
     */
    private static AsyncTask loadAllTask = null;
    private static AsyncTask prevPagesTask = null;
    private static AsyncTask nextPagesTask = null;

    /**
     * cancel(true) may interrupt the worker, and the page loops also poll isCancelled between
     * pages. Nulling the field lets a later call start a fresh task.
     */
    public static void cancelLoadAll() {
        if (loadAllTask != null) {
            loadAllTask.cancel(true);
            loadAllTask = null;
        }
    }

    public static void cancelNextPagesTask() {
        if (nextPagesTask != null) {
            nextPagesTask.cancel(true);
            nextPagesTask = null;
        }
    }

    public static void cancelPrevPagesTask() {
        if (prevPagesTask != null) {
            prevPagesTask.cancel(true);
            prevPagesTask = null;
        }
    }


    /**
     * Returns the class to its initial state: the next getPageAnnotations recreates the cache and
     * registers a new observer, and the next requestAnnotations runs a full asynchronous load.
     */
    public static void clearCache() {
        allPagesLoaded = false;
        cancelLoadAll();
        cancelPrevPagesTask();
        cancelNextPagesTask();

        // The observer is removed from whatever document DocumentManager holds now; if that is
        // null, the listener reference is only dropped here.
        cn.norvavio.moffice.pdf.core.annot.AnnotationObservable doc = DocumentManager.getInstance().getDocument();
        if (doc != null && annotationListener != null) {
            doc.removeObserver(annotationListener);
        }
        annotationListener = null;

        if (allAnnotations != null) {
            allAnnotations.clear();
            allAnnotations = null;
        }

        if (pageCache != null) {
            pageCache.clear();
            pageCache = null;
        }

        if (dirtyPages != null) {
            dirtyPages.clear();
            dirtyPages = null;
        }
    }

    /**
     * Pages are numbered from 1. Finds the first page after pageIndex that has at least one
     * supported annotation and passes that page's list to onLoaded on the main thread, or passes
     * null if no later page has one. Example: with 5 pages and pageIndex 2, pages 3, 4 and 5 are
     * checked in that order.
     */
    public static void loadNextAnnotations(final int pageIndex, final LoadCallback callback) {
        // The document is dereferenced without a check, so one must be open before this is called.
        final int pageCount = DocumentManager.getInstance().getDocument().getPageCount();

        // A start at or past the last page has nothing after it, so the callback receives null at
        // once on the caller's thread, without onStart.
        if (pageIndex >= pageCount) {
            if (callback != null) {
                callback.onLoaded(null);
            }
            return;
        }

        // Only one forward scan runs at a time. A cancelled AsyncTask never reaches onPostExecute,
        // so the replaced scan's callback gets no onLoaded.
        if (nextPagesTask != null) {
            nextPagesTask.cancel(true);
        }

        nextPagesTask = new AsyncTask<Integer, Void, List<AnnotationItem>>() {
            @Override
            protected void onPreExecute() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected List<AnnotationItem> doInBackground(Integer... args) {
                int pageIndex = args[0];

                // The bound is inclusive because page numbers are 1-based. Each step goes through
                // getPageAnnotations, so scanned pages stay cached and later scans reuse them.
                for (int i = pageIndex + 1; i <= pageCount; ++i) {
                    if (isCancelled()) {
                        return null;
                    }

                    List<AnnotationItem> annotations = getPageAnnotations(i);
                    if (annotations != null && annotations.size() > 0) {
                        return annotations;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<AnnotationItem> result) {
                if (callback != null) {
                    callback.onLoaded(result);
                }
            }
        }.execute(pageIndex);
    }

    /**
     * Works like loadNextAnnotations but scans downward from pageIndex - 1 to page 1. A pageIndex
     * of 1 or lower has no earlier page, so the callback receives null immediately, without
     * onStart.
     */
    public static void loadPreviousAnnotations(final int pageIndex, final LoadCallback callback) {
        if (pageIndex <= 1) {
            if (callback != null) {
                callback.onLoaded(null);
            }
            return;
        }

        if (prevPagesTask != null) {
            prevPagesTask.cancel(true);
        }

        prevPagesTask = new AsyncTask<Integer, Void, List<AnnotationItem>>() {
            @Override
            protected void onPreExecute() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected List<AnnotationItem> doInBackground(Integer... args) {
                int pageIndex = args[0];

                for (int i = pageIndex - 1; i >= 1; --i) {
                    if (isCancelled()) {
                        return null;
                    }

                    List<AnnotationItem> annotations = getPageAnnotations(i);
                    if (annotations != null && annotations.size() > 0) {
                        return annotations;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<AnnotationItem> result) {
                if (callback != null) {
                    callback.onLoaded(result);
                }
            }
        }.execute(pageIndex);
    }

    /**
     * AsyncTask delivers these callbacks on the main thread. The exception is the immediate null
     * from a scan with nothing to look at, which runs on the caller's thread. onStart and
     * onProgress default to doing nothing, and only the full load calls onProgress, once per page.
     */
    public abstract static class LoadCallback {
        public abstract void onLoaded(List<AnnotationItem> annotations);

        public void onStart() {
        }

        public void onProgress(final int pageIndex, final List<AnnotationItem> annotations) {
        }
    }


    /**
     * Carries one page's number and item list from the worker thread to onProgressUpdate through
     * publishProgress.
     */
    private static class PageResult {
        List<AnnotationItem> annotations;
        int pageIndex;
    }

    /**
     * Lets loadAllPages poll for cancellation and report each page without depending on a
     * particular AsyncTask.
     */
    private interface LoadControl {
        // Named apart from AsyncTask.isCancelled(), which implementations delegate to.
        boolean isLoadCancelled();

        void publishPage(PageResult result);
    }

    /**
     * Looks up every page in order, reloading dirty ones, and returns the cache object itself
     * rather than a copy. With a null control the loop cannot be cancelled and reports nothing.
     * Cancellation is checked after each page is looked up, so the page in progress when cancel
     * arrives still lands in the cache.
     */
    private static @NonNull
    SparseArray<List<AnnotationItem>> loadAllPages(@Nullable LoadControl control) {
        int pageCount = DocumentManager.getInstance().getDocument().getPageCount();
        for (int i = 1; i <= pageCount; ++i) {
            List<AnnotationItem> annotations = getPageAnnotations(i);

            if (control == null) {
                continue;
            }

            if (control.isLoadCancelled()) {
                // The partial cache comes back without allPagesLoaded being set, so a later
                // requestAnnotations starts another full load.
                return pageCache;
            }

            PageResult result = new PageResult();
            result.pageIndex = i;
            result.annotations = annotations;
            control.publishPage(result);
        }

        allPagesLoaded = true;
        return pageCache;
    }

    /**
     * Runs loadAllPages on a worker thread and relays each page to onProgress. It then rebuilds
     * the flattened list and delivers it to onLoaded. Any previous full load is cancelled first,
     * so its callback receives no onLoaded.
     */
    private static void loadAllAsync(@NonNull final LoadCallback callback) {
        if (loadAllTask != null) {
            loadAllTask.cancel(true);
        }

        loadAllTask = new AsyncTask<Void, PageResult, List<AnnotationItem>>() {
            @Override
            protected void onPreExecute() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected List<AnnotationItem> doInBackground(Void... args) {
                // loadAllPages returns the SparseArray that getPageAnnotations created, so the
                // field keeps pointing at the filled cache.
                pageCache = loadAllPages(new LoadControl() {
                    @Override
                    public boolean isLoadCancelled() {
                        return isCancelled();
                    }

                    @Override
                    public void publishPage(PageResult result) {
                        publishProgress(result);
                    }
                });

                // The flattened list is built under the class lock after all pages are cached. The
                // value returned is the shared allAnnotations list, which later rebuilds clear and
                // refill in place.
                refreshAllAnnotations();

                return allAnnotations;
            }

            @Override
            protected void onProgressUpdate(PageResult... updates) {
                PageResult result = updates[0];
                if (callback != null) {
                    callback.onProgress(result.pageIndex, result.annotations);
                }
            }

            @Override
            protected void onPostExecute(List<AnnotationItem> result) {
                if (callback != null) {
                    callback.onLoaded(result);
                }
            }
        }.execute();
    }

    /**
     * Maps a page number to that page's sorted items. It is created lazily by getPageAnnotations,
     * which registers the observer at the same moment.
     */
    private static SparseArray<List<AnnotationItem>> pageCache = null;
    private static cn.norvavio.moffice.pdf.core.annot.AnnotationObserver annotationListener = null;
    /**
     * Concatenation of every cached page in ascending page order, rebuilt in place by
     * rebuildAllList.
     */
    private static List<AnnotationItem> allAnnotations = null;
    /**
     * Pages the observer reported as changed since they were last loaded; entries are removed as
     * those pages are reloaded.
     */
    private static Set<Integer> dirtyPages = null;


    /**
     * The set is created on first use. Duplicates collapse, so several notifications for one page
     * lead to a single reload.
     */
    private static void markDirty(int pageNumber) {
        if (dirtyPages == null) {
            dirtyPages = new HashSet<>();
        }

        dirtyPages.add(pageNumber);
    }

    /**
     * Always fetches the page again and overwrites its cache entry, and pageCache must already
     * exist. A missing or invalid page is stored as an empty list, so afterwards it counts as
     * cached.
     */
    private static @Nullable
    List<AnnotationItem> loadPage(int pageNumber) {
        PDFPage page = PageService.getInstance().getPage(pageNumber);
        List<AnnotationItem> annotations = buildAnnotationList(page);
        pageCache.put(pageNumber, annotations);

        return annotations;
    }

    /**
     * Registers at most once per cache lifetime. Each callback only records the page number, so no
     * annotation is re-read when the notification arrives; the cost is paid on the next lookup.
     */
    private static void registerListener() {
        if (annotationListener != null) {
            return;
        }

        annotationListener = new cn.norvavio.moffice.pdf.core.annot.AnnotationObserver() {
            @Override
            public void onAnnotationUpdated(int pageNum) {
                markDirty(pageNum);
            }

            @Override
            public void onAnnotationCleared(int pageNum) {
                markDirty(pageNum);
            }

            @Override
            public void onAnnotationRefreshed(int pageNum) {
                markDirty(pageNum);
            }
        };

        cn.norvavio.moffice.pdf.core.annot.AnnotationObservable doc = DocumentManager.getInstance().getDocument();
        doc.addObserver(annotationListener);
    }

    /**
     * Returns true and removes the page if it was marked dirty, so each mark triggers one reload.
     * The removal inside the for-each is followed by an immediate return, so the iteration never
     * continues over the changed set.
     */
    private static boolean consumeDirtyPage(int pageNumber) {
        if (dirtyPages != null && dirtyPages.size() > 0) {
            for (Integer pageObj : dirtyPages) {
                int dirtyPage = pageObj;
                if (dirtyPage == pageNumber) {
                    dirtyPages.remove(dirtyPage);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reuses the same list object, so references handed out earlier see the new contents.
     * SparseArray indices run in ascending key order, so items are grouped by page from the lowest
     * page number up, and empty pages add nothing.
     */
    private static void rebuildAllList() {
        if (allAnnotations == null) {
            allAnnotations = new ArrayList<>();
        } else {
            allAnnotations.clear();
        }

        if (pageCache != null) {
            for (int i = 0; i < pageCache.size(); ++i) {
                List<AnnotationItem> annotations = pageCache.valueAt(i);
                if (annotations != null && annotations.size() > 0) {
                    allAnnotations.addAll(annotations);
                }
            }
        }
    }


    /**
     * The dirty check runs only for a page that is already cached, because the condition
     * short-circuits. A dirty mark on an uncached page therefore survives the first load and is
     * consumed by the next lookup, which reloads the page once more.
     */
    public static synchronized @Nullable
    List<AnnotationItem> getPageAnnotations(int pageIndex) {
        if (pageCache == null) {
            pageCache = new SparseArray<>();
            registerListener();
        }

        int idx = pageCache.indexOfKey(pageIndex);
        if (idx < 0 || consumeDirtyPage(pageIndex)) {
            // Not cached or marked dirty, load to cache.
            return loadPage(pageIndex);
        }

        return pageCache.valueAt(idx);
    }

    /**
     * Keeps only supported types and orders them by bounds. A larger top comes first, and on equal
     * tops a larger left comes first. Example: bounds with (top, left) of (100,50), (300,10) and
     * (300,80) sort as (300,80), (300,10), (100,50).
     */
    @NonNull
    private static List<AnnotationItem> buildAnnotationList(@Nullable PDFPage page) {
        if (page == null || page.isValid() == false) {
            return new ArrayList<AnnotationItem>();
        }

        List<PDFAnnotation> annotations = page.getRootAnnotations();
        List<AnnotationItem> ret = new ArrayList<>();

        if (annotations != null && annotations.size() > 0) {
            for (PDFAnnotation annotation : annotations) {
                if (!isSupportedAnnotation(annotation)) {
                    continue;
                }

                ret.add(new AnnotationItem(annotation));
            }

            if (ret.size() > 1) {
                Collections.sort(ret, (lhs, rhs) -> {
                    RectF lRect = lhs.getBounds();
                    RectF rRect = rhs.getBounds();

                    if (lRect.top < rRect.top
                            || (lRect.top == rRect.top && lRect.left < rRect.left)) {
                        return 1;
                    }

                    if (lRect.left == rRect.left && lRect.top == rRect.top) {
                        return 0;
                    }

                    return -1;
                });
            }
        }

        return ret;
    }

    /**
     * Only these types become items. isSupportedAnnotation compares with ==, which works for enum
     * constants because each constant has a single instance.
     */
    private static PDFAnnotation.AnnotationType[] supportedTypes = {
            PDFAnnotation.AnnotationType.Text,
            PDFAnnotation.AnnotationType.Highlight,
            PDFAnnotation.AnnotationType.Underline,
            PDFAnnotation.AnnotationType.StrikeOut,
            PDFAnnotation.AnnotationType.TypeWriter,
            PDFAnnotation.AnnotationType.Ink,
    };

    private static boolean isSupportedAnnotation(@NonNull PDFAnnotation annotation) {
        PDFAnnotation.AnnotationType type = annotation.getAnnotationType();

        for (PDFAnnotation.AnnotationType supported : AnnotationCache.supportedTypes) {
            if (type == supported) {
                return true;
            }
        }

        return false;
    }


    /**
     * Once a full load has finished, this reloads only the dirty pages, rebuilds the flattened
     * list under the class lock and calls onLoaded synchronously on the caller's thread. Otherwise
     * it starts a full asynchronous load, but only when a callback is given; with null, nothing is
     * started.
     */
    public static void requestAnnotations(final @Nullable LoadCallback callback) {
        boolean hasDiry = (dirtyPages != null && dirtyPages.size() > 0);

        if (allPagesLoaded && pageCache != null) {
            synchronized (AnnotationCache.class) {
                if (hasDiry) {
                    for (Integer page : dirtyPages) {
                        loadPage(page);
                    }

                    // Clearing after the loop, instead of removing pages inside it, keeps the
                    // for-each iterating over an unchanged set.
                    if (dirtyPages != null) {
                        dirtyPages.clear();
                    }
                }

                rebuildAllList();
            }

            if (callback != null) {
                callback.onLoaded(allAnnotations);
            }
        } else {
            if (callback != null) {
                loadAllAsync(callback);
            }
        }

    }
}
