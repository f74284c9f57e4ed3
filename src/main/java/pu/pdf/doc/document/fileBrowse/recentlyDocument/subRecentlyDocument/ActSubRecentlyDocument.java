/*
 * Lists the files of one radar folder picked by the "path" extra. onCreate looks the path up among
 * the loaded radar paths and closes the screen when the path is empty or matches none; otherwise
 * it keeps that folder as currentFolder. initData sets the toolbar, titled from "title_name" or a
 * default string, and attaches an adapter with a single file section (99) to a RefreshViewModel.
 * The controller pulls files for currentFolder through loadItems and hands them back through
 * replaceItems.
 */
package pu.pdf.doc.document.fileBrowse.recentlyDocument.subRecentlyDocument;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.ToolbarBinding;
import pu.pdf.doc.document.common.db.controller.RadarFileFinder;
import pu.pdf.doc.document.fileradar.RadarPathLoader;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.entites.RadarDirectory;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.refresh.RefreshViewModel;
import pu.pdf.doc.share.ui.activity.BaseActivity;

@Route(path = "/document/recently/sub/activity")
public final class ActSubRecentlyDocument extends BaseActivity
        implements RefreshViewModel.DataSource<FileEntry> {

    private RefreshViewModel listController;
    private RadarDirectory currentFolder;

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        String folderTitle = getIntent().getStringExtra("title_name");
        if (TextUtils.isEmpty(folderTitle)) {
            folderTitle = getString(R.string.home_radar_file_item_name);
        }

        ToolbarBinding mBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_sub_recently_layout);

        mBinding.mToolbar.setLeftButtonClickEnabled(true);
        mBinding.mToolbar.setOnLeftButtonClickListener(this::onBackClicked);

        // Uses the base adapter's own bindings, adding nothing; only section 99 is created.
        BaseDocumentAdapter documentAdapter = new BaseDocumentAdapter(this) {};
        documentAdapter.addSections(99);
        listController =
                BaseDocumentAdapter.attach(getApplication(), mBinding.mSection, documentAdapter);
        listController.setDataSource(this);
        mBinding.mToolbar.setTitle(folderTitle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            // finish does not stop this method, so the return keeps the lookup from running on an
            // empty path.
            finish();
            return;
        }
        RadarPathLoader.RadarPathLoadResult result = RadarPathLoader.loadRadarPaths();
        if (null != result) {
            for (RadarDirectory r : result.paths) {
                if (path.equals(r.path)) {
                    currentFolder = r;
                    // Returning here skips the finish below; it is reached only when no folder
                    // matches or the load result is null.
                    return;
                }
            }
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != listController) {
            listController.setFirstLoading(true);
        }
    }

    @Override
    public List<FileEntry> loadItems() {
        // The first argument is passed as false for this single folder.
        ArrayList<FileEntry> radarFiles =
                RadarFileFinder.findRadarFile(false, currentFolder, this);
        if (null == radarFiles) {
            // A null result becomes an empty list, since replaceItems copies the list through the
            // ArrayList constructor, which throws on null.
            radarFiles = new ArrayList<>();
        }
        return radarFiles;
    }

    @Override
    public void replaceItems(List<FileEntry> items, int sortCategory) {
        List<TypedItem> list = new ArrayList<>(items);
        listController.getHost().setItems(99, list);
    }

}
