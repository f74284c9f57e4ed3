/*
 * Serializable record of one file or folder's attributes, held mostly through plain getters and
 * setters. Identity rests on the path alone: equals and hashCode ignore every other field, so two
 * records with the same path collapse into one entry in hash sets and maps. Only path carries
 * @Expose, so a Gson instance set to honor that annotation writes just the path. getFromWhere
 * fills the source name lazily from the path and caches it through setFromWhere.
 */
package pu.pdf.doc.document.search.cache.entry;

import cn.norvavio.base.color.Logger2;

import java.util.Date;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.widget.toggle.SerializableTag;

public class LocalFileData implements SerializableTag{
    private static final long serialVersionUID = 1L;;
    
    private String name;
    @Expose
    @SerializedName("path")
    private String path;

    private Date createTime;
    private Date modifyTime;
    
    private int id;
    private String fromWhere;
    private boolean isFolder;
    private long fileSize;
    private boolean isRootRecentFolder;
    
    private boolean isTag;
    private boolean isAsh;
    private String mimeType;
    private String dirEn;
    private String dirCn;
    private boolean isHasTextRightTag;
    private boolean forceDirectoryHidden;
    private int iconResId;

    /**
     * Instance log tag used by the debug messages in getFromWhere.
     */
    private String TAG = "FileAttribute";

    public LocalFileData() {
    }

    /**
     * An exact class match is required, so a subclass instance never equals a LocalFileData; two
     * records whose paths are both null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (LocalFileData.class != obj.getClass()) {
            return false;
        }
        LocalFileData other = (LocalFileData) obj;
        if (path == null) {
            if (other.path != null) {
                return false;
            }
        } else if (!path.equals(other.path)) {
            return false;
        }
        return true;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDirCn() {
        return dirCn;
    }

    public String getDirEn() {
        return dirEn;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Needs a non-null path whenever fromWhere is null or empty, because the path is split before
     * anything is checked. Example: "/storage/0/Download/a.pdf" splits into five parts with an
     * empty first one, and parts[3], "Download", is stored. A path giving two or fewer parts, such
     * as "/a.pdf", leaves fromWhere unchanged and logs, and the derivation is tried again on every
     * later call.
     */
    public String getFromWhere() {
        // derive the source from the name of the file's parent directory
        if (fromWhere == null || fromWhere.isEmpty()) {
            String parentPath = getPath();
            String[] parents  = parentPath.split("/");
            
            if ((parents != null) && (parents.length > 2)) {
                Logger2.d(TAG, "getFromWhere()>  setFromWhere()> parents[parents.length-2] = " + parents[parents.length-2]);
                setFromWhere(parents[parents.length-2]);
            } else {
                Logger2.d(TAG, "error, the file is root ?? or fata exception parentPath = " + parentPath);
            }
        }
        return fromWhere;
    }

    public int getId() {
        return id;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }


    public String getPath() {
        return path;
    }

    /**
     * Matches equals by hashing only the path: 31 plus the path's hash code, or exactly 31 for a
     * null path.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        return result;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public boolean isTag() {
        return isTag;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDirCn(String dirCn) {
        this.dirCn = dirCn;
    }

    public void setDirEn(String dirEn) {
        this.dirEn = dirEn;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }


    public void setForceDirectoryHidden(boolean forceDirectoryHidden) {
        this.forceDirectoryHidden = forceDirectoryHidden;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public void setRootRecentFolder(boolean isRootRecentFolder) {
        this.isRootRecentFolder = isRootRecentFolder;
    }

    public void setTag(boolean isTag) {
        this.isTag = isTag;
    }

    @Override
    public String toString() {
        return "LocalFileData [path=" + path + "]" ;
    }
}
