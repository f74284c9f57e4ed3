/*
 * Runs stored conversion records one at a time, keeping each record's state in a Room table and
 * starting the next waiting record when the current run ends. addRecord either inserts a record
 * with state 0 or resets a stored failed record (state 4) to 0. The record starts at once only
 * when no record is current; otherwise it waits until onResult or onError calls scheduleNext,
 * which takes the first state-0 row. The scheduler adds itself to the record's listener list, so
 * dispatcher callbacks update currentRecord and are forwarded to IConvertNotifyService. Row
 * changes are reported to a RecordListener on the main thread.
 */
package pu.pdf.doc.converter.library.converter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.room.Room;

import cn.norvavio.base.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.conversion.ConvertListener.ConvertListenerAdapter;
import pu.pdf.doc.converter.library.conversion.ConvertListener.ConvertProgress;
import pu.pdf.doc.converter.library.conversion.ConvertListener.ConvertResult;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.converter.bean.ConvertRecord;
import pu.pdf.doc.converter.library.converter.db.ConvertDatabase;
import pu.pdf.doc.converter.library.converter.dispatch.ConvertDispatcher;
import pu.pdf.doc.share.arouter.service.IConvertNotifyService;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import pu.pdf.doc.share.router.ServiceRouter;

public class ConvertScheduler extends ConvertListenerAdapter {
    /**
     * Receives row changes from the scheduler; every callback is posted to the main looper.
     */
    public interface RecordListener {
        void onRecordInserted(ConvertRecord record);

        void onRecordDeleted(ConvertRecord record);

        void onRecordsChanged(ConvertRecord... records);
    }

    private static ConvertScheduler instance;
    private final ConvertDispatcher taskRunner;
    private final ConvertDatabase database;
    /**
     * The record whose conversion is running, or null between runs. startRecord sets it and
     * onResult and onError clear it. addRecord starts a record only while this field is null.
     */
    private ConvertRecord currentRecord;
    private RecordListener listener;
    /**
     * Listener callbacks are posted through this handler, so they run on the main looper whichever
     * thread changed the row.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IConvertNotifyService notifyService;

    private ConvertScheduler() {
        taskRunner = new ConvertDispatcher();
        // allowMainThreadQueries lets the DAO calls below run synchronously on whatever thread
        // calls them, including the main thread.
        database = Room.databaseBuilder(AppContext.getContext(), ConvertDatabase.class, "convert_record").allowMainThreadQueries().build();
        // Restoring runs in the constructor, before any record can start, so stale uploading or
        // converting rows are marked failed each time the scheduler is created.
        restoreRecords();

        notifyService = ServiceRouter.getInstance().getConvertNotifyService();

        ConvertLog.debug("ConvertScheduler", "construct ConvertScheduler");
    }

    private void startRecord(ConvertRecord record) {
        if (record == null) {
            return;
        }

        ConvertLog.debug("ConvertScheduler", "convert record:", record.getSrcFile(), record.getMethod());

        this.currentRecord = record;
        // The record's listener list is the one the run uses. The scheduler adds itself so it
        // receives the run's callbacks, creating the list first if the record has none.
        List<ConvertListener> listeners = record.getSegments();
        if (listeners == null) {
            listeners = new ArrayList<>();
            record.setSegments(listeners);
        }
        listeners.add(this);
        taskRunner.restoreFromRecord(record);
    }

    private void deleteRecord(ConvertRecord record) {
        if (record == null) return;
        ConvertLog.debug("ConvertScheduler", "del record:", record.getSrcFile(), record.getMethod());
        database.getRecordDao().delete(record);
    }

    private ConvertRecord findRecord(ConvertRecord record) {
        // Lookup is by id only. A record whose id matches no row gives null, which addRecord
        // treats as a new record.
        return database.getRecordDao().getById(record.getId());
    }

    private ConvertRecord nextPendingRecord() {
        // state 0: waiting to be converted
        List<ConvertRecord> records = database.getRecordDao().getRecordsByState(0);
        if (records != null && records.size() > 0) {
            // The first row the DAO returns runs next, in whatever order getRecordsByState yields.
            return records.get(0);
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls build only one scheduler and one database.
     */
    public static synchronized ConvertScheduler getInstance() {
        if (instance == null) {
            instance = new ConvertScheduler();
        }
        return instance;
    }

