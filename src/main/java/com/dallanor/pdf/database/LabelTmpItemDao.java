/*
 * Maps LabelTmpItem objects to rows of a three-column SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. Both bindValues overloads write an entity into a
 * prepared statement at indexes 1 to 3. The two readEntity methods build or refill an entity from
 * a cursor. updateKeyAfterInsert stores the generated row id back into the entity. The schema puts
 * no unique constraint on the fileId and tagId pair, so the same pair can be stored in more than
 * one row.
 */
package com.dallanor.pdf.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import pu.pdf.doc.share.database.items.labelItems.LabelTmpItem;

/**
 * DAO for table "table_tmp_label".
 * Join table of the labels: each row pairs a file (LabelFileItem) with a tag (LabelTagItem).
*/
public class LabelTmpItemDao extends AbstractDao<LabelTmpItem, Long> {

    public static final String TABLENAME = "table_tmp_label";

    /**
     * Properties of entity LabelTmpItem.<br/>
     * Ordinals match the column order in createTable, the bind indexes (ordinal + 1) and the
     * cursor offsets in readEntity.
     */
    public static class Properties {
        public final static Property TmpId = new Property(0, Long.class, "tmpId", true, "_id");
        public final static Property FileId = new Property(1, Long.class, "fileId", false, "fileId");
        public final static Property TagId = new Property(2, Long.class, "tagId", false, "tagId");
    }

    public LabelTmpItemDao(DaoConfig config) {
        super(config);
    }

    public LabelTmpItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite hands out a new _id on each insert that leaves _id NULL, and
        // it does not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"table_tmp_label\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tmpId
                "\"fileId\" INTEGER," + // 1: fileId
                "\"tagId\" INTEGER);"); // 2: tagId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"table_tmp_label\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelTmpItem entity) {
        // The statement may still hold values from the previous entity, so clearing first makes
        // every field skipped below go in as SQL NULL.
        stmt.clearBindings();
        Long tmpId = entity.getTmpId();
        // A null tmpId leaves index 1 unbound, so an insert lets SQLite pick the key.
        if (tmpId != null) {
            stmt.bindLong(1, tmpId);
        }
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(2, fileId);
        }
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelTmpItem entity) {
        // Same bindings as the DatabaseStatement overload above; the two must stay in step.
        stmt.clearBindings();
        Long tmpId = entity.getTmpId();
        if (tmpId != null) {
            stmt.bindLong(1, tmpId);
        }
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(2, fileId);
        }
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelTmpItem readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts: with offset 4, tmpId comes from
        // column 4 and tagId from column 6.
        return new LabelTmpItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tmpId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // fileId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // tagId
        );
    }

    @Override
    public void readEntity(Cursor cursor, LabelTmpItem entity, int offset) {
        // Every field is set, including null for a NULL column, so no stale value from the
        // entity's earlier state is left behind.
        entity.setTmpId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTagId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LabelTmpItem entity, long rowId) {
        // rowId is the id SQLite assigned, copied into the entity so it now has a key.
        entity.setTmpId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelTmpItem entity) {
        // A null entity gives a null key here instead of an exception.
        return entity != null ? entity.getTmpId() : null;
    }

    @Override
    public boolean hasKey(LabelTmpItem entity) {
        return entity.getTmpId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
