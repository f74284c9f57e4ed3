/*
 * Creates and tracks conversion tasks for the editor shell. createTask builds a ConverterItem from
 * the file, wraps it in an inner ConvertTask, hands both to the converter library's ConvertManager
 * and updates a per-day conversion counter in TemporaryState. The library then drives the task
 * through the ConvertListener callbacks. The task records the latest status, passes each event on
 * to its own listeners, replays that status to listeners added later, and logs analytics on
 * success or error. On finish a task stores itself in the shared tasks array under the current
 * taskCount, which is what getTask reads.
 */
package pu.pdf.doc.editor.shell.convert;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import pu.pdf.doc.converter.library.ConverterConfig;
import pu.pdf.doc.converter.library.converter.ConvertScheduler;
import pu.pdf.doc.converter.library.config.AppModuleBuildConfig;
import pu.pdf.doc.converter.library.conversion.ConvertError;
import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.share.analytics.ConvertEvents;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.image.decode.Md5Util;
import app.pdf.doc.share.util.DateUtils;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.ResourceUtils;
import app.pdf.doc.share.util.SystemUtil;
import app.pdf.doc.share.util.ViewUtils;

public class ConvertManager {
    /**
     * Filled only by ConvertTask.register, keyed by the value of taskCount at the moment a task
     * finishes, not when it was created.
     */
    private SparseArray<ConvertTask> tasks = new SparseArray<>(2);
    /**
     * Raised once per createTask call and never lowered, so it counts tasks created in this
     * process, not tasks still running.
     */
    private AtomicInteger taskCount = new AtomicInteger(0);

    public static ConvertManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Runs once, on the first getInstance call, so the library's ConverterConfig holds the package
     * id, version code and version name before createTask can start any conversion.
     */
    private ConvertManager() {
        AppModuleBuildConfig buildConfig = new AppModuleBuildConfig("pu.pdf.doc.editor",SystemUtil.getVersionCode(AppContext.getContext()),
                ViewUtils.getAppVersionName(AppContext.getContext()));
        ConverterConfig.getInstance().setBuildConfig(buildConfig);
    }


    /**
     * create convert task
     *
     * @param method    convert method
     * @param context   context
     * @param file      convert file
     * @param listener  listener
     * @param recordId  convert item record id, only applied if > 0
     * @param source    source reported with the convert events
     */
    public ConvertTask createTask(String method, Activity context, File file, ConvertListener listener, String source, int recordId) {
        ConverterItem item = new ConverterItem();
        item.setMethod(ObjectUtil.requireNonNullWithMessage(method, "Convert method can't be null"));
        item.setSrcFilePath(ObjectUtil.requireNonNullWithMessage(file.getAbsolutePath(), "File path can't be null"));
        item.setIsCloud(Boolean.FALSE);
        if (recordId > 0) {
            item.setRecordId(recordId);
        }
        // Encrypted source files get a null password and all others an empty string.
        item.setPassword(FileStore.isEncrypted(file) ? null : "");

        // The count is raised before the task is created, and register reads it again later.
        // Example: create A (count 1), then create B (count 2); if A finishes next, it is stored
        // under key 2.
        taskCount.incrementAndGet();
        final ConvertTask task = new ConvertTask(item);
        task.addListener(listener);
        task.setSource(source);
        // Conversion starts at once with the task itself as the library's listener, so the
        // caller's listener only receives events passed on by the task.
        pu.pdf.doc.converter.library.converter.ConvertManager.getInstance().startConvertWithListeners(file, item, context, task);
        // If the saved start time is not today, the count restarts at 1, the tip flag is cleared
        // and now becomes the start time; otherwise the count goes up by one, e.g. from 2 to 3 on
        // the third conversion of the day.
        if (!DateUtils.isToday(TemporaryState.getConvertStartTimeOneDay(context))) {
            TemporaryState.saveConvertCountOneDay(context, 1);
            TemporaryState.saveConvertTipShow(context, false);
            TemporaryState.saveConvertStartTimeOneDay(context, System.currentTimeMillis());
        } else {
            TemporaryState.saveConvertCountOneDay(context, TemporaryState.getConvertCountOneDay(context) + 1);
        }
        return task;
    }

    /**
     * Keys above the current count are reported through Asserts before the lookup; SparseArray.get
     * returns null for any key no finished task was stored under.
     */
    public ConvertTask getTask(int key) {
        if (key > taskCount.get()) {
            Asserts.assertNotEmpty("key is invalidate " + key + " current is: " + taskCount.get());
        }
        return tasks.get(key);
    }

    public int getTaskCount() {
        return taskCount.get();
    }

    public boolean hasRunningTasks() {
        int pendingSize = ConvertScheduler.getInstance().getPendingItems().size();
        return pendingSize >= 1;
    }

    /**
     * Holder idiom: the JVM initializes this class, and so INSTANCE, on the first getInstance
     * call, and does so once across threads.
     */
    private static class SingletonHolder {
        private static ConvertManager INSTANCE = new ConvertManager();
    }

    /**
     * Inner class so register can reach the outer tasks array and taskCount. status is -2147483644
     * before any progress and after onFinish, -2147483643 after onProgress, -2147483642 after
     * onResult, and the error code after onError; addListener branches on these values.
     */
    class ConvertTask implements ConvertListener {
        ConverterItem item;

