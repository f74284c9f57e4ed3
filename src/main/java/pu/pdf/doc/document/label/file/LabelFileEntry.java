/*
 * Wraps one file path as a BaseFileItem for the label and favorite lists. Most getters read the
 * java.io.File live, so existence, size and dates reflect the disk at call time. The parent folder
 * name and the source name are computed once and then cached.
 */
package pu.pdf.doc.document.label.file;

import java.io.File;
import java.util.Date;

import app.pdf.doc.share.util.DateUtil;
import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.document.entites.AccessRight;
import pu.pdf.doc.document.entites.BaseFileItem;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.fileradar.RadarSourceResolver;

public class LabelFileEntry extends BaseFileItem {
    private final File file;
    private String folder;
    private String frowWhere;

    public LabelFileEntry(String fullPath) {
        // An empty string marks getFromWhere's value as not yet computed.
        frowWhere = "";
        this.file = new File(fullPath);
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public String getFormatDate() {
        return DateUtil.formatDate(getModifyDate());
    }

    @Override
    public String getFromWhere() {
        // Takes the last segment of the parent path: for /storage/docs/a.pdf the parent is
        // /storage/docs, which gives docs.
        if (frowWhere == null || frowWhere.length() < 1) {
            String[] array = file.getParent().split("/");
            frowWhere = array[array.length - 1];
        }
        return frowWhere;
    }

    @Override
    public Date getModifyDate() {
        // lastModified is 0 for a missing file, which gives the epoch date.
        return new Date(file.lastModified());
    }

    @Override
    public String getName() {
        // File.getName is empty for the root path /, so the root is shown as /.
        return "".equals(file.getName()) ? "/" : file.getName();
    }

    @Override
    public String getPath() {
        return file.getAbsolutePath();
    }

    @Override
    public AccessRight getRight() {
        return AccessRight.write;
    }

    @Override
    public long getSize() {
        return file.length();
    }

    @Override
    public String getSpecialFolder() {
        // Resolved from the absolute path on the first call; a null result would be looked up
        // again on the next call.
        if (folder == null) {
            folder = RadarSourceResolver.getSourceName(getPath());
        }
        return folder;
    }

    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public boolean isFolder() {
        return isDirectory();
    }

    @Override
    public int type() {
        // 1 for folders, 99 for supported files, 98 for any other file
        if (isFolder()) {
            return 1;
        }
        return FileStore.isSupportedFile(file) ? 99 : 98;
    }

    @Override
    public String getDir() {
        return null;
    }

    @Override
    public int getItemType() {
        return Integer.MIN_VALUE;
    }

    @Override
    public boolean isTag() {
        return false;
    }

    @Override
    public FileEntry[] list() {
        return null;
    }
}
