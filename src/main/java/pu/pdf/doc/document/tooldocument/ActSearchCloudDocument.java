/*
 * Searches the user's cloud files by keyword, lists only the PDF results, and opens the chosen one
 * with the tool named by the "tool_document" extra. Each change to the view model's searchText
 * rebuilds the highlighted header, starts a background query through RxJava, and passes the
 * keyword to the adapter. Results return on the main thread into updateFileList. Tapping a row
 * hands the item and cloudRootUrl to CloudFileOpener, and the path it returns goes to
 * DocumentOpener. A local broadcast with a fixed action finishes the activity; the receiver is
 * registered in initViews and unregistered in onDestroy, where any pending search is also
 * disposed.
 */
package pu.pdf.doc.document.tooldocument;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.norvavio.base.color.Logger2;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.EmptyListToolbarBinding;
import pu.pdf.doc.document.intent.CloudFileOpener;
import pu.pdf.doc.document.tooldocument.adapter.CloudFileAdapter;
import pu.pdf.doc.document.tooldocument.adapter.SearchCloudFileAdapter;
import pu.pdf.doc.document.tooldocument.viewmodel.ToolbarSearchViewModel;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloud.model.CloudFileItem;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import pu.pdf.doc.share.network.netUtils.CloudRequests;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.SoftKeyboardUtil;

@Route(path = "/tool/SearchCloudDocumentActivity")
public class ActSearchCloudDocument extends BaseActivity implements CloudFileAdapter.OnItemClickListener {


