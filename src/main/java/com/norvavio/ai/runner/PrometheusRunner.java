/*
 * Hands the text to the statistic report and answers with a fixed success JSON plus the text's
 * MD5, so the caller gets a digest of exactly what was reported.
 */
package com.norvavio.ai.runner;

import android.content.Context;

import com.norvavio.ai.net.KAIStatisticReport;
import com.norvavio.ai.util.TFUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prometheus analysis: the text is handed to the server's statistic report (project "prometheus").
 * No local model; returns {"code":200,"msg":"","md5":md5 of the text reported}.
 */
public class PrometheusRunner extends BaseRunner<String, String> {

    public PrometheusRunner(Context context) {
        super(context);
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.PROMETHEUS_ANALYSE;
    }

    @Override
    public String internalProcess(String content) {
        // Null input returns null and reports nothing.
        if (content == null) {
            return null;
        }
        KAIStatisticReport.reportPrometheus(content);
        JSONObject json = new JSONObject();
        try {
            // The 200 is set unconditionally and is not taken from the report.
            json.put("code", 200);
            json.put("msg", "");
            json.put("md5", TFUtil.getStringMD5(content));
        } catch (JSONException e) {
            // On a JSON failure the keys put so far are still returned.
            TFUtil.e(getLogPrefix() + e.getMessage());
        }
        return json.toString();
    }

    @Override
    public boolean escortModel() {
        return true;
    }

    @Override
    public void loadModel() {
    }

    @Override
    public void close() {
    }
}
