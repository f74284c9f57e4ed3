/*
 * Shows a small loading dialog that, as soon as it is created, uploads the given file to the cloud
 * group named "my cloud" and passes the result on to the caller's listener. startUpload reads the
 * sid and the group JSON from CloudPrefs, and if any needed piece is missing the dialog closes
 * without uploading. The dialog is itself the UploadInfoListener handed to ResumableUploadTask, so
 * completion and failure reach this class first. They are forwarded only while the dialog is still
 * showing, and then the dialog dismisses itself.
 */
package pu.pdf.doc.document.shares.eidtor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.File;
import java.util.List;

import pu.pdf.doc.cloud.item.CloudErrorInfo;
import pu.pdf.doc.cloud.item.Identifiable;
import pu.pdf.doc.cloud.item.UserGroup;
import pu.pdf.doc.cloud.upload.progress.ResumableUploadTask;
import pu.pdf.doc.cloud.upload.progress.UploadInfoListener;
import pu.pdf.doc.cloud.upload.task.CloudUploadLauncher;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.SingleTextBinding;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.dialog.BindingDialog;
import app.pdf.doc.share.util.ViewUtils;

public class CloudUploadDialog extends BindingDialog<SingleTextBinding> implements UploadInfoListener {
    private final File file;
    private final UploadInfoListener listener;

    public CloudUploadDialog(Context context, File file, UploadInfoListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.file = file;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_loading_layout;
    }

    @Override
    protected void initViews() {
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The window width is fixed at 240 dp converted to pixels for the screen density, for
            // example 720 px at density 3.0; the null check skips this when no window is attached.
            lp.width = ViewUtils.dpToPx(getContext(), 240);
            getWindow().setAttributes(lp);
        }
        binding.mLabel.setText(R.string.public_upload_file_notify_title_uploading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The upload starts during creation, so showing the dialog is what triggers it, and each
        // new dialog starts a new upload.
        this.startUpload();
    }

    private void startUpload() {
        String sid = CloudPrefs.getInstance().getWpsSid();
        String groupInfos = CloudPrefs.getInstance().getCloudGroupInfoValue();
        // Without a session id or stored group data there is no target, so the dialog closes
        // quietly and the listener gets no callback.
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(groupInfos)) {
            dismiss();
            return;
        }
        List<UserGroup> groupList = UserGroup.getCloudGroups(groupInfos).mUserGroups;
        // An empty list is treated the same as having no group data.
        if (groupList == null || groupList.isEmpty()) {
            dismiss();
            return;
        }
        long groupId = -1L;
        // Names are compared ignoring case and the loop never breaks, so when several groups
        // match, the id of the last one wins.
        for (UserGroup group : groupList) {
            if (group.name.equalsIgnoreCase("my cloud")) {
                groupId = group.id;
            }
        }
        // -1 is the starting value, so it still being -1 means no group matched.
        if (groupId == -1) {
            dismiss();
            return;
        }
        long mCurrentFolderGId = groupId;
        // The file goes under parent id 0 within the chosen group and keeps its own name.
        long mCurrentParentId = 0;
        // The task gets the total byte count and this dialog as its listener, so results come back
        // to onComplete and onFail below.
        ResumableUploadTask task = new ResumableUploadTask(file.length(), this);
        CloudUploadLauncher.startWpsUpload(file,
                mCurrentFolderGId,
                mCurrentParentId,
                sid,
                file.getName(),
                task);
    }

    @Override
    public void onInfoReceived(Identifiable userInfo) {
    }

    @Override
    public void onComplete(CloudErrorInfo finalHeader, int finalResult) {
        // The isShowing guard drops a result that arrives after the dialog was already dismissed,
        // instead of forwarding it.
        if (isShowing()) {
            listener.onComplete(finalHeader, finalResult);
            dismiss();
        }
    }

    @Override
    public void onProgress(CloudErrorInfo finalHeader, int finalRet, int finalTotal) {

    }

    @Override
    public void onFail(CloudErrorInfo finalHeader, int finalRet) {
        // Like onComplete, a failure is forwarded only while the dialog is visible, and then the
        // dialog closes.
        if (isShowing()) {
            listener.onFail(finalHeader, finalRet);
            dismiss();
        }
    }
}
