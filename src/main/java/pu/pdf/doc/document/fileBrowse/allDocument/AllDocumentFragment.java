/*
 * Lists the local documents of one file type below a set of location categories. In choose mode it
 * lets the user pick files and pass them on to conversion or wireless sharing. A RefreshViewModel
 * drives loading: loadItems runs on a background thread, asks BrowserManager to refresh, and waits
 * for dbListener to report completion. Then replaceItems fills the adapter's sections on the main
 * thread. Those sections hold the categories (1), a toggle footer (5), a filter row (3) or, in
 * choose mode, an empty row (7), and the files (99). onContentReady must run before any load,
 * because it creates the adapter, the view model and the listener that the wait depends on.
 */
package pu.pdf.doc.document.fileBrowse.allDocument;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.ItemHeaderBinding;
import pu.pdf.doc.document.common.db.controller.BrowserManager;
import pu.pdf.doc.document.whitelist.WhiteListCallback;
import pu.pdf.doc.document.fileradar.RadarFileItems;
import pu.pdf.doc.document.sort.FileSorter;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.entites.LocalFileNode;
import pu.pdf.doc.document.fileBrowse.recentlyDocument.RecentlyViewModel;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.home.HomeListAdapter;
import pu.pdf.doc.document.item2.EmptyItem;
import pu.pdf.doc.document.item2.FilterItem;
import pu.pdf.doc.document.item2.SwitchItem;
import pu.pdf.doc.document.item2.TextItem;
import pu.pdf.doc.document.favorite.labelfile.FavoriteConverter;
import pu.pdf.doc.document.refresh.RefreshViewModel;
import pu.pdf.doc.document.shares.ActShareAction;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.storage.PathManager;
import pu.pdf.doc.share.database.setting.AppSettings;
import pu.pdf.doc.share.prefs.DefaultPrefs;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.LoginNavigator;

