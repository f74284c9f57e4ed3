/*
 * Starts an OAuth sign-in for one provider. startLogin asks the server for an authorization URL,
 * with headers signed over a serialized SessionToken. The asynchronous callback then opens that
 * URL in the registration web screen, or shows a failure toast. Subclasses supply only the
 * provider name. The activity is held weakly so a pending request does not keep it alive, and
 * callbacks that arrive after it is gone do nothing.
 */
package pu.pdf.doc.login.social;

import android.app.Activity;

import okhttp3.Call;

import java.lang.ref.WeakReference;

import pu.pdf.doc.login.R;
import pu.pdf.doc.login.session.model.LoginResponse;
import pu.pdf.doc.login.session.model.SessionToken;
import pu.pdf.doc.login.view.ActRegister;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.ToastUtil;

public abstract class SocialLogin {
    private WeakReference<Activity> activityRef = null;

    public SocialLogin(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public final boolean startLogin() {
        // The token's second value is fixed at "1". The token JSON is used only for signing the
        // headers below.
        SessionToken token = new SessionToken(getProviderName(), "1");
        final String jsonToken = JsonUtils.toJson(token);

        String url = String.format("%s/api/v3/oauth/url?utype=%s&keeponline=1&lt=android_pdf_signin",
                "https://www.google.com",
                getProviderName()
        );

        OkHttpHelper.newRequestBuilder()
                .url(url)
                .headers(CloudConfig.buildSignedHeaders(url, jsonToken))
                .build()
                .enqueue(new OAuthUrlCallback(new ApiListener()));

        // Returns true as soon as the request is queued; the outcome arrives later through
        // OAuthUrlCallback.
        return true;
    }

    protected abstract String getProviderName();

    private class OAuthUrlCallback extends ApiCallback<LoginResponse> {
        OAuthUrlCallback(ApiListener api)
        {
            super(api);
        }
        @Override
        public void onError(Call error, int httpCode) {
            // httpCode is not consulted, so every failure shows the same account-and-password
            // message.
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ToastUtil.show(activity, activity.getString(R.string.login_account_failed_check_account_and_password));
        }

        @Override
        public void onResponse(LoginResponse res){
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Opens the server-supplied URL with the sign title, a fixed "login" mode and the same
            // provider name.
            ActRegister.launch(
                    res.getUrl(),
                    activity.getString(R.string.login_account_sign),
                    "login",
                    getProviderName()
            );
        }
    }
}
