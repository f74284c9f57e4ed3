/*
 * Hosts the save-as flow. initViews subscribes to SaveAsViewModel and adds SaveDirFragment as the
 * first screen; after that, fragment switches and back navigation arrive as LiveData posts on that
 * shared view model. It also seeds SavePathViewModel's selected index from the launching intent.
 * onActivityResult routes results from child screens. A Google sign-in or a request 10003 result
 * posts its request code as the save type, while request codes 5000–5004 with RESULT_OK pass the
 * returned intent back as this activity's own result and finish. onResume copies any Dropbox OAuth
 * token into CloudPrefs.
 */
package pu.pdf.doc.document.save;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.save.fragment.SaveDirFragment;
import pu.pdf.doc.document.save.viewmodel.SavePathViewModel;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloud.auth.GoogleDriveHelper;
import pu.pdf.doc.share.ui.activity.BaseActivity;

@Route(path = "/document/save/SaveAsActivity")
public class ActSaveAs extends BaseActivity {

    private SaveAsViewModel viewModel;

    @Override
    protected void initViews() {
        observeViewModel();
        addFragment(R.id.fragment, instantiateFragment(SaveDirFragment.class));
    }

    @Override
    protected void initData() {
        setContentView(R.layout.pdf_activity_save_as);
    }

    private void observeViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this activity, so any fragment that
        // requests it through the activity gets this same instance and its LiveData.
        viewModel = ViewModelProviders.of(this).get(SaveAsViewModel.class);

        // The posted value is always null; only the notification matters, and each delivery
        // triggers a normal back press.
        viewModel.getBackSignal().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                onBackPressed();
            }
        });

        viewModel.getFragmentLiveData().observe(this, new Observer<Class>() {
            @Override
            public void onChanged(Class fragmentClz) {
                showFragment(fragmentClz);
            }
        });

        SavePathViewModel saveTypeViewModel = ViewModelProviders.of(this).get(SavePathViewModel.class);
        // The default of 1 applies when the caller sets no "save_as_from_key" extra.
        saveTypeViewModel.setSelectedIndex(
                getIntent().getIntExtra("save_as_from_key", 1)
        );
    }

    public <T extends Fragment> void showFragment(Class<T> clazz) {
        // An instance already found by class is reused, and a new one is created only when
        // findFragment returns null.
        Fragment fragment = findFragment(clazz);
        if (fragment == null) {
            fragment = instantiateFragment(clazz);
        }
        replaceFragmentWithAnim(R.id.fragment, fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Google sign-in finished
                final GoogleSignInResult task = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (task != null) {
                    if (task.isSuccess()) {
                        GoogleSignInAccount gsc = task.getSignInAccount();
                        // This returns instead of breaking, so a successful result without an
                        // account posts no save type.
                        if (gsc == null) {
                            return;
                        }
                        GoogleDriveHelper.getInstance().initDrive(gsc);
                        CloudPrefs.getInstance().setGoogleAccount(gsc.getIdToken());
                        // The posted value is the request code 1001, which tells observers of the
                        // save type that Google sign-in has finished.
                        viewModel.postSaveType(requestCode);
                    }
                }
                break;
            case 10003:
                // Only result code 10006 counts as success for request 10003; every other result
                // is ignored.
                if (resultCode == 10006) {
                    viewModel.postSaveType(requestCode);
                }
                break;

            case 5000:
            case 5001:
            case 5002:
            case 5003:
            case 5004:
                // Hand the chosen save location back to the caller
                if (resultCode == RESULT_OK) {
                    // Copying the returned intent keeps the picker's extras. For example, a folder
                    // chosen in ActDirDocument (request 5004) comes back with
                    // local_select_dir_path, save_as_dir_name and file_save_type 5004.
                    Intent resultIntent = new Intent(data);
                    resultIntent.putExtra("file_save_type", requestCode);
                    resultIntent.putExtra("file_save_as_extra", requestCode);
                    setResult(RESULT_OK,resultIntent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Dropbox SDK yields a token here once its auth flow has returned to the app. Checking
        // on every resume catches that return.
        String dbxToken = com.dropbox.core.android.Auth.getOAuth2Token();
        if (!TextUtils.isEmpty(dbxToken)){
            CloudPrefs.getInstance().setDropBoxToken(dbxToken);
        }
    }
}
