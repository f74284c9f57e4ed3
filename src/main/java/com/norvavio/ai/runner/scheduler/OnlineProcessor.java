/*
 * Sends one AI function's requests to the model server in three steps. constructTask posts a body
 * supplied by the TaskDataBehaviour to create a task, scheduleTask asks about that task by id, and
 * acquireTaskResult fetches its output. Each step builds its URL from the server builder, a
 * per-function path and the function name. Each reply then goes through constructFromResponse,
 * which turns the code/msg/data JSON into a TaskBean or a local error code. Network and parse
 * errors are logged with a function-tagged prefix and not thrown.
 */
package com.norvavio.ai.runner.scheduler;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.norvavio.ai.module.TFModelSpy;
import com.norvavio.ai.runner.scheduler.bean.TaskBean;
import com.norvavio.ai.util.TFNetUtil;
import com.norvavio.ai.util.TFUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineProcessor implements TaskProcessor {

    private static final int DEFAUL_TIMEOUT = 400;
    private static final String TWO_HYPER = "--";
    private static final String BOUND_PREFIX = "--------------------------";
    /**
     * Upper bound on the summed size of the input files: 1024 * 1024 * 10 = 10,485,760 bytes, and
     * constructTask rejects anything larger with code 4006.
     */
    private static final long MAX_TARGETS_SIZE = 1024 * 1024 * 10;

    private Context mContext;
    private TaskDataBehaviour mBehaviour;

    private String mAiFunc;

    public OnlineProcessor(String aiFunc, Context context,TaskDataBehaviour behaviour) {
        mAiFunc = aiFunc;
        mContext = context;
        mBehaviour = behaviour;
    }

    /**
     * Writes one multipart/form-data part under the form field "images". The part is a boundary
     * line of "--", BOUND_PREFIX and bound, then the disposition and image/jpeg headers, a blank
     * line, the raw bytes copied in 1 KB chunks, and a closing CRLF. Any error, checked or not, is
     * rethrown unchanged, and the same stream is returned so calls can be chained.
     */
    private DataOutputStream appendFormData(DataOutputStream dataOutputStream,
                                            File file,
                                            String bound) {
        try {
            // 设置表单的上传图片
            String filename = file.getName();
            dataOutputStream
                    .writeBytes(TWO_HYPER + BOUND_PREFIX + bound + "\r\n");
            dataOutputStream.writeBytes(
                    "Content-Disposition: form-data; name=\"images\"; " + "filename=\"" +
                            filename + "\"" + "\r\n");
            dataOutputStream.writeBytes("Content-Type: image/jpeg" + "\r\n");
            dataOutputStream.writeBytes("\r\n");

            // 读取上传的图片
            FileInputStream fis = new FileInputStream(file);
            byte[] buff = new byte[1024];
            int readChunk;
            while ((readChunk = fis.read(buff)) != -1) {
                dataOutputStream.write(buff, 0, readChunk);
            }
            dataOutputStream.writeBytes("\r\n");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return dataOutputStream;
    }

    /**
     * Maps a server reply to a TaskBean. A reply lacking code, msg or data gets 4002, text that is
     * not a JSON object gets 4003, and otherwise the three fields are copied. data is read with
     * getString, so a nested object arrives as JSON text that callers parse again; the scheduler
     * reads taskid from it.
     */
    private TaskBean constructFromResponse(String response) {
        TaskBean taskBean = new TaskBean();
        try {
            JSONObject json = new JSONObject(response);

            if (!validateResponse(json)) {
                taskBean.setCode(4002);
                return taskBean;
            }

            int code = json.getInt("code");
            String msg = json.getString("msg");
            String data = json.getString("data");
            taskBean.setCode(code);
            taskBean.setMsg(msg);
            taskBean.setData(data);

        } catch (JSONException e) {
            taskBean.setCode(4003);
            e.printStackTrace();
            TFUtil.e(getLogPrefix() + e.getMessage());
        }
        return taskBean;
    }

    /**
     * Only presence is checked here, so a non-numeric code still fails later in getInt and ends as
     * 4003.
     */
    private boolean validateResponse(JSONObject json) {
        if (!json.has("code")) {
            return false;
        }
        if (!json.has("msg")) {
            return false;
        }
        if (!json.has("data")) {
            return false;
        }
        return true;
    }

    /**
     * Fetches a task's output with a GET to the result path, the function name and ?taskid=. If
     * the request or reading throws, the error is logged and the freshly created bean is returned
     * as it is.
     */
    @Override
    public TaskBean acquireTaskResult(String taskID) {
        TaskBean acquireBean = new TaskBean();
        String apiPath = SchedulerNetwork.getResultPath(mAiFunc);
        Uri.Builder builder = TFModelSpy.generateTfServerBuilder();
        builder.appendPath(apiPath);
        builder.appendPath(mAiFunc);
        builder.appendQueryParameter("taskid", taskID);
        URL url = null;
        try {
            url = new URL(builder.build().toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            TFUtil.e(getLogPrefix() + e.getMessage());
        }
        InputStream resultStream;
        try {
            resultStream = TFNetUtil.get(url);
            String resultString = TFNetUtil.convertStreamToString(resultStream);
            acquireBean = constructFromResponse(resultString);
        } catch (Exception e) {
            e.printStackTrace();
            TFUtil.e(getLogPrefix() + e.getMessage());
        }
        return acquireBean;
    }

    /**
     * Missing paths add nothing, so an empty array gives 0 and never exceeds the limit. Example:
     * two existing 6 MiB files total 12,582,912 bytes, which is above 10,485,760, so the result is
     * true.
     */
    private boolean exceededMaxSize(String[] targetFiles) {
        long totalSize = 0;
        for (String targetFile : targetFiles) {
            File file = new File(targetFile);
            if (file.exists()) {
                totalSize += file.length();
            }
        }
        return totalSize > MAX_TARGETS_SIZE;
    }

    /**
     * Steps run in order: the size check (4006), building the URL (4000 if it cannot be formed),
     * then a POST whose body comes from the behaviour. If the POST or the read throws, the empty
     * bean created at the start is returned after logging.
     */
    @Override
    public TaskBean constructTask(String[] param) {
        TaskBean bean = new TaskBean();

        if (exceededMaxSize(param)) {
            bean.setCode(4006);
            return bean;
        }
        // 获取对应的 api 端口
        String constructUrlPath = SchedulerNetwork.getConstructUrl(mAiFunc);
        Uri.Builder builder = TFModelSpy.generateTfServerBuilder();
        builder.appendPath(constructUrlPath);
        builder.appendPath(mAiFunc);

        URL url = null;
        try {
            url = new URL(builder.build().toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            TFUtil.e(getLogPrefix() + e.getMessage());
        }

        if (url == null) {
            bean.setCode(4000);
            return bean;
        }

        String postData = postFromData(param);
        InputStream response;
        try {
            response = TFNetUtil.post(url, mAiFunc, postData);
            String stringResult = TFNetUtil.convertStreamToString(response);
            bean = constructFromResponse(stringResult);
        } catch (Exception e) {
            e.printStackTrace();
            TFUtil.e(getLogPrefix() + e.getMessage());
        }
        return bean;
    }

    /**
     * Asks the server about a task with a GET to the schedule path, the function name and
     * ?taskid=, and returns 4000 when the URL cannot be formed. The scheduler calls this
     * repeatedly until the bean reports success.
     */
    @Override
    public TaskBean scheduleTask(String taskID) {
        TaskBean bean = new TaskBean();
        String apiPath = SchedulerNetwork.getSchedulePath(mAiFunc);
        Uri.Builder builder = TFModelSpy.generateTfServerBuilder();
        builder.appendPath(apiPath);
        builder.appendPath(mAiFunc);
        builder.appendQueryParameter("taskid", taskID);

        URL url = null;
        try {
            url = new URL(builder.build().toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            TFUtil.e(getLogPrefix() + e.getMessage());
        }
        if (url == null) {
            bean.setCode(4000);
            return bean;
        }

        InputStream response;
        try {
            response = TFNetUtil.get(url);
            String result = TFNetUtil.convertStreamToString(response);
            bean = constructFromResponse(result);
        } catch (Exception e) {
            e.printStackTrace();
            TFUtil.e(getLogPrefix() + e.getMessage());
        }
        return bean;
    }

    private String getLogPrefix() {
        return "<Online_" + mAiFunc + "> ";
    }

    private String convertDecodeUnicode(final String decodeUnicode) {
        StringBuilder sb = new StringBuilder();
        int startIndex = 0;
        int binaryIndex;
        while ((binaryIndex = decodeUnicode.indexOf("\\u", startIndex)) != -1) {
            sb.append(decodeUnicode.substring(startIndex, binaryIndex));
            if(binaryIndex + "\\u".length() + 4  <= decodeUnicode.length()){
                sb.append((char) Integer.parseInt(
                        decodeUnicode.substring(binaryIndex + "\\u".length(),
                                binaryIndex + "\\u".length() + 4), 16));
                startIndex = binaryIndex + "\\u".length() + 4 ;
            } else {
                // Incomplete escape at the end: keep the rest as it is
                startIndex = binaryIndex;
                break;
            }
        }
        sb.append(decodeUnicode.substring(startIndex));
        return sb.toString();
    }

    /**
     *  note: FLAGS (0 or Base64.DEFAULT) or (2 or Base64.NO_WRAP)
     */
    private String convertFileToBase64(String sURI) {
        // Reads the whole file into memory and encodes it with flag 0, which breaks the output
        // into lines. A missing file or any read error yields an empty string, not an exception.
        try {
            FileInputStream fis = null;
            File file = new File(sURI);
            if (!file.exists()) {
                return "";
            }
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int nbytes = 0;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            while ((nbytes = fis.read(buffer)) != -1) {
                os.write(buffer, 0, nbytes);
            }
            String s = Base64.encodeToString(os.toByteArray(), 0);
            os.close();
            fis.close();
            return s;
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * The POST body comes entirely from the behaviour given in the constructor; without one,
     * constructTask fails here with a RuntimeException.
     */
    private String postFromData(String[] param){
        if (mBehaviour == null) {
            throw new RuntimeException("You have not implement <TaskDataBehaviour> interface.");
        }
        return mBehaviour.postFromData(param);
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so callers need no throws clause.
        // The RuntimeException return type only lets them write throw sneakyThrow(e), so the
        // compiler treats that branch as ending.
        throw (T) thrown;
    }
}
