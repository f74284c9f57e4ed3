/*
 * Concrete Room database for the records table. createOpenHelper builds an open callback that
 * creates, drops, validates and opens schema version 1, then hands it to the configured SQLite
 * helper factory. When the file opens, the callback stores the handle and starts the invalidation
 * tracker, which watches only the records table. getRecordDao lazily builds one shared
 * RecordDao_Impl for all callers, and clearAllTables empties the table off the main thread and
 * then compacts the file.
 */
package pu.pdf.doc.converter.library.converter.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ConvertDatabase_Impl extends ConvertDatabase {
  /**
   * Volatile, so the double-checked locking in getRecordDao publishes a fully built DAO to other
   * threads.
   */
  private volatile RecordDao _recordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version that the open helper compares with the
    // version stored in the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column nullability follows ConvertRecord: String fields become nullable TEXT and
        // primitive fields become NOT NULL INTEGER. Because the insert always binds id explicitly,
        // reusing an existing id fails the insert instead of generating a new key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `records` (`id` INTEGER NOT NULL, `srcFile` TEXT, `targetFile` TEXT, `state` INTEGER NOT NULL, `method` TEXT, `fileSize` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `lastModify` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below, so later opens can
        // compare the file against this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3fe8088fb113d8db76579061589ae11')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `records`");
        // After the table is dropped, registered callbacks are told about the destructive
        // migration so they can react to the lost rows.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the invalidation tracker starts and before callbacks run, so
        // both see an open database.
        ConvertDatabase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected `records` schema with the one found in the database
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The third Column argument marks NOT NULL and the fourth gives the primary-key position:
        // 1 for id, 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsRecords = new HashMap<String, TableInfo.Column>(8);
        _columnsRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecords.put("srcFile", new TableInfo.Column("srcFile", "TEXT", false, 0, null, 1));
        _columnsRecords.put("targetFile", new TableInfo.Column("targetFile", "TEXT", false, 0, null, 1));
        _columnsRecords.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsRecords.put("method", new TableInfo.Column("method", "TEXT", false, 0, null, 1));
        _columnsRecords.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsRecords.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsRecords.put("lastModify", new TableInfo.Column("lastModify", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecords = new TableInfo("records", _columnsRecords, _foreignKeysRecords, _indicesRecords);
        // Reads the live table definition so it can be compared field by field with the expected
        // one.
        final TableInfo _existingRecords = TableInfo.read(_db, "records");
        if (!_infoRecords.equals(_existingRecords)) {
          // A mismatch returns a failure that includes the expected and found layouts, and the
          // open then fails instead of running against a different schema.
          return new RoomOpenHelper.ValidationResult(false, "records(pu.pdf.doc.converter.library.converter.bean.ConvertRecord).\n"
                  + " Expected:\n" + _infoRecords + "\n"
                  + " Found:\n" + _existingRecords);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d3fe8088fb113d8db76579061589ae11", "fec1156439e8e205230a0729e266fc3d");
    // The database name comes from the Room configuration, and the callback built above drives
    // table creation, validation and opening.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps mean there are no shadow tables or views, so only records is tracked for
    // change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "records");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RecordDao needs no type converters, because every stored field is a primitive or a String.
    _typeConvertersMap.put(RecordDao.class, RecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empties the records table in one transaction, then checkpoints and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `records`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction has ended, so deleted pages leave the
      // write-ahead log before the file is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits inside an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecordDao getRecordDao() {
    // Fast path without locking once the DAO exists.
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that two threads which both saw null create only one
        // instance.
        if(_recordDao == null) {
          _recordDao = new RecordDao_Impl(this);
        }
        return _recordDao;
      }
    }
  }
}
