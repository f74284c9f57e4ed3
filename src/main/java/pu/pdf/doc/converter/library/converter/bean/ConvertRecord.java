/*
 * Holds one conversion job: source and target paths, state, method name, file size, progress and
 * last-modified time, plus an in-memory list of listeners. RecordDao_Impl copies the eight scalar
 * fields to and from the records table, but the segments list has no column, so records read back
 * from the database carry null segments. Equality and hashing look only at id, so a record loaded
 * from the database matches an in-memory instance with the same id even when their other fields
 * differ.
 */
package pu.pdf.doc.converter.library.converter.bean;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Objects;

import pu.pdf.doc.converter.library.conversion.ConvertListener;

public class ConvertRecord {

    private int id;
    private String srcFile;
    private String targetFile;
    /**
     * A new record starts in state 0 until setState is called, and that 0 is what gets stored if
     * the record is inserted unchanged.
     */
    private int state = 0;
    private String method;
    private long fileSize;
    private int progress;
    private long lastModify;
    /**
     * Listeners are never bound or read by RecordDao_Impl, so they survive only as long as this
     * object does.
     */
    private List<ConvertListener> segments;

    public List<ConvertListener> getSegments() {
        return segments;
    }

    public void setSegments(List<ConvertListener> segments) {
        this.segments = segments;
    }

    public ConvertRecord() {
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLastModify() {
        return lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Only id is compared: a record with id 5 and progress 10 equals one with id 5 and progress
     * 90, which matters when such records are put in sets or removed from lists.
     */
    @Override
    @Keep
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConvertRecord that = (ConvertRecord) o;
        return Objects.equals(id, that.id);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSrcFile() {
        return srcFile;
    }

    public void setSrcFile(String srcFile) {
        this.srcFile = srcFile;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Hashes id alone so it stays consistent with equals, giving equal-id records the same hash
     * bucket.
     */
    @Override
    @Keep
    public int hashCode() {
        return Objects.hash(id);
    }

    public String getTargetFile() {
        return targetFile;
    }

    public void setTargetFile(String targetFile) {
        this.targetFile = targetFile;
    }
}