        ConvertResult result;

        List<ConvertListener> listeners;

        int status;
        private ConvertProgress state;
        pu.pdf.doc.converter.library.conversion.ConvertTask session;
        private String source;

        ConvertTask(ConverterItem item) {
            if (item == null) {
                throw new RuntimeException("param can not be null");
            }
            this.item = item;
            this.status = -2147483644;
            this.listeners = new CopyOnWriteArrayList<>();

        }

        private void register() {
            // Tasks that finish with no createTask call between them read the same count, so the
            // later one replaces the earlier under that key.
            tasks.put(ConvertManager.this.taskCount.get(), this);
        }

        private String getFileName() {
            return FileStore.getFileName(item.getSrcFilePath());
        }

        private long getFileSize() {
            if (item == null) {
                return 0L;
            }
            String srcFilePath = item.getSrcFilePath();
            if (TextUtils.isEmpty(srcFilePath)) {
                return 0L;
            }
            File file = new File(srcFilePath);
            return FileStore.getFileSize(file);
        }

        private String getFileType() {
            return FileStore.getExtension(item.getSrcFilePath());
        }

        /**
         * Hashes the source path string, not the file contents; returns null when there is no
         * path.
         */
        private String getFileHash() {
            if (item == null) {
                return null;
            }
            String srcFilePath = item.getSrcFilePath();
            if (TextUtils.isEmpty(srcFilePath)) {
                return null;
            }
            return Md5Util.md5Text(srcFilePath);
        }

        @Override
        public void onError(@ErrorCode int errorCode) {
            // The error code becomes the status, so listeners added later get onError replayed
            // with it; the session and progress are dropped.
            status = errorCode;
            session = null;
            state = null;

            for (ConvertListener listener : listeners) {
                if (listener != null) {
                    listener.onError(errorCode);
                }
            }
            // Failure analytics carry the localized tip text of the error along with today's count
            // and the same file details as the success event.
            ConvertError errorInfo = pu.pdf.doc.converter.library.converter.ConvertManager.getErrorInfo(errorCode);
            Logger2.log("ConvertMgr", "onError:" + errorCode);
            String errorTip = ResourceUtils.getString(errorInfo.getTipRes());
            ConvertEvents.logConvertCompleted(false, source, TemporaryState.getConvertCountOneDay(AppContext.getContext()), getFileSize(),
                    item.getPageTo(), getFileName(), TemporaryState.isConvertToGotVip(AppContext.getContext()), getFileHash(), errorTip, getFileType());

        }

        public void addListener(ConvertListener listener) {
            if (listener == null) {
                return;
            }

            // The replay below walks the whole list, so every listener already attached gets the
            // last result, progress or error again, not only the new one; the waiting status
            // replays nothing.
            listeners.add(listener);

            // replay the last known state to the listeners
            if (status == -2147483642) {
                for (ConvertListener l : listeners) {
                    if (l != null) {
                        l.onResult(result);
                    }
                }
            } else if (status == -2147483643) {
                for (ConvertListener l : listeners) {
                    if (l != null) {
                        l.onProgress(state);
                    }
                }
            } else if (status != -2147483644) {
                for (ConvertListener l : listeners) {
                    if (l != null) {
                        l.onError(status);
                    }
                }
            }
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void removeListener(ConvertListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onStart(pu.pdf.doc.converter.library.conversion.ConvertTask session) {
            this.session = session;
            for (ConvertListener listener : listeners) {
                if (listener != null) {
                    listener.onStart(session);
                }
            }
            Logger2.log("ConvertMgr", "onStart:");
        }

        @Override
        public void onProgress(ConvertProgress state) {
            // state must be non-null, because its toString is logged after the listeners are
            // notified.
            status = -2147483643;
            this.state = state;
            for (ConvertListener listener : listeners) {
                if (listener != null) {
                    listener.onProgress(state);
                }
            }
            Logger2.log("ConvertMgr", "onUpdate:" + state.toString());
        }

        @Override
        public void onFinish() {
            // Status goes back to the waiting value, so a listener added after this point gets no
            // replay, even if onResult ran earlier.
            status = -2147483644;
            // register this task under the current key so getTask can find it
            register();
            for (ConvertListener listener : listeners) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
            Logger2.log("ConvertMgr", "pre star size: " + ConvertScheduler.getInstance().getPendingItems().size());
        }

        @Override
        public void onResult(ConvertResult result) {
            status = -2147483642;
            this.result = result;
            session = null;
            state = null;

            for (ConvertListener listener : listeners) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }

            // result and its target file are dereferenced here, so both must be non-null; the
            // broadcast sends the output path to local receivers after all listeners have run.
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(new Intent("_convert_finish_broadcast").putExtra("_file_path", result.getTargetFile().getAbsolutePath()));
            Logger2.log("ConvertMgr", "onComplete:" + result.toString());

            ConvertEvents.logConvertCompleted(true, source, TemporaryState.getConvertCountOneDay(AppContext.getContext()), getFileSize(),
                    item.getPageTo(), getFileName(), TemporaryState.isConvertToGotVip(AppContext.getContext()), getFileHash(), null, getFileType());
        }
    }
}
