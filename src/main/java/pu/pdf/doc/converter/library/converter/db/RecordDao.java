/*
 * Data access on the records table: insert returning the row id, lookups by state, by id or of all
 * rows, update, and delete by id.
 */
package pu.pdf.doc.converter.library.converter.db;

import java.util.List;

import pu.pdf.doc.converter.library.converter.bean.ConvertRecord;

public interface RecordDao {

    long insert(ConvertRecord record);

    List<ConvertRecord> getRecordsByState(int status);

    List<ConvertRecord> getAll();

    void delete(ConvertRecord record);

    void update(ConvertRecord record);

    ConvertRecord getById(int id);

    void deleteAll(List<ConvertRecord> records);
}
