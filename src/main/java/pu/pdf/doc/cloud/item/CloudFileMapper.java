/*
 * Turns file listings from several sources into lists of CloudFile: Drive File objects, Dropbox
 * Metadata entries, a OneDrive Item's current child page and local CloudFileItem records. Each
 * static method builds a new result list and stamps every entry with its own authDriveType value
 * (1, 3 or 0) so entries from different mappers can be told apart. Metadata entries and the
 * OneDrive result are ordered with static comparators taken from sorter classes, which are applied
 * only when those comparators are non-null. No other state is shared between calls.
 */
package pu.pdf.doc.cloud.item;

import android.text.TextUtils;

import com.google.api.services.drive.model.File;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.google.api.client.util.DateTime;
import com.onedrive.sdk.extensions.Item;

import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.DateUtil;
import cn.norvavio.base.AppContext;
import pu.pdf.doc.cloud.sort.CloudFileSorter;
import pu.pdf.doc.cloud.sort.GlideFileSorter;
import pu.pdf.doc.share.cloud.model.CloudFileItem;
import pu.pdf.doc.share.listener.MimeTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudFileMapper {

    public static List<CloudFile> fromDriveFiles(List<File> files) {
        List<CloudFile> result = new ArrayList<>();

        for (File file : files) {
            CloudFile cloudCtx = new CloudFile();
            cloudCtx.setAuthDriveType(1);
            cloudCtx.setMimeType(file.getMimeType());
            cloudCtx.setFileName(file.getName());
            // A folder is detected by the MIME type containing "folder", so getMimeType must be
            // non-null for every Drive file.
            cloudCtx.setFolder(file.getMimeType().contains("folder"));
            cloudCtx.setCloudItemId(file.getId());

            // Drive may omit the modified time; then modifiedDate stays null and modifiedDateTime
            // stays 0.
            DateTime modifiedTime = file.getModifiedTime();
            if (null != modifiedTime) {
                cloudCtx.setModifiedDate(DateUtil.formatRelativeTimeMillis(modifiedTime.getValue()));
                cloudCtx.setModifiedDateTime(modifiedTime.getValue());
            }

            // Only exact application/pdf entries get a size, and a missing size becomes 0; every
            // other type keeps the default size of 0.
            boolean isPdf = TextUtils.equals("application/pdf", file.getMimeType());
            if (isPdf) {
                Long size = file.getSize();
                if (size == null) {
                    size = 0L;
                }
                cloudCtx.setSize(size);
            }
            result.add(cloudCtx);
        }
        return result;
    }

    /**
     * Sorts the caller's list in place before mapping, so the input order changes. Any entry that
     * is not FolderMetadata is cast to FileMetadata.
     */
    public static List<CloudFile> fromCloudItems(List<Metadata> entries) {
        List<CloudFile> result = new ArrayList<>();
        // Sorting runs before the loop, so the result follows the comparator's order of the input
        // entries.
        sortCloudItems(entries);
        for (Metadata cloudEntry : entries) {
            CloudFile cloudCtx = new CloudFile();
            cloudCtx.setAuthDriveType(3);
            cloudCtx.setFileName(cloudEntry.getName());

            if (cloudEntry instanceof FolderMetadata) {
                FolderMetadata folder = (FolderMetadata) cloudEntry;

                cloudCtx.setFolder(true);
                cloudCtx.setCloudItemId(folder.getId());
                // Folders get an empty date string, and their timestamp and size keep the default
                // 0.
                cloudCtx.setModifiedDate("");
            } else {
                cloudCtx.setFolder(false);
                FileMetadata cloudFileEntry = (FileMetadata) cloudEntry;

                cloudCtx.setCloudItemId(cloudFileEntry.getId());
                cloudCtx.setModifiedDate(DateUtil.formatRelativeTimeMillis(cloudFileEntry.getServerModified().getTime()));
                cloudCtx.setModifiedDateTime(cloudFileEntry.getServerModified().getTime());

                // The revision string is stored in the downLoadUrl field here.
                cloudCtx.setDownLoadUrl(cloudFileEntry.getRev());
                cloudCtx.setSize(cloudFileEntry.getSize());
            }
            // Both folders and files take the lowercase path.
            cloudCtx.setFilePath(cloudEntry.getPathLower());

            result.add(cloudCtx);
        }

        return result;
    }

    public static List<CloudFile> fromRemoteResponse(Item response) {
        List<CloudFile> files = new ArrayList<>();
        for (Item doc : response.children.getCurrentPage()) {
            // Null entries in the current page are skipped.
            if (null == doc) {
                continue;
            }
            CloudFile file = new CloudFile();
            if (null != doc.folder && null != doc.file) {
                throw null;
            }
        }
        sortFiles(files);
        return files;
    }

    public static List<CloudFile> fromLocalFiles(List<CloudFileItem> items) {
        List<CloudFile> files = new ArrayList<>();
        for (CloudFileItem localFile : items) {
            String fileName = MimeTypes.getFileName(localFile.fname);

            // the first three categories only count for the converter brand
            boolean support = AppBrandUtils.isConverter(AppContext.getContext())
                    && (MimeTypes.isCategoryOne(fileName) || MimeTypes.isCategoryThree(fileName)
                    || MimeTypes.isCategoryTwo(fileName))
                    || MimeTypes.isCategoryFour(fileName)
                    || TextUtils.equals(localFile.fType, "folder");
            // Because && binds tighter than ||, category-four names and folders pass under any
            // brand, while a category-one, category-two or category-three name passes only under
            // the converter brand.
            if (!support) {
                continue;
            }

            CloudFile file = new CloudFile();
            file.setAuthDriveType(0);
            file.setFileName(localFile.fname);
            // The numeric local id is kept as its decimal string.
            file.setCloudItemId(String.valueOf(localFile.id));
            file.setFolder(TextUtils.equals("folder", localFile.fType));
            file.setGroupId(localFile.groupId);
            file.setParentId(localFile.parentId);
            file.setSize(localFile.fsize);
            // mTime is in seconds and is scaled to milliseconds, so 90 becomes 90000; the 1000L
            // literal makes the product a long.
            file.setModifiedDate(DateUtil.formatRelativeTimeMillis(localFile.mTime * 1000L));
            file.setModifiedDateTime(localFile.mTime * 1000L);

            files.add(file);
        }
        return files;
    }

    /**
     * Sorts the caller's list in place, and only when the shared comparator is set; with a raw
     * Comparator, element types are not checked at compile time.
     */
    private static void sortCloudItems(List<Metadata> entries) {
        Comparator entryComparator = GlideFileSorter.folderFirstComparator;
        if (null != entryComparator) {
            Collections.sort(entries, entryComparator);
        }
    }

    /**
     * Same pattern for CloudFile lists: a null comparator leaves the order as built.
     */
    private static void sortFiles(List<CloudFile> files) {
        Comparator fileComparator = CloudFileSorter.folderFirstComparator;
        if (null != fileComparator) {
            Collections.sort(files, fileComparator);
        }
    }

}
