/*
 * Runs one online request end to end. submit reuses a server task id cached under the request's
 * data.jobId, or else creates a new task through OnlineProcessor. It then polls scheduleTask every
 * two seconds and fetches the result once a poll succeeds. New task ids are stored in
 * ScheduleTaskPool under the job id, so a later submit for the same job skips construction.
 * Failures return as TaskBeans with local codes; an exception is thrown only when no
 * TaskDataBehaviour was given.
 */
package com.norvavio.ai.runner.scheduler;

import android.content.Context;
import android.text.TextUtils;

import com.norvavio.ai.runner.scheduler.bean.TaskBean;
import com.norvavio.ai.runner.scheduler.cache.ScheduleTaskPool;
import com.norvavio.ai.util.TFNetUtil;
import com.norvavio.ai.util.TFUtil;
import com.norvavio.ai.util.TLSSocketFactory;

import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineTaskScheduler implements TaskScheduler {

    private static final String TAG = "<OnlineTaskScheduler>";
    /**
     * (int) (90 / 2f) is 45 polls. With the 2000 ms sleep after each failed poll, waiting lasts
     * about 90 seconds plus request time before giving up.
     */
    private static final int CHECK_COUNT = (int) (90 / 2f);
    private static final int CHECK_INTERVAL = 2 * 1000;

    private String taskId;

    private Context mContext;
    private String mAiFunc;

    private TaskDataBehaviour mBehaviour;
    private TaskProcessor mProcessor;

    public OnlineTaskScheduler(Context context, String aiFunc, TaskDataBehaviour behaviour) {
        mContext = context;
        mAiFunc = aiFunc;
        mBehaviour = behaviour;

        // Replaces the process-wide default socket factory for every HttpsURLConnection, not only
        // this scheduler's. A failure is only logged and leaves the earlier default in place.
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
            TFUtil.e(TAG + e.getMessage());
        }
    }

    private void err(String pErr) {
        TFUtil.e(getLogPrefix() + pErr);
    }

    /**
     * Returns null when data has no jobId. A missing data object or text that is not JSON throws
     * inside and also gives null.
     */
    private String getLocalJobId(String[] param){
        String jobId = null;
        try {
            JSONObject jsonObject = new JSONObject(param[0]);
            boolean has = jsonObject.getJSONObject("data").has("jobId");
            if(has){
                jobId = jsonObject.getJSONObject("data").getString("jobId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TFUtil.e(e.getMessage());
        }
        return jobId;
    }

    /**
     * Order: cache lookup; otherwise extract (4001 if nothing is extracted), check the network
     * (4004), and construct, returning that bean as it is if construction fails. The final bean is
     * the fetched result, or 4004 when offline, or 4005 when no poll succeeded.
     */
    @Override
    public TaskBean submit(String[] param) {
        mProcessor = new OnlineProcessor(mAiFunc, mContext, mBehaviour);
        // 1. construct
        String localTaskID = queryTaskID(param);
        if (TextUtils.isEmpty(localTaskID)) {
            if (mBehaviour == null) {
                throw new RuntimeException("You have not implement <TaskDataBehaviour> interface.");
            }
            List<String> extracts = mBehaviour.extractFromSourceData(param);

            if (extracts == null || extracts.size() == 0) {
                TaskBean fail = new TaskBean();
                fail.setCode(4001);
                return fail;
            }

            if (!TFNetUtil.isNetworkAvailabel(mContext)) {
                TaskBean noNet = new TaskBean();
                noNet.setCode(4004);
                return noNet;
            }

            TaskBean constructTask = mProcessor.constructTask(extracts.toArray(new String[extracts.size()]));
            if (!constructTask.isConstructedSuccess()) {
                return constructTask;
            }

            String data = constructTask.getData();
            try {
                JSONObject json = new JSONObject(data);
                taskId = json.getString("taskid");
            } catch (Exception e) {
                e.printStackTrace();
                TFUtil.log(e.getMessage());
            }

            String localJobId = getLocalJobId(param);
            if (localJobId != null) {
                ScheduleTaskPool.instance().cacheTask2Pool(getLocalJobId(param),taskId);
            }
        } else {
            msg("using local cached task id");
            taskId = localTaskID;
        }

        // 2. schedule
        int count = 0;
        TaskBean scheduleTask = null;
        // count++ is a post-increment, so the body runs 45 times and the retry log shows 1 to 45.
        while (count++ < CHECK_COUNT) {
            if (!TFNetUtil.isNetworkAvailabel(mContext)) {
                // If network is not reached break the process and show tips.
                break;
            }
            scheduleTask = mProcessor.scheduleTask(taskId);
            if (scheduleTask.isProcessSuccess()) {
                break;
            }
            TFUtil.log(getLogPrefix() + " retry for: " + count);
            try {
                Thread.sleep(CHECK_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
                TFUtil.e(e.getMessage());
            }
        }

        TaskBean acquireTaskResult;
        if (scheduleTask != null && scheduleTask.isProcessSuccess()) {
            acquireTaskResult = mProcessor.acquireTaskResult(taskId);
        } else {
            acquireTaskResult = new TaskBean();
            if (!TFNetUtil.isNetworkAvailabel(mContext)) {
                acquireTaskResult.setCode(4004);
            } else {
                acquireTaskResult.setCode(4005);
            }
        }
        return acquireTaskResult;
    }

    private String getLogPrefix() {
        return "<Scheduler> ";
    }

    /**
     * A missing data object or jobId key throws inside and yields null, so submit then constructs
     * a new task.
     */
    private String queryTaskID(String[] param) {
        ScheduleTaskPool taskPool = ScheduleTaskPool.instance();
        String taskID = null;
        try {
            JSONObject jsonObject = new JSONObject(param[0]);
            String jobId = jsonObject.getJSONObject("data").getString("jobId");
            if(taskPool.hasKey(jobId)){
                taskID = taskPool.getCachedTaskId(jobId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TFUtil.e(e.getMessage());
        }
        return taskID;
    }

    private void msg(String pMsg) {
        TFUtil.log(getLogPrefix() + pMsg);
    }
}
