package pu.pdf.doc.share.database.items.labelItems;

import android.text.TextUtils;

import com.dallanor.pdf.database.DaoSession;
import com.dallanor.pdf.database.LabelFileItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * GreenDAO entity for one file's label record. Its identity is the full path. equals and hashCode
 * both use only fullPath, so two rows with the same path compare equal whatever their fileId.
 */
public final class LabelFileItem {
    public static final int MAX_TAG = 3;
    private Long fileId; // 文件ID
    private String fullPath; // 文件绝对路径
    private Boolean favorite = false; // 是否已经被收藏
    private Long favoriteTime; // 收藏时间
    private String cloudFileId; // 云ID
    private Integer cloudFileType; // 云类型
    private String cloudJson; // 云端详细的json数据纪录
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient LabelFileItemDao myDao;
    private List<LabelTagItem> tags;

    public LabelFileItem() {
    }

    public LabelFileItem(Long fileId, String fullPath, Boolean favorite, Long favoriteTime, String cloudFileId, Integer cloudFileType, String cloudJson) {
        this.fileId = fileId;
        this.fullPath = fullPath;
        this.favorite = favorite;
        this.favoriteTime = favoriteTime;
        this.cloudFileId = cloudFileId;
        this.cloudFileType = cloudFileType;
        this.cloudJson = cloudJson;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. After that, delete, refresh and update throw
        // DaoException, and so does getTags if its list is not yet loaded.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLabelFileItemDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the toString() results, which are full paths. Any object whose toString()
        // returns this path counts as equal. Two items with null paths are also equal, which
        // matches hashCode returning 0 for null.
        if (o == null || !TextUtils.equals(o.toString(), toString())) {
            return false;
        }
        return true;
    }

    public String getCloudFileId() {
        return cloudFileId;
    }

    public Integer getCloudFileType() {
        return cloudFileType;
    }

    public String getCloudJson() {
        return cloudJson;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public Long getFavoriteTime() {
        return favoriteTime;
    }

    public Long getFileId() {
        return fileId;
    }

    public String getFullPath() {
        return fullPath;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LabelTagItem> getTags() {
        if (tags == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock and is keyed by fileId. Two threads may both query,
            // but only one result is kept.
            List<LabelTagItem> tagsNew = daoSession.getLabelTagItemDao()._queryLabelFileItem_Tags(fileId);
            synchronized (this) {
                // Re-check under the lock. If another thread already set tags, its list is kept
                // and this result is dropped, so every caller sees the same list.
                if (tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: hash only the path, and use 0 when it is null.
        return fullPath == null ? 0 : fullPath.hashCode();
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetTags() {
        // Synchronized so it cannot interleave with the guarded assignment in getTags. The next
        // getTags call queries again.
        tags = null;
    }

    public void setCloudFileId(String cloudFileId) {
        this.cloudFileId = cloudFileId;
    }

    public void setCloudFileType(Integer cloudFileType) {
        this.cloudFileType = cloudFileType;
    }

    public void setCloudJson(String cloudJson) {
        this.cloudJson = cloudJson;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setFavoriteTime(Long favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    @Override
    public String toString() {
        return fullPath;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
