/*
 * Classifies text into a primary category with a TensorFlow Lite text CNN, then passes the
 * per-label scores to DocSecondaryClassifier for a sub-category pass. loadModel must run first: it
 * allocates the input buffer, reads the vocabulary and labels once, sizes the output by the label
 * count and maps the model. internalProcess normalises the text with TextContentUtil, encodes it
 * as word ids in mNetworkInput, runs the network into mNetworkOutput and returns the secondary
 * classifier's bean as a string. The buffers are fields that each call overwrites.
 */
package com.norvavio.ai.runner;

import android.content.Context;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.runner.bean.classify.ClassifierBean;
import com.norvavio.ai.util.TFUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.tensorflow.lite.Interpreter;

/**
 * 文档分类处理
 */
public class DocClassifierRunner extends BaseRunner<String, String> {

    /**
     * Token ids per network input: preProcess truncates longer text to this many tokens and pads
     * shorter text with id 0, so the input is always 4 × 30000 = 120000 bytes.
     */
    private static final int DIM_INPUT = 30000;
    private static final int DIM_BATCH_SIZE = 1;
    /**
     * These names are file-name prefixes matched with startsWith in the DOC_CLASSIFY directory, so
     * any suffix after them is accepted.
     */
    private static final String MODEL_FILE = "textCNN";
    private static final String CHAR2ID_FILE = "vocabulary";
    public static final String LABELS_FILE = "labels";

    private DocSecondaryClassifier mSecondaryClassifier;

    private Interpreter mTextCNN;
    private ByteBuffer mNetworkInput = null;
    /**
     * Shape [1][label count], built after readLabels so column i holds the score of mClasses[i].
     */
    private float[][] mNetworkOutput = null;
    private String[] mClasses;
    private HashMap<String, Integer> mVocabulary;

    public DocClassifierRunner(Context context) {
        super(context);
    }

    /**
     * The strict > keeps the earlier index on ties, so scores [0.1, 0.7, 0.7] give label 1.
     * Because the scan starts at -1, index stays -1 only when every score is at most -1, and then
     * label 0 is used.
     */
    private String argmaxLabel(float[][] predictions) {
        int index = -1;
        float score = -1;
        for (int i = 0; i < mClasses.length; i++) {
            if (predictions[0][i] > score) {
                score = predictions[0][i];
                index = i;
            }
        }
        if (index < 0)
            index = 0;

        String result = mClasses[index];
        TFUtil.log(this.getLogPrefix() + " result: " + result);
        return result;
    }

