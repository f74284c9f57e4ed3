/*
 * The root screen for picking a save location. SavePathAdapter shows an all-documents header above
 * a list of locations: phone storage, the first SD-card path when one exists, and the default save
 * directory. Tapping a location opens ActFillDirDocument for a result. On RESULT_OK for request
 * 5004, the returned name and path overwrite DefaultPathManager's default path, and this screen
 * finishes with result code 1104. initViews relies on the binding that initData creates.
 */
package pu.pdf.doc.document.fileBrowse.savePathDocument;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.BaseListBinding;
import pu.pdf.doc.document.fileBrowse.savePathDocument.adapter.SavePathAdapter;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.item2.FilterItem;
import pu.pdf.doc.document.item2.TextItem;
import pu.pdf.doc.share.storage.PathManager;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.model.DefaultPath;
import pu.pdf.doc.share.model.DefaultPathManager;
import pu.pdf.doc.share.ui.activity.BaseActivity;

/**
 * 选择存储路径
 */
@Route(path = "/save/FillSaveAsActivity")
public class ActFillSaveAs extends BaseActivity {
    private BaseListBinding binding;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initViews() {
        binding.toolbar.setOnLeftButtonClickListener((this::onBackClick));

        BaseDocumentAdapter paintDocumentAdapter = new SavePathAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(paintDocumentAdapter);
        binding.recyclerView.setItemAnimator(null);

        FilterItem tabItem = new FilterItem(this);
        tabItem.name = getResources().getString(R.string.home_all_documents);
        // Section 3 holds the single all-documents header. Section 1 (below) holds the location
        // entries.
        paintDocumentAdapter.setItems(3, Collections.singletonList(tabItem));

        List<String> paths = PathManager.getInstance().getStoragePaths();
        List<TypedItem> items = new ArrayList<>();
        // These labels are the same strings SavePathAdapter.onItemClick compares item messages
        // against, so a label change must be made in both places. The SD-card entry is added only
        // when getStoragePaths returns a non-empty list.
        items.add(new TextItem(getString(R.string.home_file_look_title)));
        if (paths != null && !paths.isEmpty()) {
            items.add(new TextItem(paths.get(0), getString(R.string.home_sdcard)));
        }
        // The default save directory is created if it is missing before it is offered. mkdir makes
        // only the last level, so this relies on its parent already existing.
        File file = new File(CloudCacheConfig.DEFAULT_SAVE_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        items.add(new TextItem(CloudCacheConfig.DEFAULT_SAVE_DIR, getString(R.string.pdf_save_as_local_file_default)));

        paintDocumentAdapter.setItems(1, items);
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_save_rootdir);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5004 && resultCode == Activity.RESULT_OK) {
            // Loads the current default path, replaces its name and path with the picker's result
            // extras, and saves it back.
            DefaultPath path = DefaultPathManager.getDefaultPath();
            path.setName(data.getStringExtra("save_as_dir_name"));
            path.setPath(data.getStringExtra("local_select_dir_path"));
            DefaultPathManager.saveDefaultPath(path);

            // Finishes with the custom result code 1104 rather than RESULT_OK, so the caller must
            // check for 1104.
            setResult(1104);
            finish();
        }
    }
}
