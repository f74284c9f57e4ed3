/*
 * Shows the user's profile and replaces the avatar. The presenter drives camera and cropping, and
 * onActivityResult turns each result into a crop request or, for the cropped image, a preview, a
 * local broadcast and an AvatarUploadTask. That task runs uploadAvatar off the main thread.
 * uploadAvatar fetches an upload token, uploads the file, registers the uploaded key as the
 * avatar, then refreshes stored user info and notifies profile listeners. Afterwards the cropped
 * file is deleted from DCIM, whether or not the upload succeeded.
 */
package pu.pdf.doc.user.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

import java.io.File;

import org.json.JSONException;

import pu.pdf.doc.login.session.LoginConfigStore;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.items.userItems.UserInfoItem;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import pu.pdf.doc.share.network.netUtils.NetUtils;
import pu.pdf.doc.share.user2.UserProfile;
import pu.pdf.doc.share.user2.UserProfileNotifier;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.builder.HttpRequestBuilder;
import pu.pdf.doc.share.net.http.builder.UploadBuilder;
import pu.pdf.doc.share.transfer.upload.UploadAuthInfo;
import pu.pdf.doc.share.transfer.upload.UploadRouter;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.intent.FileUriUtils;
import pu.pdf.doc.share.user.UserInfoManager;
import app.pdf.doc.share.util.FileUtils;
import app.pdf.doc.share.util.ImageLoader;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.databinding.LicenseBinding;
import pu.pdf.doc.user.profile.UserProfileViewModel;

@Route(path = "/user/login/UserInfoActivity")
public class ActUserInfo extends BaseActivity {
    private LicenseBinding binding;
    private UserProfileViewModel presenter;

    /**
     * Wraps uploadAvatar so the network work runs in doInBackground, while the progress dialog and
     * the failure toast run on the UI thread in onPreExecute and onPostExecute.
     */
    class AvatarUploadTask extends AsyncTask<Void, Void, Boolean> {
        private String path;
        private File file;

        public AvatarUploadTask(String path, File file) {
            this.path = path;
            this.file = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ActUserInfo.this.showProgressDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return Boolean.valueOf(ActUserInfo.this.uploadAvatar(this.path, this.file));
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            ActUserInfo.this.hideProgressDialog();
            // The cropped image is removed and its path rescanned so the media store stops listing
            // it; this happens on success and failure alike.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".cutcamera.png");
            if (file.exists()) {
                String absolutePath = file.getAbsolutePath();
                file.delete();
                MediaScannerConnection.scanFile(ActUserInfo.this, new String[]{absolutePath}, null, null);
            }
            if (!result.booleanValue()) {
                ToastUtil.show(ActUserInfo.this, ActUserInfo.this.getResources().getString(R.string.home_account_upload_failed));
            }
        }
    }

