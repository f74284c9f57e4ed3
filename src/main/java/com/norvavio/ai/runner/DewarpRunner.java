/*
 * Asks the cloud dewarp service to refine an image already stored in the cloud, named by a key and
 * prefix, using four corner points, and returns the reply text. internalProcess copies its three
 * inputs into fields, and getTwist builds the corner JSON with getCordJSON, wraps it with
 * appendPointsKCloud, posts it and reads the reply. No network or fewer than three inputs give "",
 * and a failure gives the text of mExpJson.
 */
package com.norvavio.ai.runner;

import android.content.Context;
import android.net.Uri;

import com.norvavio.ai.module.TFModelSpy;
import com.norvavio.ai.util.TFNetUtil;
import com.norvavio.ai.util.TFUtil;

import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

/**
 * Runner for cloud dewarp algorithm with image key stored in cloud.
 */
public class DewarpRunner extends DewrapRunnerBase {
    public DewarpRunner(Context context) {
        super(context);
    }
    /**
     * Kept between calls, as are mPrefix and mCord, so a wrong-typed input reuses the previous
     * call's value.
     */
    private String mKey;

    /**
     * Builds the server base plus doc-refine/dewarp-kim/webpic, with no ai segment in any mode.
     */
    private URL generateURL() throws MalformedURLException {
        Uri.Builder builder = TFModelSpy.generateTfServerBuilder();
        builder.appendPath(DEWARP);
        builder.appendPath(FUNC);
        builder.appendPath(WEB);
        return new URL(builder.toString());
    }

    private String getTwist()
    {
        // A missing key, prefix or cord gives "" with no request; fewer than eight cord entries
        // make getCordJSON and then appendPointsKCloud give "", so an empty body is posted.
        if(mKey == null || mCord == null || mPrefix == null)
        {
            return "";
        }
        try{
            String json = getCordJSON();
            URL singleUrl = generateURL();
            HttpsURLConnection httpURLConnection = (HttpsURLConnection) singleUrl.openConnection();
            // The verifier is set on this connection only, leaving the process-wide default
            // untouched.
            httpURLConnection.setHostnameVerifier(TFNetUtil.VERIFY_HOST_NAME);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-type", "application/json");
            httpURLConnection.setRequestProperty("Connection", "keep-alive");
            // Both connecting and reading are limited to TIMEOUT.
            httpURLConnection.setConnectTimeout(TIMEOUT);
            httpURLConnection.setReadTimeout(TIMEOUT);
            String data_json ;
            data_json = appendPointsKCloud(mKey,mPrefix,json);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data_json.getBytes());
            outputStream.flush();
            outputStream.close();
            // Any status other than 200 falls through and returns mExpJson as it stands, "{}" or
            // whatever an earlier failure left there.
            if(httpURLConnection.getResponseCode() == 200)
            {
                return transStreamToString(httpURLConnection.getInputStream());
            }
        }
        catch (SocketTimeoutException socketTimeoutException)
        {
            // Timeouts are tagged EXCEPTION_TIMEOUT (-1); this handler must come before the
            // general one, which tags all other failures EXCEPTION_INTERNAL (-2).
            TFUtil.e(getLogPrefix() + socketTimeoutException.getMessage());
            try {
                mExpJson.put(STATUS, EXCEPTION_TIMEOUT);
                mExpJson.put(MSG,socketTimeoutException.getMessage());
            } catch (JSONException e) {
                TFUtil.e(getLogPrefix() + e.getMessage());
            }
        }
        catch(Exception exception)
        {
            TFUtil.e(getLogPrefix() + exception.getMessage());
            try {
                mExpJson.put(STATUS, EXCEPTION_INTERNAL);
                mExpJson.put(MSG,exception.getMessage());
            } catch (JSONException e) {
                TFUtil.e(getLogPrefix() + e.getMessage());
            }
        }
        return mExpJson.toString();
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.DEWARP;
    }

    @Override
    public String internalProcess(Object[] input) {
        if(!TFNetUtil.isNetworkAvailabel(getContext())){
            return "";
        }
        if(input.length < 3)
        {
            return "";
        }
        if(input[0] instanceof String){
            mKey = (String) input[0];
        }
        if(input[1] instanceof String){
            mPrefix = (String) input[1];
        }
        if(input[2] instanceof int[]){
            mCord = (int[]) input[2];
        }
        return getTwist();
    }
}
