package com.norvavio.ai.module;

import android.net.Uri;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.KAIConstant;
import com.norvavio.ai.runner.RunnerFactory;

/**
 * Where the ai server is: https://&lt;formal or test host&gt;/api/map/android/ai, and what kind of
 * package the CDN serves for a model.
 */
public class TFModelSpy {

    private static final String MODEL_TYPE_ZIP = "zip";

    public static Uri.Builder generateTfServerBuilder() {
        return new Uri.Builder().scheme(KAIConstant.HTTPS)
                .authority(AiAgent.isTestServer() ? KAIConstant.TEST_HOST : KAIConstant.FORMAL_HOST)
                .appendPath(KAIConstant.API).appendPath(KAIConstant.MAP)
                .appendPath(KAIConstant.ANDROID).appendPath(KAIConstant.AI);
    }

    /**
     * Every model is served as a zip package that KAIDownTask unzips into the model folder.
     */
    public static String getCDNModelType(RunnerFactory.AiFunc func) {
        return MODEL_TYPE_ZIP;
    }
}
