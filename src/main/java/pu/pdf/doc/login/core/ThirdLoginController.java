/*
 * Drives a third-party login by wrapping a ThirdLoginProvider and acting as its ResultListener.
 * startSignIn checks availability and connects the provider, and activity results pass through to
 * it. The token the provider returns is exchanged with the server by GoogleTokenTask off the main
 * thread. The task stores the session via LoginManager when the server answers "ok" and reports to
 * the LoginCallback; successes and failures are logged through LoginTracker.
 */
package pu.pdf.doc.login.core;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.ref.SoftReference;
import java.util.concurrent.Executors;

import pu.pdf.doc.login.callback.LoginCallback;
import pu.pdf.doc.login.callback.LoginConfig;
import pu.pdf.doc.login.session.LoginManager;
import pu.pdf.doc.login.session.model.SessionToken;
import pu.pdf.doc.login.track.LoginTracker;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import app.pdf.doc.share.util.JsonUtils;

public class ThirdLoginController implements ThirdLoginProvider, ThirdLoginProvider.ResultListener {

    private LoginCallback callback;
    private ThirdLoginProvider loginProvider;
    private GoogleTokenTask googleTask;
    /**
     * When false, onSuccess skips the server exchange and reports "ok" straight to the callback.
     */
    private boolean enabled = true;
    private String loginSource;

    public ThirdLoginController(ThirdLoginProvider loginProvider,
                               LoginCallback callback,
                               String loginSource) {
        this.loginProvider = loginProvider;
        this.callback = callback;
        // The controller's own setResultListener is a no-op, so provider results come here, not to
        // outside listeners.
        this.loginProvider.setResultListener(this);
        this.loginSource = loginSource;
    }

    @Override
    public void connect() {
    }

    @Override
    public void disconnect() {
        // Re-registers the controller before disconnecting, so results still arrive here if the
        // provider's listener was replaced.
        loginProvider.setResultListener(this);
        loginProvider.disconnect();
    }

    @Override
    public void onError(LoginError error) {
        //  错误回调
        if (callback != null) {
            callback.onLoginError(error);
        }
        LoginConfig config = getLoginProvider();
        String statsStyle = null;
        if (config != null) {
            statsStyle = config.getStatisticsStyle();
        }
        // The style is null when the provider has no config, as with GoogleLoginProvider.
        LoginTracker.logLoginStatus("fail", error.getMessage(), "google", loginSource, statsStyle);
    }

    @Override
    public void setResultListener(ResultListener listener) {
    }

    /**
     * Returns false and reports GoogleServiceError when the provider is unavailable; true only
     * means connect() was started, not that sign-in succeeded.
     */
    public boolean startSignIn() {
        if (!loginProvider.isAvailable()) {
            callback.onLoginError(LoginError.GoogleServiceError.INSTANCE);
            return false;
        }

        loginProvider.connect();
        return true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean supportsSilentLogin() {
        return loginProvider.supportsSilentLogin();
    }

    @Override
    public LoginConfig getLoginProvider() {
        return loginProvider.getLoginProvider();
    }

    @Override
    public boolean isAvailable() {
        return loginProvider.isAvailable();
    }

    @Override
    public boolean isOwnRequestCode(int requestCode) {
        return loginProvider.isOwnRequestCode(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode,   int resultCode,   Intent data) {
        loginProvider.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void release(Boolean temporary) {
        // Detaching the task's callback keeps a still-running exchange from reporting after
        // release.
        if (googleTask != null) {
            googleTask.clearCallback();
        }
        googleTask = null;
        if (loginProvider != null) {
            loginProvider.release(temporary);
        }
    }

    @Override
    public void onSuccess(String token) {
        if (enabled) {
            // exchange the third-party token for a login session
            SessionToken sessionToken = new SessionToken("google", token);

            // Each success starts a new task on its own executor; googleTask keeps only the latest
            // for release().
            googleTask = new GoogleTokenTask(callback, getLoginProvider(), loginSource);
            googleTask.executeOnExecutor(Executors.newSingleThreadExecutor(), sessionToken);
        } else if (callback != null) {
            callback.onLoginSuccess("ok");
        }
    }

    /**
     * Runs the exchange on a worker thread; onPostExecute reports on the main thread.
     */
    private  static class GoogleTokenTask extends AsyncTask<SessionToken, Void, String> {
        /**
         * If the callback is reclaimed, onPostExecute skips it but still logs the outcome.
         */
        private SoftReference<LoginCallback> callbackRef = new SoftReference<>(null);
        private String statsSource;

        private LoginConfig loginConfig;

        @Override
        protected String doInBackground(SessionToken... tokens) {
            // A null or empty reply ends with null, which onPostExecute reports as NoNetError.
            String result = fetchToken(JsonUtils.toJson(tokens[0]));
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            String value = null;
            try {
                JsonParser parser = new JsonParser();
                JsonReader reader = new JsonReader(new StringReader(result));
                // Lenient parsing accepts replies that are not strict JSON.
                reader.setLenient(true);
                JsonObject json = parser.parse(reader).getAsJsonObject();
                reader.close();
                // For {"result":"ok",...} the session is stored and "ok" returned; other values
                // return unsaved. A parse error or missing result key is logged and yields null;
                // if storing throws, "ok" is still returned.
                value = json.get("result").getAsString();
                if (TextUtils.equals(value, "ok")) {
                    LoginManager.handleLoginResponse(json, AppContext.getContext(), loginConfig);
                }
            } catch (Exception e) {
                Logger2.d("ThirdLogin", "login error: " + e.getMessage());
            }
            return value;
        }

        private String fetchToken(String body) {
            // URL and body are signed together by CloudConfig; the reply comes back as a string.
            String url = String.format("%s%s", "https://www.google.com", "/api/v3/oauth/mobile");
            return OkHttpHelper.newUploadBuilder()
                    .url(url)
                    .mediaType(OkHttpHelper.JSON_TYPE)
                    .content(body)
                    .headers(CloudConfig.buildSignedHeaders(url, body))
                    .build().execute();
        }

        public void clearCallback() {
            callbackRef.clear();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String statsStyle = null;
            if (loginConfig != null) {
                statsStyle = loginConfig.getStatisticsStyle();
            }
            //回调
            LoginCallback cb = callbackRef.get();
            // Any non-empty answer, such as "fail", goes to onLoginSuccess, so the callback must
            // check the string.
            if (!TextUtils.isEmpty(result)) {
                if (cb != null) {
                    cb.onLoginSuccess(result);
                }
                LoginTracker.logLoginStatus("success",  result, "google", statsSource, statsStyle);
            } else {
                if (cb != null) {
                    cb.onLoginError(LoginError.NoNetError.INSTANCE);
                }
                LoginTracker.logLoginStatus("fail",  "fail", "google", statsSource, statsStyle);
            }
        }

        private GoogleTokenTask(LoginCallback callback, LoginConfig config, String source) {
            this.callbackRef = new SoftReference<>(callback);
            this.loginConfig = config;
            this.statsSource = source;
        }
    }
}
