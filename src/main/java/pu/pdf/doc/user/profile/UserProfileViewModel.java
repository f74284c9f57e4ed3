/*
 * Drives the user profile screen bound to an ActUserInfo activity. bind fills account, nickname
 * and userId from a cached user item, or else from a session detail request, and loads the avatar
 * image. The rename dialog posts the new nickname and, on success, writes it to this model,
 * CloudPrefs, the stored login profile and UserInfoManager. The avatar flow runs through a bottom
 * sheet created in onAvatarClick, whose gallery and camera choices launch activities for result
 * with request codes 1002 and 1001. cropImage launches a crop with code 1003. Logout goes through
 * a confirmation dialog, then LoginManager.refreshSession, then onLogoutFinished.
 */
package pu.pdf.doc.user.profile;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.databinding.ObservableField;

import com.google.android.material.textfield.TextInputLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import okhttp3.Call;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.login.session.LoginConfigStore;
import pu.pdf.doc.login.session.LoginManager;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.dialog.InputClickListener;
import pu.pdf.doc.share.viewmodel.BaseViewModel;
import pu.pdf.doc.share.database.items.userItems.UserInfoItem;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import pu.pdf.doc.share.permission.PermissionCallback;
import pu.pdf.doc.share.permission.PermissionRequest;
import pu.pdf.doc.share.user2.UserProfile;
import pu.pdf.doc.share.user2.UserProfileNotifier;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.share.view.ShareBottomSheet;
import pu.pdf.doc.share.user.UserInfoManager;
import pu.pdf.doc.share.user.UserInfoMapper;
import pu.pdf.doc.share.user.UserInfoResponse;
import app.pdf.doc.share.util.ImageLoader;
import app.pdf.doc.share.util.InputValidator;
import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.login.ActUserInfo;

public class UserProfileViewModel extends BaseViewModel<BaseActivity> {
    /**
     * Set by bindUserInfo or its bindItem callback, and nickname again after a successful rename.
     */
    public ObservableField<String> account = new ObservableField<>();
    public ObservableField<String> nickname = new ObservableField<>();
    public ObservableField<String> userId = new ObservableField<>();
    /**
     * Output target given to the camera as EXTRA_OUTPUT: a FileProvider content Uri on Android N
     * and later, a file Uri below that.
     */
    private Uri cameraUri;
    private File tempCameraFile;
    /**
     * Held softly and used for the permission request, which needs the ActUserInfo type rather
     * than BaseActivity.
     */
    private SoftReference<ActUserInfo> activityRef;
    /**
     * Created in onAvatarClick. openCamera, openGallery and both permission-denial paths dismiss
     * it, so they must only run after onAvatarClick.
     */
    private ShareBottomSheet shareSheet;

    public UserProfileViewModel(ActUserInfo activity) {
        super(activity);
        activityRef = new SoftReference<>(activity);
    }

    /**
     * Sends {"nickname": nickName} as JSON. The session headers are computed from the same URL and
     * body text that is posted, so any change to the body must go into body before both toString
     * calls.
     */
    public static void updateNickname (String sid, String nickName, ApiCallback<String> callback) {
        // The base comes from the login.url system property, with a fixed fallback, and
        // "/api/v3/mine" is appended to it.
        String url = String.format("%s/api/v3/mine", System.getProperty("login.url", "https://www.google.com"));
        JsonObject body = new JsonObject();
        body.addProperty("nickname", nickName);
        Map headers = CloudConfig.buildSessionHeaders(url, body.toString(), sid);
        // The request is enqueued asynchronously, so the callback runs later, after this method
        // has returned.
        OkHttpHelper.newPostBuilder().url(url).mediaType(OkHttpHelper.JSON_TYPE).headers(headers).content(body.toString()).build().enqueue(callback);
    }

