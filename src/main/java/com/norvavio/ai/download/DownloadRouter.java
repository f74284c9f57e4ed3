/*
 * Decides whether an AI function name can be used right now; the checks run in order, and each
 * later match overrides the earlier result.
 */
package com.norvavio.ai.download;

import android.content.Context;

import com.norvavio.ai.runner.RunnerFactory;
import com.norvavio.ai.util.TFNetUtil;
import com.norvavio.ai.util.TFUtil;

import java.io.File;

public class DownloadRouter {

    private static final int NUM_DOC_CLASSIFY = 3;
    private static final int NUM_DOC_IMAGE_CLASSIFY = 1;
    private static final int NUM_SCAN_DETECT = 1;

    // checks whether the given function is available locally or online
    public static final boolean checkDownloadRoutine(Context context, String func) {
        {
            // A function counts as local when the model run directory holds a subdirectory named
            // exactly func; a plain file with that name does not count.
            boolean isValid = false;
            for (File file : TFUtil.getModelRunDir(context).listFiles()) {
                if (file.isDirectory()) {
                    if (file.getName().equals(func)) {
                        isValid = true;
                    }
                }
            }

            // online service
            if (func.equals(RunnerFactory.AiFunc.DEWARP.toString())
                    || func.equals(RunnerFactory.AiFunc.PDF_OCR.toString())
                    || func.equals(RunnerFactory.AiFunc.TRANS_ONLINE.toString())) {
                // Overrides the folder check: for these online functions only network state
                // matters, so a local folder alone does not make them valid.
                isValid = TFNetUtil.isNetworkAvailabel(context);
            }

            // union model : always true
            if (func.equals(RunnerFactory.AiFunc.UNION_CLASSIFY.toString()) ||
                    func.equals(RunnerFactory.AiFunc.UNION_LABEL.toString())) {
                // Checked last, so the union functions report true even with no folder and no
                // network.
                isValid = true;
            }

            return isValid;
        }
    }

}
