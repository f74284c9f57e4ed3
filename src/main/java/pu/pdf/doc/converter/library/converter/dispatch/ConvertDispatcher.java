/*
 * Queues document conversions so that at most three run at once and up to seven more wait in FIFO
 * order. convert() checks a request for a duplicate item, the total count, and PDF permissions or
 * a password for other files, then hands a ConvertRecord to ConvertScheduler. restoreFromRecord()
 * rebuilds an item from such a record and calls dispatch(), which builds the ConvertTask on the IO
 * pool and either starts it or parks it. onFinished() must be called when a running task ends so
 * the next waiting task starts, and cancel() removes and cancels a task from either queue. Both
 * deques are changed only while holding the shared lock object.
 */
package pu.pdf.doc.converter.library.converter.dispatch;

import android.app.Activity;
import android.content.Context;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import pu.pdf.doc.converter.library.ConverterAnalytics;
import pu.pdf.doc.converter.library.ConverterConfig;
import pu.pdf.doc.converter.library.converter.ConvertScheduler;
import pu.pdf.doc.converter.library.converter.bean.ConvertRecord;
import pu.pdf.doc.converter.library.converter.core.StateContext;
import pu.pdf.doc.converter.library.converter.core.model.NetConvertInfo;
import pu.pdf.doc.converter.library.conversion.ConvertError;
import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.converter.core.ConvertTask;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.password.PasswordDialogs;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.OperationTracker;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import pu.pdf.doc.share.prefs.PrefKeys;
import app.pdf.doc.share.util.FileHashUtils;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.SystemUtil;
import pu.pdf.doc.viewer.document.DocumentManager;

public class ConvertDispatcher {

    /**
     * Tasks that have been started. dispatch() and onFinished() add to it only while it holds
     * fewer than three, and entries are matched by item rather than by task.
     */
    private Deque<TaskInfo> runningTasks = new ArrayDeque<>(3);
    /**
     * FIFO of created but unstarted tasks, capped at seven by dispatch(). onFinished() takes from
     * its head.
     */
    private Deque<TaskInfo> waitingTasks = new ArrayDeque<>(7);
    /**
     * Guards both deques. findTask() does not lock, so every caller of it must hold this.
     */
    private Object lock = new Object();
    private static final boolean debug = BuildFlags.ENABLE_LOG;

    /**
     * Pairs a queued item with its task. Equality and hash come from the item alone, so
     * Deque.remove(taskInfo) removes the entry whose item is equal, whatever its task.
     */
    private class TaskInfo {
        private ConverterItem item;
        private ConvertTask task;

