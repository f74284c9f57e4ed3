/*
 * Lazily creates a ScanMonitor for the file radar on a background thread, then starts or stops its
 * scanning on the main thread. start and stop each queue a LoadTask on AsyncTask's serial
 * executor, so tasks run one after another in call order. The first task builds the store, and
 * each task's onPostExecute then applies its LoadType. The singleton also registers a receiver for
 * the online-params-loaded broadcast, which re-emits the radar broadcast when both radar switches
 * are on.
 */
package pu.pdf.doc.document.common.db.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.document.common.db.controller.monitor.ScanController;
import pu.pdf.doc.document.common.db.controller.monitor.ScanMonitor;
import pu.pdf.doc.document.fileradar.FileRadarConfig;

import java.util.concurrent.Executor;

public class RadarLoader {

    private static RadarLoader sInstance;

    private ScanController store;

    /**
     * Guards the check-and-create of the store in doInBackground, so the store is built at most
     * once.
     */
    private Object lock = new Object();

    private boolean loaded = false;

    /**
     * Serial executor: a stop queued after a start runs after it. For start() then stop(), the
     * first task builds the store and scans, and the second task stops it.
     */
    private Executor executor = AsyncTask.SERIAL_EXECUTOR;

    private RadarLoader() {

    }

    private static void sendRadarBroadcast() {
        if (FileRadarConfig.isRadarEnabled() && RadarRecordStore.isEnabled()) {
            Intent intent = new Intent("cn_norvavio_moffice_fileradar_receive_file");
            AppContext.getContext().sendBroadcast(intent);
        }
    }

    private void runTask(LoadType type) {
        new LoadTask(type).executeOnExecutor(executor);
    }

    private void restartRadar() {
        if (store != null) {
            store.rescan();
        }
    }

    private void resumeRadar() {
        if (store != null) {
            store.scan();
        }
    }

    private void startLoad() {
        runTask(LoadType.STARTUP);
    }

    private void pauseRadar() {
        if (store != null) {
            store.stop();
        }
    }

    private void stopLoad() {
        runTask(LoadType.STOP);
    }

    private synchronized boolean isLoaded() {
        return loaded;
    }

    /**
     * Synchronized, so concurrent first calls create one instance and register one receiver on the
     * application context.
     */
    public static synchronized RadarLoader getInstance() {
        if (sInstance == null) {
            sInstance = new RadarLoader();
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.norvavio.moffice.online_params_loaded");
            SyncReceiver receiver = new SyncReceiver();
            AppContext.getContext().registerReceiver(receiver, filter);
        }

        return sInstance;
    }

    private void initStore() {
        store = new ScanMonitor(AppContext.getContext().getApplicationContext());
    }

    private synchronized void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void start() {
        startLoad();
    }

    public void stop() {
        stopLoad();
    }

    static class SyncReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendRadarBroadcast();
        }
    }

    public class LoadTask extends AsyncTask<Object, Object, Object> {
        private LoadType type;

        public LoadTask(LoadType type) {
            this.type = type;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The lock serializes creation; isLoaded and setLoaded also synchronize on the
            // instance, so onPostExecute on the main thread sees the flag set here.
            synchronized (lock) {
                if (!isLoaded()) {
                    initStore();
                    setLoaded(true);
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Each branch acts only when the store is loaded, which holds once this task's
            // doInBackground has run.
            if (type != null) {
                if (type == LoadType.STARTUP) {
                    if (isLoaded()) {
                        resumeRadar();
                    }
                } else if (type == LoadType.RESTARTUP) {
                    if (isLoaded()) {
                        restartRadar();
                    }
                } else if (type == LoadType.STOP) {
                    if (isLoaded()) {
                        pauseRadar();
                    }
                }
            }
        }
    }

    public enum LoadType {
        LOAD, STARTUP, RESTARTUP, STOP
    }
}
