/*
 * Screen for renaming or deleting one label, whose name arrives in the "_tag_name" extra and
 * starts in an edit field bound to LabelModifyViewModel. Below the field it lists the files tagged
 * with that label. onCreate closes the screen when the extra is missing or empty, and each
 * onResume re-queries the label's files on a database task and fills adapter section 99. Back
 * presses go to the view model, which either finishes or asks about unsaved edits.
 */
package pu.pdf.doc.document.label.labelModify;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dallanor.pdf.database.LabelTagItemDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.LabelModifyBinding;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.label.file.LabelFileEntry;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;
import pu.pdf.doc.share.ui.activity.BaseActivity;

@Route(path = "/label/modify/activity")
public final class ActLabelModify extends BaseActivity {

    private BaseDocumentAdapter adapter;
    private LabelModifyViewModel viewModel;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        LabelModifyBinding labelModifyBinding = DataBindingUtil.setContentView(this, R.layout.activity_label_modify);
        String name = getIntent().getStringExtra("_tag_name");
        // A missing extra becomes "" so the view model and the length checks below never see null.
        name = name == null ? "" : name;
        viewModel = new LabelModifyViewModel(this, name);
        // Starts true only for a non-empty name; afterTextChanged in the view model keeps it
        // current after each edit.
        viewModel.setHasContent(new ObservableBoolean(!name.isEmpty()));
        adapter = new BaseDocumentAdapter(this) {};
        // Section id 99 is the same id onResume passes to setItems, which is how the loaded files
        // reach this list.
        adapter.addSections(99);
        adapter.getSelection().setLabels(Collections.singletonList(name));
        labelModifyBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        labelModifyBinding.recyclerView.setAdapter(adapter);
        labelModifyBinding.recyclerView.setEmptyView(labelModifyBinding.mEmptyStub.getRoot());

        labelModifyBinding.editText.setText(name);
        // Example: a 40-character name gives textLen 40 and a cursor at 32, while a 10-character
        // name puts it at the end.
        int textLen = TextUtils.isEmpty(name) ? 0 : name.length();
        // the cursor is placed at most after the 32nd character
        int selectLen = Math.min(textLen, 32);
        labelModifyBinding.editText.setSelection(selectLen);
        labelModifyBinding.editText.requestFocus();
        labelModifyBinding.editText.requestFocusFromTouch();
        // Registering the view model as TextWatcher is what keeps its currentName in step with the
        // field.
        labelModifyBinding.editText.addTextChangedListener(viewModel);
        labelModifyBinding.setViewModel(viewModel);
    }

    @Override
    public void onBackPressed() {
        // Does not finish directly, so a changed name can still trigger the save prompt.
        viewModel.confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("_tag_name");
        // finish() has no return after it, so the rest of onCreate still runs for an empty name.
        if (TextUtils.isEmpty(name)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these lets a database result arriving after destruction see a null adapter and
        // skip the update.
        adapter = null;
        viewModel = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<List<TypedItem>>() {
            @Override
            public List<TypedItem> queryInBackground(PropertyDatabase propertyDatabase) {
                // Re-read on each query. unique() expects at most one label with this name, and no
                // match yields an empty list.
                String name = getIntent().getStringExtra("_tag_name");
                LabelTagItem tagItem = propertyDatabase.getLabelTagItemDao().queryBuilder()
                        .where(LabelTagItemDao.Properties.TagName.eq(name))
                        .unique();
                List<TypedItem> list = new ArrayList<>();
                if (tagItem!=null && !tagItem.getFiles().isEmpty()) {
                    List<LabelFileEntry> recordList = new ArrayList<>();
                    for (LabelFileItem labelFileItem : tagItem.getFiles()) {
                        // Only the stored full path of each file is kept, wrapped as a
                        // LabelFileEntry in database order.
                        recordList.add(new LabelFileEntry(labelFileItem.getFullPath()));
                    }
                    list.addAll(recordList);
                }
                return list;
            }

            @Override
            public void onResult(PropertyDatabase propertyDatabase, List<TypedItem> list) {
                // Guards against results delivered after onDestroy cleared the adapter.
                if (list!=null && adapter!=null) {
                    adapter.setItems(99, list);
                }
            }
        });
    }
}
