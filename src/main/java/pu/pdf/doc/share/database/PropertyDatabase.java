/*
 * Keeps a key-value settings table behind a content provider and holds a single instance that
 * hands out DAO objects. The static get and put calls query PDFContentProvider's settings URI on
 * columns "__k" (key) and "__v" (string value), converting booleans and numbers through their
 * string forms. init opens the writable database once under a class lock and wraps it in a
 * DatabaseThread; when opening fails it still stores an instance with no thread. In that case
 * isAvailable is false and every DAO getter returns null. destroy asks the thread to shut down and
 * resets the instance, so the next getInstance initialises again.
 */
package pu.pdf.doc.share.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import com.dallanor.pdf.database.AccountCloudItemDao;
import com.dallanor.pdf.database.ConverterItemDao;
import com.dallanor.pdf.database.DaoMaster;
import com.dallanor.pdf.database.LabelFileItemDao;
import com.dallanor.pdf.database.LabelTagItemDao;
import com.dallanor.pdf.database.LabelTmpItemDao;
import com.dallanor.pdf.database.UserInfoItemDao;

import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.ValueParser;

/**
 * Key-value settings stored through {@link PDFContentProvider} and DAO access through
 * {@link DatabaseThread}.
 */
public final class PropertyDatabase {

    private static final String TAG = "c";
    /**
     * Null when opening the database failed; every DAO getter and isAvailable check it before use.
     */
    private final DatabaseThread daoSession;
    /**
     * Assigned by init in every branch, including failures, and set back to null only from the
     * destroy callback.
     */
    private static PropertyDatabase instance;

    private PropertyDatabase(DatabaseThread thread) {
        this.daoSession = thread;
    }

