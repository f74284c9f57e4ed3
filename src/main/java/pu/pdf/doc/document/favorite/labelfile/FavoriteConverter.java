/*
 * Wraps file entries in subclasses that can hold a favorite flag, then fills that flag from the
 * label-file table in PropertyDatabase. convertItem and convertItems pick the wrapper by runtime
 * type: a LabelFileEntry becomes a SelectableLabelFile, the entites LocalFileNode becomes a
 * SelectableFolder, and the search-cache LocalFileNode becomes a SelectableFileItem.
 * applyFavorites and applyFavoriteAsync then look up each SelectableFavorite by its full path. The
 * first blocks its caller until the background query has run, and the second hands the entry to a
 * callback. Entries must be converted first, because only SelectableFavorite instances receive a
 * flag.
 */
package pu.pdf.doc.document.favorite.labelfile;

import com.dallanor.pdf.database.LabelFileItemDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.item.SelectableFavorite;
import pu.pdf.doc.document.label.file.LabelFileEntry;
import pu.pdf.doc.document.search.cache.entry.LocalFileNode;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;

public final class FavoriteConverter {


    /**
     * The checks run in order and the first match wins; an entry of any other type yields null.
     */
    public static FileEntry convertItem(FileEntry item) {
        if (item instanceof LabelFileEntry) {
            return SelectableLabelFile.conversionWarp((LabelFileEntry) item);
        }
        if (item instanceof pu.pdf.doc.document.entites.LocalFileNode) {
            return SelectableFolder.conversionWarp((pu.pdf.doc.document.entites.LocalFileNode) item);
        }
        if (item instanceof LocalFileNode) {
            return SelectableFileItem.conversionWarp((LocalFileNode) item);
        }
        return null;
    }

    /**
     * Unlike convertItem, this drops unmatched entries instead of adding null, so the result can
     * be shorter than the input; a null list gives an empty result.
     */
    public static List<FileEntry> convertItems(List<FileEntry> items) {
        items = items == null ? new ArrayList<FileEntry>() : items;
        List<FileEntry> result = new ArrayList<>();
        for (FileEntry item : items) {
            if (item instanceof LabelFileEntry) {
                result.add(SelectableLabelFile.conversionWarp((LabelFileEntry) item));
            }
            if (item instanceof pu.pdf.doc.document.entites.LocalFileNode) {
                result.add(SelectableFolder.conversionWarp((pu.pdf.doc.document.entites.LocalFileNode) item));
            }
            if (item instanceof LocalFileNode) {
                result.add(SelectableFileItem.conversionWarp((LocalFileNode) item));
            }
        }
        return result;
    }

    /**
     * 同步方法，设置收藏标签
     */
    public static List<FileEntry> applyFavorites(List<FileEntry> items) {
        // Null or empty input is returned as it is, with no query.
        if (items == null || items.isEmpty()) {
            return items;
        }
        final PropertyDatabase database = PropertyDatabase.getInstance();
        // Without a database instance the entries keep their current flags.
        if (database == null) {
            return items;
        }
        // The background task clears this after every entry is processed; the spin loop below
        // waits on it, so the method returns only after the flags are written.
        final AtomicBoolean isPending = new AtomicBoolean(true);
        database.attachListener(new DatabaseQueryTask(false) {
            @Override
            public Object queryInBackground(PropertyDatabase db) {
                for (FileEntry entry : items) {
                    // An entry that was not converted to a SelectableFavorite has nowhere to store
                    // the flag.
                    if (!(entry instanceof SelectableFavorite)) {
                        continue;
                    }
                    // unique() expects at most one row per path; an entry with no row keeps its
                    // current flag.
                    LabelFileItem labelFileItem = db.getLabelFileItemDao().queryBuilder()
                            .where(LabelFileItemDao.Properties.FullPath.eq(entry.getPath()))
                            .unique();
                    if (labelFileItem != null) {
                        ((SelectableFavorite) entry).setFavorite(labelFileItem.getFavorite());
                    }
                }
                isPending.set(false);
                return null;
            }
        });
        // 等待后台查询完成
        while (isPending.get());
        // Returns the same list, with the flags set on its elements in place.
        return items;
    }

    /**
     * 异步方法，完成设置收藏标签
     */
    public static void applyFavoriteAsync(final FileEntry item, DatabaseQueryTask.Callback<FileEntry> callback) {
        // A null entry or a missing database returns without starting any task.
        if (item == null) {
            return;
        }
        PropertyDatabase database = PropertyDatabase.getInstance();
        if (database == null) {
            return;
        }
        database.attachListener(new DatabaseQueryTask(callback) {
            @Override
            public Object queryInBackground(PropertyDatabase db) {
                // An entry that is not a SelectableFavorite is returned unchanged.
                if (!(item instanceof SelectableFavorite)) {
                    return item;
                }
                LabelFileItem labelFileItem = db.getLabelFileItemDao().queryBuilder()
                        .where(LabelFileItemDao.Properties.FullPath.eq(item.getPath()))
                        .unique();
                if (labelFileItem != null) {
                    ((SelectableFavorite) item).setFavorite(labelFileItem.getFavorite());
                }
                return item;
            }
        });
    }
}
