/*
 * Backs the settings layout through data binding: observable flags and names drive the views, and
 * click handlers link or unlink Dropbox, Google Drive and OneDrive. The constructor loads the
 * local toggles from AppSettings, and property-changed callbacks write history, bookmark and cache
 * back when they flip. Every unlink goes through showLogoutDialog, whose confirm handler
 * dispatches on an action code. The save location is a SaveParams stored as JSON in DefaultPrefs
 * under one key, and ActSetting feeds activity results and the Dropbox token back in.
 */
package pu.pdf.doc.document.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import cn.norvavio.base.color.Logger2;

import com.dropbox.core.android.AuthActivity;

import com.google.gson.Gson;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.SettingsBinding2;
import pu.pdf.doc.document.cloud.auth.DropboxLogin;
import pu.pdf.doc.document.cloud.auth.GoogleSignInHelper;
import pu.pdf.doc.document.cloud.task.DocumentLoadTask;
import pu.pdf.doc.document.save.SaveParams;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.cloud.ErrorDialogCallback;
import pu.pdf.doc.share.cloud.auth.CloudClientHolder;
import pu.pdf.doc.share.cloud.auth.GoogleDriveHelper;
import pu.pdf.doc.share.cloud.auth.OneDriveAuth;
import pu.pdf.doc.share.cloud.auth.OneDriveSessionHolder;
import pu.pdf.doc.share.database.setting.AppSettings;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.prefs.DefaultPrefs;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.share.view.CloudIntroDialog;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.LoginNavigator;
import pu.pdf.doc.share.viewmodel.BaseViewModel;