    private EmptyListToolbarBinding binding;
    private ToolbarSearchViewModel viewModel;
    private SearchCloudFileAdapter adapter;
    private io.reactivex.disposables.CompositeDisposable disposable;
    private String cloudRootUrl;
    private String toolDocumentPath;
    private CloudFileItem selectedFile;

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_file_cloud_search_layout);

        // This string becomes the fromWhere key that DocumentOpener.openFileByAction switches on.
        toolDocumentPath = getIntent().getStringExtra("tool_document");

        binding.toolbar.setOnLeftButtonClickListener(this::onBackClicked);

        viewModel = new ToolbarSearchViewModel(this);
        adapter = new SearchCloudFileAdapter(viewModel);
        binding.setPresenter(viewModel);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setEmptyView(binding.emptyStub.getViewStub());
        binding.recyclerView.setOnShowListener(adapter);

        adapter.setOnItemClickListener(this);

        // Every change of searchText runs this callback, so each change starts a fresh search.
        viewModel.searchText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel == null) {
                    return;
                }
                String text = viewModel.searchText.get();
                String styledTextValue = "";

                // An empty keyword leaves the header empty. Otherwise the keyword is HTML-escaped
                // so that characters such as < or & show as text, then wrapped in a font tag whose
                // color is the integer from getColor.
                if (!TextUtils.isEmpty(text)) {
                    String title = getResources().getString(R.string.public_search_title);
                    String keyword = String.format(title,
                            "<font color=\"" + getResources().getColor(R.color.colorAccent) + "\">"
                                    + TextUtils.htmlEncode(text) + "</font>");
                    styledTextValue = keyword;
                }
                Spanned styledText = Html.fromHtml(styledTextValue);
                viewModel.styledText.set(styledText);
                // The search runs even for empty text, and its result replaces the list like any
                // other.
                searchFiles(text);
                adapter.setSearchKeyword(text);
            }
        });

        adapter.notifyDataSetChanged();

        binding.toolbar.postDelayed(() -> hideKeyboard(), 100);
    }


    /**
     * This is called on the io scheduler. It returns an empty list for an empty response, the
     * parsed items otherwise, and null on any exception; updateFileList ignores null, so a failed
     * search leaves the previous list showing.
     */
    private List<CloudFileItem> queryCloudFiles(String queryKeyword) {
        try {
            List<CloudFileItem> fileList = new ArrayList<>();
            String groupFiles = CloudRequests.searchFiles(CloudPrefs.getInstance().getWpsSid(), queryKeyword);
            if (!TextUtils.isEmpty(groupFiles)) {
                fileList = CloudFileItem.getGroupFilesFromJson(groupFiles).mFileItems;
            }
            return fileList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private class CloudFileSubscriber implements ObservableOnSubscribe<List<CloudFileItem>> {
        private String keyword;

        public CloudFileSubscriber(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void subscribe(final ObservableEmitter<List<CloudFileItem>> emitter) {
            // Only onNext is emitted, never onComplete; exceptions are caught inside
            // queryCloudFiles, so they do not reach the error callback in searchFiles.
            List<CloudFileItem> cloudFileItems = queryCloudFiles(keyword);
            emitter.onNext(cloudFileItems);
        }
    }

    private void searchFiles(String text) {
        io.reactivex.Observable<List<CloudFileItem>> observable = io.reactivex.Observable.create(new CloudFileSubscriber(text));
        // The query runs on the io thread pool and the result comes back on the main thread, where
        // the adapter is updated; onTerminateDetach drops the chain's references once it ends or
        // is disposed.
        io.reactivex.Observable<List<CloudFileItem>> ios = observable.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.Observable<List<CloudFileItem>> ui = ios.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Observable<List<CloudFileItem>> list = ui.onTerminateDetach();

        io.reactivex.disposables.Disposable subscription = list.subscribe(result -> showFiles(result), error -> {
            Logger2.d("SearchCloudDocumentActivity", error.getMessage());
        });

        if (disposable == null) {
            disposable = new io.reactivex.disposables.CompositeDisposable();
        }
        // Clearing disposes the previous search before the new one is added, so a slower earlier
        // query cannot overwrite the results for the latest keyword.
        disposable.clear();
        disposable.add(subscription);
    }

    private void showFiles(List cloudFileItems) {
        updateFileList(cloudFileItems);
    }

    private void openDocument(String path) {
        File file = new File(path);
        DocumentOpener.getInstance().openFile(toolDocumentPath, this,file);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void updateFileList(List<CloudFileItem> fileModels) {
        if (fileModels != null) {
            if (adapter.getItems().size() > 0) {
                adapter.getItems().clear();
            }

            List<CloudFileItem> pdfFiles = new ArrayList<>();

            // Only names ending in ".pdf", ignoring case, are kept: "Report.PDF" stays and
            // "notes.docx" is dropped.
            for (CloudFileItem model : fileModels) {
                if (model.fname.toLowerCase().endsWith(".pdf")) {
                    pdfFiles.add(model);
                }
            }
            adapter.getItems().addAll(pdfFiles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item is kept in selectedFile so that onActivityResult can use it later.
        selectedFile = (CloudFileItem) adapter.getItems().get(position);
        CloudFileOpener.getInstance().openCloudFile(this,
                cloudRootUrl,
                selectedFile,file -> {
                    openDocument(file);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 with RESULT_OK, the local path is cloudRootUrl followed by the file
        // name. The item's JSON is saved in CloudPrefs under that path before the file is opened
        // with the same tool key.
        if (requestCode == 1) {
            if (selectedFile != null) {
                if (resultCode == RESULT_OK) {
                    String strPath = cloudRootUrl + selectedFile.fname;
                    String extraFileItem = CloudFileItem.toJsonCloudFile(selectedFile);
                    CloudPrefs.getInstance().putPrefixedString(strPath, extraFileItem);
                    DocumentOpener.getInstance().openFile(toolDocumentPath, this,new File(strPath));
                }
                if (resultCode == 100) {
                    boolean isNewMethod = TextUtils.isEmpty(getIntent().getStringExtra("_converter_new_method"));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a search still in flight, so its result is never delivered to a
        // destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in initViews already limits delivery to this action, and only
            // this action finishes the activity.
            if (ObjectUtil.requireNonNull(intent.getAction()).equals("local_broadcast_finish_tool_file_activity_kek")) {
                finish();
            }
        }
    };


    @Override
    protected void initViews() {
        // The root is WPS_CLOUD_DIR plus the account mode and a trailing slash, so appending a
        // file name in onActivityResult gives a path inside it.
        cloudRootUrl = String.format("%s%s/", CloudConfig.WPS_CLOUD_DIR, CloudPrefs.getInstance().getAccountMode());
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("local_broadcast_finish_tool_file_activity_kek"));
    }

    private void hideKeyboard() {
        SoftKeyboardUtil.showKeyboard(binding.toolbar.getEditText());
    }
}
