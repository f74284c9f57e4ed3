/*
 * Adapts a CloudFile to the list's file-entry model. Name, size, date, folder flag and PDF check
 * come from the wrapped bean, while the local path joins a per-item cache directory with the file
 * name. Selection, favorite and download state exist only in this node. The download flag is an
 * AtomicBoolean, so it can be set and read from different threads. Methods tied to local storage
 * return fixed values: exists is false, list is empty, and several metadata getters return null.
 */
package pu.pdf.doc.document.entites;

import java.io.File;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import pu.pdf.doc.cloud.item.CloudFile;
import pu.pdf.doc.document.item.SelectableFavorite;
import pu.pdf.doc.share.config.CloudCacheConfig;

public class CloudFileNode extends BaseFileItem implements SelectableFavorite {
    private CloudFile cloudItemBean;
    /**
     * Starts as false; setDownloading and getDownloading are its only accessors.
     */
    private AtomicBoolean downloading = new AtomicBoolean();

    private boolean select = false;
    private boolean favorite = false;

    public CloudFileNode(CloudFile cloudItemBean) {
        this.cloudItemBean = cloudItemBean;
    }

    public CloudFile getCloudItemBean() {
        return cloudItemBean;
    }

    @Override
    public String getDir() {
        // The cache directory is keyed by the cloud item id, so two items with the same file name
        // still map to different directories.
        return CloudCacheConfig.Paths.getItemDir(cloudItemBean.getCloudItemId());
    }

    public boolean getDownloading() {
        return downloading.get();
    }

    @Override
    public File getFile() {
        return new File(getPath());
    }

    @Override
    public Date getModifyDate() {
        // The bean's modified time is passed to Date as epoch milliseconds.
        return new Date(cloudItemBean.getModifiedDateTime());
    }

    @Override
    public String getName() {
        return cloudItemBean.getFileName();
    }

    @Override
    public String getPath() {
        // For example, directory D and name "a.pdf" give "D/a.pdf"; the file may not exist there,
        // since exists always reports false.
        return getDir() + File.separator + getName();
    }

    @Override
    public int getItemType() {
        // Item type 6 tells cloud nodes apart from LocalFileNode, which returns 2.
        return 6;
    }

    @Override
    public long getSize() {
        return cloudItemBean.getSize();
    }

    @Override
    public boolean isDirectory() {
        return cloudItemBean.isFolder();
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public boolean isFolder() {
        return cloudItemBean.isFolder();
    }

    @Override
    public boolean isSelected() {
        return select;
    }

    public void setDownloading(boolean download) {
        downloading.set(download);
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public void setSelected(boolean select) {
        this.select = select;
    }

    @Override
    public int type() {
        // Returns 1 for folders, 99 for PDFs and 98 for any other file, the same codes
        // LocalFileNode.type uses.
        if (isDirectory())
            return 1;

        return cloudItemBean.isPdf() ? 99 : 98;
    }

    @Override
    public boolean exists() {
        return false;
    }

    @Override
    public String getFormatDate() {
        return null;
    }

    @Override
    public String getFromWhere() {
        return null;
    }

    @Override
    public AccessRight getRight() {
        return null;
    }

    @Override
    public String getSpecialFolder() {
        return null;
    }

    @Override
    public boolean isTag() {
        return false;
    }

    @Override
    public FileEntry[] list() {
        return new FileEntry[0];
    }

}
