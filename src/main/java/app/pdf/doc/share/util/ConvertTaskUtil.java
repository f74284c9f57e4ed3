package app.pdf.doc.share.util;

import com.dallanor.pdf.database.ConverterItemDao;
import com.google.gson.Gson;

import java.util.List;

import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;

/**
 * The stored convert tasks: finding one by its source files and method, and saving, updating or
 * removing one. Every call runs on the database thread; without a database it does nothing.
 */
public class ConvertTaskUtil {

    /**
     * Hands the task with these sources (in this order) and this method, or null, to callback on
     * the main thread.
     */
    public static void queryTask(final List<String> srcFilePaths, final String method,
                                 DatabaseQueryTask.Callback<ConverterItem> callback) {
        PropertyDatabase database = PropertyDatabase.getInstance();
        if (database == null) {
            return;
        }
        database.attachListener(new DatabaseQueryTask<ConverterItem>(callback) {
            @Override
            public ConverterItem queryInBackground(PropertyDatabase db) {
                if (db.getConverterItemDao() == null) {
                    return null;
                }
                // The sources are stored as their JSON list, so the same list gives the same text.
                String json = new Gson().toJson(srcFilePaths);
                List<ConverterItem> items = db.getConverterItemDao().queryBuilder()
                        .where(ConverterItemDao.Properties.SrcFilePath.eq(json))
                        .where(ConverterItemDao.Properties.Method.eq(method))
                        .list();
                return items.isEmpty() ? null : items.get(0);
            }
        });
    }

    /** Inserts the task, or replaces the stored one with its task id. */
    public static void saveTask(final ConverterItem item) {
        write(item, false);
    }

    /** Writes the task over the stored one with its task id. */
    public static void updateTask(final ConverterItem item) {
        write(item, true);
    }

    /** Removes a cancelled task from the store. */
    public static void cancelTask(final ConverterItem item) {
        PropertyDatabase database = PropertyDatabase.getInstance();
        if (database == null) {
            return;
        }
        database.attachListener(new DatabaseQueryTask<Object>(false) {
            @Override
            public Object queryInBackground(PropertyDatabase db) {
                if (db.getConverterItemDao() != null && item.getTaskId() != null) {
                    db.getConverterItemDao().deleteByKey(item.getTaskId());
                }
                return null;
            }
        });
    }

    private static void write(final ConverterItem item, final boolean update) {
        PropertyDatabase database = PropertyDatabase.getInstance();
        if (database == null) {
            return;
        }
        database.attachListener(new DatabaseQueryTask<Object>(false) {
            @Override
            public Object queryInBackground(PropertyDatabase db) {
                if (db.getConverterItemDao() == null) {
                    return null;
                }
                if (update) {
                    db.getConverterItemDao().update(item);
                } else {
                    db.getConverterItemDao().insertOrReplace(item);
                }
                return null;
            }
        });
    }
}
