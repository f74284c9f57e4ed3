/*
 * Backs a cloud file browser for four backends chosen by an integer type: 1 Google Drive, 2
 * OneDrive, 3 Dropbox, and any other value a group-based cloud addressed by user id and group id.
 * setCloudType must run first, since it creates the CloudFileLoader and fetches the backend client
 * that every load uses. pathStack holds the visited folder ids, and its top is the folder shown.
 * loadFolder sends a request through the loader, which answers via onSuccess or onFailure; these
 * update isLoading, remember the listing and notify the Callback. Uploads check that listing for a
 * same-named file, may ask whether to rename or overwrite, then start SvUploadFile with the top
 * folder id and finish the activity.
 */
package pu.pdf.doc.cloud.browser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import com.google.api.services.drive.Drive;

import com.onedrive.sdk.extensions.IOneDriveClient;

import cn.norvavio.base.color.FileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import pu.pdf.doc.cloud.R;
import pu.pdf.doc.cloud.drive.ActionCallback;
import pu.pdf.doc.cloud.drive.CloudFileLoader;
import pu.pdf.doc.cloud.drive.LoadCallback;
import pu.pdf.doc.cloud.filedialog.CloudFileActions;
import pu.pdf.doc.cloud.item.CloudFile;
import pu.pdf.doc.cloud.item.UserGroup;
import pu.pdf.doc.cloud.upload.SvUploadFile;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloud.auth.CloudClientHolder;
import pu.pdf.doc.share.cloud.auth.GoogleDriveHelper;
import pu.pdf.doc.share.cloud.auth.OneDriveSessionHolder;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;
import app.pdf.doc.share.util.DateUtil;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ToastUtil;
import app.pdf.doc.share.util.ViewUtils;

