/*
 * Queues page edits (swap, insert, delete, rotate) as PageAdjustAction objects and applies them in
 * one batch on an I/O thread, finishing on the main thread. The public edit methods only append
 * actions. Nothing touches the document until submitActions runs an AdjustRunnable, which applies
 * a snapshot of the queue in order and marks the document as editing. Back on the main thread it
 * removes the applied entries, clears running and reports to the Callback. The running flag is
 * also checked and set by extractPages, and once disposed the helper ignores new actions.
 */
package pu.pdf.doc.editor.shell.pageadjust.adjust;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.tools.IPDFProgressInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.pageadjust.PageAdjustManager;
import pu.pdf.doc.editor.pageadjust.cache.PageThumbnailCache;
import pu.pdf.doc.editor.shell.pageadjust.adjust.event.DeletePagesAction;
import pu.pdf.doc.editor.shell.pageadjust.adjust.event.ExtractPagesAction;
import pu.pdf.doc.editor.shell.pageadjust.adjust.event.InsertBlankPageAction;
import pu.pdf.doc.editor.shell.pageadjust.adjust.event.NoopAction;
import pu.pdf.doc.editor.shell.pageadjust.adjust.event.SwapPagesAction;
import pu.pdf.doc.editor.shell.pageadjust.adjust.event.TransformPagesAction;
import pu.pdf.doc.share.analytics.EventTracker;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.cloud.SaveNewPageFragment;

public class PageAdjustHelper {

    /**
     * Type codes that createAction maps to concrete actions; any other value yields a NoopAction.
     */
    private static final int ACTION_SWAP_PAGE = 1;
    private static final int ACTION_INSERT_PAGE = 2;
    private static final int ACTION_DELETE_PAGE = 3;
    private static final int ACTION_TRANSFORM_PAGE = 4;
    private static final int ACTION_EXTRACT_PAGE = 5;

    /**
     * Read and written from both the I/O worker and the main thread, hence volatile: disposed
     * blocks new work, running marks a batch or extraction in progress, and dirty records that
     * some action was applied.
     */
    private volatile boolean disposed;
    private volatile boolean running;
    private volatile boolean dirty;

    /**
     * Task of the batch now running; set by submitActions and cleared on the main thread once the
     * batch has been reported.
     */
    private Future future = null;
    /**
     * Every add, snapshot and removal in the worker path locks on this list itself.
     */
    private List<PageAdjustAction> actions = new ArrayList<>();
    private List<Integer> pendingPages = new ArrayList<>();

    /**
     * insertOrDelete is true when the batch held an insert or delete, i.e. the page count may have
     * changed; the only call here passes true for success.
     */
    public interface Callback {
        void onFinished(boolean insertOrDelete, boolean success);
    }

    /**
     * After dispose the action is dropped silently, so callers get no signal that it was ignored.
     */
    private void addAction(int type, List<Integer> arguments) {
        if (disposed) {
            return;
        }
        PageAdjustAction adjustAction = createAction(type);
        adjustAction.setTargets(arguments);
        synchronized (actions) {
            actions.add(adjustAction);
        }
    }

    /**
     * Boxes the varargs into a list, e.g. swapPages(2, 7) queues a swap with targets [2, 7].
     */
    private void addActionForPages(int type, int... params) {
        List<Integer> integerArguments = new ArrayList<>(params.length);
        for (int param : params) {
            integerArguments.add(param);
        }
        addAction(type, integerArguments);
    }

    private PageAdjustAction createAction(int type) {
        switch (type) {
            case ACTION_SWAP_PAGE:
                return new SwapPagesAction();
            case ACTION_INSERT_PAGE:
                return new InsertBlankPageAction();
            case ACTION_DELETE_PAGE:
                return new DeletePagesAction();
            case ACTION_TRANSFORM_PAGE:
                return new TransformPagesAction();
            case ACTION_EXTRACT_PAGE:
                return new ExtractPagesAction();
            default:
                return new NoopAction();
        }
    }

    /**
     * Applies one snapshot of the queue on the worker thread; modified stays false unless an
     * insert or delete ran.
     */
    private class AdjustRunnable implements Runnable {
        private final Callback callback;
        private boolean modified;