    private long insertRecord(ConvertRecord record) {
        ConvertLog.debug("ConvertScheduler", "insert record:", record.getSrcFile(), record.getMethod());
        record.setLastModify(System.currentTimeMillis());
        record.setState(0);
        // The id is Objects.hash of the current time in milliseconds, which is 31 plus that long's
        // hash code.
        record.setId(Objects.hash(System.currentTimeMillis()));
        // The DAO's return value goes back to addRecord, which stores it as the item's record id.
        long res = database.getRecordDao().insert(record);
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRecordInserted(record);
                }
            });
        }
        return res;
    }


    /**
     * The listener field is read when the runnable runs, so a listener set or cleared after
     * posting is respected.
     */
    private void notifyRecordChanged(ConvertRecord record) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordsChanged(record);
                }
            }
        });
    }

    // records left converting (2) or uploading (1) are marked as failed (4)
    private void restoreRecords() {
        List<ConvertRecord> milestoneRecords = database.getRecordDao().getRecordsByState(2);
        List<ConvertRecord> uploadingRecords = database.getRecordDao().getRecordsByState(1);
        List<ConvertRecord> queue = new ArrayList<>();
        if (milestoneRecords != null && milestoneRecords.size() > 0) {
            queue.addAll(milestoneRecords);
        }
        if (uploadingRecords != null && uploadingRecords.size() > 0) {
            queue.addAll(uploadingRecords);
        }
        for (ConvertRecord record : queue) {
            if (record.getState() == 2 || record.getState() == 1) {
                record.setState(4);
                saveRecord(record);
            }
        }
    }

    private void scheduleNext() {
        ConvertLog.debug("ConvertScheduler", "scheduleNext");

        // Only rows in state 0 are candidates. Failed rows (state 4) wait until addRecord resets
        // them.
        ConvertRecord nextRecord = nextPendingRecord();
        if (nextRecord == null) {
            ConvertLog.debug("ConvertScheduler", "no more job to run");
            return;
        }
        startRecord(nextRecord);
    }

    private void saveRecord(ConvertRecord record) {
        if (record == null) return;

        // Every update is followed by a main-thread change notice. This includes the updates made
        // by restoreRecords during construction, before setListener can have been called on this
        // instance.
        database.getRecordDao().update(record);
        notifyRecordChanged(record);
    }

    @Override
    public void onError(@ErrorCode int code) {
        ConvertLog.debug("ConvertScheduler", "onError:", String.valueOf(code));

        // Callbacks that arrive with no current record are ignored.
        ConvertRecord record = currentRecord;
        if (record == null) return;

        record.setState(4);
        saveRecord(record);
        // A new item carrying only the source path and method tells the dispatcher this run is
        // over. onResult passes the result's own item instead.
        ConverterItem param = new ConverterItem();
        param.setSrcFilePath(record.getSrcFile());
        param.setMethod(record.getMethod());
        taskRunner.onFinished(param);

        if (notifyService != null) {
            // The service receives the code and the source file's name, for example "a.pdf" for
            // "/sdcard/a.pdf", with an empty third argument.
            notifyService.onResult(code, new File(record.getSrcFile()).getName(), "");
        }

        // The field is cleared before scheduleNext, so if nothing is waiting the scheduler stays
        // idle and the next addRecord starts at once.
        currentRecord = null;

        scheduleNext();
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * param must be non-null when the record is new, because the inserted id is written to it. For
     * a stored record, param is not used.
     */
    public void addRecord(ConvertRecord record, ConverterItem param) {
        if (record == null) return;

        ConvertLog.debug("ConvertScheduler", "add record:", record.getSrcFile(), record.getMethod());

        // When a stored row exists, it replaces the caller's record, so state and progress come
        // from the database.
        ConvertRecord local = findRecord(record);
        if (local != null) {
            // Only a failed record is reset to waiting. A stored record that is waiting, running
            // or finished keeps its state.
            if (local.getState() == 4) {
                local.setState(0);
                local.setProgress(0);
                local.setLastModify(System.currentTimeMillis());
                saveRecord(local);
            }
            // The stored row has no listeners; the caller's are kept for the run.
            local.setSegments(record.getSegments());
            record = local;
        } else {
            long id = insertRecord(record);
            param.setRecordId((int) id);
        }


        // A finished record (state 3) is never restarted. A record added while another is current
        // stays waiting in the table until scheduleNext picks it up.
        if (currentRecord == null && record.getState() != 3) {
            startRecord(record);
        }
    }

    public void removeRecord(ConvertRecord record) {
        if (record == null) {
            return;
        }

        // The row is deleted before deciding whether to cancel, so scheduleNext can never pick
        // this record again.
        deleteRecord(record);

        // A waiting record that is not current never reached the dispatcher, so deleting its row
        // is enough. Other records are also cancelled by source path and method.
        if (record.getState() == 0
                && (currentRecord == null || !Objects.equals(currentRecord.getId(), record.getId()))) {
            return;
        }

        ConverterItem param = new ConverterItem();
        param.setSrcFilePath(record.getSrcFile());
        param.setMethod(record.getMethod());
        taskRunner.cancel(param);
    }

    public void clearAll() {
        // Only table rows are removed; the dispatcher and currentRecord are left as they are.
        List<ConvertRecord> records = database.getRecordDao().getAll();
        if (records.size() > 0) {
            database.getRecordDao().deleteAll(records);
        }
    }

    public List<ConvertRecord> getAllRecords() {
        return database.getRecordDao().getAll();
    }

    public List<ConverterItem> getPendingItems() {
        if (taskRunner == null) {
            return new ArrayList<>();
        }
        // Returns the dispatcher's list of running items, not database rows.
        return taskRunner.getRunningItems();
    }

    @Override
    public void onProgress(final ConvertProgress progress) {
        ConvertLog.debug("ConvertScheduler", "update");

        final ConvertRecord record = currentRecord;
        if (progress == null || record == null) {
            return;
        }

        // Progress is written on every callback. State is written again only when the phase
        // changes it.
        record.setProgress(progress.getProgress());
        saveRecord(record);

        int state = progress.getPhase();
        // A phase of -2147483643 moves the record to state 1, which is logged as uploading.
        // -2147483642 or -2147483641 move it to state 2, logged as converting. Any other phase
        // changes only the progress.
        if (state == -2147483643) {
            // Checking the current state first avoids a repeated write and change notice for every
            // tick of the same phase.
            if (record.getState() != 1) {
                record.setState(1);
                saveRecord(record);
                ConvertLog.debug("ConvertScheduler", "update to uploading");
            }
        } else if (state == -2147483642 || state == -2147483641) {
            if (record.getState() != 2) {
                record.setState(2);
                saveRecord(record);
                ConvertLog.debug("ConvertScheduler", "update to converting");
            }
        }

        if (notifyService != null) {
            // The raw phase and progress are forwarded to the service unchanged.
            notifyService.onProgress(progress.getPhase(), progress.getProgress());
        }
    }

    @Override
    public void onFinish() {
        // onFinish changes no state and keeps currentRecord; only onResult and onError end the run
        // here.
        super.onFinish();

        ConvertRecord record = currentRecord;

        if (record == null) return;

        if (notifyService != null) {
            notifyService.onStatus(record.getSrcFile(), record.getId());
        }
    }

    @Override
    public void onResult(ConvertResult result) {
        ConvertLog.debug("ConvertScheduler", "onComplete");

        ConvertRecord record = currentRecord;
        if (record == null) return;

        // State 3 marks the record finished, and addRecord will not restart a record in that
        // state.
        record.setState(3);
        // Only the single target file is stored; a result carrying only a file list is not handled
        // here.
        record.setTargetFile(result.getTargetFile().getAbsolutePath());
        saveRecord(record);

        ConverterItem param = result.getParam();
        // The item from the result goes to the dispatcher's onFinished, which matches what onError
        // does with a rebuilt item.
        taskRunner.onFinished(param);
        currentRecord = null;
        if (notifyService != null) {
            notifyService.onComplete();
        }

        scheduleNext();
    }

    public void deleteById(String recordId) {
        // recordId must parse as an int. Text such as "abc" throws NumberFormatException out of
        // this method.
        ConvertRecord record = this.database.getRecordDao().getById(Integer.parseInt(recordId));
        if (record != null)
            deleteRecord(record);

        // The listener is told even when no row matched, and then it receives null.
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRecordDeleted(record);
                }
            });
        }
    }

    public void updateRecordPath(String recordId, String path) {
        // An empty or null id returns before any parsing.
        if (TextUtils.isEmpty(recordId)) return;

        try {
            ConvertRecord r = this.database.getRecordDao().getById(Integer.parseInt(recordId));
            r.setTargetFile(path);
            this.database.getRecordDao().update(r);
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecordsChanged(r);
                    }
                });
            }
        } catch (Exception e) {
            // a malformed or unknown id is ignored
        }
    }
}
