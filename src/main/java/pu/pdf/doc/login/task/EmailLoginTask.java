/*
 * Logs a user in with account and password on an AsyncTask. requestLogin posts a signed JSON
 * request and returns the result CloudHttpResult extracts. doInBackground stores the session via
 * LoginManager when the parsed result is "ok". onPostExecute logs the outcome and notifies the
 * callback on the main thread.
 */
package pu.pdf.doc.login.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.norvavio.base.AppContext;

import pu.pdf.doc.login.callback.LoginCallback;
import pu.pdf.doc.login.core.LoginError;
import pu.pdf.doc.login.session.LoginManager;
import pu.pdf.doc.login.track.LoginCategory;
import pu.pdf.doc.login.track.LoginTracker;
import pu.pdf.doc.share.net.HttpClientFactory;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import pu.pdf.doc.share.network.netUtils.CloudHttpResult;
import app.pdf.doc.share.util.LoginNavigator;

//                            用邮箱登录
public class EmailLoginTask extends AsyncTask<String, Void, String> {

    private final LoginCallback callback;
    private final String account;
    private final String password;

    public EmailLoginTask(String account, String password, LoginCallback callback) {
        this.callback = callback;
        this.account = account;
        this.password = password;
    }


    /**
     * The base URL comes from the login.url system property, falling back to the built-in host.
     * Any exception yields "", which doInBackground treats like no reply.
     */
    private static String requestLogin(String account, String passwd) {
        try {
            String url = String.format("%s%s", System.getProperty("login.url", "https://www.google.com"), "/api/signin");
            JsonObject payload = new JsonObject();

            payload.addProperty("account", account);
            payload.addProperty("password", passwd);
            java.util.Map<String, String> headers = CloudConfig.buildSignedHeaders(url, payload.toString());
            String result = HttpClientFactory.post(url, headers, payload.toString());

            CloudHttpResult resultObj = new CloudHttpResult(result);
            return resultObj.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * An AsyncTask runs once, so calling this twice on one instance throws IllegalStateException;
     * create a new task per attempt. Always returns true.
     */
    public boolean startLogin() {
        execute(account, password);
        return true;
    }

    @Override
    protected String doInBackground(String... strings) {

        String result = requestLogin(strings[0], strings[1]);

        if (TextUtils.isEmpty(result)) {
            return null;
        }
        JsonObject json = new JsonParser().parse(result).getAsJsonObject();
        String value = json.get("result").getAsString();
        // For {"result":"ok"} the session is saved before returning; any other value is returned
        // unsaved.
        if (value.equals("ok")) {
            LoginManager.login(json, AppContext.getContext());
        }
        return value;
    }

    @Override
    protected void onPostExecute(String result) {
        if (TextUtils.isEmpty(result)) {
            //回调error
            LoginTracker.logLoginStatusDefault("fail",  "fail", "email", LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode));
            callback.onLoginError(LoginError.NoNetError.INSTANCE);
        } else {
            if (result.equals("ok")) {
                LoginTracker.logLoginStatusDefault("success",  result, "email", LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode));
            }else{
                LoginTracker.logLoginStatusDefault("fail",  result, "email", LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode));
            }
            // Both "ok" and other server values reach onLoginSuccess; only an empty result is
            // reported as an error.
            callback.onLoginSuccess(result);
        }
    }
}
