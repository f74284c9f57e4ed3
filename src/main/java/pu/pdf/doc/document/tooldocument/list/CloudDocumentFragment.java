/*
 * Browses the user's cloud storage folder by folder, listing only PDF files and folders. A chosen
 * file is opened through the document opener for the tool named by the tool_document argument.
 * Navigation is driven by folderStack, a stack of folder ids with root 0 at the bottom. A row of
 * path chips in rootLayout mirrors each stack level above the root. Each load runs
 * fetchFolderFiles on an RxJava io thread, delivers the list to setFiles on the main thread, and
 * switches the presenter's refreshing flag on and off around it.
 */
package pu.pdf.doc.document.tooldocument.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.ToolDocumentBinding;
import pu.pdf.doc.document.clouddocument.uploadAws.CloudGroup;
import pu.pdf.doc.document.common.db.controller.BrowserManager;
import pu.pdf.doc.document.intent.CloudFileOpener;
import pu.pdf.doc.document.tooldocument.DocumentOpener;
import pu.pdf.doc.document.tooldocument.adapter.CloudFileAdapter;
import pu.pdf.doc.document.tooldocument.listener.OnPathSelectedListener;
import pu.pdf.doc.document.tooldocument.viewmodel.RefreshViewModel;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import pu.pdf.doc.share.cloud.model.CloudFileItem;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import pu.pdf.doc.share.network.netUtils.CloudRequests;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.ViewUtils;

