/*
 * Classifies a short text into a category key by matching it against word lists read from text
 * tables in a module directory. validateVocabulary (via escortModel) records that directory and
 * sets mLibInited. loadModel then reads the tables once and appends each category's own word file
 * to that category's "words" array. internalProcess strips stop words, looks first for a word that
 * ends the text and then for any contained word, and wraps the matched key, or "other", in a
 * ClassifierBean string. If the directory check has not succeeded before loadModel, nothing loads
 * and every input yields "other".
 */
package com.norvavio.ai.runner;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvavio.ai.runner.bean.classify.ClassifierBean;
import com.norvavio.ai.runner.bean.classify.PrimaryCategory;
import com.norvavio.ai.util.TFStringUtil;
import com.norvavio.ai.util.TFUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitleClassifierRunner extends BaseRunner<String, String> {
    private static final String TAG = "TitleClassify_";
    /**
     * Returned when the input is empty, the tables did not load, or no word matches.
     */
    private static final String DEFAULT_TYPE = "other";
    /**
     * loadTable compares these names with ".txt" removed, so a file named "mapping" with no
     * extension also matches.
     */
    private static final String MAPPING_TABLE = "mapping.txt";
    private static final String KEYWORD_TABLE = "keyword.txt";
    private static final String STOPWORD_TABLE = "stopword.txt";
    private static final String SPECIAL_TABLE = "specialword.txt";
    private static final String FILETYPE_TABLE = "filetype.txt";

    private String mStopWord;
    private String mMapping;
    private String mKeyword;
    private String mSpecialWord;
    private String mFileType;
    /**
     * Parsed keyword table: each top-level key is a category name whose object holds a "words"
     * array, and processInternal tries categories in the order keys() yields them.
     */
    private JSONObject mKeyWordJson;
    private JSONObject mMappingJson;

    /**
     * Absolute module path set by validateVocabulary; loadTable throws while it is empty.
     */
    private String mModuleDir;
    private String mTempDir;
    /**
     * True only if the module directory existed at the last validateVocabulary call;
     * initVocabulary does nothing while it is false.
     */
    private boolean mLibInited;
    /**
     * Set only after every table is read and all category words are merged, so any failure leaves
     * it false and processInternal returns DEFAULT_TYPE.
     */
    private boolean mVocabularyInited = false;

    public TitleClassifierRunner(Context context) {
        super(context);
    }

    /**
     * Adds one PrimaryCategory with source "title" and a fixed score of 1.0, and sets the bean
     * code by parsing the string form of mState as an integer.
     */
    private ClassifierBean formatClassifyResult(ClassifierBean bean, String result) {
        TFUtil.log(getLogPrefix() + result);
        PrimaryCategory primaryCategory = new PrimaryCategory();
        primaryCategory.setFrom("title");
        primaryCategory.setCategory(result);
        primaryCategory.setScore(1.0f);
        if (bean == null) {
            bean = new ClassifierBean();
        }
        bean.setCode(Integer.valueOf(mState.toString()));
        bean.getPrimaryCategory().add(primaryCategory);
        return bean;
    }

    private ClassifierBean generateBean() {
        ClassifierBean bean = new ClassifierBean();
        // Code -1 stays on the bean only if processInternal throws before formatClassifyResult
        // overwrites it.
        bean.setCode(-1);
        return bean;
    }

    private void initVocabulary() {
        if (mLibInited) {
            try {
                loadBasicVocabulary();
            } catch (IOException e) {
                // The IOException is logged and swallowed, so the runner stays usable but answers
                // DEFAULT_TYPE.
                TFUtil.e(e.getMessage());
            }
        }
    }

    /**
     * Runs once: after success the flag makes later calls return at once. A category whose word
     * file is missing throws an IOException out of the key loop, before the flag is set.
     */
    private void loadBasicVocabulary() throws IOException {
        if (mVocabularyInited) {
            return;
        }
        mMapping = loadTable(MAPPING_TABLE);
        mKeyword = loadTable(KEYWORD_TABLE);
        mStopWord = loadTable(STOPWORD_TABLE);
        mSpecialWord = loadTable(SPECIAL_TABLE);
        mFileType = loadTable(FILETYPE_TABLE);

        try {
            mKeyWordJson = new JSONObject(mKeyword);
            mMappingJson = new JSONObject(mMapping);

            Iterator<String> keys = mKeyWordJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                loadVocabularyWeight(key);
            }
            // Re-serialize so mKeyword reflects the merged word lists; loadVocabularyWeight only
            // reparses mKeyword when mKeyWordJson is null.
            mKeyword = mKeyWordJson.toString();
            mVocabularyInited = true;
        } catch (JSONException e) {
            TFUtil.e(e.getMessage());
        }
    }

    /**
     * Scans the module directory for the first file whose name, minus ".txt", equals the requested
     * name minus ".txt". It returns the file's text, or "" if reading fails, and the stream is
     * closed in the finally block either way.
     */
    private String loadTable(String file) throws IOException {
        if (TextUtils.isEmpty(mModuleDir)) {
            throw new IOException("Vocabulary not exist!");
        }
        FileInputStream jsonFile;
        File dir = new File(mModuleDir);
        if (dir.exists()) {
            jsonFile = null;
            File[] contents = dir.listFiles();
            for (File f : contents) {
                String name = f.getName().replace(".txt", "");
                String target = file.replace(".txt", "");
                if (name.equals(target)) {
                    jsonFile = new FileInputStream(f);
                    break;
                }
            }
        } else {
            throw new IOException("Vocabulary not exist!");
        }
        if (jsonFile == null) {
            throw new IOException("Loading vocabulary failed!");
        }
        try {
            return TFUtil.convertStreamToString(jsonFile);
        } catch (IOException e) {
            TFUtil.e(e.getMessage());
        } finally {
            jsonFile.close();
        }
        // Reached only when reading the stream threw and was logged.
        return "";
    }

    /**
     * The table name is a category key. Its file is split on newlines and every line, including an
     * empty one left by a trailing newline, is appended to that category's "words" array.
     * getJSONObject throws if the category value has no "words" array.
     */
    private void loadVocabularyWeight(String table) throws IOException, JSONException {
        String vocabularyManager = loadTable(table);
        if (mKeyWordJson == null) {
            mKeyWordJson = new JSONObject(mKeyword);
        }
        JSONArray words = mKeyWordJson.getJSONObject(table).getJSONArray("words");
        String[] tokens = vocabularyManager.split("\n");
        for (String token : tokens) {
            words.put(token);
        }
    }

    /**
     * Deletes every occurrence of each stop-word line. Example: stop words "a\nb" turn "cab" into
     * "c".
     */
    private String preProcess(String prefixI) {
        if (TextUtils.isEmpty(mStopWord)) {
            return prefixI;
        }

        String[] stopWords = mStopWord.split("\n");
        String result = prefixI;

        for (String s : stopWords) {
            result = result.replace(s, "");
        }
        return result;
    }

    /**
     * Pass one returns the first category having a word whose first occurrence ends exactly at the
     * end of the text. Example: "abcxyz" with word "xyz" gives index 3 + length 3 = 6 = pos. Word
     * "ab" in "abab" does not match, since indexOf finds index 0 and 0 + 2 != 4.
     */
    private String processInternal(String prefixI) throws JSONException {
        if (TextUtils.isEmpty(prefixI) || !mVocabularyInited) {
            return DEFAULT_TYPE;
        }

        String riItem;
        int index;
        prefixI = preProcess(prefixI);
        // Length after stop-word removal; a word counts as a suffix match only when index + word
        // length equals this.
        final int pos = prefixI.length();
        Iterator<String> keys = mKeyWordJson.keys();

        JSONArray arr;
        Type stringListType;
        Gson gs;
        List<String> sl;

        gs = new Gson();

        while (keys.hasNext()) {
            String key = keys.next();
            arr = mKeyWordJson.getJSONObject(key).getJSONArray("words");
            stringListType = new TypeToken<ArrayList<String>>() {}.getType();
            // Gson turns the JSONArray into a List<String> so the words can be iterated.
            sl = gs.fromJson(arr.toString(), stringListType);

            for (String s : sl) {
                int lastIndex = s.length();
                riItem = s;
                index = prefixI.indexOf(riItem);
                // indexOf finds an empty word at index 0, so empty words must be excluded here.
                if ((index != -1) && (!TextUtils.isEmpty(riItem))) {
                    if (lastIndex + index == pos) {
                        return key;
                    }
                }
            }
        }

        // Pass two restarts from the first category and accepts a word anywhere in the text,
        // checking each category's suffix match before its containment match.
        keys = mKeyWordJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            arr = mKeyWordJson.getJSONObject(key).getJSONArray("words");
            stringListType = new TypeToken<ArrayList<String>>() {}.getType();
            sl = gs.fromJson(arr.toString(), stringListType);

            for (String s : sl) {
                int lastIndex = s.length();
                riItem = s;
                index = prefixI.indexOf(riItem);
                if ((index != -1) && (!TextUtils.isEmpty(riItem))) {
                    if (lastIndex + index == pos) {
                        return key;
                    }
                }
            }
            for (String s : sl) {
                int lastIndex = s.length();
                riItem = s;
                index = prefixI.indexOf(riItem);
                if ((index != -1) && (!TextUtils.isEmpty(riItem))) {
                    if (lastIndex + index == pos) {
                        return key;
                    } else if (mSpecialWord.contains(key)) {
                        // Special categories need context. The character after the word must
                        // satisfy isOther or isArabic, or the character before it must be the one
                        // shown, or the character at index + 1 must be the other one shown. index
                        // + lastIndex is in range because a word ending the text already returned
                        // above.
                        if (TFStringUtil.isOther(prefixI.charAt(index + lastIndex))
                                || (index != 0 && prefixI.charAt(index - 1) == '的')
                                || prefixI.charAt(index + 1) == '及'
                                || TFStringUtil.isArabic(prefixI.charAt(index + lastIndex))) {
                            return key;
                        }
                    } else {
                        return key;
                    }
                }
            }
        }
        return DEFAULT_TYPE;
    }

    @Override
    public boolean escortModel() {
        // Once the vocabulary has loaded this returns true without touching the disk; otherwise it
        // rechecks the module directory.
        return mVocabularyInited || validateVocabulary();
    }

    private boolean validateVocabulary() {
        boolean result = true;

        // The module directory is the model run directory joined with the TITLE_CLASSIFY name.
        File module = new File(TFUtil.getModelRunDir(getContext()), RunnerFactory.AiFunc.TITLE_CLASSIFY.toString());
        mModuleDir = module.getAbsolutePath();
        if (module.exists()) {
            TFUtil.log("vocabulary exist: " + mModuleDir);
            mLibInited = true;
        } else {
            mLibInited = false;
            result = false;
        }
        return result;
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.TITLE_CLASSIFY;
    }

    @Override
    public void loadModel() {
        initVocabulary();
    }

    /**
     * Always returns a bean string; on JSONException it is the bean from generateBean, with code
     * -1 and no category.
     */
    @Override
    public String internalProcess(String input) {
        ClassifierBean bean = generateBean();
        try {
            String result = processInternal(input);
            bean = formatClassifyResult(bean, result);
            TFUtil.log(getLogPrefix() + bean.toString());
            return bean.toString();
        } catch (JSONException e) {
            TFUtil.e(e.getMessage());
        }
        return bean.toString();
    }

    @Override
    public void close() {

    }
}
