/*
 * Classifies a text by keyword patterns read from files under the senior_classify model directory
 * and returns a ClassifierBean as a string. escortModel must run first because it records that
 * directory. loadModel then reads it to parse label.txt and senior_testpaper.txt as JSON whose
 * keys name further files holding the patterns. Each internalProcess call rebuilds the result bean
 * and strips the input down to CJK characters. Only if some label.txt pattern matches does it look
 * for the first senior_testpaper.txt pattern that matches, whose key becomes the category. Until
 * loading succeeds, every call returns the freshly built bean unchanged.
 */
package com.norvavio.ai.runner;

import android.content.Context;
import android.text.TextUtils;

import com.norvavio.ai.runner.bean.classify.ClassifierBean;
import com.norvavio.ai.runner.bean.classify.PrimaryCategory;
import com.norvavio.ai.util.TFUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SeniorClassifierRunner extends BaseRunner<String, String> {

    private static final String LABEL = "label";
    private static final String WORDS = "words";

    private static final String LABEL_TABLE = "label.txt";
    private static final String SENIOR_TABLE = "senior_testpaper.txt";

    //匹配前依次从文本中去除的模式
    private static final String WORD_TRASH = "[^\\u4E00-\\u9FA5A-Z]";
    private static final String BRACETS= "[()（）【】]";
    private static final String LITERA = "[a-zA-Z]+";
    private static final String S_PLUS = "\\s+";
    private static final String NUMBER = "\\d+(\\.\\d+)?";

    /**
     * The order matters: brackets, Latin letter runs and numbers go first, then anything outside
     * U+4E00-U+9FA5 and A-Z, then whitespace.
     */
    private String[] mReplacePattern = {
        BRACETS
        , LITERA
        , NUMBER
        , WORD_TRASH
        , S_PLUS};

    private ClassifierBean mLabelBean;
    private JSONObject mTargtLabelJson;
    private JSONObject mSeniorTable;

    private String mModuleDir;
    /**
     * Volatile so that a load finished on one thread is seen by internalProcess on another; it is
     * set only after both tables parse.
     */
    private volatile boolean mInited = false;

    public SeniorClassifierRunner(Context context) {
        super(context);
    }

    /**
     * Overwrites the first primary category with the matched key; that entry is the default one
     * initResultJSON appends when mSeniorTable is set.
     */
    private void confirmLabelResult(String resultId) {
        ClassifierBean bean = mLabelBean;
        if (bean == null) {
            return;
        }

        List<PrimaryCategory> defaultLabels = bean.getPrimaryCategory();
        PrimaryCategory defaultLabel = defaultLabels.get(0);
        defaultLabel.setCategory(resultId);
        defaultLabel.setFrom("title");
        defaultLabel.setScore(1.0f);
    }

    /**
     * Example: "数学(2) Test 1.5卷" loses the brackets, then "Test", then "2" and "1.5", then the
     * remaining spaces, leaving "数学卷".
     */
    private String filter(String input) {
        String text = input;
        for (String regex : mReplacePattern) {
            text = text.replaceAll(regex, "");
        }
        return text;
    }

    /**
     * 结果初始化
     */
    private String initResultJSON() {
        // A new bean is built on every call, so no category from an earlier input carries over.
        mLabelBean = new ClassifierBean();
        if (mSeniorTable == null) {
            return mLabelBean.toString();
        }
        // The default entry starts with an empty category and a score of 1.0; a match later
        // replaces its category.
        List<PrimaryCategory> defaultLabels = mLabelBean.getPrimaryCategory();
        PrimaryCategory defaultLabel = new PrimaryCategory();
        defaultLabel.setFrom("title");
        defaultLabel.setCategory("");
        defaultLabel.setScore(1.0f);
        defaultLabels.add(defaultLabel);
        return mLabelBean.toString();
    }

    private void initVocabulary() {
        try {
            // An IOException from either loader leaves mInited false. A JSONException is logged
            // inside each loader and rethrown as an IOException, so it also leaves mInited false.
            loadLabelBasic();
            loadSenior();
            mInited = true;
        } catch (IOException e) {
            TFUtil.e(e.getMessage());
            mInited = false;
        }
    }

    /**
     * Each key in label.txt names another file, whose text is stored under "words" in that key's
     * object for matchFirstClass to compile.
     */
    private void loadLabelBasic() throws IOException {
        String mTarget = loadTable(LABEL_TABLE);
        try {
            mTargtLabelJson = new JSONObject(mTarget);
            Iterator<String> keys = mTargtLabelJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String words = loadTable(key);
                mTargtLabelJson.getJSONObject(key).put(WORDS, words);
            }
        } catch (JSONException e) {
            TFUtil.e(e.getMessage());
            throw new IOException(e);
        }
    }

    private void loadSenior() throws IOException {
        String mTarget = loadTable(SENIOR_TABLE);
        try {
            mSeniorTable = new JSONObject(mTarget);
            Iterator<String> keys = mSeniorTable.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String words = loadTable(key);
                mSeniorTable.getJSONObject(key).put(WORDS, words);
            }
        } catch (JSONException e) {
            TFUtil.e(e.getMessage());
            throw new IOException(e);
        }
    }

    /**
     * Opens the first listed file whose name starts with fileName, so a prefix such as label.txt
     * also matches longer names, and File.listFiles gives no order guarantee. Throws IOException
     * when the directory is unset or missing or when no file matches. A read failure is only
     * logged and yields an empty string.
     */
    private String loadTable(String fileName) throws IOException {
        try {
            if (TextUtils.isEmpty(mModuleDir)) {
                throw new IOException("Vocabulary not exist!");
            }
            File vocabulary = new File(mModuleDir);
            if (!vocabulary.exists()) {
                throw new IOException("Vocabulary not exist!");
            }

            FileInputStream input = null;
            for (File f : vocabulary.listFiles()) {
                if (f.getName().startsWith(fileName)) {
                    input = new FileInputStream(f);
                    break;
                }
            }

            if (input == null) {
                throw new IOException("Loading vocabulary failed!");
            }

            try {
                return TFUtil.convertStreamToString(input);
            } catch (IOException e) {
                TFUtil.e(e.getMessage());
            } finally {
                input.close();
            }
        } catch (Exception e) {
            throw e;
        }

        return "";
    }

    /**
     * Newlines are removed before compiling, so a words file with the lines "数学|" and "语文" becomes
     * the pattern "数学|语文". Returns true on the first key whose pattern is found anywhere in the
     * filtered text. A malformed pattern throws PatternSyntaxException, which is not caught here.
     */
    private boolean matchFirstClass(String textContent) {
        Iterator<String> keys = mTargtLabelJson.keys();
        if (keys == null) {
            return false;
        }
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject jsonEntry = mTargtLabelJson.getJSONObject(key);
                String wordArgs = jsonEntry.getString(WORDS).replace("\n", "");
                Pattern pattern = Pattern.compile(wordArgs);
                Matcher matcher = pattern.matcher(textContent);
                if (matcher.find()) {
                    return true;
                }
            }
        } catch (JSONException e) {
            TFUtil.e(getLogPrefix() + e.getMessage());
        }
        return false;
    }

    /**
     * Matches patterns the same way over senior_testpaper.txt, but the first matching key is
     * written into the result as its category.
     */
    private boolean tryFindSecondClass(String textContent) {
        Iterator<String> keys = mSeniorTable.keys();
        if (keys == null) {
            return false;
        }
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject jsonEntry = mSeniorTable.getJSONObject(key);
                String wordArgs = jsonEntry.getString(WORDS).replace("\n", "");
                Pattern pattern = Pattern.compile(wordArgs);
                Matcher matcher = pattern.matcher(textContent);
                if (matcher.find()) {
                    confirmLabelResult(key);
                    return true;
                }
            }
        } catch (JSONException e) {
            TFUtil.e(getLogPrefix() + e.getMessage());
        }
        return false;
    }

    private boolean validateVocabulary() {
        if (mInited) {
            return true;
        }
        // Records the directory path even when the directory does not exist, so loadTable later
        // reports it as missing. After a successful load, this returns true at once.
        File vocabularyDir = new File(TFUtil.getModelRunDir(getContext()), RunnerFactory.AiFunc.LABEL_CLASSIFY.toString());
        mModuleDir = vocabularyDir.getAbsolutePath();
        if (!vocabularyDir.exists()) {
            return false;
        }
        TFUtil.log(getLogPrefix() + "vocabulary exist: " + mModuleDir);
        return true;
    }

    @Override
    public String internalProcess(String input) {
        initResultJSON();
        // Before a successful load, the result is the bean just built, with no matching done.
        if (!mInited) {
            return mLabelBean.toString();
        }
        return processInternal(input);
    }

    private String processInternal(String input) {
        if (TextUtils.isEmpty(input) || !mInited) {
            return mLabelBean.toString();
        }
        String textContent = filter(input);
        // The && means the second table is only consulted when label.txt matched. Either way the
        // same bean is returned; only the no-match path logs it.
        if (matchFirstClass(textContent) && tryFindSecondClass(textContent)) {
            return mLabelBean.toString();
        }
        TFUtil.log(getLogPrefix() + mLabelBean.toString());
        return mLabelBean.toString();
    }

    @Override
    public void loadModel() {
        initVocabulary();
    }

    @Override
    public void close() {
        // Drops both parsed tables after a successful load and keeps the directory path.
        if (!mInited) {
            return;
        }
        if (mTargtLabelJson != null) {
            mTargtLabelJson = null;
        }
        if (mSeniorTable != null) {
            mSeniorTable = null;
        }

    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.LABEL_CLASSIFY;
    }

    @Override
    public boolean escortModel() {
        // This is an existence check only; the files are read in loadModel.
        return validateVocabulary();
    }
}
