/*
 * Drives account sign-in and sign-out against the cloud service and spreads each result through
 * preferences, the profile store and listeners. handleLoginResponse takes a login JSON and stores
 * the session id, the group info and the account details fetched through UserInfoManager. It then
 * saves a UserProfile in LoginConfigStore and reports ACTION_LOGIN to registered LoginListeners.
 * refreshSession deletes the server session through deleteSession, clears local login data and
 * reports ACTION_REFRESH to the given listener and to every registered one. finishLoginWithIntent
 * and navigateAfterLogin turn a result into analytics, a toast or closing the activity.
 */
package pu.pdf.doc.login.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import okhttp3.Call;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import pu.pdf.doc.login.R;
import pu.pdf.doc.login.callback.LoginConfig;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.items.userItems.UserInfoItem;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import pu.pdf.doc.share.network.netUtils.CloudRequests;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.user.UserInfoManager;
import pu.pdf.doc.share.attribution.UserAttributionTracker;
import pu.pdf.doc.share.user2.UserProfile;
import pu.pdf.doc.share.user2.UserProfileNotifier;
import app.pdf.doc.share.util.ToastUtil;

public class LoginManager {
    public static int ACTION_LOGIN = 1;
    public static int ACTION_REFRESH = 2;

    /**
     * Filled after a successful read or a login that carries a config. While the stored value is
     * not a string, it stays null and getLoginConfig reads the preferences again on each call.
     */
    private static LoginConfig cachedLoginConfig;

    private static void deleteSession(String sid, final LoginCallback callback) {
        // The request path is the base from the login.url system property, followed by the session
        // path and the decrypted session id.
        final String url = String.format("%s%s%s", System.getProperty("login.url", "https://www.google.com"), "/api/session/",
                CloudConfig.decrypt(sid));
        OkHttpHelper.newRequestBuilder().url(url).headers(CloudConfig.buildSignedHeaders(url, null)).build()
                .enqueue(new ApiCallback<String>(new ApiListener()) {
                    @Override
                    public void onError(Call call, int code) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        super.onFailure(call, e);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onResponse(String result) {
                        // The callback runs before the cleanup below, so refreshSession's
                        // listeners hear of success while the stored profile still exists. The
                        // cleanup then repeats the preference clearing, broadcasts a null profile,
                        // deletes the profile file and resets the analytics user id.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        CloudPrefs prefs = CloudPrefs.getInstance();
                        prefs.clearLoginData();
                        prefs.removeKey("wps_cloud_group_info_value");
                        UserProfileNotifier.getInstance().notifyUserInfoChanged(null);
                        LoginConfigStore.getInstance().clear();
                        Analytics.setUserId("");
                    }
                });
    }

    /**
     * get last login config
     */
    public static LoginConfig getLoginConfig() {
        if (cachedLoginConfig != null) {
            return cachedLoginConfig;
        }
        CloudPrefs prefs = CloudPrefs.getInstance();
        Object storedConfig = prefs.getValueSafely("last_login_config", "");
        if (storedConfig instanceof String) {
            cachedLoginConfig = LoginConfig.Companion.parse((String) storedConfig);
        }
        return cachedLoginConfig;
    }

    /**
     * user profile
     */
    public static UserProfile getCurrentUser() {
        return LoginConfigStore.getInstance().getUser();
    }

    public static void login(JsonObject loginJson, Context context) {
        handleLoginResponse(loginJson, context, null);
    }

