/*
 * Exchanges a token for a login session on a background thread. requestExchange sends a signed
 * synchronous GET, and doInBackground parses the JSON reply. When the reply's result field is
 * "ok", doInBackground hands the whole object to LoginManager.login. onPostExecute then reports to
 * the listener on the main thread. setListener must be called before startExchange, because
 * onPostExecute uses the listener without a null check. An AsyncTask can execute only once, so
 * each exchange needs a new instance.
 */
package pu.pdf.doc.login.session2;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.norvavio.base.AppContext;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import pu.pdf.doc.login.callback.LoginCallback;
import pu.pdf.doc.login.core.LoginError;
import pu.pdf.doc.login.session.LoginManager;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.network.netUtils.CloudConfig;

public class TokenExchangeTask extends AsyncTask<String, Void, String> {
    private LoginCallback listener;

    @Override
    protected String doInBackground(String... params)
    {
        // The token is the first execute argument. An empty or null reply ends the task with null,
        // which onPostExecute reports as a no-network error.
        String response = requestExchange(params[0]);
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JsonObject json;
        String result;
        try {
            json = new JsonParser().parse(response).getAsJsonObject();
            result = json.get("result").getAsString();
        } catch (RuntimeException e) {
            return null;
        }

        // Any non-empty result reaches onLoginSuccess, but only "ok" stores the session through
        // LoginManager.
        if (result.equals("ok")) {
            LoginManager.login(json, AppContext.getContext());
        }
        return result;
    }

    @Override
    protected void onPostExecute(String value) {
        if (TextUtils.isEmpty(value)) {
            listener.onLoginError(LoginError.NoNetError.INSTANCE);
        } else {
            listener.onLoginSuccess(value);
        }
    }

    public void abort() {
        // cancel(false) lets a running request finish, but AsyncTask then calls onCancelled
        // instead of onPostExecute, so the listener is not notified.
        cancel(false);
    }

    public void startExchange(String token) {
        execute(token);
    }

    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }

    private String requestExchange(String token) {
        // The URL is the base, a fixed path and the token joined directly. The same string is
        // passed to the header signing, so the two must stay identical.
        String url = String.format("%s%s%s", "https://www.google.com", "/api/session/exchange/", token);
        return OkHttpHelper.newRequestBuilder()
                .url(url)
                .headers(CloudConfig.buildSignedHeaders(url, null))
                .build()
                .execute();
    }
}
