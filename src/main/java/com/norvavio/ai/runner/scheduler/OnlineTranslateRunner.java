/*
 * Runs text translation online. internalProcess hands the input JSON to a new OnlineTaskScheduler
 * for the translate-text function, with this runner as its TaskDataBehaviour. The resulting
 * TaskBean is flattened into a code/msg/data JSON string. As the behaviour, the runner strips a
 * top-level jobId from the input and posts the rest unchanged.
 */
package com.norvavio.ai.runner.scheduler;

import android.content.Context;
import android.text.TextUtils;

import com.norvavio.ai.runner.BaseRunner;
import com.norvavio.ai.runner.RunnerFactory;
import com.norvavio.ai.runner.scheduler.bean.TaskBean;
import com.norvavio.ai.util.TFUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineTranslateRunner extends BaseRunner<String, String> implements TaskDataBehaviour {

    private static final String TRANS_TEXT = "translate-text";

    public OnlineTranslateRunner(Context context) {
        super(context);
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.TRANS_ONLINE;
    }

    private String scheduleTask(String text) {
        TaskScheduler taskScheduler = new OnlineTaskScheduler(getContext(), TRANS_TEXT, this);
        TaskBean submit = taskScheduler.submit(new String[]{text});
        return unionResult(submit);
    }

    /**
     * data must parse as a JSON object to be nested as one; otherwise the bean's own string form
     * is returned.
     */
    private String unionResult(TaskBean taskBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", taskBean.getCode());
            json.put("msg", taskBean.getMsg());
            JSONObject jsonObject = new JSONObject(taskBean.getData());
            json.put("data", jsonObject);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            TFUtil.e(getLogPrefix() + e.getMessage());
            return taskBean.toString();
        }
    }

    /**
     * Returns at most one entry, the input JSON without its top-level jobId. Invalid JSON gives an
     * empty list, which the scheduler answers with code 4001.
     */
    @Override
    public List<String> extractFromSourceData(String[] param) {
        List<String> extracts = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(param[0]);
            String source = null;
            // The request is sent without a top-level local job id
            if (json.has("jobId")) {
                json.remove("jobId");
            }
            source = json.toString();
            if (!TextUtils.isEmpty(source)) {
                extracts.add(source);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TFUtil.e(getLogPrefix() + e.getMessage());
        }
        return extracts;
    }

    @Override
    public String internalProcess(String text) {
        return scheduleTask(text);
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

    @Override
    protected String getLogPrefix() {
        return "<" + getAiFunc() + "> ";
    }

    /**
     * Receives the strings from extractFromSourceData through constructTask, so the body is the
     * stripped JSON.
     */
    @Override
    public String postFromData(String[] param) {
        return param[0];
    }
}