        public AdjustRunnable(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (!pendingPages.isEmpty()) {
                pendingPages.clear();
            }

            // Copying under the lock lets other threads keep queueing while apply() runs without
            // holding it; actions added meanwhile wait for the next submit.
            final List<PageAdjustAction> batch;
            synchronized (actions) {
                batch = new ArrayList<>(actions);
            }

            for (PageAdjustAction action : batch) {
                action.apply();

                if (action instanceof InsertBlankPageAction || action instanceof DeletePagesAction) {
                    modified = true;
                }

                // Set after any action, a NoopAction included, so a non-empty batch always reaches
                // the main-thread step below.
                if (!dirty) {
                    dirty = true;
                }
            }

            // Reached with dirty false only when the snapshot was empty and no earlier batch set
            // it.
            if (!dirty) {
                return;
            }

            PDFDocument pdfDocument = PageAdjustManager.getInstance().getPdfDocument();
            if (pdfDocument.isOpened()) {
                pdfDocument.setEditing(true);
            }

            // Cleanup and the callback run on the main thread, so running stays true and
            // submitActions keeps returning the same future until this post executes.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    AnnotationUtil.release();

                    synchronized (actions) {
                        // Removes only as many head entries as were applied, e.g. batch of 3 with
                        // 5 queued leaves the 2 added during the run; min covers a list that
                        // dispose cleared meanwhile.
                        actions.subList(0, Math.min(batch.size(), actions.size())).clear();
                    }
                    running = false;
                    future = null;

                    if (callback != null) {
                        callback.onFinished(modified, true);
                    }
                }
            });
        }
    }

    /**
     * Called only from dispose: resets dirty and cancels pending thumbnail cache work.
     */
    private void commitChanges() {
        if (!dirty) {
            return;
        }
        dirty = false;

        // 取消各种 cache thread task
        PageThumbnailCache.getInstance().cancelTasks();
    }

    public void addPendingPage(int pageIndex) {
        pendingPages.add(pageIndex);
    }

    /**
     * Applies the queued actions on a worker thread; returns the running task,
     * or null when disposed or nothing is queued.
     */
    public Future submitActions(Callback callback) {
        // Returns null after dispose or when nothing is queued, and returns the existing future
        // while a batch runs, so repeated calls never start a second batch.
        if (disposed) {
            return null;
        }

        if (running) {
            Asserts.assertNotNull(future);
            return future;
        }

        if (actions.isEmpty()) {
            return null;
        }

        // double check
        synchronized (PageAdjustHelper.class) {
            // Second check under a class-wide lock so two callers that both saw running false
            // cannot both set it and submit.
            if (running) {
                Asserts.assertNotNull(future);
                return future;
            }

            running = true;
        }

        AdjustRunnable runnable = new AdjustRunnable(callback);
        future = ThreadPools.submitIoRunnable(runnable);
        return future;
    }

    /** add insert page of after pageIndex in the actions  */
    public void insertPage(int pageIndex) {
        addActionForPages(ACTION_INSERT_PAGE, pageIndex);
    }

    /** add delete pages action in the actions  */
    public void deletePages(List<Integer> pageList) {
        addAction(ACTION_DELETE_PAGE, pageList);
    }

    /** dispose waits for the running task, then drops all the page adjust actions  */
    public void dispose() {
        // A second dispose only raises an assertion message and returns.
        if (disposed) {
            Asserts.assertNotEmpty("PageAdjustHelper [dispose] already mDispose");
            return;
        }

        disposed = true;
        // Local copy, since the main-thread post may null the field while we wait.
        Future future = this.future;
        if (future != null) {
            try {
                // Blocks until the batch finishes; a failure inside it surfaces as
                // ExecutionException and only raises an assertion message.
                future.get();
            } catch (ExecutionException ee) {
                Asserts.assertNotEmpty(ee.getMessage());
            } catch (InterruptedException ie) {
                // Restores the interrupt flag, then asks the task to stop with interruption.
                Thread.currentThread().interrupt();
                // 取消runnable: 且runnable task 被 中断, 然后清理actions
                future.cancel(true);
            }
        }

        // Any queued actions not yet applied are discarded, and running is cleared even if the
        // task was only cancelled.
        actions.clear();
        running = false;

        commitChanges();
    }

    /**
     * save the extract pages to other file at asynchronizing thread
     *
     * @param pageList the pages to extract
     * @param documentView the document view
     *
     */
    public void extractPages(final List<Integer> pageList, final BasePDFReader documentView) {
        // 在dispose 后, 直接返回
        if (disposed) {
            // Ignored after dispose, and ignored while a batch or another extraction has running
            // set.
            return;
        }

        if (running) {
            return;
        }

        running = true;

        ThreadPools.submitIoRunnable(new Runnable() {
            @Override
            public void run() {
                // A fresh action per call; configure must come before apply so the task has a
                // Context and this listener.
                ExtractPagesAction action = (ExtractPagesAction) createAction(ACTION_EXTRACT_PAGE);

                IPDFProgressInfo listener = new IPDFProgressInfo() {
                    @Override
                    public void onProgressState(int state) {
                    }

                    @Override
                    public void onProgressRange(int maxValue, int minValue) {
                    }

                    @Override
                    public void onProgressValue(int progressValue) {
                    }

                    @Override
                    public void onProgressError(String errorMsg) {
                        // Both callbacks run from PageExtractTask.run on this same I/O worker, and
                        // each clears running so later batches or extractions can start.
                        running = false;
                        ToastUtil.show(documentView.getApplicationContext(), "extract error ...");
                    }

                    @Override
                    public void onSuccess(String filePath, long fileSize) {
                        EventTracker.getInstance().trackPageManageTool(233);
                        running = false;

                        SaveNewPageFragment fragment = SaveNewPageFragment
                                .newInstance(documentView.getClass().getSimpleName(), filePath);
                        // Shows a page for the newly written file, passing the reader's class name
                        // and the output path.
                        documentView.replaceFragmentWithAnim(R.id.pdf_shell_content, fragment);
                    }
                };

                action.configure(documentView.getApplicationContext(), listener);
                action.setTargets(pageList);
                action.apply();
            }
        });
    }

    /** swap two pages then add into the page adjust actions  */
    public void swapPages(int page1, int page2) {
        // Swapping a page with itself is rejected; SwapPagesAction asserts the same when it
        // receives the targets.
        Asserts.assertTrue(page1 != page2);
        addActionForPages(ACTION_SWAP_PAGE, page1, page2);
    }

    /**
     * Transforms the given pages then add into the page adjust actions
     */
    public void transformPages(List<Integer> relativePages) {
        // An empty list queues nothing, which also satisfies TransformPagesAction's non-empty
        // assertion.
        if (relativePages.isEmpty()) {
            return;
        }

        addAction(ACTION_TRANSFORM_PAGE, relativePages);
    }

}
