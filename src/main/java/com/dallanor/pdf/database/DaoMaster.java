/*
 * Defines the version-4 schema of six entity tables and the ways to open it. An OpenHelper
 * subclass passes SCHEMA_VERSION to the platform helper, which runs onCreate on a new file and
 * onUpgrade when the stored version differs. The constructor registers each DAO class, and
 * newSession passes the resulting config map to a DaoSession, which builds the DAOs. newDevSession
 * runs these steps in order: open a writable database, wrap it, start a session.
 */
package com.dallanor.pdf.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number sends an existing database through onUpgrade on its next open; with
     * DevOpenHelper, all six tables are dropped and recreated empty.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // onCreate passes ifNotExists false, so a table that already exists makes its CREATE
        // statement fail rather than be skipped.
        AccountCloudItemDao.createTable(db, ifNotExists);
        ConverterItemDao.createTable(db, ifNotExists);
        LabelFileItemDao.createTable(db, ifNotExists);
        LabelTagItemDao.createTable(db, ifNotExists);
        LabelTmpItemDao.createTable(db, ifNotExists);
        UserInfoItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AccountCloudItemDao.dropTable(db, ifExists);
        ConverterItemDao.dropTable(db, ifExists);
        LabelFileItemDao.dropTable(db, ifExists);
        LabelTagItemDao.dropTable(db, ifExists);
        LabelTmpItemDao.dropTable(db, ifExists);
        UserInfoItemDao.dropTable(db, ifExists);
    }
    
    /**
     * Fixes the schema version and the create step; subclasses such as DevOpenHelper supply what
     * happens on upgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // No rows are carried across versions; for example, moving from 3 to 4 leaves all six
            // tables empty. IF EXISTS lets tables that were never created pass.
            dropAllTables(db, true);
            // Must run after the drop, so the strict create in onCreate finds no existing table.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration puts a DaoConfig into daoConfigMap, and DaoSession looks up all six
        // entries.
        registerDaoClass(AccountCloudItemDao.class);
        registerDaoClass(ConverterItemDao.class);
        registerDaoClass(LabelFileItemDao.class);
        registerDaoClass(LabelTagItemDao.class);
        registerDaoClass(LabelTmpItemDao.class);
        registerDaoClass(UserInfoItemDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope keeps one cached object per key for the life of the session, so repeated
        // loads of a row return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    public static DaoSession newDevSession(Context context, String name) {
        // Uses DevOpenHelper, so a database with an older version number is wiped before the
        // session is made.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
}
