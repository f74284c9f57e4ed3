/*
 * Describes where a save goes: a local root and destination directory or cloud identifiers, a
 * storage type and whether the output stays mutable. Gson stores the fields under prefixed keys,
 * while the transient originalPath and dstName hold only for the current save.
 */
package pu.pdf.doc.viewer.cloud;

import com.google.gson.annotations.SerializedName;

public class SaveParam {

	@SerializedName("SaveParam_rootDir")
	public String rootDir;

	@SerializedName("SaveParam_dstPath")
	public String dstPath;

	public transient String originalPath;

	@SerializedName("SaveParam_fieldId")
	public String fieldId;

	public transient String dstName;

	@SerializedName("SaveParam_groupId")
	public long groupId;

	@SerializedName("SaveParam_parentId")
	public long parentId;

	@SerializedName("SaveParam_type")
	public int type;

	/**
	 * saveFile passes the inverse of this flag to SaveController.saveFileTo.
	 */
	@SerializedName("SaveParam_mutable")
	public boolean mutable = true;

	/**
	 * True for the four cloud types 5000 to 5003 and false for the local default 5004.
	 */
	public boolean isOfficeType() {
		return type == 5000 || type == 5001
				|| type == 5002 || type == 5003;
	}

	@Override
	public String toString() {
		return "SaveParam{" +
				"orignalPath='" + originalPath + '\'' +
				", dstName='" + dstName + '\'' +
				", dstPath='" + dstPath + '\'' +
				", rootDir='" + rootDir + '\'' +
				", fieldId='" + fieldId + '\'' +
				", groupId=" + groupId +
				", parentId=" + parentId +
				", type=" + type +
                ", mutable=" + mutable +
				'}';
	}
}
