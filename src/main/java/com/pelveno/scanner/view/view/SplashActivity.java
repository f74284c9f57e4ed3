/*
 * Holds the app's start until storage access is granted, then passes the file path the activity
 * was launched with to Base.init. On API 23 and up it needs WRITE_EXTERNAL_STORAGE, and above API
 * 29 it also needs all-files access, which is granted on a settings screen opened with result code
 * 2296; below API 23 it starts at once. While access is missing, the permission panel is shown and
 * its button asks again. Once access is complete, the loading panel replaces it and initData runs.
 */
package com.pelveno.scanner.view.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.pelveno.scanner.view.base.Base;
import com.pelveno.scanner.view.tracking.Tracking;
import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.LogUtils;

import androidx.core.app.ActivityCompat;

public class SplashActivity extends Activity implements View.OnClickListener {

    private Button btnRequestPermission;
    private RelativeLayout rltLoadingView,rltPermissionView;
    /**
     * Starts empty, but getStringExtra returns null when the launching intent has no such extra,
     * so code that reads this field must handle both null and empty.
     */
    private String pathFileDevice="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getIdLayout(this,"activity_splash"));
        btnRequestPermission=findViewById(Helper.findViewId(this,"btn_request_permission"));
        rltLoadingView=findViewById(Helper.findViewId(this,"view_loading"));
        rltPermissionView=findViewById(Helper.findViewId(this,"view_permission"));
        if(getIntent()!=null) {
            pathFileDevice = getIntent().getStringExtra("PATH_FILE_FROM_DEVICE");
            LogUtils.logCustom1("splash: " + pathFileDevice);
        }
        btnRequestPermission.setOnClickListener(this);
        // Called once here; later checks come from the button, the permission callback and the
        // settings result.
        requestStoragePermission();
    }

    /**
     * Each route that finds access complete does the same three steps: hide the permission panel,
     * show the loading panel, call initData. Any exception, including one from the fallback
     * settings launch, is only printed and leaves the panels as they were.
     */
    private void requestStoragePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.logCustom("Permission is granted");
                    // SDK_INT above Q means API 30 or later, where all-files access is a separate
                    // special permission granted only in system settings.
                    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.Q) {
                        if (!checkExternalStorageManager()) {
                            try {
                                // The app-specific settings page is tried first; if no activity
                                // handles it, the general all-files list opens instead. Either way
                                // the answer comes back in onActivityResult with code 2296.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                                startActivityForResult(intent, 2296);
                            } catch (Exception e) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                startActivityForResult(intent, 2296);
                            }
                        }else {
                            rltPermissionView.setVisibility(View.INVISIBLE);
                            rltLoadingView.setVisibility(View.VISIBLE);
                            initData();
                        }
                    }else {
                        rltPermissionView.setVisibility(View.INVISIBLE);
                        rltLoadingView.setVisibility(View.VISIBLE);
                        initData();
                    }
                } else {
                    // Nothing is requested at this point; the user has to tap the permission
                    // button.
                    LogUtils.logCustom("Permission is revoked");
                    rltPermissionView.setVisibility(View.VISIBLE);
                    rltLoadingView.setVisibility(View.INVISIBLE);
                }
            } else {
                LogUtils.logCustom("Permission is granted");
                rltPermissionView.setVisibility(View.INVISIBLE);
                rltLoadingView.setVisibility(View.VISIBLE);
                initData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Validates the ironSource integration and logs the splash start, then hands the device file
     * path to Base.init.
     */
    private void initData() {
        IntegrationHelper.validateIntegration(this);
        Tracking.logSplashScreen(this,"splash","start");
        Base.init(this, "YOUR_API_KEY",pathFileDevice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the all-files settings result is handled. If the user comes back without granting,
        // a toast is shown and the panels are left unchanged.
        if (requestCode == 2296) {
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.Q) {
                if (Environment.isExternalStorageManager()) {
                    rltPermissionView.setVisibility(View.INVISIBLE);
                    rltLoadingView.setVisibility(View.VISIBLE);
                    initData();
                }else {
                    Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Valid only from API 30; both callers check SDK_INT above Q first.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private boolean checkExternalStorageManager() {
        return Environment.isExternalStorageManager();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted, and that case falls to the
        // denial branch. Only the first entry is read because every request in this class asks for
        // one permission.
        if(grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED){
            LogUtils.logCustom("Permission: "+permissions[0]+ "was "+grantResults[0]);
            // A fresh grant gets the same follow-up as in requestStoragePermission: above API 29
            // it goes on to all-files access, and otherwise the app starts.
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.Q) {
                if (!checkExternalStorageManager()) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                        startActivityForResult(intent, 2296);
                    } catch (Exception e) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        startActivityForResult(intent, 2296);
                    }
                }else {
                    rltPermissionView.setVisibility(View.INVISIBLE);
                    rltLoadingView.setVisibility(View.VISIBLE);
                    initData();
                }
            }else {
                rltPermissionView.setVisibility(View.INVISIBLE);
                rltLoadingView.setVisibility(View.VISIBLE);
                initData();
            }
        }else {
            // Asks again at once while a rationale would be shown. When none would be, as after a
            // permanent denial, PermissionAct2 takes over and gets the path only if it is non-empty.
            boolean isShow=ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            LogUtils.logCustom(isShow+"");
            if(isShow){
                // The request code 1 is not checked when the result arrives, so any result is
                // treated as this storage request.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            }else{
                Intent mIntent=new Intent(this, PermissionAct2.class);
                if(pathFileDevice!=null&&!pathFileDevice.equals("")){
                    mIntent.putExtra("path_file_device",pathFileDevice);
                }
                startActivity(mIntent);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        // Asks for the single storage permission again; the outcome arrives in
        // onRequestPermissionsResult.
        if(view ==btnRequestPermission){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }
    }
}