@Route(path = "/document/AllDocumentFragment")
public class AllDocumentFragment extends BindingFragment<ItemHeaderBinding>
        implements RefreshViewModel.DataSource<FileEntry> {
    /**
     * loadItems sets this true before it asks for a database refresh, and only dbListener's
     * onCompleted sets it false; the background thread polls it to know when the sorted file list
     * is ready.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    private WhiteListCallback dbListener = new WhiteListCallback() {
        @Override
        public void onCompleted() {
            loading.set(false);
        }
    };

    protected AllDocumentAdapter adapter;
    private RefreshViewModel refreshViewModel;
    private TextView addButton;
    private RecentlyViewModel recentViewModel;

    /**
     * Choose-mode selection changes arrive as range changes, so the add button's count is
     * refreshed from the adapter's selected count here.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            if (isChooseMode()) {
                updateAddButton(refreshViewModel.getHost().getSelectedCount());
            }
        }
    };
    /**
     * For the converter brand this opens the convert screen with the activity's converter method
     * and a copy of the selected paths; for other brands it hands the selection to wireless
     * sharing, which also clears it.
     */
    private ClickThrottleListener addClickListener = new ClickThrottleListener() {
        @Override
        protected void onViewClicked(View view) {
            if (AppBrandUtils.isConverter(view.getContext())) {
                ARouter.getInstance().build("/converter/convert/ConvertActivity")
                        .withString("_converter_method", requireActivity().getIntent().getStringExtra("_converter_method"))
                        .withStringArrayList("_convert_select_files", SelectedFilesManager.getInstance().getPaths())
                        .navigation();
            } else {
                SelectedFilesManager.getInstance().shareWithWifi(getContext());
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A label-pick result replaces the adapter's selected labels and starts a refresh, which
        // rebuilds the file section with the new tag filter.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (refreshViewModel != null) {
                    refreshViewModel.getHost().getSelection().setLabels(data.getStringArrayListExtra("select_labels"));
                    refreshViewModel.setRefreshing(true);
                }
            }
        } else if (requestCode == 99) {
            // In choose mode a successful pick from the opened screen is passed straight back to
            // this activity's caller, and the activity closes.
            if (isChooseMode()) {
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
            }
        } else if (requestCode == 10003) {
            // Opens the cloud drive screen with cloud_type 0 once the earlier screen reports
            // success.
            if (resultCode == Activity.RESULT_OK) {
                ARouter.getInstance().build("/cloud/document/CloudDriveActivity").withInt("cloud_type", 0)
                        .navigation(getActivity());
            }
        } else if (requestCode == ActShareAction.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null || adapter == null) {
                    return;
                }
                // Finds the file-section entry whose path matches the original path; oldIndex
                // stays -1 if there is none. Example: with files a, b, c and an original path of
                // b, an empty new path leaves a, c, while an existing new file x gives x, a, c.
                String oldPath = data.getStringExtra(ActShareAction.EXTRA_ORIGIN_PATH);
                String newPath = data.getStringExtra(ActShareAction.EXTRA_NEW_PATH);
                List<TypedItem> items = adapter.getSection(99);
                int oldIndex = -1;
                for (int index = 0; index < items.size(); index++) {
                    TypedItem fileEntry = items.get(index);
                    if (fileEntry instanceof FileEntry) {
                        if (TextUtils.equals(((FileEntry) fileEntry).getPath(), oldPath)) {
                            oldIndex = index;
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(newPath)) {
                    if (oldIndex >= 0) {
                        items.remove(oldIndex);
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                File newFile = new File(newPath);
                // If no file exists at the new path, the list is left unchanged.
                if (!newFile.exists()) {
                    return;
                }
                if (oldIndex >= 0) {
                    // The entry moved to the top is rebuilt from newPath, as the list builds its
                    // entries. If convertItem returns null, the entry is only removed.
                    FileEntry oldItem = (FileEntry) items.remove(oldIndex);
                    oldItem = FavoriteConverter.convertItem(new LocalFileNode(newPath));
                    if (oldItem != null) {
                        items.add(0, oldItem);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener, the receiver and the data observer are released here. The view model field
        // is then nulled, so a late replaceItems or refreshIfIdle returns early.
        BrowserManager.getInstance().removeListener(dbListener);
        if (refreshViewModel != null) {
            ((HomeListAdapter) refreshViewModel.getHost()).unregisterReceiver();
            refreshViewModel.getHost().unregisterAdapterDataObserver(dataObserver);
            refreshViewModel = null;
        }
        // Drops the shared selection singleton; the next getInstance call creates an empty one.
        SelectedFilesManager.getInstance().release();
    }

    @Override
    protected void markVisible() {
        // Raises a first-load request, which the view model turns into one background load of the
        // file list.
        if (refreshViewModel != null) {
            refreshViewModel.setFirstLoading(true);
        }

        DefaultPrefs.putPref("page_from_key", 22343);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_document_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfIdle();
    }

    protected void refreshIfIdle() {
        // Skips the request while a refresh is underway, so resuming the fragment does not queue a
        // second load on top of the running one.
        if (refreshViewModel != null && !refreshViewModel.isRefreshing()) {
            refreshViewModel.setFirstLoading(true);
        }
    }

    @Override
    public List<FileEntry> loadItems() {
        // Runs on a worker thread and blocks in 100 ms steps until dbListener reports that
        // BrowserManager's refresh has finished.
        loading.set(true);
        BrowserManager.getInstance().refresh();
        // Wait until the database listener reports that the refresh has finished
        while (loading.get()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        List<FileEntry> items = new ArrayList<>();
        // If the activity has gone or is finishing, an empty list is returned and no sorting is
        // done.
        if (getActivity() == null || getActivity().isFinishing()) {
            return items;
        }
        // Defaults to 4 when the fragment has no arguments or no suffix argument; the hosting
        // activity normally supplies one.
        int suffix = 4;
        if (getArguments() != null) {
            suffix = getArguments().getInt("_converter_file_suffix", 4);
        }

        List<FileEntry> documents = BrowserManager.getInstance().
                getSortedFiles(suffix, FileSorter.LastModifiedComparator.lastModifiedComparator);
        if (documents != null) {
            items.addAll(documents);
        }
        Intent data = null;
        if (getActivity() != null) {
            data = getActivity().getIntent();
        }
        if (data != null) {
            if (isChooseMode()) {
                return FavoriteConverter.convertItems(items);
            }
        }
        return items;
    }

    @Override
    public void replaceItems(List<FileEntry> items, int type) {
        // Returns when the fragment has been destroyed, since the adapter host is reached through
        // the view model.
        if (refreshViewModel == null) {
            return;
        }
        updateRecentSection(adapter, recentViewModel.expanded.get());
        // When the feature is not locked, the selected labels are cleared, so tag filtering only
        // takes effect while it is locked.
        boolean locked = AppSettings.isFeatureLocked(getActivity());
        if (!locked) {
            refreshViewModel.getHost().getSelection().setLabels(null);
        }
        boolean tag = !refreshViewModel.getHost().getSelection().getLabels().isEmpty();
        if (tag) {
            // With labels selected, the tag filter hands its result to applyPickedItems, which
            // fills the file section the same way as the untagged branch.
            RadarFileItems.filterByTags(getActivity(), items, refreshViewModel.getHost().getSelection().getLabels(), (labels) -> applyPickedItems(labels));
        } else {
            ArrayList<TypedItem> files = new ArrayList<>(items);
            onItemsAdded(files);
            refreshViewModel.getHost().setItems(99, files);
        }

        // The filter row is only added outside choose mode, so this block is skipped there.
        // Otherwise the row is disabled and unchecked when the feature is unlocked. When it is
        // locked, the row is enabled, and it is shown and checked exactly when a tag filter is
        // active.
        List<TypedItem> category = refreshViewModel.getHost().getSection(3);
        if (category != null && !category.isEmpty()) {
            FilterItem filter = (FilterItem) category.get(0);
            if (!locked) {
                filter.checked = false;
                filter.enabled = false;
            } else {
                filter.enabled = true;
                filter.visible = tag;
                filter.checked = tag;
            }
            refreshViewModel.getHost().changeItem(3, 0, null);
        }
    }

    /**
     * Hook called with the file rows just before they are placed in the file section; the base
     * version does nothing, and subclasses may change the list.
     */
    public void onItemsAdded(List<TypedItem> list) {

    }

    private void applyPickedItems(List items) {
        ArrayList<TypedItem> files = new ArrayList<>(items);
        onItemsAdded(files);
        refreshViewModel.getHost().setItems(99, files);
    }

    /**
     * Uses requireActivity, so calling it after the fragment is detached throws
     * IllegalStateException.
     */
    private boolean isChooseMode() {
        return requireActivity().getIntent().getBooleanExtra("all_document_choose_mode", false);
    }

    /**
     * Example: a count of 0 shows the plain add label and disables the button, while a count of 3
     * shows the label formatted with 3 and enables it. The button is only set in choose mode, so
     * elsewhere this returns at once.
     */
    private void updateAddButton(int count) {
        if (addButton == null) {
            return;
        }
        addButton.setVisibility(View.VISIBLE);
        if (count <= 0) {
            addButton.setText(getResources().getString(R.string.pdf_converter_add));
        } else {
            addButton.setText(getResources().getString(R.string.pdf_converter_add_count, count));
        }
        addButton.setEnabled(count > 0);
    }

    @Override
    protected void onContentReady(View view, Bundle savedInstanceState, Object activity) {
        boolean chooseMode = getActivity().getIntent().getBooleanExtra("all_document_choose_mode", false);
        recentViewModel = new RecentlyViewModel(getActivity().getApplication());
        // An adapter kept from an earlier view is reused; its selection mode and recent-document
        // model are set again either way.
        if (adapter == null) {
            adapter = new AllDocumentAdapter(getActivity(), recentViewModel);
        }
        adapter.getSelection().setChooseMode(chooseMode);
        adapter.setRecentDocument(recentViewModel);
        configureAdapter(adapter);
        adapter.setItems(1, buildCategories());
        // Each change to the expanded flag rebuilds the category section and scrolls the list back
        // to the top.
        recentViewModel.expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateRecentSection(adapter, recentViewModel.expanded.get());
                binding.includedToolbar.recyclerView.smoothScrollToPosition(0);
            }
        });
        // Sections are registered in this order: categories, toggle, then the empty row or the
        // filter row, then files.
        adapter.addSections(5);
        if (chooseMode) {
            TypedItem emptyItem = new EmptyItem();
            adapter.setItems(7, Collections.singletonList(emptyItem));

            // In choose mode the title text view becomes the add button, starting from the
            // adapter's current selected count.
            addButton = binding.titleText;
            addButton.setOnClickListener(addClickListener);
            updateAddButton(adapter.getSelectedCount());
        } else {
            FilterItem filterItem = new FilterItem(getActivity());
            if (AppBrandUtils.isPdfReader(AppContext.getContext())) {
                filterItem.path = getResources().getString(R.string.home_pdf_label_filter);
                filterItem.position = R.drawable.pdf_home_filter_icon;
            }
            filterItem.name = getResources().getString(R.string.home_all_documents);
            // When the feature is unlocked, the filter row starts disabled and unchecked, matching
            // what replaceItems sets later.
            boolean locked = AppSettings.isFeatureLocked(getActivity());
            if (!locked) {
                filterItem.checked = false;
                filterItem.enabled = false;
            }
            adapter.setItems(3, Collections.singletonList(filterItem));
        }
        adapter.addSections(99);
        refreshViewModel = BaseDocumentAdapter.attach(getActivity().getApplication(), getBinding().includedToolbar, adapter);
        refreshViewModel.setDataSource(this);
        adapter.registerAdapterDataObserver(dataObserver);
        // Clicks routed through the adapter's click listener start a refresh of the list.
        adapter.setClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View view) {
                refreshViewModel.setRefreshing(true);
            }
        });
        // This listener must be registered before the first load, so that onCompleted can release
        // the wait in loadItems.
        BrowserManager.getInstance().addListener(dbListener);
        refreshViewModel.setFirstLoading(true);
        recentViewModel.expanded.set(true);
        refreshIfIdle();
    }

    protected void configureAdapter(AllDocumentAdapter adapter) {
    }

    /**
     * When expanded is true, the section holds at most the first three categories; when it is
     * false, it holds all of them. Example: with five categories, true shows three and false shows
     * five. The toggle footer appears only when there are more than three categories, and its
     * enabled flag mirrors expanded.
     */
    private void updateRecentSection(AllDocumentAdapter adapter, boolean expanded) {
        List<TypedItem> data = buildCategories();
        List<TypedItem> collapsed = new ArrayList<>();
        boolean shouldShowToggle = data.size() > 3;
        for (TypedItem item : data) {
            if (expanded && collapsed.size() >= 3) {
                break;
            }
            collapsed.add(item);
        }
        adapter.clearSection(1);
        for (TypedItem item : collapsed) {
            adapter.upsertItem(1, item,null, null);
        }
        if (!shouldShowToggle) {
            adapter.getSection(5).clear();
        } else {
            List<TypedItem> footersSection = adapter.getSection(5);
            // Creates a single toggle item whenever the footer section does not hold exactly one
            // item.
            if (footersSection.size() != 1) {
                footersSection.clear();
                adapter.setItems(5, Collections.singletonList(
                        new SwitchItem(getResources().getString(R.string.public_more))));
            }
            if (footersSection.size() == 1 && footersSection.get(0) instanceof SwitchItem) {
                SwitchItem switchItem = (SwitchItem) footersSection.get(0);
                switchItem.setEnabled(expanded);
                adapter.changeItem(5, 0, null);
            }
        }
    }

    /**
     * Starts with the phone directory entry and adds the storage-card entry only when mounted
     * paths exist; the fill-sign and converter brands stop there. Other brands, outside choose
     * mode, may add a favorite-label entry for the PDF reader brand. They may also add one entry
     * for each of three cloud services whose account, token or setting CloudPrefs reports, plus
     * one cloud entry for logged-in PDF reader users. Example: a PDF reader with a card mounted
     * and one cloud account yields four entries, which makes the toggle appear.
     */
    private List<TypedItem> buildCategories() {
        boolean chooseMode = getActivity().getIntent().getBooleanExtra("all_document_choose_mode", false);
        // 手机目录
        List<TypedItem> categories = new ArrayList<>(2);
        categories.add(new TextItem(getResources().getString(R.string.home_mobile_directory_title)));
        List<String> mountedPaths = PathManager.init(AppContext.getApplication()).getMountedPaths();
        if (mountedPaths != null && !mountedPaths.isEmpty()) {
            String storePath = getResources().getString(R.string.home_sdcard);
            categories.add(new TextItem(storePath));
        }

        if (AppBrandUtils.isFillSign(getContext()) || AppBrandUtils.isConverter(getContext())) {
            return categories;
        }
        if (!chooseMode && AppBrandUtils.isPdfReader(getContext())) {
            categories.add(new TextItem(getResources().getString(R.string.favorite_label_document_title_text)));
        }

        if (!chooseMode && CloudPrefs.getInstance().hasGoogleAccount()) {
            categories.add(new TextItem(getResources().getString(R.string.public_documents_google_drive_title)));
        }

        if (!chooseMode && CloudPrefs.getInstance().hasDropBoxToken()) {
            categories.add(new TextItem(getResources().getString(R.string.public_documents_drop_box_title)));
        }

        if (!chooseMode && CloudPrefs.getInstance().isOneDriveEnabled()) {
            categories.add(new TextItem(getResources().getString(R.string.public_documents_one_drive_title)));
        }

        if (!chooseMode && LoginNavigator.isLoggedIn() && AppBrandUtils.isPdfReader(getContext())) {
            categories.add(new TextItem(getResources().getString(R.string.public_wps_cloud_title)));
        }
        return categories;
    }
}