public final class SettingsViewModel extends BaseViewModel
        implements CompoundButton.OnCheckedChangeListener, GoogleSignInHelper.SignInListener {

    /**
     * Created anew on each onCloudIntroClick and dismissed by onCloudIntroConfirmed, so it is
     * non-null only after that click.
     */
    private CloudIntroDialog cloudIntroDialog;
    /**
     * Starts true; ActSetting sets it and syncEnabled false for the converter brand.
     */
    public ObservableBoolean pathEnabled = new ObservableBoolean(true);
    public ObservableBoolean autoSaveEnabled;
    public ObservableBoolean cacheEnabled;
    public ObservableBoolean syncEnabled = new ObservableBoolean(true);
    /**
     * These link flags hold null until ActSetting or a sign-in callback sets them.
     */
    public ObservableField<Boolean> dropboxLinked = new ObservableField<>();
    public ObservableField<Boolean> googleLinked = new ObservableField<>();

    public ObservableField<String> googleAccountName = new ObservableField<>();
    public ObservableField<String> dropboxAccountName = new ObservableField<>();
    public ObservableField<String> savePathName = new ObservableField<>();
    private SettingsBinding2 binding;

    /**
     * Flipping historyEnabled fires the callback from observeSettings, which stores the
     * keep-screen-on value.
     */
    public void toggleHistory(View v) {
        historyEnabled.set(!historyEnabled.get());
    }

    /**
     * The callback on autoSaveEnabled is empty, so this toggle changes only the bound value and
     * stores nothing.
     */
    public void toggleAutoSave(View v) {
        autoSaveEnabled.set(!autoSaveEnabled.get());
    }

    private void startLogin() {
        Analytics.logResourceEvent("Center", "login",
                R.string.als_wps_pdf_user_login_login_path_settings_wps_cloud_intru);
        // Request code 10003 lands in the save-path branch of ActSetting.onActivityResult.
        LoginNavigator.startLogin(getActivity(), 10003);
    }

    /**
     * Dispatches on the action code captured when the dialog was opened. The Dropbox branch blanks
     * the stored token and user, clears awaitingLink so the next onResume does not relink, blanks
     * the ACCESS_TOKEN extra left on AuthActivity.result, and drops the shared client.
     */
    private void onLogoutConfirmed(int item, DialogInterface dialog, int which) {
        if (item == dropboxAction) {
            dropboxLinked.set(false);
            CloudPrefs.getInstance().setDropBoxToken("");
            CloudPrefs.getInstance().setDropBoxUser("");
            awaitingLink = false;
            binding.includedItem.dropboxAccountView.setVisibility(View.GONE);
            if (AuthActivity.result != null) {
                AuthActivity.result.putExtra("ACCESS_TOKEN",
                        "");
            }

            if (CloudClientHolder.getClient() != null) {
                CloudClientHolder.clear();
            }
        } else if (item == googleAction) {
            // The Google branch calls silentSignIn on the helper, and the OneDrive branch signs
            // the session out through bindOneDrive.
            googleHelper.silentSignIn();
        } else if (item == oneDriveAction) {
            bindOneDrive();
        }

        // Runs after every branch, including an unknown code.
        dialog.dismiss();
    }

    private void onCloudIntroConfirmed(View view) {
        // Login starts first, then the intro dialog is dismissed.
        startLogin();
        cloudIntroDialog.dismiss();
    }

    private GoogleSignInHelper googleHelper;
    private DropboxLogin dropboxHelper;

    /**
     * Distinct codes that are compared only in onLogoutConfirmed to choose the service.
     */
    private int dropboxAction = 1;
    private int googleAction = 2;
    private int oneDriveAction = 3;

    private String accountEmail;

    /**
     * The lambda captures item, so the confirm handler knows which service to unlink; cancel has
     * no listener.
     */
    private void showLogoutDialog(final int item) {
        Resources resources = getActivity().getResources();
        AlertDialogHelper.createWithOptions(getActivity(), null, resources.getString(
                R.string.home_setting_cloud_log_out_dialog_text), -1)
                .build()
                .setPositiveButton(resources.getString(R.string.public_ok), (dialog, which) -> onLogoutConfirmed(item, dialog, which))
                .setNegativeButton(resources.getString(R.string.public_cancel), null)
                .show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Disconnects the Google sign-in client; ActSetting calls it from initViews and onDestroy.
     */
    public void releaseCloudHelpers() {
        googleHelper.disconnect();
    }

    private void bindOneDrive() {
        // On success clears oneDriveLinked and blanks dropboxAccountName; on an error the flag is
        // set back to true.
        OneDriveSessionHolder.getInstance().signOut(new OneDriveAuth.SignOutCallback() {
            @Override
            public void onSignedOut() {
                oneDriveLinked.set(false);
                dropboxAccountName.set("");
            }

            @Override
            public void onError(com.onedrive.sdk.core.ClientException error) {
                oneDriveLinked.set(true);
            }
        });
    }

    public void refreshOneDriveState() {
        // Mirrors the OneDrive flag stored in CloudPrefs into the bound observable.
        if (CloudPrefs.getInstance().isOneDriveEnabled()) {
            oneDriveLinked.set(true);
        } else {
            oneDriveLinked.set(false);
        }
    }


    /**
     * Set true when the Dropbox sign-in starts and false on Dropbox logout; ActSetting reads it in
     * onResume.
     */
    public boolean awaitingLink;

    /**
     * The application context, for the settings stores.
     */
    private Context getContext() {
        return getApplication();
    }

    public SettingsViewModel(BaseActivity activity, SettingsBinding2 binding) {
        super(activity);
        this.binding = binding;

        // autoSaveEnabled is seeded from AppSettings.isFeatureLocked and cacheEnabled from
        // isGestureEnabled.
        autoSaveEnabled = new ObservableBoolean(AppSettings.isFeatureLocked(getContext()));
        cacheEnabled = new ObservableBoolean(AppSettings.isGestureEnabled(getContext()));
        autoSaveEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        // The helper gets the activity before this view model registers as its listener for
        // sign-in callbacks.
        googleHelper = new GoogleSignInHelper();
        googleHelper.initClient(getActivity());
        dropboxHelper = new DropboxLogin();
        googleHelper.setListener(this);
        // Writes every change of cacheEnabled back to AppSettings.setGestureEnabled.
        cacheEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppSettings.setGestureEnabled(getContext(), cacheEnabled.get());
            }
        });
        historyEnabled = new ObservableBoolean(AppSettings.isKeepScreenOn(getContext()));
        notifyEnabled = new ObservableBoolean(true);
        backupEnabled = new ObservableBoolean(true);
        bookmarkEnabled = new ObservableBoolean(AppSettings.isVolumeKeyEnabled(getContext()));
        previewEnabled = new ObservableBoolean(true);
        // Must run after historyEnabled and bookmarkEnabled are assigned, because it registers
        // callbacks on them.
        observeSettings();
        // The editor brand hides the second row of the layout.
        if (AppBrandUtils.isEditor(getActivity())) {
            binding.secondRow.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the intro under both "settings" and "cloud". The dialog is told whether accountEmail is
     * empty, and its action button leads to onCloudIntroConfirmed.
     */
    public void onCloudIntroClick(View v) {
        int page = R.string.als_settings_path_settings;
        Analytics.logResourceEvent("settings", "cloudIntroduction", page);
        Analytics.logResourceEvent("cloud", "cloudIntroduction", page);
        cloudIntroDialog = new CloudIntroDialog(getActivity(), TextUtils.isEmpty(accountEmail));
        cloudIntroDialog.setOnActionClickListener(this::onCloudIntroConfirmed);
        cloudIntroDialog.show();
    }

    public ObservableBoolean notifyEnabled;
    public ObservableBoolean backupEnabled;
    public ObservableBoolean bookmarkEnabled;
    public ObservableBoolean historyEnabled;
    public ObservableBoolean previewEnabled;

    /**
     * An empty stored token means Dropbox is not linked, so sign-in starts and awaitingLink tells
     * onResume to pick up the token; otherwise the logout dialog opens.
     */
    public void onDropboxClick(View v) {
        if (TextUtils.isEmpty(CloudPrefs.getInstance().getDropBoxToken())) {
            Analytics.logKeyValueEvent("cloud", getActivity().getString(R.string.als_wps_cloud_link_key),
                    getActivity().getString(R.string.als_wps_cloud_drop_box));
            dropboxHelper.signIn(getActivity());
            awaitingLink = true;
        } else {
            showLogoutDialog(dropboxAction);
            Analytics.logKeyValueEvent("cloud", getActivity().getString(R.string.als_wps_cloud_unlink_key),
                    getActivity().getString(R.string.als_wps_cloud_drop_box));
        }
    }

    /**
     * When no account is stored, a progress dialog is shown and a silent sign-in is tried. If that
     * fails, the interactive flow starts and its result returns as request 1001, where ActSetting
     * hides the progress. If it succeeds, the progress is hidden here and the flag is set.
     */
    public void onGoogleDriveClick(View v) {
        if (!CloudPrefs.getInstance().hasGoogleAccount()) {
            ((ActSetting) getActivity()).showProgressDialog(true);
            Analytics.logKeyValueEvent("cloud", getActivity().getString(R.string.als_wps_cloud_link_key),
                    getActivity().getString(R.string.als_wps_cloud_google_drive));
            if (!GoogleDriveHelper.getInstance().trySignInSilently()) {
                googleHelper.startSignIn(getActivity());
            } else {
                ((ActSetting) getActivity()).hideProgressDialog();
                googleLinked.set(true);
            }
        } else {
            Analytics.logKeyValueEvent("cloud", getActivity().getString(R.string.als_wps_cloud_unlink_key),
                    getActivity().getString(R.string.als_wps_cloud_google_drive));
            showLogoutDialog(googleAction);
        }
    }

    public ObservableField<Boolean> oneDriveLinked = new ObservableField<>();

    public void onOneDriveClick(View v) {
        // A null client is taken to mean OneDrive is not signed in; a successful sign-in sets
        // oneDriveLinked true.
        if (OneDriveSessionHolder.getInstance().getClient() == null) {
            Analytics.logKeyValueEvent("cloud", getActivity().getString(R.string.als_wps_cloud_link_key),
                    getActivity().getString(R.string.als_wps_cloud_one_drive));
            OneDriveAuth auth = new OneDriveAuth();
            auth.signIn(getActivity(), new ErrorDialogCallback<Void>(getActivity()) {
                @Override
                public void success(Void data) {
                    oneDriveLinked.set(true);
                }
            });
        } else {
            Analytics.logKeyValueEvent("cloud", getActivity().getString(R.string.als_wps_cloud_unlink_key),
                    getActivity().getString(R.string.als_wps_cloud_one_drive));
            showLogoutDialog(oneDriveAction);
        }
    }

    private final String defaultPathKey = "default_path_key";

    public void saveSavePath(SaveParams savePath) {
        // The whole SaveParams is stored as JSON under the single default_path_key.
        DefaultPrefs.putPref(defaultPathKey, new Gson().toJson(savePath));
    }

    public void toggleBookmark(View v) {
        bookmarkEnabled.set(!bookmarkEnabled.get());
    }

    /**
     * Registers the two persisting callbacks, history to setKeepScreenOn and bookmark to
     * setVolumeKeyEnabled, so each flip is written at once.
     */
    private void observeSettings() {
        historyEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppSettings.setKeepScreenOn(getContext(), historyEnabled.get());
            }
        });
        bookmarkEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppSettings.setVolumeKeyEnabled(getContext(), bookmarkEnabled.get());
            }
        });
    }

    @Override
    public void onSignInFailed() {
        // A failed sign-in clears the bound flag.
        googleLinked.set(false);
    }

    @Override
    public void onSignedIn() {
        // Removes the stored google_account entry, blanks the stored email and clears the flag.
        CloudPrefs.getInstance().removeKey("google_account");
        CloudPrefs.getInstance().setGoogleDriveEmail("");
        googleLinked.set(false);
    }

    @Override
    public void onSignInCancelled() {
        // A cancelled sign-in sets the flag to true.
        googleLinked.set(true);
    }

    @Override
    public void onAccountReady() {
        googleLinked.set(true);
    }

    // Fetches the Dropbox account details in the background and stores the user name.
    public void linkDropbox(String accessToken) {
        // The shared client must be initialised before the task reads it through getClient.
        CloudClientHolder.init(accessToken);
        DocumentLoadTask getCurrentAccountTask = new DocumentLoadTask(CloudClientHolder.getClient(),
                new DocumentLoadTask.LoadCallback() {
                    @Override
                    public void onLoaded(com.dropbox.core.v2.users.FullAccount data) {
                        // The account email is stored as the Dropbox user name.
                        CloudPrefs.getInstance().setDropBoxUser(data.getEmail());
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed lookup is only logged, and the token and link flag are left as
                        // they are.
                        Logger2.error(getClass().getName(), "Failed to get account details.", e);
                    }
                });
        getCurrentAccountTask.execute();
    }

    /**
     * Builds the default from CloudCacheConfig.DEFAULT_SAVE_DIR with type 5004 and stores it, so
     * later loads read it back instead of building it again.
     */
    private SaveParams createDefaultSavePath() {
        SaveParams params = new SaveParams();
        params.dstPath = CloudCacheConfig.DEFAULT_SAVE_DIR;
        params.type = 5004;
        saveSavePath(params);
        return params;
    }

    /**
     * An empty or missing value creates and stores the default; any other value is parsed as
     * SaveParams. For example, the first call writes the default JSON and the second reads it
     * back.
     */
    public SaveParams loadSavePath() {
        String json = DefaultPrefs.getPref(defaultPathKey, "");
        if (TextUtils.isEmpty(json)) {
            return createDefaultSavePath();
        }
        return new Gson().fromJson(json, SaveParams.class);
    }

    public void onGoogleSignIn(com.google.android.gms.auth.api.signin.GoogleSignInResult result) {
        // The helper handles the result first; the email is shown and stored only on success with
        // a non-null account.
        googleHelper.handleSignInResult(result);
        if (result.isSuccess() && result.getSignInAccount() != null) {
            String email = result.getSignInAccount().getEmail();
            googleAccountName.set(email);
            CloudPrefs.getInstance().setGoogleDriveEmail(email);
        }
    }
}
