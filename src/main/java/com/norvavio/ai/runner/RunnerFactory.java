/*
 * Maps function identifiers to runner instances and to model versions. AiFunc names double as
 * directory names under the model run directory, and fromString turns a stored name back into a
 * constant. createRunner builds a runner for any AiFunc, while createRunnerByFunc covers the
 * separate AiSecondaryFunc set.
 */
package com.norvavio.ai.runner;

import android.content.Context;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.runner.scheduler.OnlineTranslateRunner;

/**
 * 此类主要提供创建所有runner的具柄
 *
 */
public class RunnerFactory {

    /**
     * Each call returns a new instance. MULTI_OCR has no case of its own, so like DEFAULT it
     * reaches DefaultRunner. The result is cast unchecked to T, so a caller that asks for the
     * wrong runner type gets a ClassCastException where the value is assigned.
     */
    public static <T extends Runner> T createRunner(Context context, AiFunc aiFunc) {
        BaseRunner runner;
        switch (aiFunc) {
            case DOC_CLASSIFY:
                runner = new DocClassifierRunner(context);
                break;
            case SCAN_DETECT:
                runner = new QuardScanRunner(context);
                break;
            case IMAGE_CLASSIFY:
                runner = new DocImageClassifierRunner(context);
                break;
            case PROMETHEUS_ANALYSE:
                runner = new PrometheusRunner(context);
                break;
            case TITLE_CLASSIFY:
                runner = new TitleClassifierRunner(context);
                break;
            case LABEL_CLASSIFY:
                runner = new SeniorClassifierRunner(context);
                break;
            case VOLTUNTEER_CLASSIFY:
                runner = new VolunteerClassifierRunner(context);
                break;
            case MOBILE_OCR:
                // MOBILE_OCR is the only function whose runner class depends on
                // AiAgent.isOverseaVersion().
                if (AiAgent.isOverseaVersion()) {
                    runner = new OverseaMobileOCRRunner(context);
                } else {
                    runner = new MobileOCRRunner(context);
                }
                break;
            case NOVEL_CLASSIFY:
                runner = new NovelClassifierRunner(context);
                break;
            case UNION_CLASSIFY:
                runner = new UnionClassifyRunner(context);
                break;
            case UNION_LABEL:
                runner = new UnionLabelRunner(context);
                break;
            case DEWARP:
                runner = new DewarpRunner(context);
                break;
            case DEWARP_BASE64:
                runner = new DewarpBase64Runner(context);
                break;
            case PDF_OCR:
                runner = new PDFOcrRunner(context);
                break;
            case TRANS_ONLINE:
                runner = new OnlineTranslateRunner(context);
                break;
            case HAND_WRITING:
                runner = new HandwritingClassifierRunner(context);
                break;
            default:
                runner = new DefaultRunner(context);
                break;

        }
        return (T) runner;

    }

    /**
     * Only SEC_NOVEL_CLASSIFY produces a runner; any other constant returns null.
     */
    public static <T extends Runner> T createRunnerByFunc(Context context, AiSecondaryFunc aiSecondaryFunc) {
        Runner runner = null;
        switch (aiSecondaryFunc) {
            case SEC_NOVEL_CLASSIFY:
                runner = new NovelClassifierRunner(context);
                break;
            default:break;
        }
        return (T) runner;
    }

    public enum AiSecondaryFunc {

        SEC_NOVEL_CLASSIFY("novel");

        private final String name;

        AiSecondaryFunc(String s) {
            name = s;
        }

        /**
         * Uses an exact, case-sensitive match on the stored name; unknown or null input returns
         * null, unlike AiFunc.fromString.
         */
        public static AiSecondaryFunc fromString(String s) {
            for (AiSecondaryFunc aiFunc: AiSecondaryFunc.values()) {
                if (aiFunc.name.equals(s)) {
                    return aiFunc;
                }
            }
            return null;
        }

        public String toString() {
            return this.name;
        }
    }

    /**
     * Each constant's string is what toString returns and what runners use as their model
     * subdirectory name, for example rect_detection for SCAN_DETECT.
     */
    public enum AiFunc {
        DOC_CLASSIFY("doc_classifier"),
        SCAN_DETECT("rect_detection"),
        IMAGE_CLASSIFY("image_classifier"),
        PROMETHEUS_ANALYSE("prometheus"),
        TITLE_CLASSIFY("title_lexicon"),
        LABEL_CLASSIFY("senior_classify"),
        VOLTUNTEER_CLASSIFY("volunteer_classifier"),
        DEWARP("dewarp"),
        DEWARP_BASE64("dewarp_base64"),
        UNION_LABEL("union_label"),
        MOBILE_OCR("mobile_ocr"),
        NOVEL_CLASSIFY("novel_classify"),
        UNION_CLASSIFY("union_classify"),
        PDF_OCR("pdf_ocr"),
        MULTI_OCR("multi_ocr"),
        TRANS_ONLINE("trans_online"),
        HAND_WRITING("handwriting_classifier"),

        DEFAULT("default");

        private final String name;

        AiFunc(String s) {
            name = s;
        }

        /**
         * Unknown or null names map to DEFAULT rather than null, so createRunner still builds a
         * DefaultRunner for them.
         */
        public static AiFunc fromString(String s) {
            for (AiFunc func : AiFunc.values()) {
                if (func.name.equals(s)) {
                    return func;
                }
            }
            return DEFAULT;
        }

        public String toString() {
            return name;
        }
    }

    /**
     * SCAN_DETECT is version 2, MOBILE_OCR is 3, and every other function is 1;
     * QuardScanRunner.getModelVersion also returns 2.
     */
    public static int getModelVersion(AiFunc func) {
        if (func == AiFunc.SCAN_DETECT) {
            return 2;
        }
        if (func == AiFunc.MOBILE_OCR) {
            return 3;
        }
        return 1;
    }
}
