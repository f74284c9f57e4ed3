/*
 * Lists documents for conversion. launch opens it with an int action plus refer and referDetail
 * strings. initViews needs the binding, so initData must already have inflated the layout.
 * initViews creates the view model, builds a ConvertListAdapter with the action and referral
 * values, and starts loading. The view model's documents and loading LiveData then drive the list
 * and the refresh spinner. Pull-to-refresh reloads, the back button closes the screen, the first
 * right button opens document search, and activity results go to the adapter for its payment flow.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.browse;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.RecyclerSwipeToolbarBinding;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.fileBrowse.searchDocument.ActSearchDocument;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

@Route(path = "/app_editor/browse/ConverterDocumentListActivity")
public class ActDocumentList extends BaseActivity
        implements KSToolbar.OnLeftButtonClickListener, KSToolbar.OnRightButtonOneClickListener,
        KSwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays null until initViews, which is why onActivityResult checks it before forwarding.
     */
    private ConvertListAdapter adapter;

    /**
     * Both referral fields are filled by the injector from extras with these names; they are null
     * if nothing set them before initViews copies them into the adapter's selection.
     */
    @Autowired(name = "pdf_refer")
    public String refer;

    @Autowired(name = "pdf_refer_detail")
    public String referDetail;

    private DocumentListViewModel viewModel;
    private RecyclerSwipeToolbarBinding binding;

    private void bindListeners() {
        binding.toolbar.setOnLeftButtonClickListener(this);
        binding.toolbar.setOnRightButtonOneClickListener(this);
        binding.refreshLayout.setOnRefreshListener(this);

        // Rebuilds the whole list on each emission: the entries are copied into a TypedItem list,
        // passed with 99 as setItems' first argument, and followed by a full refresh. A null list,
        // or an adapter that isn't a ConvertListAdapter, is ignored.
        viewModel.documents.observe(this, new Observer<List<FileEntry>>() {
            @Override
            public void onChanged(List<FileEntry> fileEntries) {
                if (!(binding.recyclerView.getAdapter() instanceof ConvertListAdapter) || fileEntries == null) {
                    return;
                }

                ArrayList<TypedItem> files = new ArrayList<>(fileEntries);
                ConvertListAdapter adapter = (ConvertListAdapter) binding.recyclerView.getAdapter();
                adapter.setItems(99, files);
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@androidx.annotation.Nullable Boolean loading) {
                // A null value counts as not loading.
                binding.refreshLayout.setRefreshing(loading != null && loading);
            }
        });
    }

    public static void launch(int action, String refer, String referDetail) {
        // The route string must match this class's @Route path; initViews reads the action extra,
        // defaulting to 2.
        ARouter.getInstance().build("/app_editor/browse/ConverterDocumentListActivity")
                .withInt("action", action)
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .navigation();
    }

    @Override
    protected void initViews() {
        viewModel = ViewModelProviders.of(this).get(DocumentListViewModel.class);

        binding.refreshLayout.setColorSchemeResources(R.color.document_list_refresh_color);

        // With no "action" extra this is 2, which matches the view model's default and is one of
        // the two values that enable conversion in the adapter.
        int action = getIntent().getIntExtra("action", 2);
        adapter = new ConvertListAdapter(this, action);
        adapter.getSelection().setRefer(refer);
        adapter.getSelection().setReferDetail(referDetail);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);

        // setAction must come before loadDocuments, because the background load reads action to
        // choose which files to query.
        viewModel.setAction(action);
        viewModel.loadDocuments();

        bindListeners();
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_document_list);
    }

    @Override
    public void onRefresh() {
        viewModel.loadDocuments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (adapter != null) {
            adapter.handleActivityResult(requestCode, resultCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backSkip:
                finish();
                break;

            case R.id.buttonOne:
                // Search receives the view model's action and the same referral values.
                ActSearchDocument.launch(0, viewModel.action, "Convert", refer, referDetail);
                break;
        }
    }
}