        @Override
        public boolean equals(Object obj) {
            if (null != obj && obj instanceof TaskInfo) {
                ConverterItem target = ((TaskInfo)obj).item;
                if (target instanceof ConverterItem) {
                    return this.item.equals(target);
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.item.hashCode();
        }

        @Override
        public String toString() {
            return this.item.toString();
        }

        private TaskInfo(ConverterItem item, ConvertTask task) {
            this.item = item;
            this.task = task;
        }
    }

    /**
     * Linear scan by item equality, done under the lock. convert() uses it to refuse a second
     * request for an item that is already queued or running.
     */
    private boolean containsItem(Deque<TaskInfo> collection, ConverterItem item) {
        synchronized (lock) {
            for (TaskInfo t : collection) {
                if (t.item.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Listeners get onFinish() on the calling thread before any work is queued. On the IO pool,
     * the file hash becomes the file id, the device id the job key and the account email the
     * output key. The finished task is then placed under the lock.
     */
    private void dispatch(final File file,final ConverterItem item, final Context context, final List<ConvertListener> listeners) {
        for (ConvertListener listener: listeners) {
            listener.onFinish();
        }
        ThreadPools.executeOnIoPool(new Runnable() {
            @Override
            public void run() {
                String fileHash = FileHashUtils.getFileHash(file);
                String userId = CloudPrefs.getInstance().getAccountEmail();

                NetConvertInfo info = new NetConvertInfo.Builder()
                    .srcFile(file)
                    .fileId(fileHash)
                    .item(item)
                    .jobKey(SystemUtil.getDeviceId(context.getApplicationContext()))
                    .outputKey(userId)
                    .callback(ConverterConfig.getInstance().getBuildConfig())
                    .build();
                StateContext stateContext = new StateContext(info);
                // Each listener is registered on the task's state context so that it receives the
                // task's progress and results.
                for (ConvertListener listener : listeners) {
                    stateContext.addListener(listener);
                }
                ConverterAnalytics.ConverterEvent event = new ConverterAnalytics.ConverterEvent()
                        .setFileMD5(fileHash)
                        .setUserId(userId)
                        .setFileSize(file.length());
                event.reportStart("start");
                ConvertTask task = ConvertTask.create(stateContext);
                // With fewer than three running, the task starts at once. Otherwise it waits,
                // unless seven are already waiting; in that case listeners get error 10 and the
                // task is dropped without starting. Example: with 3 running and 7 waiting, one
                // more dispatched record is refused here.
                synchronized (lock) {
                    if (runningTasks.size() < 3) {
                        TaskInfo taskInfo = new TaskInfo(item, task);
                        runningTasks.add(taskInfo);
                        task.start();
                    } else {
                        if (waitingTasks.size() >= 7) {
                            notifyResult(listeners, 10);
                            event.reportErrorEnd("start", "max task num");
                            if (debug) {
                                Logger2.debug("Dispatcher", "convert Ignore, reason: CONVERT_FAILED_EXCEED_MAX_TASK_NUM ");
                            }
                        } else {
                            TaskInfo taskInfo = new TaskInfo(item, task);
                            waitingTasks.add(taskInfo);
                        }
                    }
                }

            }
        });
    }

    /**
     * The caller must hold the lock. Returns the first entry whose item equals the given one, or
     * null when none does.
     */
    private TaskInfo findTask(Deque<TaskInfo> collection, ConverterItem item) {
        for (TaskInfo t : collection) {
            if (t.item.equals(item)) {
                return t;
            }
        }
        return null;
    }

    /**
     * A null listener list is accepted and does nothing; otherwise each listener gets onError with
     * the same code.
     */
    private void notifyResult(List<ConvertListener> listeners, @ErrorCode int error) {
        if (listeners != null) {
            for (ConvertListener listener : listeners) {
                listener.onError(error);
            }
        }
    }

    /**
     * Copies the listeners into the record's segments, so later edits to the caller's list do not
     * reach the record. A null listener list leaves the segments unset. Record and item then go to
     * ConvertScheduler.
     */
    private void addRecord(final File file, final ConverterItem item, final Context context, final List<ConvertListener> listeners) {
        ConvertRecord record = new ConvertRecord();
        record.setMethod(item.getMethod());
        record.setSrcFile(item.getSrcFilePath());
        record.setId(item.getRecordId());
        if (listeners != null) {
            record.setSegments(new ArrayList<>(listeners));
        }
        ConvertScheduler.getInstance().addRecord(record, item);
    }

    /**
     * Logs event 70 as scanned or nonscanned from the item's flag. Both PDF paths in convert() set
     * that flag with fillItemFromDocument() before calling this.
     */
    private void reportScanType(ConverterItem item) {
        if (item.getIsScannerDoc()) {
            OperationTracker.getInstance().logConvertType(70, "scanned");
        } else {
            OperationTracker.getInstance().logConvertType(70, "nonscanned");
        }
    }

    /**
     * Used for non-PDF files that have no password yet. Entering one stores it on the item and
     * records the conversion. Cancelling reports error 165 to listeners and analytics and records
     * nothing.
     */
    private void requestPasswordThenConvert(final File file,final ConverterItem item,final Activity activity,final List<ConvertListener> listeners) {
        PasswordDialogs.showPasswordDialog(activity, new PasswordDialogs.PasswordListener() {
            @Override
            public void onPasswordEntered(String password) {
                item.setPassword(password);
                PasswordDialogs.dismissDialog();
                addRecord(file, item, activity, listeners);
            }

            @Override
            public void onCancel() {
                PasswordDialogs.dismissDialog();
                notifyResult(listeners, 165);
                ConverterAnalytics.reportErrorMessage("check", "decrypt cancel");
            }
        }, true, true);
    }


    /**
     * Always returns a new list, empty for null input, so dispatch() can iterate without checking
     * the list or its elements for null.
     */
    private List<ConvertListener> filterNullCallbacks(List<ConvertListener> callbacks) {
        if (callbacks == null) {
            return new ArrayList<>();
        } else {
            List<ConvertListener> temp = new ArrayList<>();
            for (ConvertListener c : callbacks) {
                if (c != null) {
                    temp.add(c);
                }
            }
            return temp;
        }
    }

    /**
     * The running queue is searched first, and the waiting queue only when nothing was removed.
     * findTask() returns null when the item is absent, and ArrayDeque.remove(null) returns false,
     * so hit is true only after a real removal. Only then is the task cancelled, and no waiting
     * task is promoted here.
     */
    public void cancel(ConverterItem item) {
        if (debug) {
            Logger2.debug("Dispatcher", "finished: " + item);
        }
        cn.norvavio.base.assertions.Asserts.assertNotNull(item);
        // A null item returns without touching either queue.
        if (item == null) {
            return;
        }
        synchronized (lock) {
            TaskInfo taskInfo = null;
            boolean hit = false;
            if (!runningTasks.isEmpty()) { // 检查runningTasks
                taskInfo = findTask(runningTasks, item);
                hit = runningTasks.remove(taskInfo);
            }
            if (!hit && !waitingTasks.isEmpty()) { // 检查waitingTasks
                taskInfo = findTask(waitingTasks, item);
                hit = waitingTasks.remove(taskInfo);
            }

            if (hit && null != taskInfo) { // 命中任务，取消
                taskInfo.task.cancel();
            }
            if (debug) {
                Logger2.debug("Dispatcher", "cancel taskInfo = " + taskInfo + " , hit = " + hit);
            }
        }
    }

    /**
     * Checks run in order: a duplicate item gives error 8, a combined running and waiting count of
     * ten or more gives error 10, and then the file type decides. A PDF reuses the document
     * already open in the viewer when PrefKeys.reuseOpenedDocument allows it; otherwise
     * checkPermission() opens the file asynchronously. Other files need a password on the item and
     * prompt when it is null.
     */
    public void convert(final File file, final ConverterItem item, final Activity activity, final List<ConvertListener> listeners) {
        if (containsItem(runningTasks, item) || containsItem(waitingTasks, item)) {
            // 根据item查找已存在
            ConverterAnalytics.reportErrorMessage("check", "exist running task");
            notifyResult(listeners, 8);
            if (debug) {
                Logger2.debug("Dispatcher", "convert Ignore, reason: CONVERT_FAILED_ALREADY_EXIST_RUNNING_TASK ");
            }
            return;
        }

        // Example: 3 running plus 7 waiting gives 10, so the request is refused with error 10
        // before any file is opened.
        int recordNumber = runningTasks.size() + waitingTasks.size();
        if (recordNumber >= 10) {
            ConverterAnalytics.reportErrorMessage("check", "max task num");
            notifyResult(listeners, 10);
            if (debug) {
                Logger2.debug("Dispatcher", "convert Ignore, reason: CONVERT_FAILED_EXCEED_MAX_TASK_NUM ");
            }
            return;
        }

        if (FileStore.isPdfFile(file)) {
            PDFDocument document = DocumentManager.getInstance().getDocument();
            if (PrefKeys.reuseOpenedDocument && document != null) {
                // Takes the page range and scanner flag from the document already open in the
                // viewer, so the file is not opened a second time.
                ConvertPermissionUtils.fillItemFromDocument(document, item, DocumentManager.getInstance().getFileName());
                addRecord(file, item, activity, listeners);
                reportScanType(item);
            } else {
                ConvertPermissionUtils.checkPermission(file, item, activity, new ConvertPermissionUtils.ConvertCallback() {

                    @Override
                    public void onResult(boolean success,
                            @ErrorCode Integer error) {
                        if (success) {
                            addRecord(file, item, activity, listeners);
                            reportScanType(item);
                        } else {
                            // On failure, listeners get the error code. For analytics the message
                            // is the localized tip text for that code, falling back to "unknown"
                            // when the code is null or the resource lookup throws.
                            String errMessage = "unknown";
                            if (error != null) {
                                notifyResult(listeners, error);
                                ConvertError convertError = new ConvertError(error, -1);
                                try { errMessage = AppContext.getContext().getResources().getString(convertError.getTipRes());
                                } catch (RuntimeException ignored) {
                                }
                            }
                            ConverterAnalytics.reportErrorMessage("check", errMessage);
                        }
                    }
                });
            }
        } else {
            // Null means no password has been supplied, so the user is asked; an empty string
            // counts as supplied and skips the prompt.
            if (item.getPassword() == null) {
                requestPasswordThenConvert(file, item, activity, listeners);
            } else {
                addRecord(file, item, activity, listeners);
            }
        }
    }

    /**
     * Must be called once a running task ends. It removes that task by item, then starts the head
     * of the waiting queue when a slot is free, which keeps FIFO order.
     */
    public void onFinished(ConverterItem item) {
        if (debug) {
            Logger2.debug("Dispatcher", "finished: " + item);
        }
        cn.norvavio.base.assertions.Asserts.assertNotNull(item);
        if (item == null) {
            return;
        }
        synchronized (lock) {
            if (!runningTasks.isEmpty()) {
                TaskInfo t = findTask(runningTasks, item);
                runningTasks.remove(t);
            }
            // Example: running drops from 3 to 2, so the oldest waiting task moves to running and
            // starts.
            if (runningTasks.size() < 3 && !waitingTasks.isEmpty()) {
                TaskInfo taskInfo = waitingTasks.removeFirst();
                runningTasks.add(taskInfo);
                taskInfo.task.start();
            }
        }
    }

    /**
     * Returns a copy, running items first and then waiting ones, filled under the lock so callers
     * can iterate it without holding the lock.
     */
    public List<ConverterItem> getRunningItems() {
        List<ConverterItem> vector = new ArrayList<>(runningTasks.size() + runningTasks.size());
        synchronized (lock) {
            for (TaskInfo t : runningTasks) {
                vector.add(t.item);
            }
            for (TaskInfo t : waitingTasks) {
                vector.add(t.item);
            }
        }
        return vector;
    }


    /**
     * Rebuilds an item from a stored record and sends it straight to dispatch(), skipping the
     * duplicate, count and permission checks in convert(). A null record does nothing.
     */
    public void restoreFromRecord(ConvertRecord record) {
        if (record == null) {
            return;
        }
        File file = new File(record.getSrcFile());
        ConverterItem item = new ConverterItem();
        item.setRecordId(record.getId());
        item.setMethod(ObjectUtil.requireNonNullWithMessage(record.getMethod(), "Convert method can't be null"));
        item.setSrcFilePath(ObjectUtil.requireNonNullWithMessage(record.getSrcFile(), "File path can't be null"));
        item.setIsCloud(false);

        // PDFs get a null password and other files an empty one.
        if (FileStore.isPdfFile(file)) {
            item.setPassword(null);
        } else {
            item.setPassword("");
        }

        dispatch(file, item, AppContext.getContext(), filterNullCallbacks(record.getSegments()));
    }

}
