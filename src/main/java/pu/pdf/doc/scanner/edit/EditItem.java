/*
 * Holds the editing state of one scanned page: the source image path, the path of the edited
 * image, a Quadrangle shape and the filter applied. The filter can be saved with backupFilter and
 * put back with restoreFilter, so a trial filter change can be undone, and clearBackup ends that
 * cycle. deepCopy also duplicates the edited image file, while copyFrom only shares references.
 */
package pu.pdf.doc.scanner.edit;

import java.io.File;
import java.io.Serializable;

import pu.pdf.doc.scanner.geometry.Quadrangle;
import pu.pdf.doc.scanner.util.FileUtils;
import pu.pdf.doc.scanner.util.ScanPaths;

public class EditItem implements Serializable {
    private String mOriginPath;
    private String mEditPath;
    private Quadrangle mShape;
    /**
     * Null means no filter is saved. backupFilter writes it only while it is null, so the first
     * saved filter survives repeated calls until clearBackup.
     */
    private FilterMode mBackup = null;
    private FilterMode mFilterItem;
    private String name;
    private long createTime;
    private boolean needRefresh;

    public EditItem() {
        mFilterItem = FilterMode.ORIGIN;
        mShape = new Quadrangle();
    }

    /**
     * Copies the file at the current edit path to a new path from ScanPaths.buildEditPath, so the
     * copy does not share its edited image file with this item.
     */
    private String createEditCopy() {
        String editPath = ScanPaths.buildEditPath(this, true);
        FileUtils.copyFile(new File(getEditPath()), new File(editPath));
        return editPath;
    }

    public void backupFilter() {
        if (mBackup != null) {
            return;
        }
        mBackup = mFilterItem;
    }

    public void clearBackup() {
        mBackup = null;
    }

    /**
     * Shares the shape object and leaves name, create time, backup and refresh flag unchanged.
     */
    public void copyFrom(EditItem editItem) {
        mOriginPath = editItem.mOriginPath;
        mEditPath = editItem.mEditPath;
        mShape = editItem.mShape;
        mFilterItem = editItem.mFilterItem;
    }

    public EditItem deepCopy() {
        EditItem item = new EditItem();
        item.setFilterItem(mFilterItem);
        // The backup and the refresh flag are not copied and stay at their defaults.
        item.setEditPath(createEditCopy());
        item.setShape(FileUtils.serializeCopy(getShape()));
        item.setOriginPath(mOriginPath);
        item.setName(name);
        item.setCreateTime(createTime);
        return item;
    }

    public FilterMode getBackup() {
        return mBackup;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEditPath() {
        return mEditPath;
    }

    public FilterMode getFilterItem() {
        return mFilterItem;
    }

    public int getMode() {
        // A null filter, possible after setFilterItem(null), is read as ORIGIN, whose mode is 0.
        FilterMode filterMode = mFilterItem;
        if (filterMode == null) {
            filterMode = FilterMode.ORIGIN;
        }
        return filterMode.getMode();
    }

    public String getName() {
        return name;
    }

    public String getOriginPath() {
        return mOriginPath;
    }

    public Quadrangle getShape() {
        return mShape;
    }

    public boolean needRefresh() {
        return needRefresh;
    }

    public boolean restoreFilter() {
        if (mBackup != null) {
            mFilterItem = mBackup;
            return true;
        }
        return false;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEditPath(String editPath) {
        mEditPath = editPath;
    }

    public void setFilterItem(FilterMode FilterMode) {
        mFilterItem = FilterMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setOriginPath(String originPath) {
        mOriginPath = originPath;
    }

    public void setShape(Quadrangle shape) {
        mShape = shape;
    }
}