    /**
     * Builds the login.url system property (or its default) + "/" + userId + "/avatar/uptoken";
     * for a base B and user u1 this gives B/u1/avatar/uptoken. The GET carries headers signed over
     * that URL with no body.
     */
    private String fetchUploadToken(String userId) {
        Object[] formatArgs = new Object[3];
        formatArgs[0] = System.getProperty("login.url", "https://www.google.com") + "/";
        formatArgs[1] = userId;
        formatArgs[2] = "/avatar/uptoken";
        String url = String.format("%s%s%s", formatArgs);
        return ((HttpRequestBuilder) OkHttpHelper.newRequestBuilder().url(url)).headers(CloudConfig.buildSignedHeaders(url, null)).build().execute();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    protected void initViews() {
        this.presenter = new UserProfileViewModel(this);
        this.binding.setViewModel(this.presenter);
        // The value of CloudPrefs.getWpsSid() and the image view that onActivityResult later fills
        // with the cropped picture are both handed to the presenter.
        this.presenter.bind(CloudPrefs.getInstance().getWpsSid(), this.binding.backButton);
    }

    @Override
    protected boolean needsStoragePermission() {
        return false;
    }

    /**
     * Returns true only when every step succeeds: a non-empty token, a successful upload response,
     * a result of "ok" from the avatar call and a non-null refreshed user info. Any
     * RuntimeException, for instance from parsing a malformed or null response, is printed and
     * yields false.
     */
    private boolean uploadAvatar(String userId, File file) {
        try {
            String tokenJson = fetchUploadToken(userId);
            if (!TextUtils.isEmpty(tokenJson)) {
                UploadAuthInfo authInfo = UploadAuthInfo.fromJsonObject(tokenJson);
                Response upload = new UploadRouter().upload(authInfo, file, null);
                if (upload == null || !upload.isSuccessful()) {
                    return false;
                }
                // Storage that reports isObs identifies the uploaded file by object_key, and other
                // storage by key; that identifier is what the avatar call registers.
                String response = require_avatar_upload(userId, authInfo.isObs() ? authInfo.object_key : authInfo.key);
                if (new JsonParser().parse(response).getAsJsonObject().get("result").getAsString().equals("ok")) {
                    UserInfoItem userInfo = UserInfoManager.getInstance().fetchUserInfo(CloudPrefs.getInstance().getWpsSid());
                    if (userInfo == null) {
                        return false;
                    }
                    // The picture URL from the refreshed server record becomes the stored header
                    // URL. That URL is then copied onto the logged-in user before listeners are
                    // notified.
                    CloudPrefs.getInstance().setHeaderUrl(userInfo.getPic());
                    // The callback is empty, so the outcome of the stored-info update has no
                    // effect on the returned value.
                    UserInfoManager.getInstance().updateUserInfo(userInfo, new DatabaseQueryTask.Callback<UserInfoItem>() {
                        @Override
                        public void accept(UserInfoItem userInfoItem) {
                        }
                    });
                    UserProfile user = LoginConfigStore.getInstance().getUser();
                    user.setUserIcon(CloudPrefs.getInstance().getHeaderUrl());
                    UserProfileNotifier.getInstance().notifyUserInfoChanged(user);
                    return true;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts a JSON body to login.url + "/" + userId + "/avatar" naming the uploaded key and a
     * fixed 250 by 250 crop at offset 0,0. The headers are signed over the URL and this exact body
     * string, and the same string is sent as content, so the two must stay identical.
     */
    private String require_avatar_upload(String userId, String key) {
        Object[] formatArgs = new Object[3];
        formatArgs[0] = System.getProperty("login.url", "https://www.google.com") + "/";
        formatArgs[1] = userId;
        formatArgs[2] = "/avatar";
        String url = String.format("%s%s%s", formatArgs);
        JsonObject params = new JsonObject();
        params.addProperty("userid", userId);
        params.addProperty("height", Integer.valueOf(250));
        params.addProperty("width", Integer.valueOf(250));
        params.addProperty("x", Integer.valueOf(0));
        params.addProperty("y", Integer.valueOf(0));
        params.addProperty("key", key);
        return ((UploadBuilder) OkHttpHelper.newUploadBuilder().url(url)).headers(CloudConfig.buildSignedHeaders(url, params.toString())).mediaType(OkHttpHelper.JSON_TYPE).content(params.toString()).build().execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The presenter proceeds only for request 10001 when the first two permissions are both
        // granted.
        if (requestCode == 10001 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            this.presenter.openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 reads DCIM/head.jpg, 1002 resolves the path of the returned data, and 1003 takes
        // the cropped DCIM/.cutcamera.png. An IllegalArgumentException breaks out to the toast
        // below; every other path returns before it.
        switch (requestCode) {
            case 1001:
                try {
                    if (resultCode == RESULT_OK) {
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "head.jpg");
                        this.presenter.cropImage(FileUriUtils.getCompatUri(this, file));
                        return;
                    }
                    return;
                } catch (IllegalArgumentException e) {
                    break;
                }
            case 1002:
                try {
                    if (resultCode == RESULT_OK && intent != null) {
                        String path = FileUtils.getPath(this, intent.getData());
                        if (!TextUtils.isEmpty(path)) {
                            File pickedFile = new File(path);
                            this.presenter.cropImage(FileUriUtils.getCompatUri(this, pickedFile));
                            return;
                        }
                    }
                    return;
                } catch (IllegalArgumentException e) {
                    break;
                }
            case 1003:
                if (resultCode == RESULT_OK) {
                    try {
                        File croppedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".cutcamera.png");
                        ImageLoader.loadFile(this, croppedFile, this.binding.backButton, ImageLoader.getSkipMemoryCenterCropOptions());
                        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
                        Intent broadcast = new Intent("com.pelveno.wps.local_broadcast");
                        broadcast.putExtra("icon_path", croppedFile.getPath());
                        broadcastManager.sendBroadcast(broadcast);
                        // The upload is keyed by the account email, not the getWpsSid value used
                        // in initViews. The preview and broadcast above happen before the upload
                        // starts, so they show the new image even if the upload later fails.
                        NetUtils.execute(new AvatarUploadTask(CloudPrefs.getInstance().getAccountEmail(), croppedFile), new Void[0]);
                        return;
                    } catch (IllegalArgumentException e) {
                        break;
                    }
                }
                return;
            default:
                return;
        }
        ToastUtil.show(this, "image file is not exist!");
    }

    @Override
    protected void initData() {
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_user_info_layout);
        this.binding.toolbar.setOnLeftButtonClickListener(view -> onCloseClicked(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreenOpen(this, 22370);
    }
}
