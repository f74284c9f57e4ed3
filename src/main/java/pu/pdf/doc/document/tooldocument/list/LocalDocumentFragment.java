/*
 * Shows the device's documents as one list grouped under today, past-week and earlier headers,
 * newest first. loadItems asks BrowserManager to refresh, spins until changeListener clears
 * loadingFlag, then sorts and converts the files; replaceItems buckets them under headers in
 * section 99, or shows emptyView when nothing is found. fileAddedReceiver listens for a local
 * broadcast carrying a file path and inserts that file under the today header without a full
 * reload. The listener and receiver are registered in onCreate and removed in onDestroy.
 */
package pu.pdf.doc.document.tooldocument.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.base.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.common.db.controller.BrowserManager;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.search.cache.entry.LocalFileNode;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.item2.HeaderItem;
import pu.pdf.doc.document.item2.SortableItem;
import pu.pdf.doc.document.favorite.labelfile.FavoriteConverter;
import pu.pdf.doc.document.whitelist.WhiteListCallback;
import pu.pdf.doc.document.search.cache.entry.LocalFileData;
import pu.pdf.doc.document.fileradar.RadarFileItems;
import app.pdf.doc.share.util.DateUtil;
import app.pdf.doc.share.util.ResourceUtils;

public class LocalDocumentFragment extends ToolDocumentBaseFragment {
    /**
     * Placeholder row shown in its own section, keyed by its type(), whenever the file list is
     * null or empty; it is configured in onViewCreated.
     */
    private final SortableItem emptyView = new SortableItem();
    /**
     * Set to true by loadItems before the refresh starts and back to false by changeListener, so
     * loadItems can spin until the refresh is reported done.
     */
    private final AtomicBoolean loadingFlag = new AtomicBoolean(false);

