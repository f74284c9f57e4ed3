/*
 * Shows a recent-documents screen: a header row, a section of radar folders, a more/less switch, a
 * filter row and the file list (section 99). initData builds the RecentlyFolderAdapter, observes
 * RecentlyViewModel.expanded so every flip rebuilds the folder section through updateFolders, then
 * attaches the adapter to a RefreshViewModel with this activity as its data source. The controller
 * pulls files through loadItems and pushes them back through replaceItems. The refer values
 * injected from the intent are handed to the adapter's selection.
 */
package pu.pdf.doc.document.fileBrowse.recentlyDocument;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.ToolbarBaseBinding;
import pu.pdf.doc.document.common.db.controller.RadarFileFinder;
import pu.pdf.doc.document.fileradar.RadarPathLoader;
import pu.pdf.doc.document.prefs.PreferenceFactory;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.entites.RadarDirectory;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.item2.FilterItem;
import pu.pdf.doc.document.item2.SwitchItem;
import pu.pdf.doc.document.item2.TextItem;
import pu.pdf.doc.document.item2.ValueItem;
import pu.pdf.doc.document.favorite.labelfile.FavoriteConverter;
import pu.pdf.doc.document.refresh.RefreshViewModel;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.prefs.DefaultPrefs;
import pu.pdf.doc.share.ui.activity.BaseActivity;

@Route(path = "/document/recently/activity")
public final class ActRecentlyDocument extends BaseActivity
        implements RefreshViewModel.DataSource<FileEntry> {

    @Autowired(name = "pdf_refer")
    public String refer;

    @Autowired(name = "pdf_refer_detail")
    public String referDetail = "local_recent_recevied";

    private RecentlyViewModel viewModel;

    private RefreshViewModel listController;

    /**
     * Reloads the radar paths and rewrites section 1 with one TextItem per folder; with five
     * folders and expanded true only three are added and the switch is shown, with expanded false
     * all five are added. A null load result leaves every section untouched.
     */
    private void updateFolders(RecentlyFolderAdapter adapter, boolean expanded) {
        RadarPathLoader.RadarPathLoadResult result = RadarPathLoader.loadRadarPaths();
        if (null != result) {
            List<RadarDirectory> ret = Arrays.asList(result.paths);
            List<TypedItem> items = new ArrayList<>();
            boolean enableMore = ret.size() > 3;
            // while the flag is set only the first three folders are listed
            for (RadarDirectory radarDirectory : ret) {
                if (!expanded || items.size() < 3) {
                    items.add(new TextItem(radarDirectory.path, radarDirectory.name));
                } else {
                    break;
                }
            }
            // The section is emptied first, so folders from an earlier, longer pass do not linger;
            // upsert then matches items by title, the field the adapter sends as the "path" extra.
            adapter.clearSection(1);
            for (TypedItem typedItem : items) {
                adapter.upsertItem(1, typedItem,
                        (t, u) -> TextUtils.equals(((TextItem) t).title, ((TextItem) u).title), null);
            }
            if (enableMore) {
                // Section 5 is forced to hold exactly one SwitchItem, whose enabled flag mirrors
                // expanded and drives the icon and label chosen in bindMoreItem; changeItem
                // redraws that row.
                List<TypedItem> sectionItems = adapter.getSection(5);
                if (sectionItems.size() != 1) {
                    sectionItems.clear();
                    adapter.setItems(5,
                            Collections.singletonList(new SwitchItem(getResources().getString(R.string.public_more))));
                }
                if (sectionItems.size() == 1 && sectionItems.get(0) instanceof SwitchItem) {
                    ((SwitchItem) sectionItems.get(0)).setEnabled(expanded);
                    adapter.changeItem(5, 0, null);
                }
            } else {
                // Three or fewer folders need no toggle, so the switch section is emptied.
                adapter.getSection(5).clear();
            }
        }
    }

    public static void start(Context context) {
        // Empty strings are sent, so injection replaces referDetail's default with "".
        startWithRefer(context, "", "");
    }

    public static void startWithRefer(Context context, String refer, String referDetail) {
        ARouter.getInstance().build("/document/recently/activity")
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .navigation(context);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        ToolbarBaseBinding toolbarBaseBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_recently_layout);
        toolbarBaseBinding.toolbar.setLeftButtonClickEnabled(true);
        toolbarBaseBinding.toolbar.setOnLeftButtonClickListener(this::onBackClicked);
        viewModel = new RecentlyViewModel(getApplication());
        RecentlyFolderAdapter adapter = new RecentlyFolderAdapter(this, viewModel);
        adapter.setItems(4,
                Collections.singletonList(new ValueItem(
                        getResources().getString(R.string.home_radar_folder_header))));
        // Registered before expanded is set to true below; ObservableBoolean notifies only on a
        // change, and the false-to-true flip fills the folder section for the first time.
        viewModel.expanded.addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        updateFolders(adapter, viewModel.expanded.get());
                    }
                });
        adapter.addSections(1);
        adapter.addSections(5);
        FilterItem filterItem = new FilterItem();
        filterItem.name = getResources().getString(R.string.home_radar_file_item_name);
        adapter.setItems(3, Collections.singletonList(filterItem));

        adapter.addSections(99);
        // attach binds the adapter to the content view and returns the controller whose host later
        // receives the loaded files in section 99.
        listController =
                BaseDocumentAdapter.attach(getApplication(), toolbarBaseBinding.homeContent, adapter);
        listController.setDataSource(this);
        viewModel.expanded.set(true);
        // Records this screen's fixed code under page_from_key.
        DefaultPrefs.putPref("page_from_key", 22344);
        adapter.getSelection().setRefer(refer);
        adapter.getSelection().setReferDetail(referDetail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled so later onResume or replaceItems calls, which check for null, do nothing.
        listController = null;
        viewModel = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != listController) {
            // Skipped when initData never ran or after onDestroy.
            listController.setFirstLoading(true);
        }
        EventTracker.getInstance().trackScreenOpen(this, 22364);
    }

    @Override
    public List<FileEntry> loadItems() {
        List<FileEntry> ret = new ArrayList<>();
        RadarPathLoader.RadarPathLoadResult radarPathLoadResult = RadarPathLoader.loadRadarPaths();
        if (null != radarPathLoadResult) {
            ret = RadarFileFinder.findRadarFilesFromAll(radarPathLoadResult.paths, this);
            if (ret.size() > 0) {
                PreferenceFactory.getDefault()
                        .putLong("newest_file_time", ret.get(0).getModifyDate().getTime());
            }
        }
        return FavoriteConverter.convertItems(ret);
    }

    @Override
    public void replaceItems(List<FileEntry> items, int sortCategory) {
        // Copied into a TypedItem list because the adapter sections hold TypedItem.
        List<TypedItem> list = new ArrayList<>(items);
        if (listController != null) {
            listController.getHost().setItems(99, list);
        }
    }

}
