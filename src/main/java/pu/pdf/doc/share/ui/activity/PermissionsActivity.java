/*
 * Base activity that runs the runtime-permission flow and some start-up work. requestPermissions
 * stores one request and its callback, then reports all granted at once, shows a rationale dialog,
 * or asks the system. onRequestPermissionsResult splits the answer into granted and denied lists
 * and sends denials to a settings dialog or the rationale dialog; onActivityResult rechecks after
 * the settings screen. The request and callback are cleared only when every permission is granted.
 * On API 26 with a translucent or floating window, onCreate clears the manifest orientation by
 * reflection and setRequestedOrientation ignores calls.
 */
package pu.pdf.doc.share.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.share.database.PropertyDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.share.permission.AppSettingsDialog;
import pu.pdf.doc.share.permission.PermissionCallback2;
import pu.pdf.doc.share.permission.PermissionRequest;

public abstract class PermissionsActivity extends AppCompatActivity {
    /**
     * Set to this activity after super.onCreate.
     */
    protected PermissionsActivity activeInstance;
    private PermissionCallback2 permissionCallback;
    private PermissionRequest permissionRequest;

    /**
     * Uses reflection on Activity's private mActivityInfo to set its screenOrientation to
     * unspecified; any reflection failure is printed and returns false.
     */
    private boolean unlockActivityOrientation() {
        try {
            Field mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfoField.setAccessible(true);
            ((ActivityInfo) mActivityInfoField.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs before super.onCreate and before super.onNewIntent: initialises ARouter, injects this
     * activity's routed fields and initialises PropertyDatabase.
     */
    private void initServices() {
        ARouter.init(AppContext.getApplication());
        ARouter.getInstance().inject(this);
        PropertyDatabase.init(this);
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform's internal Window styleable and calls the hidden
            // ActivityInfo.isTranslucentOrFloating; if any step fails, the result stays false.
            TypedArray typeArray = obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
            method.setAccessible(true);
            isTranslucentOrFloating = (Boolean) method.invoke(null, new Object[]{typeArray});
            method.setAccessible(false);
            return isTranslucentOrFloating;
        } catch (Exception e) {
            e.printStackTrace();
            return isTranslucentOrFloating;
        }
    }

    /**
     * If any denied permission no longer asks for a rationale, the settings dialog is shown;
     * otherwise the rationale dialog appears again.
     */
    private void handleDeniedPermissions(String... permissions) {
        if (shouldOpenSettings(permissions)) {
            showSettingsDialog();
        } else {
            showRationaleDialog(permissions);
        }
    }

    /**
     * Does nothing when no request is pending.
     */
    private void requestPermissionsAgain() {
        if (this.permissionRequest != null) {
            ActivityCompat.requestPermissions(this, this.permissionRequest.getPermissions(), this.permissionRequest.getRequestCode());
        }
    }

    private boolean shouldShowRationale(String... perms) {
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            // True if any permission asks for a rationale; once it is true, the short-circuit
            // skips the remaining checks.
            shouldShowRationale = shouldShowRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
        }
        return shouldShowRationale;
    }

    /**
     * Needs a pending request for its title, rationale and settings request code; the screen
     * transition is switched off.
     */
    private void showSettingsDialog() {
        new AppSettingsDialog.Builder(this).setTitle(this.permissionRequest.getTitle()).setRationale(this.permissionRequest.getRationale()).setRequestCode(this.permissionRequest.getSettingsRequestCode()).build().show();
        overridePendingTransition(0, 0);
    }

    private void showRationaleDialog(final String[] perms) {
        // Cannot be dismissed except by its buttons: OK asks the system again, and Cancel reports
        // onCancelled but keeps the request and callback.
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(this.permissionRequest.getTitle()).setMessage(this.permissionRequest.getMessage()).setCancelable(false).setPositiveButton(this.permissionRequest.getPositiveButtonText(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                requestPermissionsAgain();
                dialogInterface.dismiss();
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                if (permissionCallback != null) {
                    permissionCallback.onCancelled();
                }
            }
        }).show();
    }

    /**
     * Runtime permissions start at API 23; before that they are granted at install. An empty
     * array counts as granted.
     */
    public final boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : permissions) {
            // The first permission not granted ends the check with false.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces any pending request. The callback must be non-null, since the already-granted path
     * calls it directly and does not clear the stored request.
     */
    public void requestPermissions(PermissionRequest request, PermissionCallback2 callback) {
        this.permissionCallback = callback;
        this.permissionRequest = request;
        String[] perms = request.getPermissions();
        if (hasPermissions(perms)) {
            callback.onAllPermissionsGranted();
        } else if (shouldShowRationale(perms)) {
            showRationaleDialog(perms);
        } else {
            requestPermissionsAgain();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings request code is handled, and only with a pending callback. A result
        // code of 2 is passed on as onSettingsReturned; otherwise granted permissions finish the
        // request, and anything still missing restarts requestPermissions, which may show a
        // rationale or ask again.
        if (requestCode == PermissionRequest.SETTINGS_REQUEST_CODE && this.permissionCallback != null) {
            if (resultCode == 2) {
                this.permissionCallback.onSettingsReturned();
            } else if (hasPermissions(this.permissionRequest.getPermissions())) {
                this.permissionCallback.onAllPermissionsGranted();
                this.permissionRequest = null;
                this.permissionCallback = null;
            } else {
                requestPermissions(this.permissionRequest, this.permissionCallback);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Checked before super.onCreate, and only on API 26.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = unlockActivityOrientation();
            Logger2.log("PermissionsActivity", "onCreate fixOrientation when Oreo, result = " + result);
        }
        initServices();
        super.onCreate(savedInstanceState);
        this.activeInstance = this;
    }

    protected void onNewIntent(Intent intent) {
        initServices();
        super.onNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for another request code, or with nothing pending, are ignored. Example: asking
        // for A and B with only A granted calls onPermissionsGranted([A]),
        // onPermissionsDenied([B]), then shows a dialog for B and keeps the request pending.
        if (this.permissionCallback != null && this.permissionRequest != null && this.permissionRequest.getRequestCode() == requestCode) {
            List<String> granted = new ArrayList();
            List<String> denied = new ArrayList();
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                // The granted and denied subsets are both reported when the result is mixed.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perm);
                } else {
                    denied.add(perm);
                }
            }
            if (!granted.isEmpty()) {
                this.permissionCallback.onPermissionsGranted(granted);
            }
            if (!denied.isEmpty()) {
                this.permissionCallback.onPermissionsDenied(denied);
                handleDeniedPermissions(denied.toArray(new String[denied.size()]));
            }
            // An empty result, as from an interrupted request, calls nothing and leaves the
            // request pending.
            if (!granted.isEmpty() && denied.isEmpty()) {
                this.permissionCallback.onAllPermissionsGranted();
                this.permissionRequest = null;
                this.permissionCallback = null;
            }
        }
    }

    /**
     * Returns true as soon as one permission gives no rationale; an empty array gives false.
     */
    public boolean shouldOpenSettings(String... perms) {
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                return true;
            }
        }
        return false;
    }

    public void setRequestedOrientation(int orientation) {
        // On API 26 with a translucent or floating window, the request is dropped and logged; the
        // reflection check runs on every call.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !isTranslucentOrFloating()) {
            super.setRequestedOrientation(orientation);
        } else {
            Logger2.log("PermissionsActivity", "avoid calling setRequestedOrientation when Oreo.");
        }
    }
}
