/*
 * Shared string constants: server host names for formal and test environments, file and directory
 * names for the TensorFlow Lite native library and the vocabulary archive, short key names, and
 * the SDK version. DocType lists document kinds.
 */
package com.norvavio.ai;

public class KAIConstant {
    public static final String AI = "ai";
    public static final String AI_SDK_ADMIN = "ai_sdk_admin";
    public static final String AI_SDK_CLIENT = "ai_sdk_client";
    public static final String ANDROID = "android";
    public static final String API = "api";
    /**
     * FORMAL_HOST and FORMAL_HOST_ENG hold the same value, as do TEST_HOST and TEST_HOST_ENG, so
     * choosing either member of a pair yields the same host.
     */
    public static final String FORMAL_HOST = "api.vendor.example";
    public static final String FORMAL_HOST_ENG = "api.vendor.example";
    public static final String FORMAL_MODEL_HOST_ENG = "params.vendor.example";
    public static final String HTTPS = "https";
    public static final String LIST = "list";
    public static final String MAP = "map";
    public static final String MODEL = "model";
    public static final String SDK = "sdk";
    public static final String SO_FILE = "libtensorflowlite_jni.so";
    public static final String SO_RUN_PATH = "tflite_so";
    public static final String SUFFIX = "suffix";
    public static final String TEST_HOST = "api-ai-us-test.testvendor.example";
    public static final String TEST_HOST_ENG = "api-ai-us-test.testvendor.example";
    public static final String TEST_MODEL_HOST_ENG = "api-param-us-test.testvendor.example";
    public static final String URLS = "urls";
    /**
     * Returned as-is by AiAgent.getVersion.
     */
    public static final String VERSION_CODE = "1.0";
    public static final String VOCABULARY_FILE = "vocabulary.zip";
    public static final String VOCABULARY_PATH = "vocabulary";

    public enum DocType {
        EXCEL,
        OTHERS,
        PPT,
        WORD,
        UNKNOWN;

        /**
         * Returns the constant's declared name, for example WORD gives "WORD", so renaming a
         * constant changes this string.
         */
        @Override
        public String toString() {
            return name();
        }
    }
}