    public void onRenameClick(View view) {
        Analytics.logKeyValueEvent("Center", "profile", "name");
        Context context = view.getContext();
        // Prefills the input with the current nickname, and LengthFilter(30) stops input beyond 30
        // characters.
        AlertDialogHelper.create(context, context.getResources().getString(R.string.public_rename)).getBuilder()
                .showSingleLineInput(nickname.get(), true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(30)})
                .setInputEnabled(true)
                .setButtonWithInput(context.getString(android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onInput(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence input) {
                        // When offline, the dialog is dismissed and no request is sent.
                        if (!NetworkUtil.checkNetworkAvailable(view.getContext(), true)) {
                            dialog.dismiss();
                            return;
                        }

                        // Empty input, the unchanged nickname, or input with special characters
                        // returns without a request; only the special-character case shows a
                        // toast.
                        if (TextUtils.isEmpty(input)) {
                            return;
                        }

                        if (input.toString().equals(nickname.get())) {
                            return;
                        }

                        if (InputValidator.hasSpecialCharacters(input.toString())) {
                            ToastUtil.show(AppContext.getContext(), AppContext.getContext().getResources().getString(R.string.user_rename_failed));
                            return;
                        }

                        Analytics.logResourceEvent("Center", "profile", R.string.als_homepage_rename);

                        // The progress dialog shown here is hidden in both onResponse and onError.
                        getActivity().showProgressDialog(false);

                        updateNickname(CloudPrefs.getInstance().getWpsSid(), input.toString(), new ApiCallback<String>(new ApiListener()) {
                            @Override
                            public void onResponse(String data) {
                                // Null data counts as failure and shows a toast. Non-null data is
                                // parsed, and if the mapper yields null, nothing is updated but
                                // the progress dialog is still hidden.
                                if (data != null) {
                                    UserInfoResponse response = JsonUtils.fromJson(data, UserInfoResponse.class);
                                    UserInfoItem userInfoItem = UserInfoMapper.toUserInfoItem(response);
                                    if (userInfoItem != null) {
                                        // 1. 更新 ViewModel 数据
                                        nickname.set(userInfoItem.getNickName());

                                        // 2. 更新 CloudPrefs
                                        CloudPrefs.getInstance().setAccountName(userInfoItem.getNickName());

                                        // Writes the name into the current UserProfile, persists
                                        // it through LoginConfigStore and notifies
                                        // UserProfileNotifier listeners.
                                        saveNickname(userInfoItem.getNickName());

                                        UserInfoManager.getInstance().updateUserInfo(userInfoItem, null);
                                    }
                                } else {
                                    ToastUtil.show(AppContext.getContext(), AppContext.getContext().getResources().getString(R.string.user_rename_failed));
                                }
                                getActivity().hideProgressDialog();
                            }

                            @Override
                            public void onError(Call error, int statusCode) {
                                String error_tips = getActivity().getResources().getString(R.string.public_upload_no_net);
                                getActivity().hideProgressDialog();
                            }
                        });
                    }
                }, -1)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnCancelListener(DialogInterface::dismiss)
                .show();
    }

    /**
     * Opens the camera on grant. Both denial kinds only close the bottom sheet.
     */
    private void requestCameraAccess() {
        requestCameraPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied() {
                shareSheet.dismiss();
            }

            @Override
            public void onPermanentlyDenied() {
                shareSheet.dismiss();
            }
        });
    }

    /**
     * Writes the crop to ".cutcamera.png" in public DCIM, deleted and recreated first. It asks for
     * a 1:1, 250x250 JPEG through EXTRA_OUTPUT, and return-data false keeps the result in that
     * file, not the intent. If createNewFile throws IOException, the trace is printed and no crop
     * activity starts.
     */
    public void cropImage(Uri uri) {
        try {
            //裁剪图片
            Intent intent = new Intent("com.android.camera.action.CROP");
            File outFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), ".cutcamera.png");
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
            Uri cropUri = Uri.fromFile(new File(outFile.getPath()));
            if (null != uri) {
                intent.setDataAndType(uri, "image/*");
            }
            if (cropUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            }
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 250);
            intent.putExtra("outputY", 250);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            getActivity().startActivityForResult(intent, 1003);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the user info load first, then lets ARouter inject this object.
     */
    public void bind(String sid, ImageView avatarView) {
        loadAvatar(sid, avatarView);
        ARouter.getInstance().inject(this);
    }

    public void onLogoutClick(View view) {
        showLogoutDialog(view);
    }

    /**
     * Asks for CAMERA with an empty title and message; the result arrives through
     * permissionCallback.
     */
    public void requestCameraPermission(PermissionCallback permissionCallback) {
        PermissionRequest request = new PermissionRequest.PermissionRequestBuilder()
                .setPermission(Manifest.permission.CAMERA)
                .setTitle("")
                .setMessage("")
                .build(activityRef.get());

        activityRef.get().requestPermissions(request, permissionCallback);
    }

    public void onSettingClick(View view) {
        Analytics.logKeyValueEvent("Center", "profile", "setting");
        ARouter.getInstance().build("/login/SettingUserActivity").navigation();
    }

    public void onAvatarClick(View view) {
        // When offline, the bottom sheet is never shown.
        if (!NetworkUtil.checkNetworkAvailable(view.getContext(), true)) {
            return;
        }
        Analytics.logResourceEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo);
        shareSheet = new ShareBottomSheet();
        shareSheet.setActionListener(new ShareBottomSheet.ShareActionListener(){
            @Override
            public void onDirectoryClicked() {
                openGallery();
            }

            @Override
            public void onCameraClicked() {
                requestCameraAccess();
            }
        });
        shareSheet.show(getActivity().getSupportFragmentManager(), ShareBottomSheet.class.getSimpleName());
    }

    /**
     * Recreates "head.jpg" in public DCIM as an empty file for the capture. If that fails, the
     * trace is printed and the camera still launches with the same target.
     */
    public void openCamera() {
        shareSheet.dismiss();
        Analytics.logResourceEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo_camera);
        //获取sd根目录camera文件夹
        File cameraFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        //创建扩展名为jpg的空文件
        tempCameraFile = new File(cameraFile, "head.jpg");
        try {
            if (tempCameraFile.exists()) {
                tempCameraFile.delete();
            }
            tempCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent;
        // On N and later the Uri authority is the package name plus ".fileProvider", with a read
        // grant on the intent; older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断当前系统版本
            //打开系统相机
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //通过fileProvider创建一个content类型的Uri,确保其跨包遵循规范
            cameraUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", tempCameraFile);
        } else { //调用相机Intent
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraUri = Uri.fromFile(tempCameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        getActivity().startActivityForResult(intent, 1001);
    }

    /**
     * Does nothing once the activity is gone. Success shows a toast and finishes the activity;
     * failure only hides the progress dialog.
     */
    private void onLogoutFinished(int code, boolean success) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.hideProgressDialog();
        if (success) {
            String text = activity.getResources().getString(R.string.home_account_user_logout_success);
            ToastUtil.show(activity, text);
            activity.finish();
        }
    }

    /**
     * A cached item is bound at once. Otherwise the session detail is fetched with the encoded
     * sid, which loadAvatar passes in.
     */
    private void bindUserInfo(ImageView avatarView, String sid, UserInfoItem userInfoItem) {
        // A cached item is bound directly, with no network call.
        if (userInfoItem != null) {
            account.set(userInfoItem.getAccount());
            nickname.set(userInfoItem.getNickName());
            userId.set(userInfoItem.getUserid());
            ImageLoader.loadUrlWithOptions(getActivity(), userInfoItem.getPic(), avatarView, ImageLoader.getCenterCropOptions());
            return;
        }

        // Builds base + "/api/session/" + encoded sid + "/detail", using the same login.url base
        // as updateNickname.
        String url = String.format("%s%s%s%s", System.getProperty("login.url", "https://www.google.com"), "/api/session/",
                CloudConfig.encode(sid), "/detail");
        OkHttpHelper.newRequestBuilder().url(url).headers(CloudConfig.buildHeaders(url, null))
                .build().enqueue(new ApiCallback<String>(new ApiListener()) {
            @Override
            public void onResponse(String data) {
                // Empty responses are ignored. Otherwise the item is saved through
                // UserInfoManager, which hands the result to bindItem.
                if (!TextUtils.isEmpty(data)) {
                    UserInfoResponse response = JsonUtils.fromJson(data, UserInfoResponse.class);
                    UserInfoItem userInfoItem = UserInfoMapper.toUserInfoItem(response);
                    UserInfoManager.getInstance().saveUser(userInfoItem, this::bindItem);
                }
            }

            @Override
            public void onError(Call error, int statusCode) {

            }

            // Same binding as the cached branch of bindUserInfo, applied to the item that saveUser
            // returns.
            private void bindItem(UserInfoItem item) {
                if (item != null) {
                    account.set(item.getAccount());
                    nickname.set(item.getNickName());
                    userId.set(item.getUserid());
                    ImageLoader.loadUrlWithOptions(getActivity(), item.getPic(), avatarView, ImageLoader.getCenterCropOptions());
                }
            }
        });
    }

    public void openGallery() {
        shareSheet.dismiss();
        Analytics.logResourceEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo_gallery);
        Intent intent = buildPickImageIntent();
        getActivity().startActivityForResult(intent, 1002);
    }

    /**
     * If exactly two activities handle the pick intent and one package name contains "gallery",
     * the intent is pinned to that activity and wrapped in a chooser. In every other case the
     * plain pick intent is returned.
     */
    private Intent buildPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        List<ResolveInfo> resolved = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        // For example, with resolved = [a gallery app, a file manager], the loop pins the gallery
        // app. With three handlers, the branch is skipped.
        if (resolved.size() == 2) {
            for (ResolveInfo resolve : resolved)
                if (resolve.activityInfo.packageName.contains("gallery")) {
                    intent.setComponent(new ComponentName(resolve.activityInfo.packageName, resolve.activityInfo.name));
                    intent = Intent.createChooser(intent, null);
                    break;
                }
        }
        return intent;
    }

    private void loadAvatar(String sid, ImageView avatarView) {
        String accountEmail = CloudPrefs.getInstance().getAccountEmail();
        // The lookup is keyed by the stored account email, and its result goes to bindUserInfo
        // with the sid captured here.
        UserInfoManager.getInstance().loadUserInfo((userInfoItem) -> this.bindUserInfo(avatarView, sid, userInfoItem), accountEmail);
    }

    private void logout() {
        BaseActivity activity = getActivity();
        activity.showProgressDialog(false);
        Analytics.logResourceEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_login_out);
        // The progress dialog stays up until refreshSession reports back through onLogoutFinished.
        LoginManager.refreshSession((code, success) -> onLogoutFinished(code, success));
    }

    private void showLogoutDialog(View view) {
        // The dialog cannot be cancelled by back or outside taps, only by its buttons. The cancel
        // button gets public_alert_disenable_color. Confirming while offline only dismisses the
        // dialog.
        AlertDialogHelper.createWithOptions(getActivity(), null,
                        getActivity().getResources().getString(R.string.home_account_user_dialog_title), 0)
                .getBuilder()
                .setCancelable(false)
                .setButtonTextColor(DialogInterface.BUTTON_NEGATIVE, R.color.public_alert_disenable_color)
                .setNegativeButton(getActivity().getResources().getString(R.string.home_account_user_dialog_button_cancel), (dialog, which) -> {
                })
                .setPositiveButton(getActivity().getResources().getString(R.string.home_account_user_dialog_button_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!NetworkUtil.checkNetworkAvailable(view.getContext(), true)) {
                            dialog.dismiss();
                            return;
                        }
                        logout();
                    }
                }).show();
    }

    private void saveNickname(String nickName) {
        // Requires a current user from LoginManager, since the profile is changed, saved and
        // broadcast without a null check.
        UserProfile userProfile = LoginManager.getCurrentUser();
        userProfile.setNickName(nickName);
        LoginConfigStore.getInstance().saveUser(userProfile);
        UserProfileNotifier.getInstance().notifyUserInfoChanged(userProfile);
    }
}
