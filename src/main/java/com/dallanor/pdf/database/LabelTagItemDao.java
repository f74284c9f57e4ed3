/*
 * Maps LabelTagItem objects to rows of table_tag_label and back, and lists the tags attached to a
 * file. The column order in createTable, the ordinals in Properties, the 1-based bind slots and
 * the read offsets all follow one sequence: id, name, add time, modify time, frequency. The
 * autoincrement _id is the key and is written into the entity after insert.
 * _queryLabelFileItem_Tags joins through the LabelTmpItem link table from the tag side.
 */
package com.dallanor.pdf.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;
import pu.pdf.doc.share.database.items.labelItems.LabelTmpItem;

/** 
 * DAO for table "table_tag_label".
*/
public class LabelTagItemDao extends AbstractDao<LabelTagItem, Long> {

    public static final String TABLENAME = "table_tag_label";

    /**
     * Properties of entity LabelTagItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Three fields live under other column names: tagId in _id, tagName in name and
         * modifyFrequency in frequency. Raw SQL must use the column names.
         */
        public final static Property TagId = new Property(0, Long.class, "tagId", true, "_id");
        public final static Property TagName = new Property(1, String.class, "tagName", false, "name");
        public final static Property AddTime = new Property(2, Long.class, "addTime", false, "addTime");
        public final static Property ModifyTime = new Property(3, Long.class, "modifyTime", false, "modifyTime");
        public final static Property ModifyFrequency = new Property(4, Long.class, "modifyFrequency", false, "frequency");
    }

    private DaoSession daoSession;

    /**
     * Built lazily on the first call, then reused with a new file id each time.
     */
    private Query<LabelTagItem> labelFileItem_TagsQuery;

    public LabelTagItemDao(DaoConfig config) {
        super(config);
    }
    
    public LabelTagItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE on name keeps each tag name to one row; inserting a second tag with an existing
        // name fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"table_tag_label\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tagId
                "\"name\" TEXT UNIQUE ," + // 1: tagName
                "\"addTime\" INTEGER," + // 2: addTime
                "\"modifyTime\" INTEGER," + // 3: modifyTime
                "\"frequency\" INTEGER);"); // 4: modifyFrequency
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"table_tag_label\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelTagItem entity) {
        // Cleared so a reused statement does not carry the previous tag's values into slots this
        // tag leaves null.
        stmt.clearBindings();
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(1, tagId);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(2, tagName);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(3, addTime);
        }
 
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(4, modifyTime);
        }
 
        Long modifyFrequency = entity.getModifyFrequency();
        if (modifyFrequency != null) {
            stmt.bindLong(5, modifyFrequency);
        }
    }

    /**
     * Uses the same slot order as the DatabaseStatement variant; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelTagItem entity) {
        stmt.clearBindings();
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(1, tagId);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(2, tagName);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(3, addTime);
        }
 
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(4, modifyTime);
        }
 
        Long modifyFrequency = entity.getModifyFrequency();
        if (modifyFrequency != null) {
            stmt.bindLong(5, modifyFrequency);
        }
    }

    @Override
    protected final void attachEntity(LabelTagItem entity) {
        super.attachEntity(entity);
        // Gives the tag the session passed at construction; with the one-argument constructor this
        // is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LabelTagItem readEntity(Cursor cursor, int offset) {
        // NULL is checked before reading because the getters return 0 for it; a row with no
        // modifyTime yields null, not 0.
        LabelTagItem entity = new LabelTagItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tagId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tagName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // addTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // modifyTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // modifyFrequency
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LabelTagItem entity, int offset) {
        // Reuses the given object and overwrites all five fields.
        entity.setTagId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTagName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setModifyTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setModifyFrequency(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LabelTagItem entity, long rowId) {
        // Stores the SQLite rowid as the tag id, since _id, as an INTEGER PRIMARY KEY, is the
        // rowid.
        entity.setTagId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LabelTagItem entity) {
        if(entity != null) {
            return entity.getTagId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelTagItem entity) {
        // False for a tag not yet inserted.
        return entity.getTagId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tags" to-many relationship of LabelFileItem. */
    public List<LabelTagItem> _queryLabelFileItem_Tags(Long fileId) {
        synchronized (this) {
            if (labelFileItem_TagsQuery == null) {
                QueryBuilder<LabelTagItem> queryBuilder = queryBuilder();
                // Joins link rows whose TagId equals this table's _id, then keeps those whose
                // FileId is the given file, giving every tag on that file.
                queryBuilder.join(LabelTmpItem.class, LabelTmpItemDao.Properties.TagId)
                    .where(LabelTmpItemDao.Properties.FileId.eq(fileId));
                labelFileItem_TagsQuery = queryBuilder.build();
            }
        }
        // Each thread works on its own copy, and slot 0, the file id condition, is replaced on
        // every call.
        Query<LabelTagItem> query = labelFileItem_TagsQuery.forCurrentThread();
        query.setParameter(0, fileId);
        return query.list();
    }

}
