/*
 * Gets and keeps the user's tree-level access to external storage through the system document-tree
 * picker. initData checks the saved root: with none it shows the access dialog, if the saved root
 * fails the write check it shows the retry dialog, and otherwise it closes straight away.
 * Confirming a dialog opens the picker with request code 1000. onActivityResult checks the chosen
 * tree, takes persistable read/write permission, saves the root through ExternalStorage, and then
 * closes the activity.
 */
package pu.pdf.doc.document.fileBrowse.externalDocument;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import pu.pdf.doc.document.R;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.ToastUtil;

/**
 * @desc 文件访问授权
 */
@Route(path = "/document/external/permissionActivity")
public class ActExternalPermission extends BaseActivity {

    @Override
    protected void initViews() {
    }

    /**
     * 启动页
     *
     */
    public static void launch(Context context) {
        // Below Lollipop this does nothing, because the tree picker it depends on is not available
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ARouter.getInstance().build("/document/external/permissionActivity").navigation(context);
        }
    }

    @Override
    protected void initData() {
        Uri uri = ExternalStorage.getPersistedRoot(getApplicationContext());
        if (uri == null) {
            showPermissionDialog(false);
        } else if (!ExternalStorage.canWriteDefault(getBaseContext(), uri)) {// uri无效
            showPermissionDialog(true);
        } else {
            finish();
        }
    }

    /**
     * 展示弹窗
     *
     * @param bRetry false为申请访问授权，true为重试申请访问授权
     */
    private void showPermissionDialog(boolean bRetry) {
        if (bRetry) {
            showRetryDialog(this, permissionListener);
        } else {
            showAccessDialog(this, permissionListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when the picker is started in
        // permissionListener.onConfirm.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                final Uri treeUri = data.getData();

                // The tree is write-checked before any permission is persisted, so a rejected pick
                // stores nothing and leaves the retry dialog open.
                if (!ExternalStorage.canWriteDefault(getBaseContext(), treeUri)) {
                    showPermissionDialog(true);
                    return;
                }

                // Only the read and write grant bits from the result are kept, because
                // takePersistableUriPermission accepts only flags that were actually granted.
                final int takeFlags = data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                grantUriPermission(getPackageName(), treeUri, takeFlags);
                getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                androidx.documentfile.provider.DocumentFile df = androidx.documentfile.provider.DocumentFile.fromTreeUri(getApplicationContext(), treeUri);
                // A tree without a name is not saved and the retry dialog is shown instead.
                if (df.getName() == null) {
                    showPermissionDialog(true);
                } else {
                    ExternalStorage.saveRoot(getApplicationContext(), df.getUri().toString(), df.getName());
                }
            } else {
                ToastUtil.showText(this, getString(R.string.home_mobile_external_access_back_press));
            }
            // Reached after both the success branch and the cancelled-or-old-SDK branch; only the
            // failed write check above returns before this.
            finish();
        }
    }

    private PermissionDialog.Callback permissionListener = new PermissionDialog.Callback() {
        @Override
        public void onConfirm(View view) {
            // If no app handles ACTION_OPEN_DOCUMENT_TREE, the exception is swallowed and no
            // picker or result follows.
            try {
                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(i, 1000);
            } catch (ActivityNotFoundException ignored) {
            }
        }

        @Override
        public void onCancel(View view) {
            // Cancelling closes the activity, so no root is requested or saved.
            finish();
        }
    };

    /**
     * 展示申请 {@code Uri }授权弹框。
     *
     */
    public void showAccessDialog(Activity context, PermissionDialog.Callback callback) {
        PermissionDialog permissionDialog = new PermissionDialog(context);
        permissionDialog.setCallback(callback);
        permissionDialog.setTipRes(R.string.home_mobile_external_access_tip);
        permissionDialog.setRightRes(R.string.home_mobile_external_access_confirm);
        permissionDialog.show();
    }

    /**
     * 展示重试申请 {@code Uri }授权弹框。
     *
     */
    public void showRetryDialog(Activity context, PermissionDialog.Callback callback) {
        // Unlike the access dialog, this one also sets a content line and uses retry texts for the
        // title and the confirm button.
        PermissionDialog permissionDialog = new PermissionDialog(context);
        permissionDialog.setCallback(callback);
        permissionDialog.setTipRes(R.string.home_mobile_external_access_retry_tip_title);
        permissionDialog.setContentRes(R.string.home_mobile_external_access_retry_tip_content);
        permissionDialog.setRightRes(R.string.home_mobile_external_access_retry_confirm);
        permissionDialog.show();
    }
}