    public static void handleLoginResponse(JsonObject loginJson, Context context, LoginConfig loginConfig) {
        CloudPrefs prefs = CloudPrefs.getInstance();
        // This read sits outside the try block, so a missing or non-string loginmode throws to the
        // caller and no listener is notified.
        String loginMode = loginJson.get("loginmode").getAsString();
        // The raw mode is saved and tracked before the prefix is stripped. For example, "email:x"
        // is stored as is here, but is compared and saved as account mode "x".
        prefs.setEditLoginModel(loginMode);
        EventTracker.getInstance().trackLoginSuccess(loginMode);
        if (!TextUtils.isEmpty(loginMode) && loginMode.contains("email:")) {
            loginMode = loginMode.replace("email:", "");
        }
        // A stored account mode that differs from the new one wipes all cloud preferences before
        // the new session is written.
        if (!TextUtils.isEmpty(prefs.getAccountMode()) && !TextUtils.equals(prefs.getAccountMode(), loginMode)) {
            prefs.clearAll();
        }
        // Only a non-null config replaces the cached and persisted last login config. login()
        // passes null, which keeps the previous config.
        if (loginConfig != null) {
            cachedLoginConfig = loginConfig;
            prefs.putValue("last_login_config", loginConfig.toString());
        }
        try {
            // Any exception from here on, including a missing wps_sid or null user info, is caught
            // and reported to listeners as a failed ACTION_LOGIN. Values already written to
            // preferences are kept.
            String sid = loginJson.get("wps_sid").getAsString();
            prefs.setWpsSid(sid);
            String groupInfo = CloudRequests.listGroups(sid);
            // Empty group info is not stored in preferences, but it is still put into the profile.
            if (!TextUtils.isEmpty(groupInfo)) {
                prefs.setCloudGroupInfo(groupInfo);
            }
            prefs.setAccountMode(loginMode);
            UserInfoItem fetchedUserInfo = UserInfoManager.getInstance().fetchUserInfo(sid);
            prefs.setAccountName(fetchedUserInfo.getNickName());
            prefs.setAccountRegion(fetchedUserInfo.getRegregion());
            String userid = fetchedUserInfo.getUserid();
            prefs.setAccountEmail(userid);
            Analytics.setUserId(userid);
            UserProfile userInfo = buildUserInfo(loginMode, groupInfo, fetchedUserInfo);
            LoginConfigStore.getInstance().saveUser(userInfo);
            UserProfileNotifier.getInstance().notifyUserInfoChanged(userInfo);
            // The login-success local broadcast is sent only from the callback passed to
            // updateUserInfo.
            UserInfoManager.getInstance().updateUserInfo(fetchedUserInfo, userInfoItem -> androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("local_broadcast_login_success")));
            notifyListeners(ACTION_LOGIN, true);
        } catch (Exception e) {
            e.printStackTrace();
            notifyListeners(ACTION_LOGIN, false);
        }
    }

    /**
     * finish login according to the login result
     */
    public static void finishLogin(BaseActivity activity, String result, String loginMethod, String email) {
        finishLoginWithIntent(activity, result, loginMethod, email, null);
    }

    /**
     * finish login according to the login result
     * @param intent result intent, may be null
     */
    public static void finishLoginWithIntent(BaseActivity activity, String result, String loginMethod, String email, Intent intent) {
        // Only "ok" closes the activity with RESULT_OK and the given intent. The three credential
        // errors show a check-account toast and keep the activity open. Any other result, null
        // included, is treated as a network error.
        if (TextUtils.equals(result, "ok")) {
            Analytics.logResourceEvent("Center", "login", R.string.als_wps_pdf_user_login_success);
            UserAttributionTracker.EventReporter.trackCompleteLogin(loginMethod, email);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (TextUtils.equals(result, "wrongPassword")
                || TextUtils.equals(result, "InvalidAccount")
                || TextUtils.equals(result, "UserNotExists")) {
            Analytics.logKeyValueEvent("Center", "login", result);
            EventTracker.getInstance().trackLoginFail(result);
            ToastUtil.show(activity, activity.getResources()
                    .getString(R.string.login_account_failed_check_account_and_password));
        } else {
            Analytics.logResourceEvent("Center", "login", R.string.als_wps_pdf_user_login_login_network_error);
            ToastUtil.show(activity, activity.getResources().getString(R.string.public_upload_no_net));
        }
    }

    /**
     * The listener must be non-null, because both outcomes call it directly before calling the
     * registered listeners.
     */
    public static void refreshSession(LoginListener listener) {
        CloudPrefs prefs = CloudPrefs.getInstance();
        deleteSession(prefs.getWpsSid(), new LoginCallback() {
            @Override
            public void onSuccess(String result) {
                // These preferences are cleared here, before deleteSession clears them again, so
                // the listeners called below already see signed-out preferences.
                prefs.clearLoginData();
                prefs.removeKey("wps_cloud_group_info_value");
                listener.onLoginResult(ACTION_REFRESH, true);
                notifyListeners(ACTION_REFRESH, true);
            }

            @Override
            public void onFailure() {
                listener.onLoginResult(ACTION_REFRESH, false);
                notifyListeners(ACTION_REFRESH, false);
            }
        });
    }

    public static void navigateAfterLogin(BaseActivity activity, boolean result, String loginMethod, String email) {
        // Both branches close the activity. Only success opens the main screen through ARouter and
        // records the completed login.
        if (result) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/MainActivity").navigation();
            UserAttributionTracker.EventReporter.trackCompleteLogin(loginMethod, email);
            activity.finish();
        } else {
            ToastUtil.show(activity, activity.getResources().getString(R.string.login_account_failed_check_account_and_password));
            activity.finish();
        }
    }

    /**
     * The copy-on-write set ignores duplicate listeners and lets notifyListeners iterate while
     * others register.
     */
    private static final Set<LoginListener> loginListeners = new CopyOnWriteArraySet<>();

    public interface LoginCallback {
        void onSuccess(String result);

        void onFailure();
    }

    public interface LoginListener {
        void onLoginResult(int action, boolean result);
    }

    private static void notifyListeners(int action, boolean result) {
        for (LoginListener listener : loginListeners) {
            listener.onLoginResult(action, result);
        }
    }

    public static void addLoginListener(LoginListener listener) {
        loginListeners.add(listener);
    }

    /**
     * loginMode goes into the profile's email field and groupInfo into its group field. A null
     * item yields a profile with only those two fields set.
     */
    private static UserProfile buildUserInfo(String loginMode, String groupInfo, UserInfoItem item) {
        UserProfile userProfile = new UserProfile();
        userProfile.setModelEmail(loginMode);
        userProfile.setGroupIp(groupInfo);
        if (item != null) {
            userProfile.setNickName(item.getNickName());
            userProfile.setRegion(item.getRegregion());
            userProfile.setUserId(item.getUserid());
            userProfile.setUserIcon(item.getPic());
        }
        return userProfile;
    }
}
