/*
 * Adapts a LocalFileData record to the BaseFileItem interface as a writable entry that has no
 * children. Most getters forward to data, so data must be set before they are called; exists and
 * getModifyDate are the ones that tolerate a null record. The java.io.File for the path and the
 * special-folder name are each computed once and then cached in fields.
 */
package pu.pdf.doc.document.search.cache.entry;

import android.text.TextUtils;

import java.io.File;
import java.util.Date;

import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.document.fileradar.RadarSourceResolver;
import pu.pdf.doc.document.entites.AccessRight;
import pu.pdf.doc.document.entites.BaseFileItem;
import pu.pdf.doc.document.entites.FileEntry;
import app.pdf.doc.share.util.DateUtil;

public class LocalFileNode extends BaseFileItem {

    private static final long serialVersionUID = 1L;
    
    public LocalFileData data;
    private File file;
    
    @Override
    public AccessRight getRight() {
        return AccessRight.write;
    }
    
    public LocalFileNode(LocalFileData data) {
        this.data = data;
    }

    public LocalFileNode() {
    }

    // 1 for folders, 99 or 98 for files depending on FileStore.isSpecialFile
    @Override
    public int type() {
        if (isFolder()) {
            return 1;
        } else {
            if (FileStore.isSpecialFile(new File(getPath()))) {
                return 99;
            } else {
                return 98;
            }
        }
    }

    @Override
    public String getDir() {
        return null;
    }

    @Override
    public boolean isDirectory() {
        return data.isFolder();
    }

    @Override
    public boolean isFolder() {
        return data.isFolder();
    }

    @Override
    public boolean isTag() {
        return data.isTag();
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public FileEntry[] list() {
        return null;
    }

    @Override
    public String getPath() {
        return data.getPath();
    }

    @Override
    public String getName() {
        return data.getName();
    }

    @Override
    public long getSize() {
        return data.getFileSize();
    }

    /**
     * Prefers the on-disk modification time, then the stored modifyTime, and finally the current
     * time, which also covers a null data.
     */
    @Override
    public Date getModifyDate() {
        if (exists()) {
            return new Date(getFile().lastModified());
        }
        if (data != null) {
            return data.getModifyTime();
        }                       
        return new Date();
    }

    /**
     * Records a read by overwriting the file's modification time, so getModifyDate later reports
     * the read time; a missing file is left untouched.
     */
    public void setLastReadDate(long lastReadDate) {
        if (exists()) {
            getFile().setLastModified(lastReadDate);
        }
    }

    /**
     * Builds a fresh File instead of using the cached one and turns any exception into false.
     */
    @Override
    public boolean exists() {
        boolean exist = false;
        try {
            if (data != null && !TextUtils.isEmpty(data.getPath())) {
                File file = new File(data.getPath());
                exist = file.exists();
            }
        } catch (Exception e) {
        }
        return exist;
    }

    /**
     * Cached on first use, so a later change to the path held in data is not seen here.
     */
    @Override
    public File getFile() {
        if (this.file == null) {
            file = new File(getPath());
        }
        return file;
    }
    

    @Override
    public String getFormatDate() {
        Date date = getModifyDate();
        return DateUtil.formatDate(date);
    }

    @Override
    public String getFromWhere() {
        return data.getFromWhere();
    }

    @Override
    public String toString() {
        return "RecentReadingNode > LocalFileNode " + " path = " + getPath() 
                + " , name = " + getName()
                + " , fromWhere = " + getFromWhere();
    }

    private String folder;
    /**
     * A null result from RadarSourceResolver is not cached and is looked up again on the next
     * call.
     */
    @Override
    public String getSpecialFolder() {
        if (folder == null) {
            folder = RadarSourceResolver.getSourceName(getPath());
        }
        return folder;
    }
}
