/*
 * Prepares text for the TextCNN and decodes its output. formatContent normalizes the text, the
 * result is split on spaces and mapped through the vocabulary into 30000 int slots, and after the
 * interpreter runs, the highest-scoring index is looked up in labels.json. loadModel must run
 * first, and its order matters: the labels fix the class count that sizes the output array, so
 * loadLabel comes before initInputOutput. N_CLASSES is static, so a class count set by one
 * instance is seen by every instance.
 */
package com.norvavio.ai.runner;

import android.content.Context;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.runner.bean.classify.SecondaryCategory;
import com.norvavio.ai.util.TFUtil;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.tensorflow.lite.Interpreter;

/**
 * Classifies text with a TextCNN over vocabulary ids. It returns the top label serialized through
 * Gson, or null before the interpreter and vocabulary are loaded.
 */
public class NovelClassifierRunner extends BaseRunner<String, String> {

    public static final String MODEL_FILE = "novel_textCNN.tflite";
    public static final String LABEL_FILE = "labels.json";
    private static final int DIM_INPUT = 30000;
    private static final int DIM_BATCH_SIZE = 1;
    private static final String LABEL = "label";

    /**
     * Starts at 7 and is replaced in initInputOutput by the number of keys in labels.json.
     */
    private static int N_CLASSES = 7;
    private static final String SENIOR_HIGH = "senior_high";

    private Interpreter mTextCNN;

    private ByteBuffer mNetworkInput = null;
    private float[][] mNetworkOutput = null;

    private JSONObject mLabel;

    public static final String CHAR2ID_FILE = "novel_textcnn_vocabulary.csv";
    /**
     * Maps each token to its id, is filled once by readCsv and is never replaced afterwards.
     */
    private HashMap<String, Integer> mVocabulary;

    private static class TextContentUtil {

        /**
         * Example: "Hello 12 3.5 World/Foo" splits into Hello, 12, 3.5, World and Foo. The numeric
         * tokens become <PAD> and words with capitals are lower-cased, giving "hello <PAD> <PAD>
         * world foo", which the run-collapsing step turns into "hello <PAD> world foo". An empty
         * or all-space input gives "".
         */
        static String formatContent(final String content) {
            if (null == content) {
                return null;
            }

            //对content进行格式化
            StringBuilder line = new StringBuilder();
            String[] openStrList = content.trim().replaceAll("/", " ").split("\\s+");
            int seq_len = openStrList.length;
            // A token counts as numeric when it has at least one character and is made only of
            // digits and the listed punctuation.
            Pattern p_digital = Pattern.compile("^[0-9;_,:\\=\\(\\)\\[\\]\\{\\}\\.\\-\\+\\'\"]+$");
            for (int i = 0; i < seq_len; i++) {
                String word = openStrList[i];
                if (p_digital.matcher(word).matches()) {
                    line.append("<PAD>");
                    line.append(" ");
                } else {
                    if (word.matches(".*[A-Z]+.*")) {
                        word = word.toLowerCase();
                    }
                    line.append(word);
                    line.append(" ");
                }
            }

            String ret = line.toString().trim();
            // These three replacements collapse any run of <PAD> tokens, at the start, the end or
            // in the middle, into a single <PAD>.
            ret = ret.replaceAll("^(<PAD> )+", "<PAD> ");
            ret = ret.replaceAll("( <PAD>)+$", " <PAD>");
            ret = ret.replaceAll("( <PAD>)+", " <PAD>");
            return ret;
        }
    }

    @Override
    public void close() {
        if (null != mTextCNN) {
            mTextCNN.close();
            mTextCNN = null;
        }
    }

    /**
     * A missing labels.json returns quietly and bad JSON is only logged; either way mLabel keeps
     * its old value, and internalProcess returns null while it is null.
     */
    private void loadLabel() throws IOException {
        //原始输出是一串字符串，转为JsonObject，这样可取出对应的label
        File labelFile = new File(new File(TFUtil.getModelRunDir(getContext()), RunnerFactory.AiFunc.NOVEL_CLASSIFY.toString()),
                LABEL_FILE);
        if (!labelFile.exists()) {
            return;
        }
        InputStream labelStream = new FileInputStream(labelFile);
        String labelCont = TFUtil.convertStreamToString(labelStream);
        try {
            mLabel = new JSONObject(labelCont);
        } catch (JSONException e) {
            TFUtil.e(getLogPrefix() + e.getMessage());
        }

    }

    /**
     * Maps read-only the last listed entry whose name starts with the model file name.
     */
    private MappedByteBuffer loadModelFile(Context context) throws IOException {
        File parent = RunnerEnv.getFuncPath(context, RunnerFactory.AiFunc.NOVEL_CLASSIFY);
        TFUtil.log(getLogPrefix() + " path " + parent.toString());
        File[] files = parent.listFiles();
        File modelFile = null;
        for (File file : files) {
            TFUtil.log(getLogPrefix() + " path " + file.toString());
            String fileName = file.getName();
            if (fileName.startsWith(MODEL_FILE)) {
                modelFile = file;
            }
        }
        if (modelFile == null) {
            TFUtil.log(getLogPrefix() + " local model invalid or not downloaded");
        }

        FileInputStream inputStream = new FileInputStream(modelFile);
        FileChannel fileChannel = inputStream.getChannel();
        long startOffset = 0;
        long declaredLength = fileChannel.size();
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
    }

    public NovelClassifierRunner(Context context) {
        super(context);
    }

