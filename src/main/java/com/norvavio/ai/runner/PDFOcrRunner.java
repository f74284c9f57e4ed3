/*
 * Each call builds a fresh online scheduler for the "pdf-ocr" function and gives it this runner as
 * its data behaviour. The two callbacks turn the request into the list of image files that exist,
 * and turn a list of paths into a JSON body of base64-coded images. The scheduler's TaskBean is
 * then rewrapped as JSON text. escortModel reports true, and loading and closing do nothing.
 */
package com.norvavio.ai.runner;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.norvavio.ai.runner.scheduler.OnlineTaskScheduler;
import com.norvavio.ai.runner.scheduler.TaskDataBehaviour;
import com.norvavio.ai.runner.scheduler.TaskScheduler;
import com.norvavio.ai.runner.scheduler.bean.TaskBean;
import com.norvavio.ai.util.TFUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OCR of PDF page images by the online service. Takes the MobileOCRRunner request
 * ({"data":{"jobId":..,"imagePaths":[..]}} in element 0), posts the images base64-coded through the
 * online scheduler and returns its answer as {code, msg, data}.
 */
public class PDFOcrRunner extends BaseRunner<String[], String> implements TaskDataBehaviour {

    private static final String PDF_OCR = "pdf-ocr";

    public PDFOcrRunner(Context context) {
        super(context);
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.PDF_OCR;
    }

    @Override
    public String internalProcess(String[] input) {
        TaskScheduler taskScheduler = new OnlineTaskScheduler(getContext(), PDF_OCR, this);
        TaskBean result = taskScheduler.submit(input);
        JSONObject json = new JSONObject();
        try {
            json.put("code", result.getCode());
            json.put("msg", result.getMsg());
            // Empty data becomes {}, so code 200 with data "" gives
            // {"code":200,"msg":..,"data":{}}. Non-empty data must be the text of a JSON object,
            // or the parse throws and the catch below answers instead.
            json.put("data", TextUtils.isEmpty(result.getData()) ? new JSONObject() : new JSONObject(result.getData()));
            return json.toString();
        } catch (JSONException e) {
            TFUtil.e(getLogPrefix() + e.getMessage());
            // In this fallback the TaskBean's own JSON is returned, where data stays a plain
            // string rather than an object.
            return result.toString();
        }
    }

    /**
     * The image paths of the request that exist on disk.
     */
    @Override
    public List<String> extractFromSourceData(String[] param) {
        List<String> extracts = new ArrayList<>();
        try {
            // param[0] must be the request text. A missing key or invalid JSON ends the scan and
            // returns the paths gathered up to then, possibly none.
            JSONArray paths = new JSONObject(param[0]).getJSONObject("data").getJSONArray("imagePaths");
            for (int i = 0; i < paths.length(); i++) {
                String path = paths.getString(i);
                // Empty entries and paths with no file are skipped, while duplicates are kept in
                // order.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    extracts.add(path);
                }
            }
        } catch (JSONException e) {
            TFUtil.e(getLogPrefix() + e.getMessage());
        }
        return extracts;
    }

    /**
     * {"images":[{"name":file name,"data":base64 of the file}, ..]}
     */
    @Override
    public String postFromData(String[] param) {
        JSONArray images = new JSONArray();
        try {
            // Each element is a file path. One unreadable file or JSON failure drops the whole
            // body to "", and an empty array gives {"images":[]}.
            for (String path : param) {
                File file = new File(path);
                JSONObject image = new JSONObject();
                image.put("name", file.getName());
                image.put("data", Base64.encodeToString(readFile(file), Base64.NO_WRAP));
                images.put(image);
            }
            return new JSONObject().put("images", images).toString();
        } catch (JSONException | IOException e) {
            TFUtil.e(getLogPrefix() + e.getMessage());
            return "";
        }
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized from the file length, and the read is looped because one call may
            // return fewer bytes, e.g. 6 then 4 for a 10-byte file. At end of stream the rest of
            // the array stays zero.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        }
    }

    /**
     * The service needs no local model.
     */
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
