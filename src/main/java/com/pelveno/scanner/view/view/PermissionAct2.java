/*
 * Checks for storage access in onResume, so the check runs when the page first shows and again
 * each time the user comes back from the settings page. When access is there, it restarts the
 * splash and closes itself.
 */
package com.pelveno.scanner.view.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveno.scanner.view.utils.Helper;

/**
 * Shown when storage access was denied for good: the button opens the app's settings page. Once
 * access is granted the splash starts again, with the file path it was given.
 */
public class PermissionAct2 extends AppCompatActivity implements View.OnClickListener {
    private String pathFileDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getIdLayout(this, "activity_permission2"));
        pathFileDevice = getIntent().getStringExtra("path_file_device");
        findViewById(Helper.findViewId(this, "btn_open_setting")).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasStorageAccess()) {
            Intent intent = new Intent(this, SplashActivity.class);
            // The path is read as "path_file_device" but forwarded under "PATH_FILE_FROM_DEVICE",
            // and a null or empty path is not passed on.
            if (pathFileDevice != null && !pathFileDevice.equals("")) {
                intent.putExtra("PATH_FILE_FROM_DEVICE", pathFileDevice);
            }
            startActivity(intent);
            // Finishing keeps this page off the back stack once the splash is started.
            finish();
        }
    }

    private boolean hasStorageAccess() {
        // Above Android 10 the all-files access grant counts. Below Android 6 storage permission
        // is granted at install, and in between the runtime write permission decides.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return Environment.isExternalStorageManager();
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