    private void readCsv() throws IOException {
        if (null != mVocabulary) {
            return;
        }
        // Entries go into a local map that is published only after the whole file is read, so a
        // failure leaves mVocabulary null and a later call retries.
        HashMap<String, Integer> vocabulary = new HashMap<>(33912);

        File parentDir = RunnerEnv.getFuncPath(AiAgent.getContext(), RunnerFactory.AiFunc.NOVEL_CLASSIFY);
        File[] files = parentDir.listFiles();
        File modelFile = null;
        for (File file : files) {
            String fileName = file.getName();
            if (fileName.startsWith(CHAR2ID_FILE)) {
                modelFile = file;
            }
        }
        if (modelFile == null) {
            TFUtil.log(getLogPrefix() + " local char2id invalid or not downloaded");
            throw new IOException(getLogPrefix() + " local char2id invalid or not downloaded");
        }

        // The file is GBK text with one "token,id" per line. A line with fewer than two fields
        // aborts with IllegalArgumentException, and none of the entries read so far are kept.
        InputStreamReader inputStream = new InputStreamReader(new FileInputStream(modelFile), "gbk");
        BufferedReader bufferedReader = new BufferedReader(inputStream);
        String strLine = bufferedReader.readLine();
        while (null != strLine) {
            final String[] tmp = strLine.split(",");
            if (tmp.length < 2) {
                throw new IllegalArgumentException(modelFile + " file is illegal format!");
            }
            // Fields past the second are ignored, a repeated token keeps the id from its last
            // line, and a non-numeric id throws NumberFormatException.
            vocabulary.put(tmp[0], Integer.valueOf(tmp[1]));
            strLine = bufferedReader.readLine();
        }
        mVocabulary = vocabulary;
    }

    @Override
    public boolean escortModel() {
        File dir = RunnerEnv.getFuncPath(getContext(), RunnerFactory.AiFunc.NOVEL_CLASSIFY);
        // Counts entries only, so any three files pass whatever their names are.
        return dir.exists() && dir.listFiles().length == 3;
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.NOVEL_CLASSIFY;
    }

    @Override
    public void loadModel() {
        try {
            // A failure in any step skips the steps after it. For example, a missing vocabulary
            // file leaves the interpreter unbuilt and the buffers unallocated, so internalProcess
            // returns null.
            loadLabel();
            readCsv();
            if (mTextCNN == null) {
                MappedByteBuffer buffer = loadModelFile(AiAgent.getContext());
                mTextCNN = new Interpreter(buffer, 4);
                TFUtil.log(getLogPrefix() + " model successfully loaded");
            }
            initInputOutput();
        } catch (Exception e) {
            TFUtil.e(getLogPrefix() + " failed loading model:" + e.getMessage());
        }
    }

    private void preProcess(final String[] tokens) {
        mNetworkInput.rewind();
        // Writes the ids of at most the first 30000 tokens, with unknown tokens as 0, and cuts
        // longer texts. The zero padding fills the rest, so 5 tokens give 5 ids and 29,995 zeros
        // and the buffer is always full.
        long len = Math.min(tokens.length, DIM_INPUT);
        for (int i = 0; i < len; i++) {
            String word = tokens[i];
            Integer num = mVocabulary.get(word);
            if (num != null) {
                mNetworkInput.putInt(num); // 获取词对应id
            } else {
                mNetworkInput.putInt(0); // 词表中没有，未登陆词
            }
        }

        // padding <pad>, id is 0
        long paddingNum = DIM_INPUT - len;
        for (int n = 0; n < paddingNum; n++) {
            mNetworkInput.putInt(0);
        }
    }

    private void initInputOutput() {
        if (mLabel != null) {
            Iterator<String> it = mLabel.keys();
            int nClasses = 0;
            while (it.hasNext()) {
                nClasses++;
                it.next();
            }
            if (N_CLASSES != nClasses) {
                N_CLASSES = nClasses;
            }
        }
        // 1 x 30000 ints x 4 bytes = 120,000 bytes in native order. The output row width follows
        // N_CLASSES, so 9 label keys give float[1][9].
        mNetworkInput = ByteBuffer.allocateDirect(DIM_BATCH_SIZE * DIM_INPUT * 4);
        mNetworkInput.order(ByteOrder.nativeOrder());
        mNetworkOutput = new float[DIM_BATCH_SIZE][N_CLASSES];
    }

    private String argmaxLabel(final float[][] predictRes) {
        // Reading index 1 here needs at least two classes.
        TFUtil.log(getLogPrefix() + "  score " + predictRes[0][1]);
        // predIdx stays -1 only if every score is at most -1. Label keys are class indices as
        // strings, so index 3 looks up "3", and a missing key, including "-1", gives "others".
        float maxScore = -1.f;
        int predIdx = -1;
        for (int i = 0; i < N_CLASSES; i++) {
            if (predictRes[0][i] > maxScore) {
                maxScore = predictRes[0][i];
                predIdx = i;
            }
        }

        String predLabel;
        try {
            predLabel = mLabel.getString(String.valueOf(predIdx));
        } catch (JSONException e) {
            TFUtil.e(getLogPrefix() + e.getMessage());
            predLabel = "others";
        }
        TFUtil.log(getLogPrefix() + " predict index: " + predIdx);
        // The winning label and its raw score are serialized with Gson, with the source set to
        // "content".
        SecondaryCategory topLabel = new SecondaryCategory();
        topLabel.setCategory(predLabel);
        topLabel.setScore(maxScore);
        topLabel.setFrom("content");
        Gson jsonUtils = new Gson();

        return jsonUtils.toJson(topLabel);
    }

    @Override
    public String internalProcess(String content) {
        if (mTextCNN == null || mVocabulary == null || mLabel == null) {
            return null;
        }
        content = TextContentUtil.formatContent(content);
        String[] tokens = content.split(" ");

        preProcess(tokens);

        mTextCNN.run(mNetworkInput, mNetworkOutput);

        return argmaxLabel(mNetworkOutput);
    }
}
