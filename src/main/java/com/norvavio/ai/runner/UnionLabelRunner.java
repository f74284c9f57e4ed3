/*
 * Merges a title labeler and a content labeler into one label string. loadModel creates the
 * LABEL_CLASSIFY runner for titles and the VOLTUNTEER_CLASSIFY runner for content, and must run
 * before internalProcess. Input of one element is routed by length against TITLE_MAX_LENGTH, while
 * two or more elements send element 0 to the title runner and element 1 to the content runner.
 * unionResult keeps one JSON result, which is parsed into a ClassifierBean and returned as its
 * string form.
 */
package com.norvavio.ai.runner;

import android.content.Context;

import com.google.gson.Gson;
import com.norvavio.ai.download.StateCode;
import com.norvavio.ai.runner.bean.classify.ClassifierBean;
import com.norvavio.ai.runner.bean.classify.PrimaryCategory;
import com.norvavio.ai.util.TFUtil;

public class UnionLabelRunner extends BaseRunner<String[], String> {
    /**
     * A single input shorter than 50 characters is labeled as a title; anything longer is labeled
     * as content.
     */
    private static final int TITLE_MAX_LENGTH = 50;
    private Runner<String, String> mContentLabel;
    private Runner<String, String> mTitleLabel;

    public UnionLabelRunner(Context context) {
        super(context);
    }

    /**
     * Gson returns null for an empty string; internalProcess replaces that null with a fresh bean.
     * On a parse error, the code comes from StateCode.fromString of the raw input and the message
     * is the exception text.
     */
    private ClassifierBean formatDataToBean(String inputdata) {
        ClassifierBean bean = new ClassifierBean();
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(inputdata, ClassifierBean.class);
        } catch (Exception e) {
            String data = e.getMessage();
            TFUtil.e(getLogPrefix() + data);
            bean.setCode(Integer.valueOf(StateCode.fromString(inputdata).toString()));
            bean.setMsg(data);
        }

        return bean;
    }

    /**
     * Returns the first primary label, or a new empty PrimaryCategory when the list is absent or
     * empty.
     */
    private PrimaryCategory getPriLabel(String input) {
        ClassifierBean bean = new ClassifierBean();
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(input, ClassifierBean.class);
        } catch (Exception e) {
            String data = e.getMessage();
            TFUtil.e(getLogPrefix() + data);
        }

        PrimaryCategory primaryCategory = new PrimaryCategory();
        if (bean.getPrimaryCategory() != null) {
            if (bean.getPrimaryCategory().size() > 0) {
                primaryCategory = bean.getPrimaryCategory().get(0);
            }
        }
        return primaryCategory;
    }

    /**
     * An empty result or an empty title category yields the content result, and an empty content
     * category yields the title result. Equal categories, ignoring case, also yield the content
     * result.
     */
    private String unionResult(String titleResult, String contentResult) {
        String result;
        if (titleResult.isEmpty()) {
            return contentResult;
        }
        if (contentResult.isEmpty()) {
            return titleResult;
        }
        PrimaryCategory cPriLabel;
        PrimaryCategory tPriLabel;
        cPriLabel = getPriLabel(contentResult);
        tPriLabel = getPriLabel(titleResult);
        if (tPriLabel == null || tPriLabel.getCategory().toLowerCase().isEmpty()) {
            result = contentResult;
        } else if (cPriLabel == null || cPriLabel.getCategory().toLowerCase().isEmpty()) {
            result = titleResult;
        } else if (cPriLabel.getCategory().toLowerCase().equals(tPriLabel.getCategory().toLowerCase())) {
            result = contentResult;
        } else if (cPriLabel.getScore() * 0.8 < 0.2) {
            result = titleResult;
        } else {
            result = contentResult;
        }

        return result;
    }

    @Override
    public boolean escortModel() {
        return true;
    }

    @Override
    public void close() {
        if (mTitleLabel != null) {
            mTitleLabel.close();
        }
        if (mContentLabel != null) {
            mContentLabel.close();
        }
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.UNION_LABEL;
    }

    @Override
    public void loadModel() {
        // Existing runners are kept, so repeated loadModel calls reuse them.
        if (mContentLabel == null)
            mContentLabel = RunnerFactory.createRunner(getContext(), RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY);
        if (mTitleLabel == null)
            mTitleLabel = RunnerFactory.createRunner(getContext(), RunnerFactory.AiFunc.LABEL_CLASSIFY);
    }

    @Override
    public String internalProcess(String[] inputdata) {
        String result;
        String titleLabel = "";
        String contentLabel = "";
        if (inputdata.length > 0 && inputdata.length < 2) {
            if (inputdata[0].length() < TITLE_MAX_LENGTH) {//title
                titleLabel = mTitleLabel.syncProcess(inputdata[0]);
            } else {
                contentLabel = mContentLabel.syncProcess(inputdata[0]);
            }
        } else if (inputdata.length > 1) {
            titleLabel = mTitleLabel.syncProcess(inputdata[0]);
            contentLabel = mContentLabel.syncProcess(inputdata[1]);
        }
        result = unionResult(titleLabel == null ? "" : titleLabel, contentLabel == null ? "" : contentLabel);
        ClassifierBean bean = formatDataToBean(result);
        // formatDataToBean returns null when the merged result is empty, so a fresh bean is
        // substituted here.
        if (bean == null) {
            bean = new ClassifierBean();
        }
        String resultString = bean.toString();
        TFUtil.log(getLogPrefix() + resultString);
        return resultString;
    }
}
