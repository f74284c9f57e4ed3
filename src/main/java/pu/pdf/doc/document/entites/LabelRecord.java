/*
 * Record of an opened document that can travel in a Parcel and be serialized by Gson through its
 * annotated fields. It holds the name, path, ids, file type, status, edit mode, open time and
 * flags. Identity depends only on filePath: equals and hashCode ignore every other field, so two
 * records for the same path are equal and collide in sets and maps. Extra boolean markers are
 * stored as bits of extraFlag through addFlag, removeFlag and hasFlag.
 */
package pu.pdf.doc.document.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.widget.toggle.SerializableTag;

public class LabelRecord implements Parcelable, SerializableTag {

	/** flag for already open in file radar */
	public static final int FLAG_FILE_RADAR_OPEN = 0x1 << 0;
	
	/** flag for file radar auto open */
	public static final int FLAG_FILE_RADAR_AUTO_OPEN = 0x1 << 1;
	
	private static final long serialVersionUID = 1L;
	
	@Expose
	@SerializedName("name")
	private String name;
	
	@Expose
	@SerializedName("filePath")
	public String filePath;
	
	@Expose
	@SerializedName("pid")
	private int pid;
	
	@Expose
	@SerializedName("tid")
	public int tid;
	
	@Expose
	@SerializedName("type")
	public FileType type;
	
	@Expose
	@SerializedName("status")
	public Status2 status;
	
	@Expose
	@SerializedName("editMode")
	public EditMode editMode;
	
	/**
	 * Defaults to the epoch (time 0) until an open time is assigned.
	 */
	@Expose
	@SerializedName("openTime")
	public Date openTime = new Date(0);
	
	@Expose
	@SerializedName("needDeleteWhenLogout")
	public boolean needDeleteWhenLogout;
	
	@Expose
	@SerializedName("isConverting")
	public boolean isConverting;

	@Expose
	@SerializedName("extraFlag")
	public int extraFlag;

	/**
	 * Sets bits with OR. For example, extraFlag 0 plus FLAG_FILE_RADAR_AUTO_OPEN (2) gives 2;
	 * adding FLAG_FILE_RADAR_OPEN (1) then gives 3.
	 */
	public void addFlag(int flag) {
		this.extraFlag |= flag;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		LabelRecord other = (LabelRecord) obj;
		if (filePath == null) {
			if (other.filePath != null) {
				return false;
			}
		} else if (!filePath.equals(other.filePath)) {
			return false;
		}
		return true;
	}

	public String getName() {
		return name;
	}

	public int getPid() {
		return pid;
	}

	/**
	 * True if any bit of the argument is set, so a combined mask of 3 matches a record that has
	 * only bit 1.
	 */
	public boolean hasFlag(int flag) {
		return (extraFlag & flag) != 0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((filePath == null) ? 0 : filePath.hashCode());
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public LabelRecord() {
		super();
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them; changing one side without
	 * the other shifts every later field.
	 */
	public LabelRecord(Parcel in) {
		name = in.readString();
		filePath = in.readString();
		pid = in.readInt();
		tid = in.readInt();

		// Enums are restored by ordinal index, so the order of their constants must stay the same
		// between writing and reading.
		int val = in.readInt();
		type = FileType.values()[val];
		val = in.readInt();
		status = Status2.values()[val];
		val = in.readInt();
		editMode = EditMode.values()[val];
		// time
		openTime = new Date(in.readLong());
		// Booleans travel as ints, where 1 means true.
		needDeleteWhenLogout = in.readInt() == 1;
		isConverting = in.readInt() == 1;
		extraFlag = in.readInt();
	}

	public void removeFlag(int flag) {
		// Clears bits with AND NOT. For example, extraFlag 3 minus FLAG_FILE_RADAR_OPEN (1) leaves
		// 2.
		this.extraFlag &= (~flag);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	@Override
	public String toString() {
		return super.toString() + " filePath: " + filePath;
	}

	@Override
	public void writeToParcel(Parcel dest, int i) {
		dest.writeString(name);
		dest.writeString(filePath);
		dest.writeInt(pid);
		dest.writeInt(tid);
		// type, status, editMode and openTime must be non-null here; a null in any of them throws
		// a NullPointerException when ordinal or getTime is called.
		dest.writeInt(type.ordinal());
		dest.writeInt(status.ordinal());
		dest.writeInt(editMode.ordinal());
		dest.writeLong(openTime.getTime());
		dest.writeInt(needDeleteWhenLogout ? 1 : 0);
		dest.writeInt(isConverting ? 1 : 0);
		dest.writeInt(extraFlag);
	}

	public enum Status2 {
		NORMAL, BUSY, ACTIVATE
	}

	public enum EditMode {
		ORIGINAL, MODIFIED
	}

	public enum FileType {
		WRITER, ET, PPT, DM, PDF
	}

	public static final Creator<LabelRecord> CREATOR = new Creator<LabelRecord>() {
		public LabelRecord createFromParcel(Parcel in) {
			return new LabelRecord(in);
		}

		public LabelRecord[] newArray(int size) {
			return new LabelRecord[size];
		}
	};
}
