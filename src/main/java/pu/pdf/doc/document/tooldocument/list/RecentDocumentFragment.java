/*
 * Shows the reading history as one flat list without date headers. loadItems turns each history
 * record into a LocalFileNode that carries its last-read date, sorts the result through
 * RadarFileItems and applies favorites. replaceItems then puts every entry into section 99 and
 * refreshes the adapter.
 */
package pu.pdf.doc.document.tooldocument.list;

import android.os.Bundle;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.common.db.controller.BrowserManager;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.favorite.labelfile.FavoriteConverter;
import pu.pdf.doc.document.search.cache.entry.BookFileData;
import pu.pdf.doc.document.search.cache.entry.LocalFileData;
import pu.pdf.doc.document.search.cache.entry.LocalFileNode;
import pu.pdf.doc.document.fileradar.RadarFileItems;

public class RecentDocumentFragment extends ToolDocumentBaseFragment {

    private CompositeDisposable disposable;

    /**
     * Maps each history record to a node built from its path, copying the record's modifyDate in
     * as the last-read date; the result has the same size and order as the input.
     */
    private List<FileEntry> toEntities(List<BookFileData> bookFileDataList) {
        List<FileEntry> result = new ArrayList<>();
        for(BookFileData bookFileData : bookFileDataList) {
            LocalFileData data = RadarFileItems.fromPath(bookFileData.mPath);
            LocalFileNode localNode = new LocalFileNode(data);
            localNode.setLastReadDate(bookFileData.modifyDate);
            result.add(localNode);
        }
        return result;
    }

    private List<FileEntry> loadRecentDocuments() {
        List<BookFileData> recentList = RecentReadingManager.getReadingHistoryData();
        List<FileEntry> fileList = toEntities(recentList);
        RadarFileItems.sortFiles(fileList);
        return FavoriteConverter.applyFavorites(FavoriteConverter.convertItems(fileList));
    }

    public static RecentDocumentFragment newInstance() {
        RecentDocumentFragment fragment = new RecentDocumentFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected FileEntry findEntityByPath(String path) {
        LocalFileData data = RadarFileItems.fromPath(path);
        LocalFileNode localFileNode = new LocalFileNode(data);
        return FavoriteConverter.convertItem(localFileNode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the shared BrowserManager as this fragment is torn down.
        BrowserManager.getInstance().dispose();
        if(disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns on showAll for this fragment's selection, which the local list does not do.
        listController.getSelection().setShowAll(true);
        listController.getSelection().setSource(getArguments().getString("tool_document"));
        listController.getSelection().setRefer(getArguments().getString("pdf_refer"));
        listController.getSelection().setReferDetail(getArguments().getString("pdf_refer_detail"));
    }

    @Override
    public List<FileEntry> loadItems() {
        return loadRecentDocuments();
    }

    @Override
    public void replaceItems(List<FileEntry> entityList, int type) {
        listController.clearSection(99);
        List<TypedItem> list = new ArrayList<>();
        for(FileEntry entry : entityList) {
            list.add(entry);
        }
        listController.setItems(99, list);
        listController.notifyDataSetChanged();
    }
}
