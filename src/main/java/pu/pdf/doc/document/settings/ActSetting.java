/*
 * Runs the settings screen. initData inflates the layout, builds a SettingsViewModel bound to it
 * and wires the back and title clicks. initViews then seeds the cloud-link flags and the save-path
 * name, and it relies on the view model that initData created. onActivityResult sends Google
 * sign-in results (request 1001) and save-folder picks (1501, 10003) to the view model. onResume
 * picks up a Dropbox token after the Dropbox auth screen, and onDestroy reports each cloud
 * service's link state before the Google helper is released.
 */
package pu.pdf.doc.document.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.norvavio.base.color.Logger2;

import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.SettingsBinding2;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.document.save.SaveParams;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.AppBrandUtils;

@Route(path = "/document/setting/activity")
public final class ActSetting extends BaseActivity {

    /**
     * Flips on each confirmed clear; while it is true, clicks on the title text no longer open the
     * clear-records dialog, so one confirm ends further prompts.
     */
    private boolean recordsCleared = false;

    /**
     * The cancel button has no listener, so it only closes the dialog; OK goes to
     * onRecordsCleared.
     */
    private void showClearRecordsDialog(final Context context) {
        Resources res = context.getResources();
        AlertDialogHelper.createWithOptions(context, null,
                res.getString(R.string.home_setting_delete_reading_record_text), -1)
                .build()
                .setNegativeButton(res.getString(R.string.public_cancel), null)
                .setPositiveButton(res.getString(R.string.public_ok),
                        (dialogInterface, which) -> onRecordsCleared(dialogInterface, which)).show();
    }

    /**
     * Writes the two picker extras into the stored SaveParams and keeps its other fields, such as
     * type, as loaded. It does nothing if the view model is not built yet.
     */
    private void readSavePathFromIntent(Intent data) {
        SettingsViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }

        // Returns a freshly stored default when no save path has been persisted yet.
        SaveParams savePath = viewModel.loadSavePath();
        savePath.rootDir = data.getStringExtra("save_as_dir_name");
        savePath.dstPath = data.getStringExtra("local_select_dir_path");
        viewModel.saveSavePath(savePath);
    }

    // Picks up the Dropbox token once the user comes back from the Dropbox auth flow.
    private void refreshDropboxLink() {
        SettingsViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }

        // Only onDropboxClick sets awaitingLink, so a plain resume never touches Dropbox; an empty
        // token leaves the state unchanged.
        if (viewModel.awaitingLink) {
            String accessToken = com.dropbox.core.android.Auth.getOAuth2Token();
            if (!TextUtils.isEmpty(accessToken)) {
                // Builds the shared client and starts the email lookup first, then persists the
                // token and updates the bound flag.
                viewModel.linkDropbox(accessToken);
                CloudPrefs.getInstance().setDropBoxToken(accessToken);
                viewModel.dropboxLinked.set(true);
            }
        }
    }

    private void initAccountState() {
        CloudPrefs cloudPrefs = CloudPrefs.getInstance();
        // Rebuilds the Dropbox client from a stored token so account calls work without signing in
        // again.
        if (cloudPrefs.hasDropBoxToken()) {
            String accessToken = cloudPrefs.getDropBoxToken();
            Logger2.debug("SettingActivity", "initOauth()> accessToken loaded");
            this.viewModel.linkDropbox(accessToken);
        }
        // Both flags are taken straight from CloudPrefs, whether or not a token was found.
        this.viewModel.dropboxLinked.set(cloudPrefs.hasDropBoxToken());
        this.viewModel.googleLinked.set(cloudPrefs.hasGoogleAccount());
    }

    private void onRecordsCleared(DialogInterface dialog, int which) {
        // Replaces the title text as feedback before the records are removed and the dialog
        // closes.
        binding.titleText.setText(R.string.home_setting_cleaned);
        recordsCleared = !recordsCleared;
        RecentReadingManager.removeAllReadingRecord();
        dialog.dismiss();
    }

    private void onBackClick(View view) {
        finish();
    }

    SettingsBinding2 binding;
    private SettingsViewModel viewModel;

    private void reportSettingsState() {
        CloudPrefs cloudPrefs = CloudPrefs.getInstance();
        // Each service is reported as "on" or "off" from CloudPrefs at the moment the screen is
        // destroyed.
        EventTracker.getInstance().trackCenterSettings(7, cloudPrefs.hasDropBoxToken() ? "on" : "off");
        EventTracker.getInstance().trackCenterSettings(5, cloudPrefs.hasGoogleAccount() ? "on" : "off");
        EventTracker.getInstance().trackCenterSettings(6, cloudPrefs.isOneDriveEnabled() ? "on" : "off");
    }

    @Override
    protected void initViews() {
        viewModel.releaseCloudHelpers();
        viewModel.refreshOneDriveState();
        viewModel.releaseCloudHelpers();
        initAccountState();
        // Shows the stored root directory name; loadSavePath persists a default first when nothing
        // is stored.
        viewModel.savePathName.set(viewModel.loadSavePath().rootDir);
    }

    @Override
    protected void initData() {
        // The binding must exist before the view model, which keeps a reference to it; setSettings
        // is applied to both the root and the included layout so bindings in each resolve.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_layout);
        viewModel = new SettingsViewModel(this, binding);
        binding.setSettings(viewModel);
        binding.includedItem.setSettings(viewModel);
        binding.toolbar.setLeftButtonClickEnabled(true);
        binding.toolbar.setOnLeftButtonClickListener(v -> this.onBackClick(v));
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackCenterSettings(30, null);
                if (!recordsCleared) {
                    showClearRecordsDialog(v.getContext());
                }
            }
        });
        // Runs after the view model is built because these observables are created in its
        // constructor; setting them false turns off five settings for the converter brand.
        if (AppBrandUtils.isConverter(this)) {
            viewModel.backupEnabled.set(false);
            viewModel.syncEnabled.set(false);
            viewModel.notifyEnabled.set(false);
            viewModel.pathEnabled.set(false);
            viewModel.previewEnabled.set(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        SettingsViewModel viewModel = this.viewModel;
        switch (requestCode) {
            case 1001:
                // The progress dialog shown by onGoogleDriveClick is hidden only when a result
                // object comes back.
                com.google.android.gms.auth.api.signin.GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                if (result != null) {
                    if (viewModel != null) {
                        viewModel.onGoogleSignIn(result);
                    }
                    hideProgressDialog();
                }
                break;
            case 1501:
            case 10003:
                // Both request codes are handled the same way; 10003 is the code startLogin
                // passes. Nothing changes unless the result is RESULT_OK, and then the shown name
                // is updated before the path is persisted.
                if (resultCode == RESULT_OK) {
                    String rootDir = intent.getStringExtra("save_as_dir_name");
                    if (viewModel != null) {
                        viewModel.savePathName.set(rootDir);
                    }
                    readSavePathFromIntent(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Reports the state before super.onDestroy runs, while the activity is still intact.
        reportSettingsState();
        super.onDestroy();
        if (viewModel != null) {
            viewModel.releaseCloudHelpers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshDropboxLink();
    }

    @Override
    protected boolean needsStoragePermission() {
        return false;
    }
}
