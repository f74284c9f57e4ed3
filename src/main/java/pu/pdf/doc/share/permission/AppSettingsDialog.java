/*
 * Shows a dialog explaining why a permission is needed and, when the user confirms, opens this
 * app's system details page for a result. The Builder collects the activity, title, rationale and
 * request code, which defaults to PermissionRequest.SETTINGS_REQUEST_CODE; build copies these into
 * an immutable dialog. Cancel only dismisses, with no callback.
 */
package pu.pdf.doc.share.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialog that explains why a permission is needed and opens the app's settings page, whose
 * result comes back to the activity under the request code.
 */
public class AppSettingsDialog {
    private final Activity activity;
    private final String title;
    private final String rationale;
    /**
     * The activity's onActivityResult receives the settings page's result under this code.
     */
    private final int requestCode;

    private AppSettingsDialog(Builder builder) {
        this.activity = builder.activity;
        this.title = builder.title;
        this.rationale = builder.rationale;
        this.requestCode = builder.requestCode;
    }

    public void show() {
        // setCancelable(false) stops back presses and outside taps from closing it, so only the
        // two buttons end the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    // A "package" URI carrying this app's package name selects this app's details
                    // page.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String rationale;
        private int requestCode = PermissionRequest.SETTINGS_REQUEST_CODE;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            // Values are copied here, so later builder calls do not change a dialog that has
            // already been built.
            return new AppSettingsDialog(this);
        }
    }
}
