/*
 * Gates a screen's content behind the storage and internet permissions. onCreate removes the title
 * bar, forces portrait unless landscape was already requested, and then either builds the content
 * at once or asks for the permissions first. A grant builds the content and a refusal finishes the
 * activity. Content is built by initData, then initViews, then the immersion bar setup; subclasses
 * supply the first two and may turn the permission gate off.
 */
package pu.pdf.doc.share.ui.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.permission.PermissionCallback;
import pu.pdf.doc.share.permission.PermissionRequest;

public abstract class BaseActivity extends BaseFragmentActivity {
    /**
     * Used both for the check and for the request, so hasStoragePermission is true only when all
     * three entries, INTERNET included, are granted.
     */
    private static String[] PERMISSIONS = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.INTERNET
    };

    private void startContent() {
        loadContent();
    }

    private void finishOnDenied() {
        finish();
    }

    /**
     * initData runs before initViews so views can be bound to data that is already loaded; the
     * immersion bar is configured last.
     */
    private void loadContent() {
        initData();
        initViews();
        initImmersionBar();
    }

    public final boolean hasStoragePermission() {
        return hasPermissions(PERMISSIONS);
    }

    public final void requestStoragePermission(Runnable onGranted) {
        requestStoragePermissionWithFallback(onGranted, null);
    }

    /**
     * onGranted must not be null because it is run without a check; onDenied may be null. A plain
     * refusal and a never-ask-again refusal both lead to onDenied.
     */
    public final void requestStoragePermissionWithFallback(Runnable onGranted, Runnable onDenied) {
        requestPermissions(
            new PermissionRequest.PermissionRequestBuilder()
                .permissions(PERMISSIONS)
                .rationale(getString(R.string.permission_rationale_ask,
                    getString(R.string.permission_rationale_rw_storage)))
                .rationaleAgain(getString(R.string.permission_rationale_ask_again, getString(R.string.permission_rationale_rw_storage)))
                .activity(this),
            new PermissionCallback() {
                @Override
                public void onGranted() {
                    onGranted.run();
                }

                @Override
                public void onDenied() {
                    if (onDenied != null) {
                        onDenied.run();
                    }
                }

                @Override
                public void onNeverAskAgain() {
                    if (onDenied != null) {
                        onDenied.run();
                    }
                }
            });
    }

    protected void setPortraitOrientation(boolean portrait) {
        if (portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature can only be requested before any content view is set, which is why this
        // precedes super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Only an explicit landscape request survives; any other value, including unspecified or
        // sensor, becomes portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //铲平layout
        getWindow().setBackgroundDrawable(null);

        if (needsStoragePermission()) {
            if (!hasStoragePermission()) {
                // Returning here skips the direct loadContent below; the content is then built
                // later through startContent once the user grants.
                requestStoragePermissionWithFallback(this::startContent, this::finishOnDenied);
                return;
            }
        }

        loadContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initImmersionBar();
    }

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * Subclasses return false to build their content immediately without the permission check.
     */
    protected boolean needsStoragePermission() {
        return true;
    }
}
