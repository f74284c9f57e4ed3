/*
 * Variant of MobileOCRRunner whose character list ships in the app's assets and whose native
 * library is loaded by name from the app's own libraries, so only the detection and recognition
 * models have to be present in the function directory. loadModel copies the asset to the model
 * root directory, finds the two models by name prefix and passes all three paths to the engine.
 * Processing and close are inherited.
 */
package com.norvavio.ai.runner;

import android.content.Context;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.MobileOCR.MobileOCR;
import com.norvavio.ai.util.TFUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OverseaMobileOCRRunner extends MobileOCRRunner {

    private static final String DETECT_MODEL = "mobilenet_east.tflite";
    private static final String RECOGNIZER_MODEL = "line_recog_MINICNN_CN.tflite";
    private static final String CH_LABEL = "char_std_5913.txt";
    /**
     * Passed to System.loadLibrary, which resolves the name to libMobileOCR.so among the app's
     * native libraries.
     */
    protected static final String MOBILEOCR_LIBRARY = "MobileOCR";

    public OverseaMobileOCRRunner(Context context) {
        super(context);
        TFUtil.log("Oversea MobileOCRRunner ctor");
    }

    @Override
    public boolean escortModel() {
        TFUtil.log("MobileOCRRunner escortModel");
        boolean detectOk = false, rcognizeOk = false;

        File dir = new File(TFUtil.getModelRunDir(getContext()), getAiFunc().toString());
        if (dir.exists() && dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                String fileName = file.getName();
                TFUtil.log("MobileOCRRunner escoreModel list files: " + fileName);
                if (fileName.startsWith(DETECT_MODEL)) {
                    detectOk = true;
                } else if (fileName.startsWith(RECOGNIZER_MODEL)) {
                    rcognizeOk = true;
                }
            }
        }

        // The character list is not checked here because it comes from the assets.
        if (detectOk && rcognizeOk) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void loadModel() {
        TFUtil.log("MobileOCRRunner loadModel");
        try {
            File dir = RunnerEnv.getFuncPath(AiAgent.getContext(), getAiFunc());
            // The asset is copied on every call, overwriting any earlier copy, and before the
            // models are checked, so it is written even when loading stops later.
            InputStream inputStream = getContext().getAssets().open(CH_LABEL);
            File targetFile = new File(TFUtil.getModelRootDir(getContext()), CH_LABEL);
            ioFile(inputStream, targetFile);
            File detect_model = null, recognize_model = null;
            for (File file : dir.listFiles()) {
                String fileName = file.getName();
                if (fileName.startsWith(DETECT_MODEL)) {
                    detect_model = file;
                } else if (fileName.startsWith(RECOGNIZER_MODEL)) {
                    recognize_model = file;
                }
            }
            if (detect_model == null || recognize_model == null) {
                TFUtil.log("MobileOCRRunner detect model invalid or not downloaded");
                return;
            }

            try {
                // A load failure is printed, and the models are not loaded.
                System.loadLibrary(MOBILEOCR_LIBRARY);
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
            // Any earlier return leaves mMobileOCR null, so the inherited internalProcess answers
            // with code 2001.
            mMobileOCR = new MobileOCR();
            mMobileOCR.mobileOCRLoadModels(detect_model.getPath(), recognize_model.getPath(), targetFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies in 2 KB chunks until the end of the stream, then closes both streams, including the
     * input the caller passed in.
     */
    private void ioFile(InputStream inputStream, File targetFile) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(targetFile);
        byte[] buffer = new byte[2 * 1024];
        int readLen = 0;
        while ((readLen = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, readLen);
        }
        outputStream.flush();
        inputStream.close();
        outputStream.close();
    }
}
