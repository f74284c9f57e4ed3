/*
 * Turns file paths into LocalFileData rows for the radar list, filters radar entries by the label
 * tags kept in the property database, and orders entries by last-modified time. Rows are built on
 * the calling thread. Tag filtering runs as a DatabaseQueryTask, and the list it returns goes to
 * the task that was built with the caller's callback.
 */
package pu.pdf.doc.document.fileradar;

import android.content.Context;
import android.text.TextUtils;

import com.dallanor.pdf.database.LabelFileItemDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import pu.pdf.doc.document.search.cache.entry.LocalFileData;
import pu.pdf.doc.document.sort.FileSorter;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;

public class RadarFileItems {

    public static LocalFileData fromFile(File file) {
        return createItem(file.getAbsolutePath(), file, false);
    }

    public static LocalFileData fromPath(String path) {
        return createItem(path, new File(path), false);
    }

    /**
     * Size, folder flag, time and name come straight from File, so a missing file gets size 0, is
     * not a folder and has time 0. The id is File.hashCode, so equal paths share an id.
     */
    public static LocalFileData createItem(String filePath, File file, boolean isFolderHidden) {
        LocalFileData item = new LocalFileData();
        item.setId(file.hashCode());
        item.setFileSize(file.length());
        item.setFolder(file.isDirectory());
        item.setModifyTime(new Date(file.lastModified()));
        // The file-system root has an empty name, so it is shown as "/".
        item.setName("".equals(file.getName()) ? "/" : file.getName());
        // An existing file gets its absolute path. A missing file keeps the caller's string as
        // given, which may be relative.
        if (file.exists()) {
            item.setPath(file.getAbsolutePath());
        } else {
            item.setPath(filePath);
        }
        item.setForceDirectoryHidden(isFolderHidden);
        // Only the parent folder's own name is kept, so "/sdcard/Download/a.pdf" gives "Download".
        // A path with no parent leaves it unset.
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            item.setFromWhere(parentFile.getName());
        }
        return item;
    }

    // Keeps the labelled entries that carry every tag of the list.
    public static void filterByTags(final Context context, final List<FileEntry> entries, final List<String> tagList, final DatabaseQueryTask.Callback<List<FileEntry>> listener) {
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<List<FileEntry>>(listener) {

            @Override
            public List<FileEntry> queryInBackground(PropertyDatabase database) {
                // The output keeps the input order. Entries with no LabelFileItem row are dropped,
                // even when tagList is empty.
                List<FileEntry> result = new ArrayList();
                for (FileEntry entry : entries) {
                    QueryBuilder<LabelFileItem> queryBuilder = database.getLabelFileItemDao().queryBuilder();
                    Property property = LabelFileItemDao.Properties.FullPath;
                    String path = entry.getPath();
                    // One query per entry, matching the full path exactly.
                    LabelFileItem labelFile = queryBuilder.where(property.eq(path), new WhereCondition[0]).unique();
                    if (labelFile != null) {
                        List<LabelTagItem> tags = labelFile.getTags();
                        boolean addItem = true;
                        // Every tag must be present. With tagList ["work","urgent"], a file tagged
                        // only "work" is dropped, and an empty tagList keeps every labelled entry.
                        for (String tagName : tagList) {
                            boolean hasTag = false;
                            for (LabelTagItem labelTagItem : tags) {
                                if (TextUtils.equals(tagName, labelTagItem.getTagName())) {
                                    hasTag = true;
                                    break;
                                }
                            }
                            if (!hasTag) {
                                addItem = false;
                                break;
                            }
                        }
                        if (addItem) {
                            result.add(entry);
                        }
                    }
                }
                return result;
            }
        });
    }

    public static void sortFiles(List<FileEntry> list) {
        // When the shared comparator is null, the list is left as it is. A failure while sorting
        // is swallowed, so callers see no error.
        Comparator comparator = FileSorter.LastModifiedComparator.lastModifiedComparator;
        if (comparator != null) {
            try {
                Collections.sort(list, comparator);
            } catch (Exception e) {
            }
        }
    }
}