    /**
     * Completion callback that BrowserManager invokes after a refresh; clearing the flag is what
     * ends the wait loop in loadItems.
     */
    private WhiteListCallback changeListener = new WhiteListCallback() {
        @Override
        public void onCompleted() {
            loadingFlag.set(false);
        }
    };
    /**
     * Handles the "_convert_finish_broadcast" local broadcast for a newly produced file;
     * broadcasts without a path are ignored.
     */
    private BroadcastReceiver fileAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("_file_path");
            if (!TextUtils.isEmpty(path)) {
                // Removes the empty placeholder first so it does not stay visible above the new
                // entry.
                listController.clearSection(emptyView.type());
                addTodayHeader();
                // Index 1 is right after the today header, which addTodayHeader has just made sure
                // sits at index 0.
                listController.getSection(99).add(1, findEntityByPath(path));
                listController.changeItem(99, 0, null);
            }
        }
    };

    /**
     * Ensures the first item of section 99 is the today header without duplicating it. If the
     * section is null or empty, the header is appended through the controller. If the first item
     * is already a HeaderItem with the same today label, nothing changes. Otherwise the header is
     * inserted at index 0 directly into the returned list, pushing existing entries down by one.
     */
    private void addTodayHeader() {
        List<TypedItem> list = listController.getSection(99);
        String label = AppContext.getContext().getString(R.string.pdf_document_list_time_today);
        if (list == null || list.isEmpty()) {
            listController.appendItems(99, Collections.<TypedItem>singletonList(new HeaderItem(label)));
            return;
        }
        TypedItem item = list.get(0);
        if (item instanceof HeaderItem && label.equals(((HeaderItem) item).getText())) {
            return;
        }
        list.add(0, new HeaderItem(label));
    }

    public static LocalDocumentFragment newInstance() {
        LocalDocumentFragment fragment = new LocalDocumentFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected FileEntry findEntityByPath(String path) {
        LocalFileData data = RadarFileItems.fromPath(path);
        LocalFileNode localFileEntity = new LocalFileNode(data);
        return FavoriteConverter.convertItem(localFileEntity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the listener and receiver registrations made in onCreate.
        BrowserManager.getInstance().removeListener(changeListener);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppContext.getContext()).unregisterReceiver(fileAddedReceiver);
        changeListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrowserManager.getInstance().addListener(changeListener);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppContext.getContext()).registerReceiver(fileAddedReceiver, new IntentFilter("_convert_finish_broadcast"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setCount receives a layout resource here, the layout the empty row is drawn with.
        emptyView.setCount(R.layout.item_empty_layout);
        emptyView.setIconRes(R.drawable.tab_recent_empty);
        emptyView.setText(ResourceUtils.getString(R.string.main_local_document_title));
        // Creates sections 9 and 99 in this order; replaceItems and the broadcast handler only
        // write to section 99 and to the emptyView section.
        listController.addSections(9);
        listController.addSections(99);
        // Arguments come from the bundle built in ActToolDocument.initFragments, so this fragment
        // expects them to be set before its view is created.
        listController.getSelection().setSource(getArguments().getString("tool_document"));
        listController.getSelection().setRefer(getArguments().getString("pdf_refer"));
        listController.getSelection().setReferDetail(getArguments().getString("pdf_refer_detail"));
    }

    @Override
    public List<FileEntry> loadItems() {
        // The flag is raised before refresh() is called, so a completion that arrives immediately
        // still clears it and the wait below ends.
        loadingFlag.set(true);
        BrowserManager.getInstance().refresh();
        // busy-wait until the change listener reports the refresh as done
        while (loadingFlag.get());

        List<FileEntry> all;
        // The "Convert" tool lists only files of type 0; every other tool lists all files.
        if("Convert".equals(getToolDocument())) {
            all = BrowserManager.getInstance().getFilesOfType(0);
        } else {
            all = BrowserManager.getInstance().getAllFiles();
        }
        if(all != null) {
            // Sorts by modify date, newest first: with dates 100 and 200, the comparator compares
            // rhs to lhs, so 200 comes before 100. A null list skips sorting and goes straight to
            // the converters.
            Collections.sort(all, (lhs, rhs) ->Long.compare(rhs.getModifyDate().getTime(), lhs.getModifyDate().getTime()));
        }

        return FavoriteConverter.applyFavorites(FavoriteConverter.convertItems(all));
    }

    @Override
    public void replaceItems(List<FileEntry> entityList, int type) {
        listController.clearSection(emptyView.type());
        listController.clearSection(99);
        if (entityList != null && entityList.size() > 0) {
            List<TypedItem> todayItems = new ArrayList<>();
            List<TypedItem> weekItems = new ArrayList<>();
            List<TypedItem> earlierItems = new ArrayList<>();
            // Buckets keep the newest-first order produced by loadItems, so each header is
            // followed by its files in that order.
            for (FileEntry entry : entityList) {
                long timestamp = entry.getModifyDate().getTime();
                if (DateUtil.isToday(timestamp)) {
                    todayItems.add(entry);
                } else if (DateUtil.isWithinWeek(timestamp)) {
                    weekItems.add(entry);
                } else if (DateUtil.isOlderThanWeek(timestamp)) {
                    earlierItems.add(entry);
                }
            }
            // Headers are added only for non-empty buckets, giving at most the order today, past
            // week, earlier.
            if (!todayItems.isEmpty()) {
                addTodayHeader();
                listController.appendItems(99, todayItems);
            }
            if (!weekItems.isEmpty()) {
                listController.appendItems(99, Collections.<TypedItem>singletonList(new HeaderItem(getBinding().getRoot().getResources().getString(R.string.pdf_document_list_time_seven))));
                listController.appendItems(99, weekItems);
            }
            if (!earlierItems.isEmpty()) {
                listController.appendItems(99, Collections.<TypedItem>singletonList(new HeaderItem(getBinding().getRoot().getResources().getString(R.string.pdf_document_list_time_earlier))));
                listController.appendItems(99, earlierItems);
            }

        } else {
            listController.setItems(emptyView.type(), Collections.<TypedItem>singletonList(emptyView));
        }
    }
}
