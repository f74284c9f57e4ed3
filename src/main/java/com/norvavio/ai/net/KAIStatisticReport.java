/*
 * Posts a text statistic to the model server's statistic path, tagged with the PROMETHEUS_ANALYSE
 * project and the device kind "android". The body carries the content, its MD5 hash, the type
 * "txt" and an empty parameter field. Network and URL errors are logged and swallowed, so callers
 * get no failure signal.
 */
package com.norvavio.ai.net;

import android.net.Uri;

import com.norvavio.ai.module.TFModelSpy;
import com.norvavio.ai.runner.RunnerFactory;
import com.norvavio.ai.util.TFUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class KAIStatisticReport {
    private static final String UTF = "UTF-8";

    /**
     * Only the field names are URL-encoded; the content and its hash are appended raw, and the
     * parameter field is left empty at the end. Returns an empty string only if UTF-8 is reported
     * as unsupported.
     */
    private static String getPrometheusBody(String content) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(URLEncoder.encode(StatisticConstant.BODY_MESSAGE, UTF))
                    .append('=')
                    .append(content)
                    .append('&')
                    .append(URLEncoder.encode(StatisticConstant.BODY_MD5, UTF))
                    .append('=')
                    .append(TFUtil.getStringMD5(content))
                    .append('&')
                    .append(URLEncoder.encode(StatisticConstant.BODY_TYPE, UTF))
                    .append('=')
                    .append("txt") //now only txt data
                    .append('&')
                    .append(URLEncoder.encode(StatisticConstant.BODY_PARAMETER, UTF))
                    .append('=');
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            TFUtil.e(e.getMessage());
            return "";
        }
    }

    public static void reportPrometheus(String content) {
        // Base scheme and host come from TFModelSpy; the path and query parameters are added on
        // top.
        Uri.Builder builder = TFModelSpy.generateTfServerBuilder();
        builder.appendPath(StatisticConstant.STATISTIC_PATH)
                .appendQueryParameter(StatisticConstant.STATISTIC_PRJ, RunnerFactory.AiFunc.PROMETHEUS_ANALYSE.toString())
                .appendQueryParameter(StatisticConstant.STATISTIC_EQU, "android");

        try {
            URL url = new URL(builder.build().toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");//提交模式
            connection.setDoOutput(true);//是否输入参数
            connection.setRequestProperty("Content-type", StatisticConstant.STATISTIC_CONTENT_TYPE);
            connection.setRequestProperty("charset", UTF);
            OutputStream os = connection.getOutputStream();
            // getBytes() uses the platform default charset, not the UTF declared in the charset
            // header.
            os.write(getPrometheusBody(content).getBytes());
            os.flush();
            os.close();
            // Reading the response code makes the connection complete the request and wait for the
            // server's reply.
            TFUtil.log("reportPrometheus result: " + connection.getResponseCode());
        } catch (MalformedURLException e) {
            TFUtil.e(e.getMessage());
        } catch (IOException e) {
            TFUtil.e(e.getMessage());
        }
    }
}
