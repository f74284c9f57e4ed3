/*
 * Wraps a local file, optionally backed by a LocalFileData record. For size, existence and
 * directory checks it asks the file system. For path, origin, tag and folder flags it prefers the
 * record, and for the modify date it uses the file on disk before the record. The source folder
 * name is resolved once from the path and cached. A node built from a record plus children can
 * list them as new nodes, keeping only folders and files that FileStore supports.
 */
package pu.pdf.doc.document.entites;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.document.search.cache.entry.LocalFileData;
import pu.pdf.doc.document.fileradar.RadarSourceResolver;
import app.pdf.doc.share.util.DateUtil;

public class LocalFileNode extends BaseFileItem {
    private String TAG = "LocalFileNode";
    private static final long serialVersionUID = 1L;
    public LocalFileData data;
    public LocalFileData[] children;
    private String folder;
    private File file;

    public LocalFileNode(LocalFileData[] cs, LocalFileData info) {
        this.children = cs;
        this.data = info;
        // info must be non-null, because its path is read at once.
        file = new File(this.data.getPath());
    }

    public LocalFileNode(LocalFileData info) {
        this.data = info;
        file = new File(this.data.getPath());
    }

    /**
     * Leaves data null, so the record-based getters fall back to the file or to defaults such as
     * "" and false.
     */
    public LocalFileNode(String path) {
        file = new File(path);
    }

    @Override
    public boolean exists() {
        return getFile().exists();
    }

    public Date getCreateTime() {
        if (data != null) {
            return data.getCreateTime();
        }
        // Without a record, the current time is returned, so each call gives a new value.
        return new Date();
    }

    @Override
    public File getFile() {
        if (file == null) {
            file = new File(getPath());
        }
        return file;
    }

    @Override
    public String getFormatDate() {
        return DateUtil.formatDate(getModifyDate());
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public String getFromWhere() {
        if (data != null) {
            return data.getFromWhere();
        }
        return "";
    }

    @Override
    public Date getModifyDate() {
        // Fallback order: the file's last-modified time if the file exists, then the record's
        // modify time, then the current time.
        if (exists()) {
            return new Date(getFile().lastModified());
        }

        if (data != null) {
            return data.getModifyTime();
        }
        return new Date();
    }

    @Override
    public String getName() {
        return getFile().getName();
    }

    public String getPath() {
        // The record's path wins over the File's path whenever a record exists.
        if (data != null) {
            return data.getPath();
        }

        if (file != null) {
            return file.getAbsolutePath();
        }

        return "";
    }

    @Override
    public AccessRight getRight() {
        return AccessRight.write;
    }

    @Override
    public long getSize() {
        return getFile().length();
    }

    @Override
    public String getSpecialFolder() {
        if (folder == null) {
            // Cached after the first lookup; if the resolver returns null, the lookup runs again
            // on the next call.
            folder = RadarSourceResolver.getSourceName(getPath());
        }
        return folder;
    }

    @Override
    public boolean isDirectory() {
        return getFile().isDirectory();
    }

    @Override
    public boolean isFolder() {
        if (data != null) {
            return data.isFolder();
        }
        return false;
    }

    @Override
    public boolean isTag() {
        if (data != null)
            return data.isTag();

        return false;
    }

    @Override
    public FileEntry[] list() {
        // With no children this returns null, not an empty array. Null children are skipped. For
        // example, children [folder, a.pdf, null] give two nodes when a.pdf is supported. The new
        // nodes get no children of their own, so list on them returns null.
        if (children != null && children.length != 0) {
            List files = new ArrayList();
            for (int i = 0; i < children.length; i++) {
                if (children[i] != null
                        && (children[i].isFolder() || FileStore.isSupportedFile(children[i].getPath()))) {
                    files.add(new LocalFileNode(children[i]));
                }
            }
            // toArray builds a LocalFileNode array, which array covariance allows to be returned
            // as FileEntry[].
            return (FileEntry[]) files.toArray(new LocalFileNode[0]);
        }

        return null;
    }

    @Override
    public String toString() {
        return "LocalFileNode [Browser] path = " + getPath()
                + " , name = " + getName() + " , fromWhere = " + getFromWhere();
    }

    @Override
    public int type() {
        if (isDirectory())
            return 1;

        return FileStore.isPdfFile(getFile()) ? 99 : 98;
    }

    @Override
    public String getDir() {
        return null;
    }

}
