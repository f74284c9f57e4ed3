/*
 * Loads the files marked favorite from the label database and hands them to a document adapter. It
 * first prunes entries for missing files, then attaches a query task. The query step filters and
 * sorts the rows, and onResult writes the list into the adapter's section 99.
 */
package pu.pdf.doc.document.label.favorite;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.fileradar.RadarFileItems;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.label.LabelDatabaseMgr;
import pu.pdf.doc.document.label.file.LabelFileEntry;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;

public class FavoriteLoader {
    public static void loadFavorites(Activity context, final BaseDocumentAdapter adapter) {
        LabelDatabaseMgr.removeMissingFiles(context);
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<List<TypedItem>>() {
            @Override
            public void onResult(PropertyDatabase db, List<TypedItem> items) {
                // A null list or a null adapter leaves the displayed list unchanged rather than
                // clearing it.
                if (items != null)
                    if (adapter != null) {
                        adapter.setItems(99, items);
                    }
            }

            @Override
            public List<TypedItem> queryInBackground(PropertyDatabase db) {
                List<LabelFileItem> files = db.getLabelFileItemDao().queryBuilder().list();
                List result = new ArrayList();
                List<FileEntry> data = new ArrayList<>();
                if (files != null && files.size() > 0) {
                    for (LabelFileItem file : files) {
                        // getFavorite returns a Boolean, so a null value counts as not favorite,
                        // and the null check must come first to avoid unboxing null.
                        if (file.getFavorite() != null && file.getFavorite()) {
                            data.add(new LabelFileEntry(file.getFullPath()));
                        }
                    }
                }
                // With no favorites the result is an empty list rather than null, so onResult
                // still calls setItems and clears section 99.
                RadarFileItems.sortFiles(data);
                result.addAll(data);
                return result;
            }
        });
    }
}
