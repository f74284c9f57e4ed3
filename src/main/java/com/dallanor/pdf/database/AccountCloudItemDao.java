/*
 * Maps AccountCloudItem objects to rows of a four-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. AbstractDao calls bindValues to fill insert and update
 * statements, readKey and readEntity to turn cursor rows back into objects, and
 * updateKeyAfterInsert to copy the new row id into the entity. The Properties ordinals fix the
 * column order: ordinal n is statement parameter n+1 and cursor column offset+n. createTable, both
 * bindValues overloads and both readEntity overloads must therefore keep that same order.
 */
package com.dallanor.pdf.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import pu.pdf.doc.share.database.items.account.AccountCloudItem;

/** 
 * DAO for table "table_account_cloud_info".
*/
public class AccountCloudItemDao extends AbstractDao<AccountCloudItem, Long> {

    public static final String TABLENAME = "table_account_cloud_info";

    /**
     * Properties of entity AccountCloudItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Java property taskId is stored in the _id column and is the only primary key; type is
         * stored as cloudType, so queries should use these Property objects rather than the Java
         * names as column names.
         */
        public final static Property TaskId = new Property(0, Long.class, "taskId", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "cloudType");
        public final static Property Account = new Property(2, String.class, "account", false, "account");
        public final static Property CloudJson = new Property(3, String.class, "cloudJson", false, "cloudJson");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity hands null to each entity.
     */
    private DaoSession daoSession;


    public AccountCloudItemDao(DaoConfig config) {
        super(config);
    }
    
    public AccountCloudItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"table_account_cloud_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: taskId
                "\"cloudType\" INTEGER NOT NULL ," + // 1: type
                "\"account\" TEXT NOT NULL ," + // 2: account
                "\"cloudJson\" TEXT NOT NULL );"); // 3: cloudJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"table_account_cloud_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountCloudItem entity) {
        // A statement can be reused for many entities, so clearing first makes every parameter
        // skipped below NULL instead of a value left over from the previous entity.
        stmt.clearBindings();
 
        Long taskId = entity.getTaskId();
        // A null taskId leaves _id NULL, so SQLite's AUTOINCREMENT picks the row id on insert.
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }
        stmt.bindLong(2, entity.getType());
        // account and cloudJson are bound with no null check and their columns are NOT NULL, so
        // both must be set before the entity is saved.
        stmt.bindString(3, entity.getAccount());
        stmt.bindString(4, entity.getCloudJson());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountCloudItem entity) {
        stmt.clearBindings();
 
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindString(3, entity.getAccount());
        stmt.bindString(4, entity.getCloudJson());
    }

    @Override
    protected final void attachEntity(AccountCloudItem entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AccountCloudItem readEntity(Cursor cursor, int offset) {
        AccountCloudItem entity = new AccountCloudItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // taskId
            cursor.getInt(offset + 1), // type
            cursor.getString(offset + 2), // account
            cursor.getString(offset + 3) // cloudJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AccountCloudItem entity, int offset) {
        // Overwrites every field of an existing entity in place, reading the columns in the same
        // order as the constructor form above.
        entity.setTaskId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setAccount(cursor.getString(offset + 2));
        entity.setCloudJson(cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AccountCloudItem entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes address
        // the same row; for example, the first insert into an empty table gets rowId 1.
        entity.setTaskId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AccountCloudItem entity) {
        if(entity != null) {
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountCloudItem entity) {
        // An entity counts as stored once taskId is non-null; greenDAO's save uses this to choose
        // between update and insert.
        return entity.getTaskId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
