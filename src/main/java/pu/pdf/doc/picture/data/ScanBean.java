/*
 * A serializable and parcelable record for one scanned page. It holds ids, a name and a selection
 * flag, plus the paths of the original, edited, saved, thumbnail and preview images and their file
 * ids. It also carries a crop shape with its JSON form, a mode and timestamps. Two beans count as
 * the same page when either the original path or the id matches. The shape setters keep shape and
 * jsonShape in step through Gson. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package pu.pdf.doc.picture.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

public class ScanBean implements Serializable, Parcelable {
    private String     id;
    private String     groupId;
    private String     cloudFileid;
    private String     name;
    /**
     * Public and included in the parcel, but no setter here assigns it.
     */
    public long        writeTime;
    private boolean    isSelected;
    /**
     * 原图路径
     */
    private String     originalPath          = "";
    /**
     * 编辑图片路径
     */
    private String     editPath              = "";
    /**
     * 保存路径
     */
    private String     savePath              = "";
    /**
     * 缩略图路径
     */
    private String     thumbnailPath         = "";
    /**
     * 原图FileId
     */
    private String     originalPicFileid     = "";
    /**
     * 编辑图FileId
     */
    private String     editPicFileid         = "";
    /**
     * 缩略图FileId
     */
    private String     thumbnailPicFileid    = "";
    /**
     * 原图, 彩图, 黑白 -- 预览图切换
     */
    private String     previewOrgImagePath   = "";
    private String     previewColorImagePath = "";
    private String     previewBwImagePath    = "";

    /**
     * Parsed form of jsonShape; goes into the parcel through Java serialization.
     */
    private CropShape  shape;

    /**
     * JSON text of shape; setJsonShape and setShape each update both fields.
     */
    private String     jsonShape;
    /**
     * 扫描图片模式
     */
    private int        mode                  = 2;
    /**
     * 创建时间，默认 -1
     */
    private long       createTime            = -1;
    private long       mtime;


    public ScanBean() {}

    @Override
    public boolean equals(Object obj) { // originalPath 或 id 相同

        if (this == obj)
            return true;

        // Requires the exact same class, so an instance of a subclass never equals a plain
        // ScanBean.
        if (obj == null || getClass() != obj.getClass())
            return false;

        ScanBean sb = (ScanBean) obj;

        // A match on originalPath alone is enough. The default is the empty string, so two beans
        // that never had it set compare equal whatever their ids.
        if (originalPath != null && originalPath.equals(sb.getOriginalPath()))
            return true;

        // Reached only when the paths differ; a null id never matches.
        if (id != null && id.equals(sb.getId()))
            return true;

        return false;

    }

    public String getCloudFileid() {
        return cloudFileid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEditPath() {
        return editPath;
    }

    public String getEditPicFileid() {
        return editPicFileid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getJsonShape() {
        return jsonShape;
    }

    public int getMode() {
        return mode;
    }

    public long getMtime() {
        return mtime;
    }

    public String getName() {
        return name;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getOriginalPicFileid() {
        return originalPicFileid;
    }

    public String getPreviewBwImagePath() {
        return previewBwImagePath;
    }

    public String getPreviewColorImagePath() {
        return previewColorImagePath;
    }

    public String getPreviewOrgImagePath() {
        return previewOrgImagePath;
    }

    public String getSavePath() {
        return savePath;
    }

    public CropShape getShape() {
        return shape;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getThumbnailPicFileid() {
        return thumbnailPicFileid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCloudFileid(String cloudFileid) {
        this.cloudFileid = cloudFileid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public void setEditPicFileid(String resultPicFileid) {
        this.editPicFileid = resultPicFileid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJsonShape(String jsonShape) {
        this.jsonShape = jsonShape;
        // Parses a fresh CropShape from the text on every call, so shape mirrors jsonShape.
        this.shape = new Gson().fromJson(jsonShape, CropShape.class);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setOriginalPicFileid(String photoFileid) {
        this.originalPicFileid = photoFileid;
    }

    public void setPreviewBwImagePath(String previewBwImagePath) {
        this.previewBwImagePath = previewBwImagePath;
    }

    public void setPreviewColorImagePath(String previewColorImagePath) {
        this.previewColorImagePath = previewColorImagePath;
    }

    public void setPreviewOrgImagePath(String previewOrgImagePath) {
        this.previewOrgImagePath = previewOrgImagePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setShape(CropShape shape) {
        this.shape = shape;
        // Serialises the shape back to JSON, so jsonShape mirrors it.
        this.jsonShape = new Gson().toJson(shape);
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setThumbnailPicFileid(String thumbnailPicFileid) {
        this.thumbnailPicFileid = thumbnailPicFileid;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("originalPath = " + originalPath);
        builder.append(" ");
        builder.append("mode = " + mode);
        builder.append(" ");
        builder.append("createTime = " + createTime);
        // The shape's own text follows createTime with no separator.
        if (shape != null)
            builder.append(shape.toString());
        builder.append("}");

        return builder.toString();
    }

    /**
     * Same output as toString, but without mode.
     */
    public String toString2() {

        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("originalPath = " + originalPath);
        builder.append(" ");
        builder.append("createTime = " + createTime);
        if (shape != null)
            builder.append(shape.toString());
        builder.append("}");

        return builder.toString();
    }

    @Override
    public int describeContents() {
        // Zero flags: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. ScanBean(Parcel) reads the same fields in the
        // same sequence, so add or move fields in both places together.
        dest.writeString(this.id);
        dest.writeString(this.groupId);
        dest.writeString(this.cloudFileid);
        dest.writeString(this.name);
        dest.writeLong(this.writeTime);
        // The boolean is stored as a byte, 1 for true; reading treats any non-zero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.originalPath);
        dest.writeString(this.editPath);
        dest.writeString(this.savePath);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.originalPicFileid);
        dest.writeString(this.editPicFileid);
        dest.writeString(this.thumbnailPicFileid);
        dest.writeString(this.previewOrgImagePath);
        dest.writeString(this.previewColorImagePath);
        dest.writeString(this.previewBwImagePath);
        // Both shape and jsonShape are written, so the reader never needs to reparse the JSON.
        dest.writeSerializable(this.shape);
        dest.writeString(this.jsonShape);
        dest.writeInt(this.mode);
        dest.writeLong(this.createTime);
        dest.writeLong(this.mtime);
    }



    /**
     * Required by Parcelable to rebuild beans from a Parcel and to create typed arrays of a given
     * size.
     */
    public static final Parcelable.Creator<ScanBean> CREATOR = new Parcelable.Creator<ScanBean>() {
        public ScanBean createFromParcel(Parcel source) {
            return new ScanBean(source);
        }


        public ScanBean[] newArray(int size) {
            return new ScanBean[size];
        }
    };

    /**
     * Mirror of writeToParcel. Fields are assigned directly, so the Gson syncing in the setters
     * does not run here.
     */
    protected ScanBean(Parcel in) {
        this.id = in.readString();
        this.groupId = in.readString();
        this.cloudFileid = in.readString();
        this.name = in.readString();
        this.writeTime = in.readLong();
        this.isSelected = in.readByte() != 0;
        this.originalPath = in.readString();
        this.editPath = in.readString();
        this.savePath = in.readString();
        this.thumbnailPath = in.readString();
        this.originalPicFileid = in.readString();
        this.editPicFileid = in.readString();
        this.thumbnailPicFileid = in.readString();
        this.previewOrgImagePath = in.readString();
        this.previewColorImagePath = in.readString();
        this.previewBwImagePath = in.readString();
        // The cast relies on writeToParcel having stored a CropShape or null at this position.
        this.shape = (CropShape) in.readSerializable();
        this.jsonShape = in.readString();
        this.mode = in.readInt();
        this.createTime = in.readLong();
        this.mtime = in.readLong();
    }
}
