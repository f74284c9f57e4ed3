/*
 * Lists the files tagged with one label, whose name arrives in the "name" extra. onCreate builds
 * the toolbar and list; each onResume calls LabelDatabaseMgr.removeMissingFiles, then reloads the
 * label's files on a database task and sorts them with RadarFileItems.sortFiles before filling
 * adapter section 99. The toolbar's right button opens ActLabelModify for a result. A RESULT_OK
 * reply carries the renamed label, which is written back into this intent, the toolbar and the
 * selection, so later reloads query the new name. The left button and back both finish the screen.
 */
package pu.pdf.doc.document.label.labelResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.norvavio.base.color.Logger2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dallanor.pdf.database.LabelTagItemDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.ToolbarRecyclerBinding;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.fileradar.RadarFileItems;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.label.LabelDatabaseMgr;
import pu.pdf.doc.document.label.file.LabelFileEntry;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;
import pu.pdf.doc.share.prefs.DefaultPrefs;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

/**
 * Same path that start() builds, so start() opens this activity.
 */
@Route(path = "/label/list/activity")
public final class ActLabelResult extends BaseActivity {
    /**
     * logcat 日志输出TAG
     */
    private final String logTag = "LabelResultActivity";
    /**
     * 跳转 ActLabelModify 页面的 requestCode
     */
    private final int requestCode = 1;
    /**
     * 标签标题View
     */
    private KSToolbar toolbar;
    /**
     * 标签文件列表的adapter
     */
    private BaseDocumentAdapter adapter;

    /**
     * Passes the tag as the "name" extra; onCreate finishes at once when that extra is absent.
     */
    public static void start(Context context, String tagName) {
        ARouter.getInstance().build("/label/list/activity")
                .withString("name", tagName)
                .navigation(context);
    }

    @Override
    protected final void initViews() {
    }

    @Override
    protected final void initData() {
    }

    private void onLeftClick(View view) {
        onBackPressed();
    }

    private void onRightClick(View view) {
        openModify();
    }

    /**
     * 跳转到标签名修改页面 ActLabelModify
     */
    private void openModify() {
        // The key changes here: this screen keeps the name under "name", while the modify screen
        // reads "_tag_name".
        ARouter.getInstance().build("/label/modify/activity")
                .withString("_tag_name", getIntent().getStringExtra("name"))
                .navigation(this, requestCode);
        EventTracker.getInstance().trackAppFrameLabel(86);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug(logTag, "onActivityResult");
        // When the modify screen finishes without setting a result, for an unchanged name or a
        // discard, Android reports RESULT_CANCELED and nothing is updated.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK){
            String tagName = data.getStringExtra("_tag_name");
            adapter.getSelection().setLabels(Collections.singletonList(tagName));
            // Writing the new name into this intent makes the next onResume query, which re-reads
            // "name", find the renamed label; Android calls onActivityResult before onResume on
            // return.
            getIntent().putExtra("name", tagName);
            toolbar.setTitle(tagName);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips the layout, so adapter and toolbar stay null; onResume still runs
        // its query, but onResult skips the null adapter.
        if (!getIntent().hasExtra("name")) {
            Logger2.error(logTag, "tag name is null");
            finish();
            return;
        }

        // (activity初始化标签名)标签名title初始化
        ToolbarRecyclerBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_label_result);
        toolbar = binding.toolbar;
        toolbar.setOnLeftButtonClickListener(this::onLeftClick);
        toolbar.setOnRightButtonOneClickListener(this::onRightClick);
        String tagName = getIntent().getStringExtra("name");
        toolbar.setTitle(tagName);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setEmptyView(binding.emptyStub.getRoot());
        binding.recyclerView.setAdapter(adapter = new BaseDocumentAdapter(this) {});
        // Section id 99 is the same id setItems uses in onResume.
        adapter.addSections(99);
        // The selection is told the current label; onActivityResult replaces it after a rename.
        adapter.getSelection().setLabels(Collections.singletonList(tagName));
        DefaultPrefs.putPref("page_from_key", 22348);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets a query result that arrives after destruction be dropped by the null check in
        // onResult.
        adapter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LabelDatabaseMgr.removeMissingFiles(this);

        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<List<TypedItem>>() {
            @Override
            public List<TypedItem> queryInBackground(PropertyDatabase propertyDatabase) {
                // Read on every reload so a rename applied in onActivityResult is picked up.
                String name = getIntent().getStringExtra("name");
                LabelTagItem tagItem = propertyDatabase.getLabelTagItemDao().queryBuilder()
                        .where(LabelTagItemDao.Properties.TagName.eq(name))
                        .unique();
                List<TypedItem> list = new ArrayList<>();
                List<FileEntry> fileEntries = new ArrayList<>();
                if (tagItem!=null && !tagItem.getFiles().isEmpty()) {
                    for (LabelFileItem labelFileItem : tagItem.getFiles()) {
                        fileEntries.add(new LabelFileEntry(labelFileItem.getFullPath()));
                    }
                }
                // Sorted here, unlike the modify screen, which keeps database order. An empty list
                // is still passed on, which clears the section.
                RadarFileItems.sortFiles(fileEntries);
                list.addAll(fileEntries);
                return list;
            }

            @Override
            public void onResult(PropertyDatabase propertyDatabase, List<TypedItem> list) {
                // Skips results that arrive after onDestroy has cleared the adapter.
                if (list!=null && adapter!=null) {
                    adapter.setItems(99, list);
                }
            }
        });
    }
}
