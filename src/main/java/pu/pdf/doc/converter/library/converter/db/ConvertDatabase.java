/*
 * Room database that exposes the single DAO for conversion records.
 */
package pu.pdf.doc.converter.library.converter.db;

import androidx.room.RoomDatabase;

public abstract class ConvertDatabase extends RoomDatabase {
    public abstract RecordDao getRecordDao();
}
