/*
 * Implements RecordDao over a RoomDatabase. Writes go through three statement adapters built once
 * in the constructor, and each write runs inside a transaction that commits only if the adapter
 * call returns normally. Reads acquire a pooled query, bind its arguments, run it through DBUtil,
 * map each cursor row into a new ConvertRecord by column name, then close the cursor and release
 * the query. Every public method first asserts that it is not inside a suspending transaction, and
 * no returned record carries segments.
 */
package pu.pdf.doc.converter.library.converter.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pu.pdf.doc.converter.library.converter.bean.ConvertRecord;

@SuppressWarnings("unchecked")
public final class RecordDao_Impl implements RecordDao {
  /**
   * Shared database that owns the connection and transactions; the adapters below compile their
   * statements against it.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ConvertRecord> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<ConvertRecord> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<ConvertRecord> updateAdapter;

  public RecordDao_Impl(RoomDatabase database) {
    this.database = database;
    // INSERT OR ABORT makes a duplicate id raise a constraint exception. insert then skips
    // setTransactionSuccessful, so the transaction rolls back.
    this.insertionAdapter = new EntityInsertionAdapter<ConvertRecord>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `records` (`id`,`srcFile`,`targetFile`,`state`,`method`,`fileSize`,`progress`,`lastModify`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ConvertRecord entity) {
        // id is bound as given rather than generated. A record left at the default id 0 is stored
        // under id 0, and a second such insert fails.
        statement.bindLong(1, entity.getId());
        // Null strings need bindNull, because bindString does not accept null; the same pattern is
        // used for targetFile and method.
        if (entity.getSrcFile() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSrcFile());
        }
        if (entity.getTargetFile() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTargetFile());
        }
        // The int fields state and progress are widened to long for binding, as SQLite stores
        // every INTEGER as a 64-bit value.
        statement.bindLong(4, entity.getState());
        if (entity.getMethod() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMethod());
        }
        statement.bindLong(6, entity.getFileSize());
        statement.bindLong(7, entity.getProgress());
        statement.bindLong(8, entity.getLastModify());
      }
    };
    // Matches on id alone, so a stale copy with the right id still deletes the current row.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ConvertRecord>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `records` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ConvertRecord entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Rewrites every column from the record and matches on the record's own id. A record whose id
    // has no row updates nothing, and no exception is raised.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ConvertRecord>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `records` SET `id` = ?,`srcFile` = ?,`targetFile` = ?,`state` = ?,`method` = ?,`fileSize` = ?,`progress` = ?,`lastModify` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ConvertRecord entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getSrcFile() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSrcFile());
        }
        if (entity.getTargetFile() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTargetFile());
        }
        statement.bindLong(4, entity.getState());
        if (entity.getMethod() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMethod());
        }
        statement.bindLong(6, entity.getFileSize());
        statement.bindLong(7, entity.getProgress());
        statement.bindLong(8, entity.getLastModify());
        // Parameter 9 fills the WHERE id clause. Parameters 1 and 9 always carry the same value,
        // so an update never moves a row to a different id.
        statement.bindLong(9, entity.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because no field needs conversion; ConvertDatabase_Impl reports this list to Room.
    return Collections.emptyList();
  }

  @Override
  public long insert(ConvertRecord record) {
    // Guards against being called from inside a coroutine-style transaction, where this blocking
    // transaction would conflict.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the SQLite rowid. Because id is the INTEGER primary key, the rowid equals the
      // record's id: inserting a record with id 7 returns 7.
      long _result = insertionAdapter.insertAndReturnId(record);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits only if setTransactionSuccessful was reached; an exception from the adapter leads
      // to a rollback here.
      database.endTransaction();
    }
  }

  @Override
  public List<ConvertRecord> getRecordsByState(int status) {
    final String _sql = "SELECT * FROM records where state = ?";
    // Takes a pooled statement with one argument slot; the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter. A missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrcFile = CursorUtil.getColumnIndexOrThrow(_cursor, "srcFile");
      final int _cursorIndexOfTargetFile = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFile");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      // Sized to the row count. When no row has the given state, the result is an empty list, not
      // null.
      final List<ConvertRecord> _result = new ArrayList<ConvertRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConvertRecord _item;
        _item = new ConvertRecord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSrcFile;
        // The isNull check keeps SQL NULL as Java null instead of reading it as text.
        if (_cursor.isNull(_cursorIndexOfSrcFile)) {
          _tmpSrcFile = null;
        } else {
          _tmpSrcFile = _cursor.getString(_cursorIndexOfSrcFile);
        }
        _item.setSrcFile(_tmpSrcFile);
        final String _tmpTargetFile;
        if (_cursor.isNull(_cursorIndexOfTargetFile)) {
          _tmpTargetFile = null;
        } else {
          _tmpTargetFile = _cursor.getString(_cursorIndexOfTargetFile);
        }
        _item.setTargetFile(_tmpTargetFile);
        final int _tmpState;
        // NOT NULL integer columns are read directly, with no null check.
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpMethod;
        if (_cursor.isNull(_cursorIndexOfMethod)) {
          _tmpMethod = null;
        } else {
          _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
        }
        _item.setMethod(_tmpMethod);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final long _tmpLastModify;
        _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        _item.setLastModify(_tmpLastModify);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, so neither leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ConvertRecord> getAll() {
    // Newest first. For example, rows with lastModify 300, 100 and 200 come back in the order 300,
    // 200, 100.
    final String _sql = "SELECT * FROM records ORDER BY lastModify DESC";
    // No argument slots are needed, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrcFile = CursorUtil.getColumnIndexOrThrow(_cursor, "srcFile");
      final int _cursorIndexOfTargetFile = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFile");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      // Same row mapping as getRecordsByState; an empty table yields an empty list.
      final List<ConvertRecord> _result = new ArrayList<ConvertRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConvertRecord _item;
        _item = new ConvertRecord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSrcFile;
        if (_cursor.isNull(_cursorIndexOfSrcFile)) {
          _tmpSrcFile = null;
        } else {
          _tmpSrcFile = _cursor.getString(_cursorIndexOfSrcFile);
        }
        _item.setSrcFile(_tmpSrcFile);
        final String _tmpTargetFile;
        if (_cursor.isNull(_cursorIndexOfTargetFile)) {
          _tmpTargetFile = null;
        } else {
          _tmpTargetFile = _cursor.getString(_cursorIndexOfTargetFile);
        }
        _item.setTargetFile(_tmpTargetFile);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpMethod;
        if (_cursor.isNull(_cursorIndexOfMethod)) {
          _tmpMethod = null;
        } else {
          _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
        }
        _item.setMethod(_tmpMethod);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final long _tmpLastModify;
        _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        _item.setLastModify(_tmpLastModify);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(ConvertRecord record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deleting an id that has no row changes nothing and still commits.
      deletionAdapter.handle(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(ConvertRecord record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole row is replaced, so a stale in-memory copy overwrites newer progress or state
      // stored by someone else.
      updateAdapter.handle(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public ConvertRecord getById(int id) {
    final String _sql = "SELECT * FROM records WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrcFile = CursorUtil.getColumnIndexOrThrow(_cursor, "srcFile");
      final int _cursorIndexOfTargetFile = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFile");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      final ConvertRecord _result;
      // id is the primary key, so at most one row can match and only the first row is read.
      if (_cursor.moveToFirst()) {
        _result = new ConvertRecord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSrcFile;
        if (_cursor.isNull(_cursorIndexOfSrcFile)) {
          _tmpSrcFile = null;
        } else {
          _tmpSrcFile = _cursor.getString(_cursorIndexOfSrcFile);
        }
        _result.setSrcFile(_tmpSrcFile);
        final String _tmpTargetFile;
        if (_cursor.isNull(_cursorIndexOfTargetFile)) {
          _tmpTargetFile = null;
        } else {
          _tmpTargetFile = _cursor.getString(_cursorIndexOfTargetFile);
        }
        _result.setTargetFile(_tmpTargetFile);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpMethod;
        if (_cursor.isNull(_cursorIndexOfMethod)) {
          _tmpMethod = null;
        } else {
          _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
        }
        _result.setMethod(_tmpMethod);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final long _tmpLastModify;
        _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        _result.setLastModify(_tmpLastModify);
      } else {
        // Callers get null when no record has this id and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll(List<ConvertRecord> records) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs the delete statement once per record inside a single transaction. If one deletion
      // throws, none of them commit; an empty list commits without changes.
      deletionAdapter.handleMultiple(records);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
