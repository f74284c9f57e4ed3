/*
 * Gson-serialized description of one crash: source, opening and backup file paths, a mode, and
 * immutable and backup-success flags. The SerializedName keys fix the stored JSON names apart from
 * the Java field names.
 */
package pu.pdf.doc.share.crash;

import com.google.gson.annotations.SerializedName;

public class CrashRecord {
  @SerializedName("mode")
  private int mode;
  @SerializedName("sourceFile")
  private String sourceFile;
  @SerializedName("openingFile")
  private String openingFile;
  @SerializedName("backupFile")
  private String backupFile;
  @SerializedName("isImmutable")
  private boolean immutable;
  @SerializedName("isBackupSuccess")
  private boolean backupSuccess;

  public String getBackupFile() {
    return backupFile;
  }

  public int getMode() {
    return mode;
  }

  public String getOpeningFile() {
    return openingFile;
  }

  public String getSourceFile() {
    return sourceFile;
  }

  public boolean isImmutable() {
    return immutable;
  }

  /**
   * Equality and hashCode use only sourceFile, so two records for the same source are
   * interchangeable in list lookups and removals; a null sourceFile makes hashCode and this
   * record's equals throw NullPointerException.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || CrashRecord.class != obj.getClass()) {
      return false;
    }

    CrashRecord record = (CrashRecord) obj;
    return sourceFile.equals(record.sourceFile);
  }

  public void setBackupFile(String backupFile) {
    this.backupFile = backupFile;
  }

  public void setBackupSuccess(boolean backupSuccess) {
    this.backupSuccess = backupSuccess;
  }

  public void setImmutable(boolean immutable) {
    this.immutable = immutable;
  }

  @Override
  public int hashCode() {
    return sourceFile.hashCode();
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setOpeningFile(String openingFile) {
    this.openingFile = openingFile;
  }

  public void setSourceFile(String sourceFile) {
    this.sourceFile = sourceFile;
  }
}