public class CloudBrowserViewModel extends AndroidViewModel implements LoadCallback {
    /**
     * Set true by refresh and loadFolder, and set false only in onSuccess and onFailure.
     */
    public ObservableBoolean isLoading = new ObservableBoolean();
    public ObservableField<String> pathLabel = new ObservableField<>();
    public ObservableBoolean isEmpty = new ObservableBoolean();
    protected Callback callback;
    /**
     * Last listing delivered to onSuccess, and null until the first success. findFileByName
     * searches it for name clashes, so it reflects the folder loaded most recently.
     */
    private List<CloudFile> cloudFiles;
    /**
     * Folder ids from root (bottom) to current folder (top). For Dropbox they are paths with "" as
     * root, and for the group cloud they are numeric strings parsed with Long.valueOf. Upload and
     * finishWithResult read peek(), so they need at least one entry.
     */
    private Stack<String> pathStack = new Stack<>();
    private CloudFileLoader loader;
    private IOneDriveClient oneDriveClient;
    private com.dropbox.core.v2.DbxClientV2 dropboxClient;
    private Drive driveService;
    private int cloudType;
    /**
     * Group chosen in the group cloud. onFileClick sets it, and group loads and uploads send it.
     * While it is 0, loadFolderByType makes no group request.
     */
    private long groupId;
    /**
     * Pull-to-refresh reloads the folder on top of the stack without changing the stack. With an
     * empty stack nothing is reloaded.
     */
    public KSwipeRefreshLayout.OnRefreshListener refreshListener = new KSwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            NetworkUtil.checkNetworkAvailable(getApplication(), true);
            if (pathStack != null && !pathStack.isEmpty()) {
                loadFolder(pathStack.peek());
            }
        }
    };

    public CloudBrowserViewModel(Application application) {
        super(application);
    }

    /**
     * Overwrite branch of a OneDrive name clash. createCloudItem gets the existing item's id with
     * the local path and name, and on success the upload starts with the path and name the
     * callback reports.
     */
    private void downloadCloudFile(Activity activity, CloudFile cloudFile, String filePath, String subDir) {
        loader.createCloudItem(oneDriveClient, cloudFile.getCloudItemId(), filePath, subDir, new ActionCallback() {
            @Override
            public void onSuccess(String uploadPath, String uploadName) {
                startOneDriveUpload(activity, uploadPath, uploadName);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Opens the download dialog route, passing the backend directory name under "FILEPATH" plus
     * the file itself. Request code 1024 lets the activity recognise the dialog's result.
     */
    private void showDownloadDialog(Activity activity, String authType, CloudFile cloudFile) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/cloud/document/DownloadDialog")
                .withString("FILEPATH", authType)
                .withSerializable("cloudFile", cloudFile)
                .navigation(activity, 1024);
    }

    /**
     * Sends a folder load to the backend's loader method, each with this as LoadCallback. A
     * missing Drive service or a zero groupId returns without a request, so neither onSuccess nor
     * onFailure follows.
     */
    private void loadFolderByType(int cloudType, String folderId) {
        switch (cloudType) {
            case 1:
                Drive driver = driveService;
                if (driver == null) {
                    return;
                }
                loader.loadDriveFolder(driver, folderId, this);
                break;
            case 3:
                loader.loadFolder(dropboxClient, folderId, this);
                break;
            case 2:
                if (oneDriveClient == null) {
                    // If setCloudType left the client null, the session holder is asked again
                    // before this OneDrive load.
                    oneDriveClient = OneDriveSessionHolder.getInstance().getClient();
                }
                loader.loadFileInfo(oneDriveClient, folderId, this);
                break;
            default:
                String userId = CloudPrefs.getInstance().getWpsSid();
                if (groupId != 0) {
                    // Group entries built by loadCloudGroups carry item id "0", so opening a group
                    // requests folder 0 of that group.
                    loader.loadGroupFiles(userId, groupId, Long.valueOf(folderId), this);
                }
                break;
        }
    }

    /**
     * Lists the Drive root without a folder id; other types do nothing here.
     */
    private void listDriveRoot(int cloudType) {
        if (cloudType == 1) {
            if (driveService == null) {
                return;
            }
            loader.loadDriveFiles(driveService, this);
        }
    }

    /**
     * Maps the file's auth drive type to a CloudConfig directory name: 1, 2 and 3 give Google
     * Drive, OneDrive and Dropbox, and any other value keeps WPS_CLOUD_DIR.
     */
    private String getAuthTypeName(CloudFile cloudFile) {
        String type = CloudConfig.WPS_CLOUD_DIR;
        switch (cloudFile.getAuthDriveType()) {
            case 1:
                type = CloudConfig.GOOGLE_DRIVE_DIR;
                break;
            case 2:
                type = CloudConfig.ONE_DRIVE_DIR;
                break;
            case 3:
                type = CloudConfig.DROPBOX_DIR;
                break;
        }

        return type;
    }

    // Going back to a folder already on the stack pops the folders above it; a new folder is pushed.
    private void navigateTo(String fileId) {
        // Stack.search gives the 1-based distance from the top: 1 for the top itself and -1 when
        // absent.
        int index = pathStack.search(fileId);
        // Example: with root, A, B and B on top, clicking A gives index 2. One pop follows, and A
        // is the top again.
        if (index > 0 && index != 1) {
            for (int i = 0; i < index - 1; i++) {
                pathStack.pop();
            }

        } else {
            // Index 1 means the current folder was clicked, so the stack stays and the folder just
            // reloads. An index of -1 pushes the new folder.
            if (index != 1) {
                pathStack.push(fileId);
            }
        }

        loadFolder(fileId);
    }

    /**
     * OneDrive version of the name-clash dialog. Renaming uploads under the new name, and
     * overwriting goes through downloadCloudFile with the matching remote file.
     */
    private void confirmUploadExisting(final Activity activity,final String filePath,final CloudFile cloudFile) {
        final String fileName = FileStore.getFileName(filePath);
        new CloudFileActions().showOverwriteDialog(activity, fileName, new CloudFileActions.ConflictCallback() {
            @Override
            public void onRename(String newName) {
                startOneDriveUpload(activity, filePath, newName);
            }

            @Override
            public void onOverwrite(String name) {
                downloadCloudFile(activity, cloudFile, filePath, fileName);
            }
        });
    }

    /**
     * Name-clash dialog for the other backends. Both choices end in startUploadService, and
     * overwrite keeps the original file name.
     */
    private void confirmOverwriteUpload(final Activity activity, final String filePath, final int cloudType) {
        final String fileName = FileStore.getFileName(filePath);
        new CloudFileActions().showOverwriteDialog(activity, fileName, new CloudFileActions.ConflictCallback() {
            @Override
            public void onRename(String newName) {
                startUploadService(activity, filePath, newName, cloudType);
            }

            @Override
            public void onOverwrite(String name) {
                startUploadService(activity, filePath, fileName, cloudType);
            }
        });
    }

    private void uploadOrConfirm(Activity activity, String filePath, String fileName, int cloudType) {
        // Matching is by file name only, against the latest listing of the current folder.
        CloudFile existing = findFileByName(filePath);
        if (existing != null) {
            confirmOverwriteUpload(activity, filePath, cloudType);
        } else {
            startUploadService(activity, filePath, fileName, cloudType);
        }
    }

    /**
     * Puts the destination folder id into the extra the upload service reads for each type, then
     * starts the service and finishes the activity. Type 2 has no case because OneDrive uploads go
     * through startOneDriveUpload.
     */
    private void startUploadService(Activity activity, String filePath, String fileName, int cloudType) {
        if (pathStack == null) pathStack = new Stack<>();
        Intent intent = new Intent(activity, SvUploadFile.class);
        intent.putExtra("pdf_file_name", fileName);
        intent.putExtra("pdf_file_path", filePath);
        switch (cloudType) {
            case 1:
                intent.putExtra("google_drive_id", pathStack.peek());
                break;
            case 0:
                intent.putExtra("wps_parent_id", pathStack.peek());
                intent.putExtra("wps_group_id", groupId);
                break;
            case 3:
                // The Dropbox root "" is sent as "0"; other folders are sent as their path.
                intent.putExtra("dropbox_upload", TextUtils.isEmpty(pathStack.peek()) ? "0" : pathStack.peek());
                break;
        }

        activity.startService(intent);
        activity.finish();
    }

    private void startOneDriveUpload(Activity activity, String filePath, String fileName) {
        Intent intent = new Intent(activity, SvUploadFile.class);
        intent.putExtra("pdf_file_name", fileName);
        intent.putExtra("pdf_file_path", filePath);
        intent.putExtra("one_drive_id", pathStack.peek());
        activity.startService(intent);
        activity.finish();
    }

    private void uploadWithExisting(Activity activity, String filePath, String fileName) {
        CloudFile existing = findFileByName(filePath);
        if (existing != null) {
            confirmUploadExisting(activity, filePath, existing);
        } else {
            startOneDriveUpload(activity, filePath, fileName);
        }
    }

    /**
     * Reduces the path to its file name and returns the first loaded item with exactly that name.
     * Returns null when nothing matches or nothing was loaded.
     */
    private CloudFile findFileByName(String cloudFileName) {
        String fileName = FileStore.getFileName(cloudFileName);
        if (null != cloudFiles && cloudFiles.size() > 0) {
            for(CloudFile cloudFile : cloudFiles) {
                if (TextUtils.equals(cloudFile.getFileName(), fileName)) {
                    return cloudFile;
                }
            }
        }
        return null;
    }

    /**
     * Returns the current folder to the caller as a save destination. The stack top goes into the
     * extra for the type, the group cloud also gets its group id, and dirName is always added, so
     * types outside 0 to 3 return only the name.
     */
    public void finishWithResult(Activity activity, String dirName, int cloudType) {
        if (null == pathStack) {
            pathStack = new Stack<>();
        }
        Intent _intent = new Intent();
        switch (cloudType) {
            case 0:
                _intent.putExtra("wps_group_id", groupId);
                _intent.putExtra("wps_file_id", pathStack.peek());
                break;

            case 1:
                _intent.putExtra("google_drive_id", pathStack.peek());
                break;
            case 2:
                _intent.putExtra("one_drive_id", pathStack.peek());
                break;
            case 3:
                _intent.putExtra("dropbox_file_path", pathStack.peek());
                break;
        }
        _intent.putExtra("save_as_dir_name", dirName);
        activity.setResult(Activity.RESULT_OK, _intent);
        activity.finish();
    }

    public void onDownloadClick(View v, CloudFile cloudFile) {
        // The view's context must be an Activity, since it is cast and then used to start the
        // dialog for a result.
        Activity activity = (Activity) v.getContext();
        String authType = getAuthTypeName(cloudFile);
        showDownloadDialog(activity, authType, cloudFile);
    }

    public Stack<String> getPathStack() {
        // Returns the live stack, so changes the caller makes affect navigation.
        return pathStack;
    }

    /**
     * Builds one breadcrumb entry with a trailing arrow and 6 dp padding on every side. The
     * CloudFile is stored as the tag so the click listener can tell which folder the entry stands
     * for.
     */
    public TextView createPathView(Context context, CloudFile tag, String title, ClickThrottleListener listener) {
        TextView pathView = new TextView(context);
        pathView.setText(title);
        pathView.setTag(tag);
        pathView.setGravity(Gravity.CENTER_VERTICAL);
        pathView.setTextColor(Color.BLACK);
        pathView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.path_gallery_arrow), null);
        int padding = ViewUtils.dpToPx(context, 6);
        pathView.setPadding(padding, padding, padding, padding);
        pathView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.cloud_document_open_path_gallery_txt_size));
        pathView.setTextColor(context.getResources().getColor(R.color.home_open_path_gallery_txt_color));
        pathView.setIncludeFontPadding(false);
        pathView.setBackgroundResource(R.drawable.touch_bg_rectangle);
        pathView.setOnClickListener(listener);
        return pathView;
    }

    /**
     * Builds the group cloud's top level from group info stored in CloudPrefs. Each group becomes
     * a folder entry with item id "0", parent -1 and its own group id, and the result is null when
     * nothing is stored.
     */
    public List<CloudFile> loadCloudGroups() {
        if (null == pathStack) {
            pathStack = new Stack<>();
        }
        String wpsGroupInfo = CloudPrefs.getInstance().getCloudGroupInfoValue();
        if (!TextUtils.isEmpty(wpsGroupInfo)) {
            List<UserGroup> userGroups = UserGroup.getCloudGroups(wpsGroupInfo).mUserGroups;
            List<CloudFile> cloudFiles = new ArrayList<>();
            for (UserGroup userGroup : userGroups) {
                CloudFile cloudFile = new CloudFile();
                cloudFile.setFileName(userGroup.name);
                // Group times are seconds. Multiplying by 1000L gives milliseconds in long
                // arithmetic, so large values do not overflow int.
                cloudFile.setModifiedDate(DateUtil.formatRelativeTimeMillis(userGroup.mTime * 1000L));
                cloudFile.setModifiedDateTime(userGroup.mTime * 1000L);
                cloudFile.setCloudItemId("0");
                cloudFile.setGroupId(userGroup.id);
                cloudFile.setParentId(-1L);
                cloudFile.setFolder(true);
                cloudFiles.add(cloudFile);
            }
            if (pathStack.isEmpty()) {
                // "-1" is the group cloud's root id from getRootId, so this root matches the one
                // onRootClick pushes.
                pathStack.push("-1");
            }
            return cloudFiles;
        } else {
            return null;
        }
    }

    /**
     * Creates the loader on first use and fetches the client of the chosen backend; Dropbox is
     * first initialised with the stored token. A repeat call keeps the existing stack and loader.
     */
    public void setCloudType(int cloudType) {
        if (pathStack == null) pathStack = new Stack<>();
        if (loader == null) loader = new CloudFileLoader();
        this.cloudType = cloudType;
        switch (cloudType) {
            default:
                pathLabel.set(getApplication().getString(R.string.public_wps_cloud_title));
                break;
            case 1:
                driveService = GoogleDriveHelper.getInstance().getDrive();
                pathLabel.set(getApplication().getString(R.string.public_documents_google_drive_title));
                break;
            case 3:
                CloudClientHolder.init(CloudPrefs.getInstance().getDropBoxToken());
                dropboxClient = CloudClientHolder.getClient();
                pathLabel.set(getApplication().getString(R.string.public_documents_drop_box_title));
                break;
            case 2:
                oneDriveClient = OneDriveSessionHolder.getInstance().getClient();
                pathLabel.set(getApplication().getString(R.string.public_documents_one_drive_title));
                break;
        }

    }

    /**
     * Only the Google Drive type sends a request here, and it lists that backend's root.
     */
    public synchronized void refresh() {
        isLoading.set(true);
        if (null == pathStack) {
            pathStack = new Stack<>();
        }
        listDriveRoot(cloudType);
    }

    /**
     * On an empty stack the requested folder becomes the root entry. Otherwise the stack is left
     * as it is, because navigateTo has already adjusted it.
     */
    public synchronized void loadFolder(String folderId) {
        isLoading.set(true);
        if (pathStack == null) {
            pathStack = new Stack<>();
        }
        if (pathStack.isEmpty()) {
            pathStack.push(folderId);
        }
        loadFolderByType(cloudType, folderId);
    }

    public void onUploadClick(View v) {
        if (callback != null) {
            callback.uploadFile(v);
        }

    }

    /**
     * Clearing first makes loadFolder push the backend's root id as the only entry. The callback
     * can then drop its breadcrumbs.
     */
    public void onRootClick(View v) {
        pathStack.clear();
        loadFolder(getRootId());
        if (callback != null) {
            callback.onRootReset();
        }
    }

    /**
     * Picks the id the backend navigates by: the item id for Drive and OneDrive, the path for
     * Dropbox, and the item id for the group cloud. For the group cloud the file's group is
     * remembered first, so later loads and uploads use it.
     */
    public void onFileClick(CloudFile cloudFile) {
        String fileId;
        switch (cloudType) {
            case 1:
            case 2:
                fileId = cloudFile.getCloudItemId();
                break;
            case 3:
                fileId = cloudFile.getFilePath();
                break;
            default:
                groupId = cloudFile.getGroupId();
                fileId = cloudFile.getCloudItemId();
        }
        navigateTo(fileId);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void upload(Activity activity, String filePath, int cloudType) {
        // File.length returns 0 for a missing file as well as an empty one, so both show the
        // failure toast and upload nothing.
        long size = new File(filePath).length();
        if (size <= 0) {
            ToastUtil.showToast(getApplication(), getApplication().getResources().getString(R.string.public_auth_upload_wps_cloud_file_fail));
            return;
        }
        String fileName = FileStore.getFileName(filePath);
        if (cloudType == 2) {
            uploadWithExisting(activity, filePath, fileName);
        } else {
            uploadOrConfirm(activity, filePath, fileName, cloudType);
        }
    }

    /**
     * Root ids by type: "ROOT" for Drive, "root" for OneDrive, "" for Dropbox and "-1" otherwise.
     * These become the bottom entry of the stack.
     */
    public String getRootId() {
        String rootId = "-1";
        switch (cloudType) {
            case 1:
                rootId = "ROOT";
                break;
            case 2:
                rootId = "root";
                break;
            case 3:
                rootId = "";
                break;
        }
        return rootId;
    }

    /**
     * Stops the loading indicator and lets the Callback report the error. The previous listing in
     * cloudFiles is kept.
     */
    @Override
    public void onFailure() {
        isLoading.set(false);
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * Stores the listing so later uploads can detect name clashes, then hands it to the Callback.
     */
    @Override
    public void onSuccess(List<CloudFile> files) {
        isLoading.set(false);
        cloudFiles = files;
        if (callback != null) {
            callback.onFilesLoaded(files);
        }
    }

    /**
     * Cancels any running load and drops the loader. setCloudType recreates it before the next
     * load.
     */
    public void onDestroy() {
        if (null != loader) {
            loader.cancelLoading();
            loader = null;
        }
    }

    /**
     * Implemented by the screen. uploadFile receives the upload button click, onRootReset follows
     * onRootClick, and onFilesLoaded and onError mirror the loader's results.
     */
    public interface Callback {
        void uploadFile(View view);
        void onRootReset();
        void onFilesLoaded(List<CloudFile> cloudFiles);
        void onError();
    }
}