public class CloudDocumentFragment extends BindingFragment<ToolDocumentBinding> implements RefreshViewModel.RefreshCallback,
        CloudFileAdapter.OnItemClickListener,
        View.OnClickListener {

    private RefreshViewModel presenter;

    /**
     * Holds the ids of the folders from the root (0, at the bottom) to the folder currently shown
     * (on top); onRefresh reloads the top one.
     */
    private Stack<Long> folderStack;
    private CloudFileAdapter adapter;
    private String toolDocumentName;
    /**
     * Created lazily by loadFolder and disposed in onDestroy, which cancels any load still in
     * flight.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Local base directory for cloud files: CloudConfig.CLOUD_DIR plus the account mode and a
     * trailing slash. It also serves as the key prefix for stored file records.
     */
    private String userFilesUrl;
    /**
     * Kept from the last row click, so onActivityResult can record and open this item when request
     * 1 returns.
     */
    CloudFileItem selectedItem;
    /**
     * Handles taps on path chips. Each chip's tag is the CloudFileItem it was created for, so
     * tapping a chip navigates back to that folder.
     */
    private ClickThrottleListener folderClickListener = new ClickThrottleListener() {
        @Override
        protected void onViewClicked(View view) {
            CloudFileItem selectedItem = (CloudFileItem) view.getTag();
            openFolder(selectedItem.id);
            updatePathBar(selectedItem);
        }
    };

    /**
     * Emits the listing of one folder to a subscriber. fetchFolderFiles runs on the subscribing
     * thread, which loadFolder sets to the io scheduler.
     */
    private class FolderFilesSource implements ObservableOnSubscribe<List<CloudFileItem>> {

        private long folderId;

        public FolderFilesSource(long folderId) {
            this.folderId = folderId;
        }

        @Override
        public void subscribe(ObservableEmitter<List<CloudFileItem>> emitter) {
            // The RxJava 2 emitter refuses a null value and turns it into an error, so a null
            // result from fetchFolderFiles ends up in onFilesError.
            emitter.onNext(fetchFolderFiles(folderId));
        }
    }

    private void onFilesLoaded(List<CloudFileItem> fileItems) {
        setFiles(fileItems);
    }

    private void onFilesError(Throwable throwable) {
        handleLoadError(throwable);
    }

    /**
     * Stops the refresh indicator and logs the message; the current list stays as it was.
     */
    private void handleLoadError(Throwable throwable) {
        presenter.refreshing.set(false);
        Logger2.d("ToolCloudDocumentFragment", throwable.getMessage());
    }


    /**
     * Synchronously asks the cloud service for the files in folderId, using the stored session id.
     * The group defaults to the first stored group, or to a group named "My Cloud" if one exists.
     * Returns null when no group info is stored or when any step throws. Returns an empty list
     * when the parsed group list is missing or empty, or when the response is empty.
     */
    private List<CloudFileItem> fetchFolderFiles(long folderId) {
        try {
            String listGroupFilesJson;
            List<CloudFileItem> result = new ArrayList<>();
            String mySid = CloudPrefs.getInstance().getWpsSid();
            String jsonGroupList = CloudPrefs.getInstance().getCloudGroupInfoValue();
            if (!TextUtils.isEmpty(jsonGroupList)) {
                List<CloudGroup> cloudGroups = CloudGroup.getCloudGroups(jsonGroupList).mUserGroups;
                if (null != cloudGroups && cloudGroups.size() > 0) {
                    String defaultGroupId = String.valueOf(cloudGroups.get(0).id);
                    // The loop has no break, so with several groups named "My Cloud" the last one
                    // wins.
                    for (CloudGroup cloudGroup : cloudGroups) {
                        if (TextUtils.equals(cloudGroup.name, "My Cloud")) {
                            defaultGroupId = String.valueOf(cloudGroup.id);
                        }
                    }
                    listGroupFilesJson = CloudRequests.listGroupFiles(defaultGroupId, folderId, mySid);
                    if (!TextUtils.isEmpty(listGroupFilesJson)) {
                        result.addAll(CloudFileItem.getGroupFilesFromJson(listGroupFilesJson).mFileItems);
                    }
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one breadcrumb chip for a folder: single line, trailing arrow, and the shared click
     * listener. The item is stored as the tag for that listener to read.
     */
    private TextView createPathChip(CloudFileItem cloudFileItem, Context context, ClickThrottleListener listener) {
        TextView itemView = new TextView(context);
        itemView.setText(cloudFileItem.fname);
        itemView.setTag(cloudFileItem);
        itemView.setMaxLines(1);
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        itemView.setTextColor(Color.BLACK);
        itemView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(R.drawable.path_gallery_arrow), null);
        int dimens = ViewUtils.dpToPx(context, 6);
        itemView.setPadding(dimens, dimens, dimens, dimens);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.home_open_path_gallery_txt_size));
        itemView.setTextColor(context.getResources().getColor(R.color.home_open_path_gallery_txt_color));
        itemView.setBackgroundResource(R.drawable.touch_bg_rectangle);
        itemView.setIncludeFontPadding(false);
        itemView.setOnClickListener(listener);
        return itemView;
    }

    /**
     * Turns the refresh indicator on and starts an asynchronous load whose result replaces the
     * adapter contents. onTerminateDetach drops the references to the fragment's callbacks once
     * the stream ends or is disposed.
     */
    private void loadFolder(long folderId) {
        presenter.refreshing.set(true);

        io.reactivex.disposables.Disposable subscribe = Observable.create(new FolderFilesSource(folderId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(this::onFilesLoaded, this::onFilesError);

        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(subscribe);
    }

    /**
     * Returns to the root: leaves only id 0 on the stack, removes every path chip and loads the
     * root listing.
     */
    private void resetToRoot() {
        folderStack.clear();
        if (folderStack.isEmpty()) {
            folderStack.push(0L);
        }
        binding.rootLayout.removeAllViews();
        loadFolder(0L);
    }

    public static CloudDocumentFragment newInstance() {
        return new CloudDocumentFragment();
    }

    /**
     * Moves the stack to folderId and loads that folder. Stack.search gives the 1-based distance
     * from the top, or -1 if the id is absent. With stack [0, 5, 9] and 9 on top: opening 5
     * returns 2 and pops once to [0, 5]; opening 0 returns 3 and pops twice to [0]. Opening 9
     * returns 1 and only reloads; opening 12 returns -1 and pushes it.
     */
    private void openFolder(long folderId) {
        int distanceToTop = folderStack.search(folderId);
        if (distanceToTop > 0 && distanceToTop != 1) {
            // pop back until the tapped folder is on top
            for (int i = 1; i < distanceToTop; i++) {
                folderStack.pop();
            }
        } else if (distanceToTop != 1) {
            folderStack.push(folderId);
        }
        loadFolder(folderId);
    }

    /**
     * Stops the refresh indicator. A null list from a failed fetch leaves the current rows
     * untouched. Otherwise the adapter list is cleared and refilled with folders and with names
     * ending in ".pdf" in any case, so "a.PDF" stays and "b.docx" is dropped.
     */
    private void setFiles(List<CloudFileItem> cloudFileItems) {
        presenter.refreshing.set(false);

        if (cloudFileItems != null) {
            if (adapter.getItems().size() > 0) {
                adapter.getItems().clear();
            }
            List<CloudFileItem> list = new ArrayList<>();
            for (CloudFileItem fileItem : cloudFileItems) {
                if (fileItem.fname.toLowerCase().endsWith(".pdf")
                        || TextUtils.equals(fileItem.fType, "folder")) {
                    list.add(fileItem);
                }
            }
            adapter.getItems().addAll(list);
            // The adapter list is edited directly, so a full notify is needed for the RecyclerView
            // to see the change.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Syncs the path bar with the folder stack after navigating.
     */
    private void updatePathBar(CloudFileItem cloudFileItem) {
        // Compares the chip count with the stack depth, excluding the root, and must run after
        // openFolder has updated the stack. Going back from [0, 5, 9] to [0, 5] gives currentSize
        // 1 against 2 chips, so one chip is removed from index 1. Pushing 12 onto [0, 5] gives
        // currentSize 2 against 1 chip, so a chip for cloudFileItem is appended. Equal sizes, as
        // when reopening the top folder, change nothing.
        int currentSize = folderStack.size() - 1;
        int displaySize = binding.rootLayout.getChildCount();
        if (currentSize < displaySize && currentSize >= 0) {
            binding.rootLayout.removeViews(currentSize, displaySize - currentSize);
        } else if (currentSize > displaySize) {
            TextView textView = createPathChip(cloudFileItem, getActivity(), folderClickListener);
            binding.rootLayout.addView(textView);
        }
    }

    @Override
    public void onRefresh() {
        presenter.refreshing.set(true);
        // The stack is created in onViewCreated, so a refresh before then does nothing.
        if (folderStack != null) {
            loadFolder(folderStack.peek());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_document_layout;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the row tag written at bind time.
        selectedItem = adapter.getItems().get(position);
        if (TextUtils.equals(selectedItem.fType, "folder")) {
            openFolder(selectedItem.id);
            // Must follow openFolder so the chip row is compared with the already updated stack.
            updatePathBar(selectedItem);
        } else {
            // Files go to CloudFileOpener together with the local base directory. When it reports
            // a local path, that file is opened with the tool named in the arguments.
            CloudFileOpener.getInstance().openCloudFile(getActivity(),
                    userFilesUrl, selectedItem, new OnPathSelectedListener() {
                        @Override
                        public void onPathSelected(String filePath) {
                            DocumentOpener.getInstance().openFile(toolDocumentName, getActivity(), new File(filePath));
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, request 1 stores selectedItem as JSON under its local path and opens that
        // path. Request 10003 returns to the root and hides the bottom layout that onViewCreated
        // shows when no session id is stored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && selectedItem != null) {
                    String key = userFilesUrl + selectedItem.fname;
                    String value = CloudFileItem.toJsonCloudFile(selectedItem);
                    CloudPrefs.getInstance().putPrefixedString(key, value);
                    DocumentOpener.getInstance().openFile(toolDocumentName, getActivity(), new File(key));

                    // The host activity finishes when no result data came back, or when its
                    // "closed" extra is true or absent.
                    if (null == data || data.getBooleanExtra("closed", true)) {
                        getActivity().finish();
                    }
                }
                break;
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    resetToRoot();
                    binding.bottomLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(final View v) {
        // Registered only on the title text, so tapping the title jumps back to the root folder.
        resetToRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the shared BrowserManager as well as this fragment's own pending loads.
        BrowserManager.getInstance().dispose();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the same tool_document argument that ToolDocumentBaseFragment.getToolDocument
        // returns.
        toolDocumentName = getArguments().getString("tool_document");
        folderStack = new Stack<>();
        presenter = new RefreshViewModel((BaseActivity) getActivity());
        userFilesUrl = String.format("%s%s/", CloudConfig.CLOUD_DIR, CloudPrefs.getInstance().getAccountMode());
        binding.setPresenter(presenter);
        adapter = new CloudFileAdapter();
        binding.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.search_background));
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recycler.setAdapter(adapter);
        binding.includedTitle.setPresenter(presenter);
        presenter.setRefreshCallback(this);
        adapter.setOnItemClickListener(this);

        // Without a stored session id the bottom layout is made visible; a successful request
        // 10003 hides it again.
        if (TextUtils.isEmpty(CloudPrefs.getInstance().getWpsSid())) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the other setup steps because it needs folderStack, presenter, binding and
        // adapter in place.
        resetToRoot();
        binding.titleText.setOnClickListener(this);
    }
}
