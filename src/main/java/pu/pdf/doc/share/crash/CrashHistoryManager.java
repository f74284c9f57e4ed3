/*
 * Keeps a file-backed list of crash records and decides which record's files are still usable.
 * Each read through getList first drops records whose source file is gone and saves the shorter
 * list. checkRecord then keeps a record, swaps its opening and backup paths, or rejects it. One
 * shared instance caches the chosen record in current: getCurrentRecord, getFirstRecord and
 * recoverRecord fill it, and removeRecord, clearCurrent and setCurrentRecord clear or replace it.
 */
package pu.pdf.doc.share.crash;

import android.content.Context;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import app.pdf.doc.share.util.PersistentListCache;

import java.util.ArrayList;
import java.util.List;

public class CrashHistoryManager extends PersistentListCache<CrashRecord> {
  private static CrashHistoryManager instance;
  /**
   * Cleared by removeRecord whichever record it removes, so the next getCurrentRecord searches
   * again.
   */
  private CrashRecord current;

  private CrashHistoryManager(Context context) {
    // getDir creates the app-private CrashHistory directory if it is absent.
    super(context.getDir("CrashHistory", 0).getAbsolutePath()
            + "/crash_history.data", 5);
  }

  /**
   * @param record Check the valid of record. If success, return it itself.
   *               If failed, return the record originally opened by user.
   *               If failed again, return null.
   *
   * @return Result record
   */
  private CrashRecord checkRecord(CrashRecord record) {
    String backupFile = record.getBackupFile();
    String openingFile = record.getOpeningFile();
    String sourceFile = record.getSourceFile();

    boolean sourceUnknown = FileStore.isValidPath(sourceFile);
    // Unless the backup exists and sourceUnknown is true, the record falls back to its opening
    // file. For example, with source a and opening b the backup is deleted, opening becomes a,
    // backup becomes b and backupSuccess is set; a valid source equal to opening leaves nothing to
    // fall back to, so null.
    if (!(FileStore.exists(backupFile) && sourceUnknown)) {
      FileStore.deleteFile(backupFile);
      if (sourceUnknown && sourceFile.equals(openingFile)) {
        return null;
      }
      // The record object itself is changed, so the list entry holding it changes too.
      record.setBackupSuccess(true);
      record.setOpeningFile(sourceFile);
      record.setBackupFile(openingFile);
      return record;
    }

    // The backup is usable, so a separate opening file is deleted; an opening path equal to the
    // source is kept.
    if (!sourceFile.equals(openingFile)) {
      FileStore.deleteFile(openingFile);
    }
    return record;
  }

  public static CrashHistoryManager getInstance() {
    if (instance == null) {
      synchronized (CrashHistoryManager.class) {
        // Checked again inside the lock so two threads that both passed the first check build one
        // instance.
        if (instance == null) {
          instance = new CrashHistoryManager(AppContext.getContext());
        }
      }
    }
    return instance;
  }


  final private CrashRecord findValidRecord() {

    List<CrashRecord> list = getList();
    if (list != null && list.size() > 0) {
      List<CrashRecord> invalidRecords = new ArrayList<CrashRecord>();
      // Returns the first record checkRecord accepts, so the removal below runs only when none
      // passed and invalidRecords covers every index.
      for (CrashRecord record : list) {
        CrashRecord result = checkRecord(record);
        if (result != null) {
          return result;
        }
        invalidRecords.add(record);
      }

      // Going from the highest index down keeps the rest valid: three failed records are removed
      // at 2, 1, then 0.
      for (int i = invalidRecords.size() - 1; i >= 0; i--) {
        removeAt(i);
      }
    }
    return null;
  }

  @Override
  synchronized public List<CrashRecord> getList() {
    List<CrashRecord> list = super.getList();
    if (list != null && list.size() > 0) {
      boolean modified = false;
      // Walks backwards so list.remove(i) does not shift entries not yet visited; the list is
      // saved only if something was dropped.
      for (int i = list.size() - 1; i >= 0; i--) {
        CrashRecord record = list.get(i);
        if (!FileStore.exists(record.getSourceFile())) {
          list.remove(i);
          modified = true;
        }
      }
      if (modified) {
        save(list);
      }
    }
    return list;
  }

  public void clearCurrent() {
    if (current != null) {
      removeRecord(current);
      current = null;
    }
  }

  public CrashRecord recoverRecord(String source) {
    List<CrashRecord> list = getList();
    if (list != null && list.size() > 0) {
      for (CrashRecord record : list) {
        // The break means only the first record with this source is tried, whether accepted or
        // not.
        if (record.getSourceFile().equals(source)) {
          CrashRecord result = checkRecord(record);
          if (result != null) {
            // remove matches by source path through equals, and add puts the accepted record at
            // the end before saving.
            list.remove(record);
            list.add(result);
            save(list);
            current = result;
            return result;
          } else {
            removeRecord(record);
          }
          break;
        }
      }
    }
    return null;
  }

  public CrashRecord getCurrentRecord() {
    if (current == null) {
      current = findValidRecord();
    }
    return current;
  }

  @Override
  protected void onRemoved(CrashRecord value) {
    // Deletes the files a removed record owns, sparing the opening file when it is the source
    // itself.
    FileStore.deleteFile(value.getBackupFile());
    String source = value.getSourceFile();
    String openingfile = value.getOpeningFile();
    if (!source.equals(openingfile)) {
      FileStore.deleteFile(value.getOpeningFile());
    }
  }

  public CrashRecord getFirstRecord() {
    if (current == null) {
      List<CrashRecord> list = getList();
      if (list != null && list.size() > 0) {
        // Unlike getCurrentRecord, takes the first entry without running checkRecord.
        current = list.get(0);
      }
    }
    return current;
  }

  synchronized public void removeRecord(CrashRecord record) {
    super.remove(record);
    // Clears current even when a different record was removed.
    current = null;
  }

  public void setCurrentRecord(CrashRecord record) {
    current = record;
    set(0, record);
  }
}
