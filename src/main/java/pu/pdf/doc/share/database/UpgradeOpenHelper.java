/*
 * Opens the app's greenDAO database through a single lazily created helper and keeps the data of
 * six DAO tables when the schema version rises. onUpgrade hands the DAO list to MigrationHelper.
 * MigrationHelper records the existing table names and copies each existing table into a temporary
 * _TEMP table. It then drops and recreates every DAO table, copies back the columns the old and
 * new schemas share, and drops the copies. PathContext supplies the database file location, and
 * close clears the singleton so the next instance() builds a fresh helper.
 */
package pu.pdf.doc.share.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import com.dallanor.pdf.database.ConverterItemDao;
import com.dallanor.pdf.database.DaoMaster;
import com.dallanor.pdf.database.LabelFileItemDao;
import com.dallanor.pdf.database.LabelTagItemDao;
import com.dallanor.pdf.database.LabelTmpItemDao;
import com.dallanor.pdf.database.UserInfoItemDao;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dallanor.pdf.database.AccountCloudItemDao;

final class UpgradeOpenHelper extends DaoMaster.OpenHelper {

    private static final class MigrationHelper {

        private static String TAG = "MigrationHelper";

        /**
         * Table names read at the start of migrate; both temp generation and restore skip DAOs
         * whose table is not listed here.
         */
        private List<String> tableNames = new ArrayList<>();

        /**
         * Uses reflection to call a static method taking (Database, boolean) on each DAO class,
         * passing isExists as the flag; greenDAO-generated DAOs declare createTable and dropTable
         * this way. Any exception is logged and ends the loop, so the remaining classes are
         * skipped.
         */
        @SafeVarargs
        private static void reflectMethod(Database db, String methodName, boolean isExists, Class<? extends AbstractDao<?, ?>>... daoClasses) {
            if (daoClasses.length < 1) return;

            try {
                for (Class cls : daoClasses) {
                    Method method = cls.getDeclaredMethod(methodName, Database.class, boolean.class);
                    method.invoke(null, db, isExists);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.warn(TAG, e.getLocalizedMessage());
            }
        }

        private List<String> getTables(SQLiteDatabase db) {
            List<String> tables = new ArrayList<>();
            // Names come from sqlite_master in name order; only rows of type 'table' are read, so
            // views and indexes are left out.
            Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
            cursor.close();
            return tables;
        }

        /**
         * migrate passes false here, making this a plain CREATE TABLE that fails if the table
         * still exists.
         */
        @SafeVarargs
        private final void createAllTables(Database db, boolean ifNotExists, Class<? extends AbstractDao<?, ?>>... daoClasses) {
            reflectMethod(db, "createTable", ifNotExists, daoClasses);
            Logger2.info(TAG, "【Create all table】");
        }

        @SafeVarargs
        private final void dropAllTables(Database db, boolean ifExists, Class<? extends AbstractDao<?, ?>>... daoClasses) {
            reflectMethod(db, "dropTable", ifExists, daoClasses);
            Logger2.info(TAG, "【Drop all table】");
        }

        @SafeVarargs
        private final void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
            String tableName;
            String tempTableName;
            StringBuilder insertTableStringBuilder;
            for (Class<? extends AbstractDao<?, ?>> cls : daoClasses) {
                tempTableName = null;

                try {
                    // DaoConfig supplies the DAO's table name and properties; for example, table T
                    // is copied to T_TEMP.
                    DaoConfig daoConfig = new DaoConfig(db, cls);
                    tableName = daoConfig.tablename;
                    // A DAO whose table did not exist before the upgrade has no data to save and
                    // is skipped.
                    if (!tableNames.contains(tableName)) {
                        continue;
                    }
                    tempTableName = daoConfig.tablename.concat("_TEMP");

                    insertTableStringBuilder = new StringBuilder();

                    // A leftover copy from an earlier failed run is dropped first.
                    insertTableStringBuilder.append("DROP TABLE IF EXISTS ").append(tempTableName).append(";");
                    db.execSQL(insertTableStringBuilder.toString());

                    insertTableStringBuilder = new StringBuilder();
                    // The TEMPORARY table exists only on this connection and holds every current
                    // row and column. A failure for one class is logged and the loop moves on.
                    insertTableStringBuilder.append("CREATE TEMPORARY TABLE ").append(tempTableName);
                    insertTableStringBuilder.append(" AS SELECT * FROM ").append(tableName).append(";");
                    db.execSQL(insertTableStringBuilder.toString());
                    Logger2.info(TAG, "【Generate temp table】" + tempTableName);
                } catch (SQLException e) {
                    Logger2.error(TAG, "【Failed to generate temp table】" + tempTableName, e);
                }
            }
        }

