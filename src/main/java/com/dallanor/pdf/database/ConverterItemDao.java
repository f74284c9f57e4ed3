/*
 * Stores ConverterItem records in a fifteen-column SQLite table via greenDAO's AbstractDao, keyed
 * by a Long row id held in taskId. On write, AbstractDao calls a bindValues overload to copy
 * fields into statement parameters. On read, readEntity builds or refills an entity from a cursor
 * row, and after an insert updateKeyAfterInsert writes the generated row id back. The Properties
 * ordinals fix the order shared by the CREATE TABLE columns, the statement parameters (ordinal n
 * is parameter n+1) and the cursor columns (offset+n), so a column that is added or moved must
 * change in all of these places at once.
 */
package com.dallanor.pdf.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import pu.pdf.doc.share.database.items.convertItems.ConverterItem;

/** 
 * DAO for table "table_converter_info".
*/
public class ConverterItemDao extends AbstractDao<ConverterItem, Long> {

    public static final String TABLENAME = "table_converter_info";

    /**
     * Properties of entity ConverterItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Several Java names differ from their column names (taskId is _id, recordId is RECORD_ID,
         * srcFilePath is src_path, isCloud is cloud_flag), so queries should reference these
         * Property objects instead of spelling out columns.
         */
        public final static Property TaskId = new Property(0, Long.class, "taskId", true, "_id");
        public final static Property RecordId = new Property(1, int.class, "recordId", false, "RECORD_ID");
        public final static Property Method = new Property(2, String.class, "method", false, "method");
        public final static Property UpdateTime = new Property(3, Long.class, "updateTime", false, "update_time");
        public final static Property PageFrom = new Property(4, Integer.class, "pageFrom", false, "page_from");
        public final static Property PageTo = new Property(5, Integer.class, "pageTo", false, "page_to");
        public final static Property Password = new Property(6, String.class, "password", false, "password");
        public final static Property NewFileName = new Property(7, String.class, "newFileName", false, "new_file_name");
        public final static Property ToFormat = new Property(8, String.class, "toFormat", false, "to_format");
        /**
         * Boolean properties live in INTEGER columns as 1 or 0, with NULL meaning unset.
         */
        public final static Property IsScannerDoc = new Property(9, Boolean.class, "isScannerDoc", false, "is_scanner_doc");
        public final static Property SrcFilePath = new Property(10, String.class, "srcFilePath", false, "src_path");
        public final static Property TargetFilePath = new Property(11, String.class, "targetFilePath", false, "target_path");
        public final static Property Progress = new Property(12, Integer.class, "progress", false, "progress");
        public final static Property State = new Property(13, Integer.class, "state", false, "state");
        public final static Property IsCloud = new Property(14, Boolean.class, "isCloud", false, "cloud_flag");
    }

    /**
     * Set only by the two-argument constructor; after the one-argument constructor it is null, and
     * attachEntity passes that null on.
     */
    private DaoSession daoSession;


    public ConverterItemDao(DaoConfig config) {
        super(config);
    }
    
    public ConverterItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE becomes a no-op on an existing table; with false it
        // fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only RECORD_ID, method and src_path are NOT NULL; every other column accepts NULL, which
        // matches the null checks in bindValues and the isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"table_converter_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: taskId
                "\"RECORD_ID\" INTEGER NOT NULL ," + // 1: recordId
                "\"method\" TEXT NOT NULL ," + // 2: method
                "\"update_time\" INTEGER," + // 3: updateTime
                "\"page_from\" INTEGER," + // 4: pageFrom
                "\"page_to\" INTEGER," + // 5: pageTo
                "\"password\" TEXT," + // 6: password
                "\"new_file_name\" TEXT," + // 7: newFileName
                "\"to_format\" TEXT," + // 8: toFormat
                "\"is_scanner_doc\" INTEGER," + // 9: isScannerDoc
                "\"src_path\" TEXT NOT NULL ," + // 10: srcFilePath
                "\"target_path\" TEXT," + // 11: targetFilePath
                "\"progress\" INTEGER," + // 12: progress
                "\"state\" INTEGER," + // 13: state
                "\"cloud_flag\" INTEGER);"); // 14: isCloud
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error; with true it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"table_converter_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConverterItem entity) {
        // Statements may be reused across entities, so clearing first turns every parameter that
        // is skipped below into NULL instead of a stale value from an earlier row.
        stmt.clearBindings();
 
        Long taskId = entity.getTaskId();
        // A null taskId leaves _id NULL so AUTOINCREMENT assigns the id on insert.
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }
        // recordId, method and srcFilePath are bound with no null check, matching their NOT NULL
        // columns, so method and srcFilePath must be non-null before an insert or update.
        stmt.bindLong(2, entity.getRecordId());
        stmt.bindString(3, entity.getMethod());
 
        Long updateTime = entity.getUpdateTime();
        // Each nullable field is bound only when set; a skipped parameter stays NULL because of
        // the clearBindings call above.
        if (updateTime != null) {
            stmt.bindLong(4, updateTime);
        }
 
        Integer pageFrom = entity.getPageFrom();
        if (pageFrom != null) {
            // Integer values widen to long for bindLong; for example, pageFrom 3 is bound as 3L to
            // parameter 5, which is ordinal 4.
            stmt.bindLong(5, pageFrom);
        }
 
        Integer pageTo = entity.getPageTo();
        if (pageTo != null) {
            stmt.bindLong(6, pageTo);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(7, password);
        }
 
        String newFileName = entity.getNewFileName();
        if (newFileName != null) {
            stmt.bindString(8, newFileName);
        }
 
        String toFormat = entity.getToFormat();
        if (toFormat != null) {
            stmt.bindString(9, toFormat);
        }
 
        Boolean isScannerDoc = entity.getIsScannerDoc();
        if (isScannerDoc != null) {
            // true becomes 1L and false 0L, while a null Boolean leaves is_scanner_doc NULL, so
            // all three states survive a round trip through readEntity.
            stmt.bindLong(10, isScannerDoc ? 1L: 0L);
        }
        // Parameter 11 holds srcFilePath, whose ordinal is 10.
        stmt.bindString(11, entity.getSrcFilePath());
 
        String targetFilePath = entity.getTargetFilePath();
        if (targetFilePath != null) {
            stmt.bindString(12, targetFilePath);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(13, progress);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(14, state);
        }
 
        Boolean isCloud = entity.getIsCloud();
        if (isCloud != null) {
            // isCloud is the last parameter, 15, matching ordinal 14 and the final cloud_flag
            // column.
            stmt.bindLong(15, isCloud ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConverterItem entity) {
        stmt.clearBindings();
 
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }
        stmt.bindLong(2, entity.getRecordId());
        stmt.bindString(3, entity.getMethod());
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(4, updateTime);
        }
 
        Integer pageFrom = entity.getPageFrom();
        if (pageFrom != null) {
            stmt.bindLong(5, pageFrom);
        }
 
        Integer pageTo = entity.getPageTo();
        if (pageTo != null) {
            stmt.bindLong(6, pageTo);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(7, password);
        }
 
        String newFileName = entity.getNewFileName();
        if (newFileName != null) {
            stmt.bindString(8, newFileName);
        }
 
        String toFormat = entity.getToFormat();
        if (toFormat != null) {
            stmt.bindString(9, toFormat);
        }
 
        Boolean isScannerDoc = entity.getIsScannerDoc();
        if (isScannerDoc != null) {
            stmt.bindLong(10, isScannerDoc ? 1L: 0L);
        }
        stmt.bindString(11, entity.getSrcFilePath());
 
        String targetFilePath = entity.getTargetFilePath();
        if (targetFilePath != null) {
            stmt.bindString(12, targetFilePath);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(13, progress);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(14, state);
        }
 
        Boolean isCloud = entity.getIsCloud();
        if (isCloud != null) {
            stmt.bindLong(15, isCloud ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(ConverterItem entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, this gives it the DAO's session; the session
        // is null when the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving null when _id is NULL; offset is the index of this
        // table's first column in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ConverterItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity in ordinal order; nullable columns go through isNull so NULL becomes
        // a Java null rather than 0 or false, and the booleans are read as getShort(...) != 0, so
        // 1 gives true, 0 false and NULL null.
        ConverterItem entity = new ConverterItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // taskId
            cursor.getInt(offset + 1), // recordId
            cursor.getString(offset + 2), // method
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updateTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // pageFrom
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // pageTo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // password
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // newFileName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // toFormat
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isScannerDoc
            cursor.getString(offset + 10), // srcFilePath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // targetFilePath
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // progress
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // state
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // isCloud
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConverterItem entity, int offset) {
        // Refills an existing entity in place with the same column order and null handling as the
        // constructor form.
        entity.setTaskId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordId(cursor.getInt(offset + 1));
        entity.setMethod(cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPageFrom(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPageTo(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNewFileName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToFormat(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsScannerDoc(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setSrcFilePath(cursor.getString(offset + 10));
        entity.setTargetFilePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProgress(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setState(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setIsCloud(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ConverterItem entity, long rowId) {
        // Writes the row id SQLite generated back into taskId, so the entity can be updated or
        // deleted later by that key.
        entity.setTaskId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ConverterItem entity) {
        // Tolerates a null entity by returning null instead of throwing.
        if(entity != null) {
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConverterItem entity) {
        // A non-null taskId marks the entity as already stored, which greenDAO's save uses to
        // choose update over insert.
        return entity.getTaskId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO the entity can be refilled in place, which the
        // three-argument readEntity does through its setters.
        return true;
    }
    
}
