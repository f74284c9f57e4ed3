package pu.pdf.doc.share.database.items.labelItems;

import android.text.TextUtils;

import com.dallanor.pdf.database.DaoSession;
import com.dallanor.pdf.database.LabelTagItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * GreenDAO entity for one tag. Its identity is the tag name. equals and hashCode use only tagName,
 * so tags with the same name compare equal regardless of tagId.
 */
public final class LabelTagItem {
    public static final int TAG_NAME_LENGTH = 32;
    private Long tagId;
    private String tagName;
    private Long addTime; // 创建时间
    private Long modifyTime; // 最近一次修改时间
    private Long modifyFrequency; // 修改频率
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient LabelTagItemDao myDao;
    private List<LabelFileItem> files;

    public LabelTagItem() {
    }

    public LabelTagItem(Long tagId, String tagName, Long addTime, Long modifyTime, Long modifyFrequency) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.addTime = addTime;
        this.modifyTime = modifyTime;
        this.modifyFrequency = modifyFrequency;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. After that, delete, refresh and update throw
        // DaoException, and so does getFiles if its list is not yet loaded.
        myDao = daoSession != null ? daoSession.getLabelTagItemDao() : null;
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
        // Compares the toString() results, which are tag names. Any object whose toString()
        // returns this name counts as equal, and two null names are equal.
        if (o == null || !TextUtils.equals(o.toString(), toString())) {
            return false;
        }
        return true;
    }

    public Long getAddTime() {
        return addTime;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<LabelFileItem> getFiles() {
        if (files == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock and is keyed by tagId. Concurrent callers may both
            // query.
            List<LabelFileItem> filesNew = daoSession.getLabelFileItemDao()._queryLabelTagItem_Files(tagId);
            synchronized (this) {
                // Re-check under the lock so the first stored list wins and all callers share it.
                if(files == null) {
                    files = filesNew;
                }
            }
        }
        return files;
    }

    public Long getModifyFrequency() {
        return modifyFrequency;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public Long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: hash only the name, and use 0 when it is null.
        return tagName == null ? 0 : tagName.hashCode();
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

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFiles() {
        // Synchronized to pair with the guarded assignment in getFiles.
        files = null;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public void setModifyFrequency(Long modifyFrequency) {
        this.modifyFrequency = modifyFrequency;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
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