    /**
     * Counts rows whose "__k" matches; a null key or context throws through
     * requireNonNullWithMessage, while a failed query is logged and counts as absent.
     */
    public static boolean hasKey(Context context, String key) {
        key = ObjectUtil.requireNonNullWithMessage(key, "Setting key is null");
        int size = 0;
        try (Cursor cursor = ObjectUtil.requireNonNullWithMessage(context, "Context is null")
                .getApplicationContext()
                .getContentResolver().query(PDFContentProvider.getSettingsUri(context),
                        new String[]{"__k"},
                        "__k=?",
                        new String[]{key}, null)) {
            if (cursor != null) {
                size = cursor.getCount();
            }
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
        // At least one row counts as present, so a duplicated key is still reported as existing.
        return size >= 1;
    }

    public static PropertyDatabase getInstance() {
        // Initialise lazily if init has not been called yet
        if (instance == null) {
            // Uses the global application context, so callers need not have called init first.
            init(AppContext.getContext());
        }
        return instance;
    }

    public static boolean getBoolean(
            Context context, String name, boolean defVal) {
        // queryValue returns "" when the key is missing, duplicated or unreadable, and that string
        // is passed unchanged with defVal to the parser.
        String value = queryValue(context, name);
        return ValueParser.parseBoolean(value, defVal);
    }

    public static int getInt(Context context, String name, int defVal) {
        String value = queryValue(context, name);
        return ValueParser.parseInt(value, defVal);
    }

    public static long getLong(Context context, String name, long defVal) {
        String value = queryValue(context, name);
        return ValueParser.parseLong(value, defVal);
    }

    /**
     * Returns "__v" only when exactly one row matches. Zero rows give "". Two or more rows for the
     * same key are all deleted and "" is returned, so the next read also finds the key missing.
     */
    private static String queryValue(Context context, String name) {
        String value = ""; // default value should be ""
        try (Cursor cursor = ObjectUtil.requireNonNullWithMessage(context, "Context is null")
                .getApplicationContext().getContentResolver().query(
                        PDFContentProvider.getSettingsUri(context),
                        null,
                        "__k=?",
                        new String[]{name},
                        null
                )) {
            if (cursor != null) {
                int size = cursor.getCount();
                if (size == 1) {
                    if (cursor.moveToFirst()) {
                        // The projection is null, so all columns are present and "__v" is looked
                        // up by name.
                        value = cursor.getString(cursor.getColumnIndex("__v"));
                    }
                    Logger2.debug(TAG, "get properties: <" + name + "> value is " + value);
                }

                if (size > 1) {
                    Logger2.warn(TAG, "This properties has repeated: " + name);
                    // context was already checked non-null in the try header above, so it is used
                    // directly here.
                    int result = context.getApplicationContext().getContentResolver()
                            .delete(PDFContentProvider.getSettingsUri(context),
                                    "__k=?", new String[]{name});
                    Logger2.warn(TAG, "getProperties-> delete: " + result); // delete repeated entries
                }
            }
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
        return value;
    }

    public static String getStringOrDefault(Context context, String name, String def) {
        // Two queries are used so that a stored empty string is returned as "" rather than
        // replaced by def; only an absent key yields def.
        return hasKey(context, name) ? queryValue(context, name) : def;
    }

    /**
     * The unsynchronised first check is a fast path; the check is repeated inside the lock so that
     * two racing callers open the database only once.
     */
    public static boolean init(Context context) {
        if (instance != null) {
            return true;
        }
        synchronized (PropertyDatabase.class) {
            if (instance == null) {
                try {
                    SQLiteDatabase database = UpgradeOpenHelper.instance().getWritableDatabase();
                    if (!database.isOpen()) {
                        // Storing an instance without a thread means later calls skip
                        // initialisation and see isAvailable false, instead of retrying the open.
                        instance = new PropertyDatabase(null);
                        Logger2.error(TAG, "Database open fail");
                    } else {
                        DatabaseThread thread = new DatabaseThread(new DaoMaster(database));
                        instance = new PropertyDatabase(thread);
                        Logger2.debug(TAG, "Database create or initialization success: " + instance);
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "Database create or initialization fail: " + e.getLocalizedMessage());
                    instance = new PropertyDatabase(null);
                }
            }
        }
        // True after every path through the block, because each branch assigns instance.
        return instance != null;
    }

    public static boolean putBoolean(
            Context context, String name, boolean value) {
        return putString(context, name, String.valueOf(value));
    }

    public static boolean putInt(Context context, String name, int value) {
        return putString(context, name, String.valueOf(value));
    }

    public static boolean putLong(Context context, String name, long value) {
        return putString(context, name, String.valueOf(value));
    }

    /**
     * Writes by key: updates "__v" when hasKey finds the key, otherwise inserts a row carrying
     * both "__k" and "__v". Returns true when the update touched a row or the insert returned a
     * URI.
     */
    public static boolean putString(
            Context context, String name, String value) {
        boolean result = false;
        name = ObjectUtil.requireNonNullWithMessage(name, "Setting key is null");
        // A null value is stored as "", which every reader treats the same as a missing value
        // except getStringOrDefault.
        value = value == null ? "" : value;
        ContentValues contentValues = new ContentValues();
        contentValues.put("__v", value);
        if (hasKey(ObjectUtil.requireNonNullWithMessage(context, "Context is null"), name)) {
            int rowsAffected = context.getContentResolver()
                    .update(PDFContentProvider.getSettingsUri(context), contentValues,
                            "__k=?",
                            new String[]{name});
            if (rowsAffected > 0) {
                result = true;
            }
            Logger2.debug(TAG, "update properties: " + name + "<" + value + "> is " + result);
        } else {
            // "__k" is added only on insert; the update path matches rows by the selection
            // instead.
            contentValues.put("__k", name);
            Uri uri = context.getContentResolver()
                    .insert(PDFContentProvider.getSettingsUri(context), contentValues);
            if (uri != null) {
                result = true;
            }

            Logger2.debug(TAG, "insert properties: " + name + "<" + value + "> is " + result);
        }
        return result;
    }

    /**
     * Without a thread there is nothing to shut down and instance is left unchanged; otherwise
     * instance becomes null only when the thread invokes the destroy callback.
     */
    public final void destroy() {
        if (daoSession != null) {
            daoSession.requestDestroy(databaseThread -> {
                Logger2.debug(TAG, "Destroy...");
                instance = null;
            });
        }
    }

    public final AccountCloudItemDao getAccountCloudItemDao() {
        return daoSession != null ? daoSession.getAccountCloudItemDao() : null;
    }

    public final ConverterItemDao getConverterItemDao() {
        return daoSession != null ? daoSession.getConverterItemDao() : null;
    }

    public final LabelFileItemDao getLabelFileItemDao() {
        return daoSession != null ? daoSession.getLabelFileItemDao() : null;
    }

    public final LabelFileItemDao getSecondaryLabelFileItemDao() {
        return daoSession != null ? daoSession.getLabelFileItemDaoUnchecked() : null;
    }

    public final LabelTagItemDao getLabelTagItemDao() {
        return daoSession != null ? daoSession.getLabelTagItemDao() : null;
    }

    public final LabelTmpItemDao getLabelTmpItemDao() {
        return daoSession != null ? daoSession.getLabelTmpItemDao() : null;
    }

    public final UserInfoItemDao getUserInfoItemDao() {
        return daoSession != null ? daoSession.getUserInfoItemDao() : null;
    }

    public boolean isAvailable() {
        // Requires both that a thread was created and that the thread reports ready, which
        // DatabaseQueryTask.execute checks before querying.
        return daoSession != null && daoSession.isReady();
    }

    public final void attachListener(DatabaseQueryTask databaseQueryTask) {
        // The task is handed to the thread's requestInit; when there is no thread it is dropped
        // and never executes.
        if (daoSession != null) {
            daoSession.requestInit(databaseQueryTask);
        }
    }
}