    /**
     * Memory-map the model file from the function directory.
     */
    private MappedByteBuffer loadModelFile(Context context) throws IOException {
        long mappedByteBuffer = 0;
        File dir = RunnerEnv.getFuncPath(context, RunnerFactory.AiFunc.DOC_CLASSIFY);
        File[] files = dir.listFiles();
        File modelFile = null;
        // When several files start with the prefix, the last one in listFiles order wins, and File
        // does not specify that order.
        for (File file : files) {
            if (file.getName().startsWith(MODEL_FILE))
                modelFile = file;
        }
        if (modelFile == null) {
            TFUtil.log("local model invalid or not downloaded");
        }
        FileInputStream inputStream = new FileInputStream(modelFile);
        FileChannel fileChannel = inputStream.getChannel();
        long declaredLength = fileChannel.size();
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, mappedByteBuffer, declaredLength);
    }

    /**
     * Writes exactly DIM_INPUT ints from the start of the buffer. Unknown tokens and padding
     * both become 0. Tokens are split on single spaces, matching the output of formatContent.
     */
    private void preProcess(String content) {
        // Without the rewind, the position left by the previous call sits at the limit and the
        // first putInt throws BufferOverflowException.
        mNetworkInput.rewind();
        // For "我 爱 AI" the tokens are 我, 爱 and AI, so three ids are written. The logged original
        // length counts characters, not tokens.
        String[] tmp = content.split(" ");
        long len = Math.min(tmp.length, DIM_INPUT);
        TFUtil.log(this.getLogPrefix() + " original length: " + content.length() + ", process length: " + len);
        for (int i = 0; i < len; i++) {
            Integer wordId = mVocabulary.get(tmp[i]);
            if (wordId != null)
                mNetworkInput.putInt(wordId);
            else
                mNetworkInput.putInt(0);
        }
        // Remaining slots to pad: three tokens leave 29997 zero ints, and 30000 or more tokens
        // leave none.
        len = DIM_INPUT - len;
        for (int i = 0; i < len; i++) {
            mNetworkInput.putInt(0);
        }
    }

    /**
     * Two identical label lines collapse into one key holding the later column's score. The code
     * comes from mState's string form, and Integer.valueOf throws NumberFormatException if that is
     * not a decimal integer.
     */
    private String processSecondaryClassify(float[][] results, String content) {
        if (mSecondaryClassifier == null)
            mSecondaryClassifier = new DocSecondaryClassifier(getContext());
        HashMap<String, Float> category = new HashMap<>();
        for (int i = 0; i < mClasses.length; i++)
            category.put(mClasses[i], results[0][i]);
        ClassifierBean classifierBean = mSecondaryClassifier.secondaryClassify(category, content);
        classifierBean.setCode(Integer.valueOf(mState.toString()));
        return classifierBean.toString();
    }

    /**
     * Runs once, because a non-null map returns early. Each GBK line is "word,id" and extra fields
     * are ignored. A duplicate word keeps the last id, and a non-numeric id throws
     * NumberFormatException. A short line throws before the map is set, so the next load reads
     * the file again.
     */
    private void readCsv() throws IOException {
        if (mVocabulary != null) {
            return;
        }
        HashMap<String, Integer> vocabulary = new HashMap<>(33912);
        File dir = RunnerEnv.getFuncPath(AiAgent.getContext(), RunnerFactory.AiFunc.DOC_CLASSIFY);
        File csvFile = null;
        for (File file : dir.listFiles()) {
            if (file.getName().startsWith(CHAR2ID_FILE))
                csvFile = file;
        }
        if (csvFile == null) {
            TFUtil.log("local char2id invalid or not downloaded");
            throw new IOException("local char2id invalid or not downloaded");
        }
        InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(csvFile), "gbk");
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            // line now contains the text of the current line
            String[] vocab = line.split(",");
            // split drops trailing empty strings, so "word," yields one field and throws here;
            // Integer.valueOf does not trim, so "word, 5" throws NumberFormatException.
            if (vocab.length < 2) {
                throw new IllegalArgumentException(csvFile + " file is illegal format!");
            }
            String key = vocab[0];
            String value = vocab[1];
            vocabulary.put(key, Integer.valueOf(value));
        }
        inputStreamReader.close();
        // Until this assignment succeeds, internalProcess returns null because the vocabulary is
        // still missing.
        mVocabulary = vocabulary;
    }

    /**
     * Loads labels once from the first file with the labels prefix, in the platform default
     * charset rather than GBK. Read failures are only logged, so mClasses becomes whatever lines
     * were read, possibly none, and later calls keep that array because it is non-null.
     */
    private void readLabels() {
        if (mClasses != null) {
            return;
        }

        File dir = new File(TFUtil.getModelRunDir(getContext()), RunnerFactory.AiFunc.DOC_CLASSIFY.toString());
        File[] files = dir.listFiles();
        String labelsFileName = "";
        for (File file : files) {
            if (file.getName().startsWith(LABELS_FILE)) {
                labelsFileName = file.getName();
                break;
            }
        }

        File labelsFile = new File(dir, labelsFileName);

        List<String> list = new ArrayList<>();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(labelsFile);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                list.add(line);
            }

        } catch (FileNotFoundException e) {
            TFUtil.e(getLogPrefix() + e.getMessage());
        } catch (IOException e) {
            TFUtil.e(getLogPrefix() + e.getMessage());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    TFUtil.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        mClasses = list.toArray(new String[list.size()]);
    }

    @Override
    public void close() {
        // Vocabulary and labels stay cached; a later loadModel maps the model again because
        // mTextCNN is null.
        if (mTextCNN != null) {
            mTextCNN.close();
            mTextCNN = null;
        }
        if (mSecondaryClassifier != null) {
            mSecondaryClassifier.close();
            mSecondaryClassifier = null;
        }
    }

    @Override
    public boolean escortModel() {
        // Ready only when the directory has at least one file for each of the model, vocabulary
        // and labels prefixes; other files are ignored.
        File file = RunnerEnv.getFuncPath(getContext(), RunnerFactory.AiFunc.DOC_CLASSIFY);
        if (file.exists()) {
            File[] files = file.listFiles();
            boolean hasModelFile = false, hasCsvFile = false, hasLabels = false;
            for (File f : files) {
                if (f.getName().startsWith(MODEL_FILE))
                    hasModelFile = true;
                else if (f.getName().startsWith(CHAR2ID_FILE))
                    hasCsvFile = true;
                else if (f.getName().startsWith(LABELS_FILE))
                    hasLabels = true;
            }
            return hasModelFile && hasCsvFile && hasLabels;
        }
        return false;
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.DOC_CLASSIFY;
    }

    @Override
    public void loadModel() {
        mNetworkInput = ByteBuffer.allocateDirect(4 * DIM_INPUT);
        mNetworkInput.order(ByteOrder.nativeOrder());
        try {
            //载入词
            readCsv();
            //载入类别
            readLabels();
            mNetworkOutput = new float[DIM_BATCH_SIZE][mClasses.length];
            //载入模型
            if (mTextCNN == null) {
                MappedByteBuffer byteBuffer = loadModelFile(AiAgent.getContext());
                mTextCNN = new Interpreter(byteBuffer, 4);
                TFUtil.log("DocClassifier: model successfully loaded");
            }
        } catch (Exception e) {
            TFUtil.e("DocClassifier failed loading model:" + e.getMessage());
        }
    }

    @Override
    public String internalProcess(String input) {
        if (mTextCNN == null || mVocabulary == null) return null;
        String content = TextContentUtil.formatContent(input);
        preProcess(content);
        mTextCNN.run(mNetworkInput, mNetworkOutput);
        argmaxLabel(mNetworkOutput);
        String result = processSecondaryClassify(mNetworkOutput, content);
        TFUtil.log(this.getLogPrefix() + result);
        return result;
    }

    private static class TextContentUtil {
        /**
         * 将非中文、字母、数字的字符换成空格，去掉首尾空格，并在每个中文字符前后补上空格
         */
        static String formatContent(String content) {
            if (content == null)
                return null;
            content = content.replaceAll("[^\\u4E00-\\u9FA5a-zA-Z0-9]+|\\s+", " ").trim();
            StringBuilder sb = new StringBuilder(content);
            int sbLength = sb.length();
            // After an insert, i++ steps past the new space so the same pair is not tested again,
            // and sbLength++ keeps the bound equal to the grown length.
            for (int i = 1; i < sbLength; i++) {
                char prev = sb.charAt(i - 1);
                char cur = sb.charAt(i);
                if ('\u4e00' <= prev && prev <= '\u9fa5' && cur != ' ') {
                    sb.insert(i, ' ');
                    i++;
                    sbLength++;
                } else if ('\u4e00' <= cur && cur <= '\u9fa5' && prev != ' ') {
                    sb.insert(i, ' ');
                    i++;
                    sbLength++;
                }
            }
            return sb.toString();
        }
    }
}
