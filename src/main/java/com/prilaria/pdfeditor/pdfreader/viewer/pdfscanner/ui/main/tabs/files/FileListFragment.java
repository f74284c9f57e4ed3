/*
 * Shows either the recent-files list or the favorites list, chosen by the recent argument that
 * newInstance sets, and acts as the refresh data source for its RecyclerView. In recent mode,
 * loadItems reads the reading history, sorts it newest first and looks up each file's favorite
 * flag. In favorites mode it reads the label records flagged as favorite. Entries whose file is
 * missing or unreadable are dropped, and their history and label records are deleted. replaceItems
 * puts the list into section 99, or shows the per-mode empty-state item when the list is empty and
 * ads are off.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.tabs.files;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.tabs.AbstractDocFragment;
import com.dallanor.pdf.database.LabelFileItemDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pu.pdf.doc.document.binding.FrameBinding;
import pu.pdf.doc.document.binding.RefreshRecyclerBinding;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.document.convert2.ConvertLauncher;
import pu.pdf.doc.document.fileradar.RadarFileItems;
import pu.pdf.doc.document.search.cache.entry.BookFileData;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.entites.LocalFileNode;
import pu.pdf.doc.document.entites.RefreshEntry;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.home.HomeListAdapter;
import pu.pdf.doc.document.item2.SortableItem;
import pu.pdf.doc.document.item2.SpacerItem;
import pu.pdf.doc.document.favorite.labelfile.SelectableFileItem;
import pu.pdf.doc.document.favorite.labelfile.SelectableFolder;
import pu.pdf.doc.document.refresh.RefreshViewModel;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import app.pdf.doc.share.util.ResourceUtils;

public class FileListFragment extends AbstractDocFragment<RefreshRecyclerBinding> implements RefreshViewModel.DataSource<TypedItem> {
    private HomeListAdapter adapter;
    /**
     * Built once per fragment, and onViewCreated fills it for the mode; its type also serves as
     * the key of the empty-state section.
     */
    private final SortableItem emptyStateItem = new SortableItem();

    private List<TypedItem> loadFavoriteStatus(List<BookFileData> list) {
        // Filled on the database task and returned once waiting drops to false.
        ArrayList items = new ArrayList();
        AtomicBoolean waiting = new AtomicBoolean(true);
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<Void>(false) {
            @Override
            public Void queryInBackground(PropertyDatabase propertyDatabase) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    BookFileData bookFileData = (BookFileData) it.next();
                    SelectableFileItem fileItem = SelectableFileItem.conversionWarp(new pu.pdf.doc.document.search.cache.entry.LocalFileNode(RadarFileItems.fromPath(bookFileData.mPath)));
                    boolean favorite = false;
                    // A file counts as a favorite only when a label record for its path exists and
                    // has its favorite flag set; with no record the flag stays false.
                    LabelFileItem labelFileItem = propertyDatabase.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(fileItem.getPath())).orderDesc(LabelFileItemDao.Properties.FavoriteTime).unique();
                    if (labelFileItem != null && labelFileItem.getFavorite()) {
                        favorite = true;
                    }
                    fileItem.setFavorite(favorite);
                    items.add(fileItem);
                }
                // Cleared only after every entry has been added, which releases the caller's spin
                // loop with the complete list.
                waiting.set(false);
                return null;
            }
        });
        // Blocks until the database task has filled the list.
        while (waiting.get()) {
        }
        return items;
    }

    private boolean isRecentMode() {
        return requireArguments().getBoolean("recent");
    }

    private List<TypedItem> loadFilteredFiles() {
        boolean removed;
        ArrayList items = new ArrayList();
        if (isRecentMode()) {
            items.addAll(loadReadingHistory());
        } else {
            items.addAll(loadFavoriteFiles());
        }
        // An empty list has nothing to check.
        if (items.isEmpty()) {
            return items;
        }
        // Drops entries whose file is gone or unreadable, together with their history and label records.
        Iterator it = items.iterator();
        while (it.hasNext()) {
            // Every item is cast to FileEntry, so both loaders must return FileEntry items.
            File file = ((FileEntry) it.next()).getFile();
            if (!file.exists() || !file.canRead()) {
                RecentReadingManager.removeReadingFromHistory(file);
                // The label record is deleted by a database task that this loop does not wait for.
                PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<Void>(false) {
                    @Override
                    public Void queryInBackground(PropertyDatabase propertyDatabase) {
                        LabelFileItem labelFileItem = propertyDatabase.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(file.getAbsolutePath())).unique();
                        if (labelFileItem == null) {
                            return null;
                        }
                        labelFileItem.delete();
                        return null;
                    }
                });
                removed = true;
            } else {
                removed = false;
            }
            if (removed) {
                it.remove();
            }
        }
        return items;
    }

    private List<TypedItem> loadFavoriteFiles() {
        ArrayList favorites = new ArrayList();
        AtomicBoolean waiting = new AtomicBoolean(true);
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<List<TypedItem>>() {
            @Override
            public void onResult(PropertyDatabase propertyDatabase, List<TypedItem> list) {
                favorites.addAll(list);
                // waiting is cleared only in onResult, after the result has been copied over, so
                // the caller never returns a partial list.
                waiting.set(false);
            }

            @Override
            public List<TypedItem> queryInBackground(PropertyDatabase propertyDatabase) {
                ArrayList items = new ArrayList();
                // Favorites come back with the newest favorite time first, and the list keeps that
                // order.
                List<LabelFileItem> list = propertyDatabase.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.Favorite.eq(Boolean.TRUE)).orderDesc(LabelFileItemDao.Properties.FavoriteTime).list();
                if (list != null) {
                    for (LabelFileItem labelFileItem : list) {
                        SelectableFolder favoriteItem = SelectableFolder.conversionWarp(new LocalFileNode(RadarFileItems.fromPath(labelFileItem.getFullPath())));
                        favoriteItem.setFavorite(labelFileItem.getFavorite());
                        items.add(favoriteItem);
                    }
                }
                return items;
            }
        });
        // Blocks until the database task has delivered its result.
        while (waiting.get()) {
        }
        return favorites;
    }

    private List<TypedItem> loadReadingHistory() {
        List<BookFileData> readingHistoryData = RecentReadingManager.getReadingHistoryData();
        if (readingHistoryData != null && !readingHistoryData.isEmpty()) {
            // Most recently modified first.
            Collections.sort(readingHistoryData, (first, second) -> Long.compare(second.modifyDate, first.modifyDate));
            // loadFavoriteStatus adds the entries in iteration order, so the list keeps this
            // newest-first sort.
            return loadFavoriteStatus(readingHistoryData);
        }
        // A null or empty history gives an empty list without touching the database.
        return new ArrayList<>();
    }

    private boolean isAdEnabled() {
        // The ad section exists only in recent mode and when ConvertLauncher.isAllowed is true.
        return isRecentMode() && ConvertLauncher.isAllowed();
    }

    public static AbstractDocFragment newInstance(boolean recent) {
        FileListFragment fileListFragment = new FileListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("recent", recent);
        fileListFragment.setArguments(bundle);
        return fileListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public int getTabType() {
        // Returns 1 for recent and 2 for favorites; onViewCreated uses the same values as the
        // empty-state sort order.
        return isRecentMode() ? 1 : 2;
    }

    @Override
    public int getTitleRes() {
        return isRecentMode() ? R.string.recent : R.string.favorites;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the refresh presenter's first-load state to a fresh RefreshEntry(true, 0) every
        // time the tab resumes.
        getBinding().getRefreshPresenter().firstLoadState.set(new RefreshEntry(true, 0));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Without an activity nothing is set up, and adapter stays null.
        if (getActivity() != null) {
            // The empty-state item's icon, text and label differ per mode.
            this.emptyStateItem.setCount(R.layout.item_empty_layout);
            this.emptyStateItem.setSortOrder(isRecentMode() ? 1 : 2);
            if (isRecentMode()) {
                this.emptyStateItem.setIconRes(R.drawable.ic_recents);
                this.emptyStateItem.setText(ResourceUtils.getString(R.string.no_recently_files));
                this.emptyStateItem.setLabel(ResourceUtils.getString(R.string.nothing_to_see_here_yet));
            } else {
                this.emptyStateItem.setIconRes(R.drawable.ic_favorites);
                this.emptyStateItem.setText(ResourceUtils.getString(R.string.no_favorite_files));
                this.emptyStateItem.setLabel(ResourceUtils.getString(R.string.nothing_to_see_here_yet2));
            }
            // Ad rows that the adapter binds are passed on to bindNativeAd in the base class.
            this.adapter = new HomeListAdapter(requireActivity()) {
                @Override
                protected void bindAdItem(FrameBinding frameBinding, TypedItem typedItem, int position) {
                    FileListFragment.this.bindNativeAd(frameBinding, typedItem, position);
                }
            };
            this.adapter.getSelection().setSource("main_home");
            // Sections are added in this order: the ad section 12 when enabled, then the
            // empty-state section, then the file list in 99.
            if (isAdEnabled()) {
                this.adapter.addSections(12);
            }
            this.adapter.addSections(this.emptyStateItem.type());
            this.adapter.addSections(99);
            if (isAdEnabled()) {
                // One SpacerItem fills the ad section. Binding it goes through bindAdItem into
                // bindNativeAd.
                this.adapter.setItems(12, Collections.singletonList(new SpacerItem()));
            }
            getBinding().recyclerView.setAdapter(this.adapter);
            // Attaches the binding and adapter, and sets this fragment as the DataSource whose
            // loadItems and replaceItems it implements.
            BaseDocumentAdapter.attach(requireActivity().getApplication(), getBinding(), this.adapter).setDataSource(this);
        }
    }

    @Override
    public List<TypedItem> loadItems() {
        return loadFilteredFiles();
    }

    @Override
    public void replaceItems(List<TypedItem> list, int type) {
        // The subclass hook runs before any section is cleared.
        onListLoaded(list, type);
        this.adapter.clearSection(this.emptyStateItem.type());
        this.adapter.clearSection(99);
        if (list == null || list.isEmpty()) {
            // With ads on, an empty list shows only the ad row and no empty-state item.
            if (!isAdEnabled()) {
                this.adapter.setItems(this.emptyStateItem.type(), Collections.singletonList(this.emptyStateItem));
            }
            return;
        }
        this.adapter.clearSection(99);
        this.adapter.setItems(99, list);
    }
}
