/*
 * Maps LabelFileItem objects to rows of table_file_label and back, and lists the files that carry
 * a given tag. Properties fixes each field's column and ordinal, and createTable lays the columns
 * out in that same order. Both bindValues variants write fields into 1-based statement slots
 * matching that order, and the readEntity variants read them back at offset plus ordinal. The key
 * is the autoincrement _id, copied into the entity after insert. _queryLabelTagItem_Files reaches
 * files through the LabelTmpItem link table.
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

import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.database.items.labelItems.LabelTmpItem;

/** 
 * DAO for table "table_file_label".
*/
public class LabelFileItemDao extends AbstractDao<LabelFileItem, Long> {

    public static final String TABLENAME = "table_file_label";

    /**
     * Properties of entity LabelFileItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the column order in createTable and the offsets read in
         * readEntity. fileId, flagged as key, is stored in _id, and fullPath in path.
         */
        public final static Property FileId = new Property(0, Long.class, "fileId", true, "_id");
        public final static Property FullPath = new Property(1, String.class, "fullPath", false, "path");
        public final static Property Favorite = new Property(2, Boolean.class, "favorite", false, "favorite");
        public final static Property FavoriteTime = new Property(3, Long.class, "favoriteTime", false, "favoriteTime");
        public final static Property CloudFileId = new Property(4, String.class, "cloudFileId", false, "cloudFileId");
        public final static Property CloudFileType = new Property(5, Integer.class, "cloudFileType", false, "cloudFileType");
        public final static Property CloudJson = new Property(6, String.class, "cloudJson", false, "cloudJson");
    }

    private DaoSession daoSession;

    /**
     * Built on the first call under a lock on this DAO, then reused for every tag id.
     */
    private Query<LabelFileItem> labelTagItem_FilesQuery;

    public LabelFileItemDao(DaoConfig config) {
        super(config);
    }
    
    public LabelFileItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE on path lets each file path occupy one row, so a second insert with an existing
        // path breaks the constraint. SQLite still allows several NULL paths.
        db.execSQL("CREATE TABLE " + constraint + "\"table_file_label\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: fileId
                "\"path\" TEXT UNIQUE ," + // 1: fullPath
                "\"favorite\" INTEGER," + // 2: favorite
                "\"favoriteTime\" INTEGER," + // 3: favoriteTime
                "\"cloudFileId\" TEXT," + // 4: cloudFileId
                "\"cloudFileType\" INTEGER," + // 5: cloudFileType
                "\"cloudJson\" TEXT);"); // 6: cloudJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"table_file_label\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelFileItem entity) {
        // The statement is reused, so without clearing, a field that is null now would keep the
        // previous entity's value; left unbound, it is written as NULL.
        stmt.clearBindings();
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(1, fileId);
        }
 
        String fullPath = entity.getFullPath();
        if (fullPath != null) {
            stmt.bindString(2, fullPath);
        }
 
        Boolean favorite = entity.getFavorite();
        if (favorite != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(3, favorite ? 1L: 0L);
        }
 
        Long favoriteTime = entity.getFavoriteTime();
        if (favoriteTime != null) {
            stmt.bindLong(4, favoriteTime);
        }
 
        String cloudFileId = entity.getCloudFileId();
        if (cloudFileId != null) {
            stmt.bindString(5, cloudFileId);
        }
 
        Integer cloudFileType = entity.getCloudFileType();
        if (cloudFileType != null) {
            stmt.bindLong(6, cloudFileType);
        }
 
        String cloudJson = entity.getCloudJson();
        if (cloudJson != null) {
            stmt.bindString(7, cloudJson);
        }
    }

    /**
     * Binds the same slots as the DatabaseStatement variant, for the raw platform statement; a
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelFileItem entity) {
        stmt.clearBindings();
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(1, fileId);
        }
 
        String fullPath = entity.getFullPath();
        if (fullPath != null) {
            stmt.bindString(2, fullPath);
        }
 
        Boolean favorite = entity.getFavorite();
        if (favorite != null) {
            stmt.bindLong(3, favorite ? 1L: 0L);
        }
 
        Long favoriteTime = entity.getFavoriteTime();
        if (favoriteTime != null) {
            stmt.bindLong(4, favoriteTime);
        }
 
        String cloudFileId = entity.getCloudFileId();
        if (cloudFileId != null) {
            stmt.bindString(5, cloudFileId);
        }
 
        Integer cloudFileType = entity.getCloudFileType();
        if (cloudFileType != null) {
            stmt.bindLong(6, cloudFileType);
        }
 
        String cloudJson = entity.getCloudJson();
        if (cloudJson != null) {
            stmt.bindString(7, cloudJson);
        }
    }

    @Override
    protected final void attachEntity(LabelFileItem entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LabelFileItem readEntity(Cursor cursor, int offset) {
        // Each column is tested for NULL first because the cursor getters return 0 for NULL, which
        // would turn a missing favoriteTime into 0 instead of null.
        LabelFileItem entity = new LabelFileItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // fileId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fullPath
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // favorite
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // favoriteTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cloudFileId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // cloudFileType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // cloudJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LabelFileItem entity, int offset) {
        // Overwrites every field of the given object, nulls included, so no earlier value survives
        // the reload.
        entity.setFileId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFullPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFavorite(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setFavoriteTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCloudFileId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCloudFileType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCloudJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LabelFileItem entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and so equals SQLite's rowid; an insert that gets row 12
        // sets fileId to 12.
        entity.setFileId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LabelFileItem entity) {
        if(entity != null) {
            return entity.getFileId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelFileItem entity) {
        // A null fileId marks an entity not yet inserted.
        return entity.getFileId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "files" to-many relationship of LabelTagItem. */
    public List<LabelFileItem> _queryLabelTagItem_Files(Long tagId) {
        synchronized (this) {
            if (labelTagItem_FilesQuery == null) {
                QueryBuilder<LabelFileItem> queryBuilder = queryBuilder();
                // Joins link rows whose FileId equals this table's _id, then keeps those whose
                // TagId is the requested tag.
                queryBuilder.join(LabelTmpItem.class, LabelTmpItemDao.Properties.FileId)
                    .where(LabelTmpItemDao.Properties.TagId.eq(tagId));
                labelTagItem_FilesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter cannot disturb
        // another thread's run. Slot 0 replaces the tag id used at build time: a later call with
        // tag 7 lists tag 7's files.
        Query<LabelFileItem> query = labelTagItem_FilesQuery.forCurrentThread();
        query.setParameter(0, tagId);
        return query.list();
    }

}
