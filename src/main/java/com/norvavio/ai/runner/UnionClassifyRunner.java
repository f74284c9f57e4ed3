/*
 * Merges a title classifier and a document classifier into one classification string. loadModel
 * creates both sub-runners through RunnerFactory and must run before internalProcess. A
 * one-element input goes to the title runner if shorter than TITLE_MAX_LENGTH, otherwise to the
 * content runner. With two or more elements, element 0 goes to the title runner and element 1 to
 * the content runner. unionResult keeps one of the two JSON results, which is parsed back into a
 * ClassifierBean and returned as its string form.
 */
package com.norvavio.ai.runner;

import android.content.Context;

import com.google.gson.Gson;
import com.norvavio.ai.download.StateCode;
import com.norvavio.ai.runner.bean.classify.ClassifierBean;
import com.norvavio.ai.runner.bean.classify.PrimaryCategory;
import com.norvavio.ai.util.TFUtil;

public class UnionClassifyRunner extends BaseRunner<String[], String> {
    /**
     * A single input of 49 characters is treated as a title; one of 50 is treated as content.
     */
    private static final int TITLE_MAX_LENGTH = 50;
    private BaseRunner<String, String> mContentClassifier;
    private BaseRunner<String, String> mTitleClassifier;

    public UnionClassifyRunner(Context context) {
        super(context);
    }

    /**
     * An empty string makes Gson return null, which is replaced by a fresh bean. On a parse error,
     * the code comes from StateCode.fromString of the raw input and the message is the exception
     * text.
     */
    private ClassifierBean formatDataToBean(String inputdata) {
        ClassifierBean bean = new ClassifierBean();
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(inputdata, ClassifierBean.class);
            if (bean == null) {
                bean = new ClassifierBean();
            }
        } catch (Exception e) {
            String data = e.getMessage();
            TFUtil.e(getLogPrefix() + data);
            bean.setCode(Integer.valueOf(StateCode.fromString(inputdata).toString()));
            bean.setMsg(data);
        }

        return bean;
    }

    /**
     * Returns the first entry in the primary category list, or a new empty PrimaryCategory when
     * the list is absent or empty.
     */
    private PrimaryCategory getPriCategory(String input) {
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
     * If either side is empty, the other wins. A title category starting with "other" yields the
     * content result, and a content category starting with "other" yields the title result. An
     * equal category, ignoring case, also yields the content result.
     */
    private String unionResult(String titleResult, String contentResult) {
        String result;
        if (titleResult.isEmpty()) {
            return contentResult;
        }
        if (contentResult.isEmpty()) {
            return titleResult;
        }
        PrimaryCategory cPriCategory;
        PrimaryCategory tPriCategory;
        cPriCategory = getPriCategory(contentResult);
        tPriCategory = getPriCategory(titleResult);

        if (tPriCategory.getCategory().toLowerCase().startsWith("other") == true) {
            result = contentResult;
        } else if (cPriCategory.getCategory().toLowerCase().startsWith("other") == true) {
            result = titleResult;
        } else if (cPriCategory.getCategory().toLowerCase().equals(tPriCategory.getCategory().toLowerCase())) {
            result = contentResult;
        } else if (cPriCategory.getScore() * 0.8 < 0.2) {
            result = titleResult;
        } else {
            result = contentResult;
        }

        return result;
    }

    @Override
    public boolean escortModel() {
        // Always reports ready; whether classification works depends on the sub-runners loadModel
        // creates.
        return true;
    }

    @Override
    public void close() {
        // Only sub-runners that loadModel created are closed.
        if (mTitleClassifier != null) {
            mTitleClassifier.close();
        }
        if (mContentClassifier != null) {
            mContentClassifier.close();
        }
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.UNION_CLASSIFY;
    }

    @Override
    public void loadModel() {
        // Existing sub-runners are kept, so repeated loadModel calls reuse them.
        if (mTitleClassifier == null)
            mTitleClassifier = (BaseRunner<String, String>) RunnerFactory.createRunner(getContext(), RunnerFactory.AiFunc.TITLE_CLASSIFY);
        if (mContentClassifier == null)
            mContentClassifier = (BaseRunner<String, String>) RunnerFactory.createRunner(getContext(), RunnerFactory.AiFunc.DOC_CLASSIFY);
    }

    @Override
    public String internalProcess(String[] inputdata) {
        String titleResult = "";
        String contentResult = "";
        if (inputdata.length > 0 && inputdata.length < 2) {
            if (inputdata[0].length() < TITLE_MAX_LENGTH) {//title
                titleResult = mTitleClassifier.syncProcess(inputdata[0]);
            } else {
                contentResult = mContentClassifier.syncProcess(inputdata[0]);
            }
        } else if (inputdata.length > 1) {
            titleResult = mTitleClassifier.syncProcess(inputdata[0]);
            contentResult = mContentClassifier.syncProcess(inputdata[1]);
        }
        String result = unionResult(titleResult == null ? "" : titleResult, contentResult == null ? "" : contentResult);
        ClassifierBean bean = formatDataToBean(result);
        String resultString = bean.toString();
        TFUtil.log(getLogPrefix() + resultString);
        return resultString;
    }
}
