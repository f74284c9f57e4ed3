/*
 * Runs a native OCR engine over image files listed in a JSON request and returns a JSON reply with
 * each file name and its recognized text. escortModel checks that the native library folder, the
 * detection model, the recognition model and the character list are present. loadModel finds these
 * by name prefix, loads the 64- or 32-bit library and hands the three file paths to the engine.
 * internalProcess needs loadModel to have created mMobileOCR, and otherwise it answers with code
 * 2001 and an empty text for each path.
 */
package com.norvavio.ai.runner;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.MobileOCR.MobileOCR;
import com.norvavio.ai.MobileOCR.TextDetector;
import com.norvavio.ai.MobileOCR.TextRecognizer;
import com.norvavio.ai.util.TFUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileOCRRunner extends BaseRunner<String[], String> {

    private static final String DETECT_MODEL = "mobilenet_east.tflite";
    private static final String RECOGNIZER_MODEL = "line_recog_MINICNN_CN.tflite";
    private static final String CH_LABEL = "char_std_5913.txt";
    protected static final String MOBILEOCR_LIBRARY_FOLDER = "libMobileOCR";
    protected static final String MOBILEOCR_LIBRARY = "libMobileOCR.so";

    TextDetector mTextDetector = null;
    TextRecognizer mTextRecognizer = null;

    MobileOCR mMobileOCR = null;


    public MobileOCRRunner(Context context) {
        super(context);
        TFUtil.log("MobileOCRRunner ctor");
    }

    /*-----------------------------------------
            一个本地图片识别文字内容
     -----------------------------------------*/
    private String process_one_image(final String path) {
        // A missing file gives "". Otherwise each recognized line is followed by two newlines, so
        // lines {"a","b"} give "a", a blank line, then "b" and a blank line.
        long startTime = 0, endTime = 0;
        String ocrContent = "";

        if ((new File(path)).exists() == false) {
            return ocrContent;
        }

        startTime = SystemClock.uptimeMillis();

        String line[] = mMobileOCR.mobileOCRRecognizeFromFile(path);

        endTime = SystemClock.uptimeMillis();
        TFUtil.log("Timecost to run model inference: " + Long.toString(endTime - startTime));

        for (int i = 0; i < line.length; i++) {
            ocrContent += line[i];
            ocrContent += "\n\n";
        }

        return ocrContent;
    }


    @Override
    public void close() {
        TFUtil.log("MobileOCRRunner close");
        // Only the detector and recognizer references are cleared, and mMobileOCR stays set.
        mTextDetector = null;
        mTextRecognizer = null;
    }

    @Override
    public boolean escortModel() {

        TFUtil.log("MobileOCRRunner escortModel");
        boolean libOk = false, detectOk = false, rcognizeOk = false, dicOK = false;


        File dir = new File(TFUtil.getModelRunDir(getContext()), getAiFunc().toString());
        if (dir.exists() && dir.listFiles() != null) {
            // Each entry counts only for the first prefix it matches in this else-if chain, and
            // all four flags must be set for the result to be true.
            for (File file : dir.listFiles()) {
                String fileName = file.getName();
                TFUtil.log("MobileOCRRunner escoreModel list files: " + fileName);

                if (fileName.startsWith(MOBILEOCR_LIBRARY_FOLDER)) {
                    libOk = true;
                } else if (fileName.startsWith(DETECT_MODEL)) {
                    detectOk = true;
                } else if (fileName.startsWith(RECOGNIZER_MODEL)) {
                    rcognizeOk = true;
                } else if (fileName.startsWith(CH_LABEL)) {
                    dicOK = true;
                }
            }
        }

        if (libOk && detectOk && rcognizeOk && dicOK) {
            return true;
        } else {
            return false;
        }

    }


    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.MOBILE_OCR;
    }

    @Override
    protected int getModelVersion() {
        return 3;
    }

    @Override
    public void loadModel() {
        File detect_model = null, recognize_model = null, label = null, so = null;

        TFUtil.log("MobileOCRRunner loadModel");

        File dir = RunnerEnv.getFuncPath(AiAgent.getContext(), getAiFunc());
        for (File file : dir.listFiles()) {
            String fileName = file.getName();
            if (fileName.startsWith(MOBILEOCR_LIBRARY_FOLDER)) {
                // The library folder holds lib64 and lib32 subfolders, and the one matching the
                // running process's word size is chosen.
                if (TFUtil.isProcess64()) {
                    so = new File(file, "lib64" + File.separator + MOBILEOCR_LIBRARY);
                } else {
                    so = new File(file, "lib32" + File.separator + MOBILEOCR_LIBRARY);
                }
            } else if (fileName.startsWith(DETECT_MODEL)) {
                detect_model = file;
            } else if (fileName.startsWith(RECOGNIZER_MODEL)) {
                recognize_model = file;
            } else if (fileName.startsWith(CH_LABEL)) {
                label = file;
            }
        }

        // If any of the four files is missing, mMobileOCR stays null and later requests are
        // answered with code 2001.
        if (so == null || detect_model == null || recognize_model == null || label == null) {
            TFUtil.log("MobileOCRRunner detect model invalid or not downloaded");
            return;
        }

        TFUtil.log("MobileOCRRunner downloaded");
        // The native library is loaded before the engine object is created and before the
        // detection model, recognition model and character list are passed to it.
        MobileOCR.dynamicLoadLibrary(AiAgent.getContext(), so.getPath());
        mMobileOCR = new MobileOCR();
        mMobileOCR.mobileOCRLoadModels(detect_model.getPath(), recognize_model.getPath(), label.getPath());
    }

    @Override
    public String internalProcess(String[] imagePaths) {

        JSONObject resultObj = new JSONObject();

        try {
            // Only the first array element is read, and it must be JSON shaped as
            // {"data":{"jobId":..,"imagePaths":[..]}}. A missing data, jobId or imagePaths throws
            // JSONException, and the empty object "{}" is returned.
            JSONObject objList = new JSONObject(imagePaths[0]);
            JSONObject obj = objList.getJSONObject("data");
            obj.getString("jobId");
            JSONArray imagePathsList = obj.getJSONArray("imagePaths");
            TFUtil.log("MobileOCRRunner internalProcess.");
            if (null == mMobileOCR) {
                TFUtil.log("MobileOCR has not been initialized; Skipped.");
                resultObj.put("code", 2001);
                resultObj.put("msg", "MobileOCR has not been initialized");
                JSONObject dataObj = new JSONObject();
                JSONArray paths = new JSONArray();
                JSONArray texts = new JSONArray();
                for (int i = 0; i < imagePathsList.length(); i++) {
                    String path = imagePathsList.getString(i);
                    if (!TextUtils.isEmpty(path)) {
                        // Keeps the part after the last slash, so "/sdcard/x/a.jpg" becomes
                        // "a.jpg" and a path with no slash is kept whole. Empty paths are skipped
                        // in both arrays so that paths and texts stay index-aligned.
                        paths.put(path.substring(path.lastIndexOf("/") + 1));
                        texts.put("");
                    }
                }
                dataObj.put("paths", paths);
                dataObj.put("texts", texts);
                resultObj.put("data", dataObj);
                return resultObj.toString();
            }

            resultObj.put("code", 200);
            resultObj.put("msg", "");
            JSONObject dataObj = new JSONObject();
            JSONArray paths = new JSONArray();
            JSONArray texts = new JSONArray();

            for (int i = 0; i < imagePathsList.length(); i++) {
                String path = imagePathsList.getString(i);
                if (!TextUtils.isEmpty(path)) {
                    paths.put(path.substring(path.lastIndexOf("/") + 1));
                    // A path whose file is missing is still listed, with an empty string as its
                    // text.
                    texts.put(process_one_image(path));
                }
            }
            dataObj.put("paths", paths);
            dataObj.put("texts", texts);
            resultObj.put("data", dataObj);
            return resultObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            TFUtil.e(getLogPrefix() + e.getMessage());
        }// end of try
        // Reached only after a JSONException, so the reply holds whatever was put before the
        // failure, for example code and msg with no data.
        return resultObj.toString();
    }
}
