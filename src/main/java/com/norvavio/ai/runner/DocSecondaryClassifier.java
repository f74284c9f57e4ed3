/*
 * Takes the primary label scores, records the top label in a ClassifierBean and runs the
 * sub-category runners from RunnerFactory on the same text. secondaryClassify orders the steps:
 * reset the bean, argMaxLabel, constructExitingRunner, then predictSecondaryByRunner. The bean and
 * runner map persist across calls, so each call returns the same bean object refilled.
 */
package com.norvavio.ai.runner;

import android.content.Context;

import com.norvavio.ai.runner.bean.classify.ClassifierBean;
import com.norvavio.ai.runner.bean.classify.PrimaryCategory;
import com.norvavio.ai.runner.bean.classify.SecondaryCategory;
import com.norvavio.ai.util.TFUtil;

import com.google.gson.Gson;

import java.util.HashMap;

public class DocSecondaryClassifier {

    private static final String TAG = "DocSecondaryClassifier";
    private ClassifierBean mBean;
    private static final String OTHERS = "others";
    private static final String OTHER = "other";

    /**
     * Runners are cached by label and never removed, and every cached runner runs on each call; a
     * result is attached only where a primary entry's category equals the runner's key.
     */
    private HashMap<String, Runner<String, String>> runners;
    private Context mContext;

    public DocSecondaryClassifier(Context context) {
        mContext = context;
    }

    /**
     * HashMap iteration order decides ties. An empty map records "" with score -1.
     */
    private String argMaxLabel(HashMap<String, Float> result) {
        String ans = "";
        float max = -1;
        for (String label : result.keySet()) {
            if (result.get(label) > max) {
                max = result.get(label);
                ans = label;
            }
        }
        PrimaryCategory primaryCategory = new PrimaryCategory();
        primaryCategory.setCategory(ans);
        primaryCategory.setScore(max);
        primaryCategory.setFrom("content");
        mBean.getPrimaryCategory().add(primaryCategory);
        return ans;
    }

    private void constructExitingRunner(String category) {
        if (runners == null)
            runners = new HashMap<>();
        if (OTHER.equals(category) || OTHERS.equals(category)) {
            return;
        }
        if (runners.containsKey(category))
            return;
        // Labels with no secondary function cache nothing, so the lookup repeats on the next call
        // with that label.
        RunnerFactory.AiSecondaryFunc aiSecondaryFunc = RunnerFactory.AiSecondaryFunc.fromString(category);
        if (aiSecondaryFunc == null) {
            //没有找到对应的二级分类
            return;
        }
        Runner runner = RunnerFactory.createRunnerByFunc(mContext, aiSecondaryFunc);
        runners.put(category, runner);
    }

    private void predictSecondaryByRunner(String content) {
        if (runners == null || runners.size() == 0) return;
        //当一级分类是others返回时结束
        if (mBean.getPrimaryCategory().get(0).getCategory().toLowerCase().startsWith(OTHER))
            return;
        //其他的一级分类，均继续执行二级分类
        for (String category : runners.keySet()) {
            // Each runner's output is parsed with Gson as SecondaryCategory JSON. The lowercase
            // startsWith check above means "Others" or "OTHER" both stop before this loop.
            String result = runners.get(category).syncProcess(content);
            TFUtil.log(this.getLogPrefix() + result);
            SecondaryCategory secondaryCategory = new Gson().fromJson(result, SecondaryCategory.class);

            for (PrimaryCategory primaryCategory : mBean.getPrimaryCategory()) {
                if (primaryCategory.getCategory().equals(category)) {
                    primaryCategory.getSubcat().add(secondaryCategory);
                }
            }
        }
    }

    /**
     * Closes each runner but keeps the map, so later calls reuse the closed runners.
     */
    public void close() {
        if (runners != null && runners.keySet().size() > 0) {
            for (String category : runners.keySet()) {
                runners.get(category).close();
            }
        }
    }

    public ClassifierBean secondaryClassify(HashMap<String, Float> result, String content) {
        if (mBean == null)
            mBean = new ClassifierBean();
        mBean.reset();
        // 根据硬编码关系，构造当前对应的以及存在的二级分类runner列表
        String mainClass = argMaxLabel(result);
        constructExitingRunner(mainClass);
        // 根据content，分别predict一级分类下的所有二级分类
        predictSecondaryByRunner(content);

        return mBean;
    }

    private String getLogPrefix() {
        return "<DocSecondaryClassifier> ";
    }
}