        private List<String> getColumns(Database db, String tableName) {
            List<String> columns = new ArrayList<>();
            Cursor cursor = null;
            try {
                // limit 1 reads at most one row; only the column names are used, and they are
                // available even for an empty table. On error an empty list is returned.
                cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
                if (cursor != null) {
                    columns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
                }
            } catch (Exception e) {
                Logger2.error(TAG, e.getMessage(), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return columns;
        }

        @SafeVarargs
        private final void migrate(SQLiteDatabase database, int oldVersion, int newVersion,
                                   Class<? extends AbstractDao<?, ?>>... daoClasses) {
            // Wraps the Android database in greenDAO's Database interface for the reflective DAO
            // calls.
            Database db = new StandardDatabase(database);

            Logger2.info(TAG,"【Database Version】 version " + oldVersion + " upgrade to version " + newVersion);
            Logger2.info(TAG, "【Generate temp table】start");
            // Must be read before dropAllTables, since restoreData filters on the pre-upgrade
            // table set.
            tableNames = getTables(database);
            generateTempTables(db, daoClasses);
            Logger2.info(TAG, "【Generate temp table】complete");

            // Order matters: the copies exist before the drop, and the tables are recreated before
            // restoreData inserts into them.
            dropAllTables(db, true, daoClasses);
            createAllTables(db, false, daoClasses);
            Logger2.info(TAG, "【Restore data】start");
            //恢复数据
            restoreData(db, daoClasses);
            Logger2.info(TAG, "【Restore data】complete");
        }

        @SafeVarargs
        private final void restoreData(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
            String tableName;
            String tempTableName;

            for (Class<? extends AbstractDao<?, ?>> cls : daoClasses) {
                tempTableName = null;

                try {

                    DaoConfig daoConfig = new DaoConfig(db, cls);
                    tableName = daoConfig.tablename;
                    // Tables new in this version were just created empty and have no copy to
                    // restore.
                    if (!tableNames.contains(tableName)) {
                        continue;
                    }

                    tempTableName = daoConfig.tablename.concat("_TEMP");

                    // Columns are kept in the new DAO's property order when also present in the
                    // copy: if T_TEMP has A, B, C and the DAO now has A, C, D, the statement is
                    // INSERT INTO T (A,C) SELECT A,C FROM T_TEMP, so D gets its default and B is
                    // discarded.
                    List<String> oldFileds = getColumns(db, tempTableName);

                    ArrayList<String> newFileds = new ArrayList<>();
                    for (int i = 0; i < daoConfig.properties.length; i++) {
                        String columnName = daoConfig.properties[i].columnName;
                        if (oldFileds.contains(columnName)) {
                            newFileds.add(columnName);
                        }
                    }

                    StringBuilder insertTableStringBuilder = new StringBuilder();
                    insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
                    insertTableStringBuilder.append(TextUtils.join(",", newFileds));
                    insertTableStringBuilder.append(") SELECT ");
                    insertTableStringBuilder.append(TextUtils.join(",", newFileds));
                    insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");

                    db.execSQL(insertTableStringBuilder.toString());
                    Logger2.info(TAG, "【Restore data】 to " + tableName);

                    StringBuilder dropTableStringBuilder = new StringBuilder();
                    // The copy is dropped only after a successful insert; if the insert throws,
                    // the error is logged, that copy stays on the connection and the loop
                    // continues.
                    dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);
                    db.execSQL(dropTableStringBuilder.toString());
                    Logger2.info(TAG, "【Drop temp table】" + tempTableName);
                } catch (SQLException e) {
                    Logger2.error(TAG, "【Failed to restore data from temp table (probably new table)】" + tempTableName, e);
                }
            }
        }
    }

    /**
     * Shared helper, set by instance() and cleared by close().
     */
    private static UpgradeOpenHelper instance;

    /**
     * A DAO missing from this array is not dropped, recreated or restored by onUpgrade.
     */
    private final Class<? extends AbstractDao<?, ?>>[] classes = new Class[]{
            LabelFileItemDao.class,
            LabelTagItemDao.class,
            LabelTmpItemDao.class,
            UserInfoItemDao.class,
            ConverterItemDao.class,
            AccountCloudItemDao.class
    };

    /**
     * File name handed to the greenDAO helper; its location is resolved through
     * PathContext.getDatabasePath.
     */
    private static final String DATABASE_NAME = "wps_pdf.db";

    private UpgradeOpenHelper(final Context context) {
        // Wrapping the context routes database path lookups through PathContext.
        super(new PathContext(context), DATABASE_NAME);
    }

    /**
     * Lazily builds the helper from AppContext's context, checking the field again inside a lock
     * on the class.
     */
    public static UpgradeOpenHelper instance() {
        if (instance == null) {
            synchronized (UpgradeOpenHelper.class) {
                if (instance == null) {
                    instance = new UpgradeOpenHelper(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void close() {
        // Nulling the field after closing means the next instance() call creates a new helper that
        // opens the file again.
        super.close();
        instance = null;
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        // A new MigrationHelper for each upgrade keeps tableNames from carrying over between
        // calls.
        new MigrationHelper().migrate(database, oldVersion, newVersion, classes);
    }


    private static class PathContext extends ContextWrapper {

        PathContext(final Context context) {
            super(context);
        }

        /**
         * If the wrapped context throws for any reason, the path comes from AppContext's context
         * instead.
         */
        @Override
        public File getDatabasePath(final String name) {
            File file;
            try {
                file = super.getDatabasePath(name);
            } catch (Exception e) {
                file = AppContext.getContext().getDatabasePath(name);
            }
            return file;
        }
    }

}
