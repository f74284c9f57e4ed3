/*
 * Runs a two-class TensorFlow Lite text CNN on a string and returns its result as JSON. loadModel
 * must run first: it allocates the input and output buffers, loads a character-to-id table and a
 * stopword table from the function's model directory, and maps the model file into an Interpreter.
 * Each internalProcess call then normalises the text with TextContentUtil, writes one int id per
 * character into the reused input buffer, runs the model and turns the two scores into a
 * ClassifierBean. The vocabulary, and the stopword map shared by all instances, stay cached after
 * close, which only releases the interpreter.
 */
package com.norvavio.ai.runner;

import android.content.Context;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.runner.bean.classify.ClassifierBean;
import com.norvavio.ai.runner.bean.classify.PrimaryCategory;
import com.norvavio.ai.util.TFUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.tensorflow.lite.Interpreter;

public class VolunteerClassifierRunner extends BaseRunner<String,String> {

    private final static String LABEL = "label";
    private final static String SENIOR_HIGH = "senior_high";
    private final static String STOPWORD_TABLE = "stopwords.txt";
    public final static String CHAR2ID_FILE = "char2id.csv";
    public final static String MODEL_FILE = "textCNN.tflite";

    /**
     * Number of int ids the model reads per sentence; longer text is cut to this many characters
     * and shorter text is padded with id 0.
     */
    private static final int DIM_INPUT = 6000;

    //这里只做单句的输入，DIM_BATCH_SIZE暂时为1
    private static final int DIM_BATCH_SIZE = 1;

    //分类的数量，目前只有两类
    private static final int N_CLASSES = 2;


    private String mModuleDir;

    private HashMap<String, Integer> mVocabulary;
    /**
     * Static, so it is shared by every instance and read by the static TextContentUtil;
     * loadStopword fills it once.
     */
    private static HashMap<String, Integer> mStopword;

    private String mStopWord;
    private ClassifierBean mLabelBean;

    private Interpreter mTextCNN;

    /**
     * Direct buffer of DIM_INPUT ints, reused and overwritten by every preProcess call.
     */
    private ByteBuffer mNetworkInput = null;
    /**
     * Shape [DIM_BATCH_SIZE][N_CLASSES]; the interpreter overwrites it on each run.
     */
    private float[][] mNetworkOutput = null;

    public VolunteerClassifierRunner(Context context) {
        super(context);
    }

    /**
     * Ordinals pick the output columns: no is column 0, yes is column 1.
     */
    private enum CLASSES {
        no, yes
    }

    /**
     * Builds the result JSON with one PrimaryCategory whose score is always the yes column; its
     * category stays empty unless yes strictly beats no. Example: scores [0.3, 0.7] give category
     * senior_high with score 0.7, while [0.6, 0.4] gives an empty category with score 0.4, and a
     * tie also leaves it empty.
     */
    private String argmaxLabel(float[][] scores) {
        TFUtil.log(getLogPrefix() + " -> score " + scores[0][CLASSES.yes.ordinal()]);
        mLabelBean = new ClassifierBean();
        // The code is parsed from the string form of the inherited state, so that string must be
        // an integer.
        mLabelBean.setCode(Integer.valueOf(mState.toString()));
        PrimaryCategory mPrimaryCategory =new PrimaryCategory ();
        // getPrimaryCategory creates the list on first use, so adding to it fills the bean
        // directly.
        List<PrimaryCategory>  list =  mLabelBean.getPrimaryCategory();
        mPrimaryCategory.setCategory("");
        mPrimaryCategory.setFrom("content");
        mPrimaryCategory.setScore(scores[0][CLASSES.yes.ordinal()]);
        list.add(mPrimaryCategory);

        if (scores[0].length > 1) {
            if (scores[0][CLASSES.yes.ordinal()] > scores[0][CLASSES.no.ordinal()]) {
                // Updates the entry added above rather than adding a second one.
                PrimaryCategory primaryCategory = mLabelBean.getPrimaryCategory().get(0);
                primaryCategory.setCategory(SENIOR_HIGH);
                primaryCategory.setScore(scores[0][CLASSES.yes.ordinal()]);
                primaryCategory.setFrom("content");


            }
        }
        TFUtil.log(getLogPrefix() +  mLabelBean.toString());
        return mLabelBean.toString();
    }

    /**
     * 将mmap的textCNN模型导入内存
     *
     * @throws IOException
     */
    private MappedByteBuffer loadModelFile(Context context) throws IOException {
        // Picks the file whose name starts with MODEL_FILE; if several match, the last one in
        // listFiles order wins, and the whole file is mapped read-only from offset 0.
        File module = RunnerEnv.getFuncPath(context, RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY);
        TFUtil.log(" RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY path " + module.toString());
        File[] files = module.listFiles();
        File modeFile = null;
        for (File file : files) {
            TFUtil.log(" RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY path " + file.toString());
            if (file.getName().startsWith(MODEL_FILE)) {
                modeFile = file;
            }
        }
        if (modeFile == null) {
            TFUtil.log(" RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY local model invalid or not downloaded");
        }
        FileInputStream inputStream = new FileInputStream(modeFile);
        FileChannel fileChannel = inputStream.getChannel();
        long startOffset = 0;
        long declaredLength = fileChannel.size();

        return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
    }

    /**
     * 将停用词表导入内存
     */
    private void loadStopword() throws IOException {
        // mStopword is static, so once any instance has created it, later calls return here
        // without reading the file.
        if (null != mStopword) {
            return;
        }

        mStopword = new HashMap<>(900);

        File module = RunnerEnv.getFuncPath(AiAgent.getContext(), RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY);
        File[] files = module.listFiles();
        File stopword_file = null;
        for (File file : files) {
            if (file.getName().startsWith(STOPWORD_TABLE)) {
                stopword_file = file;
            }
        }
        if (stopword_file == null) {
            TFUtil.log("RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY local stopword_file invalid or not downloaded");
            throw new IOException("RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY local stopword_file invalid or not downloaded");
        }

        FileInputStream fis = new FileInputStream(stopword_file);

        // Both the stopword and the vocabulary files are decoded as GBK.
        InputStreamReader isr = new InputStreamReader(fis, "gbk");

        BufferedReader br = new BufferedReader(isr);
        String line;
        while ((line = br.readLine()) != null) {
            // readLine already strips the line terminator, so words[0] is the whole line and each
            // line is one stopword.
            String[] words = line.split("\n");
            mStopword.put(words[0], 1);
        }

        fis.close();

    }

    /**
     * 将每个字符按词汇表映射为id写入网络输入，不足DIM_INPUT的部分补0
     */
    private void preProcess(String originContent) {

        // Resets the position to 0 so each call writes its DIM_INPUT ints from the start of the
        // reused buffer.
        mNetworkInput.rewind();
        long orignalCount = originContent.length();
        long workingCount = Math.min(originContent.length(), DIM_INPUT);//取数据预防越界
        TFUtil.log(getLogPrefix() + " original length: " + orignalCount + ", process length: " + workingCount);
        int i = 0;
        while (i < workingCount) {
            // Each character is looked up on its own, so a <PAD> marker from formatContent becomes
            // five ids, one per character; unknown characters get 0, the same id as padding.
            // Example: with a mapped to 5 and b unknown, "ab" gives 5, 0, then 5998 zeros.
            Integer index = mVocabulary.get(String.valueOf(originContent.charAt(i++)));
            if (index != null) {
                mNetworkInput.putInt(index);
            } else {
                mNetworkInput.putInt(0);
            }
        }
        // Pads so exactly DIM_INPUT ints, 24000 bytes, are written in total, filling the buffer.
        long count = DIM_INPUT - workingCount;
        for (i = 0; i < count; i++) {
            mNetworkInput.putInt(0);
        }
    }

    /**
     * read char2id.csv to mVocabulary
     */
    private void readCsv() throws IOException {

        // Returns early once the table is loaded, so repeated loadModel calls read the file only
        // once.
        if (null != mVocabulary) {
            return;
        }

        // Filled in a local map and assigned only after the whole file reads without error, so a
        // failure leaves mVocabulary null and internalProcess returns null.
        HashMap<String, Integer> vocabulary = new HashMap<>(33912);

        File module = RunnerEnv.getFuncPath(AiAgent.getContext(), RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY);
        File[] files = module.listFiles();
        File char2id = null;
        for (File file : files) {
            if (file.getName().startsWith(CHAR2ID_FILE)) {
                char2id = file;
            }
        }
        if (char2id == null) {
            TFUtil.log("RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY local char2id invalid or not downloaded");
            throw new IOException("RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY local char2id invalid or not downloaded");
        }
        FileInputStream fis = new FileInputStream(char2id);

        InputStreamReader isr = new InputStreamReader(fis, "gbk");

        java.io.BufferedReader br = new BufferedReader(isr);
        String line = null;
        while ((line = br.readLine()) != null) {
            // Each line is char,id; columns after the second are ignored, a non-numeric id throws
            // NumberFormatException, and a repeated char keeps the id from its last line.
            String[] words = line.split(",");
            if (words.length < 2) {
                throw new IllegalArgumentException(char2id + " file is illegal format!");
            }

            vocabulary.put(words[0], Integer.valueOf(words[1]));
        }

        isr.close();
        fis.close();
        mVocabulary = vocabulary;

    }

    @Override
    public void close() {
        // Only the interpreter is released and nulled, so a later loadModel builds a new one while
        // reusing the cached vocabulary and stopwords.
        if (mTextCNN != null) {
            mTextCNN.close();
            mTextCNN = null;
        }
    }

    @Override
    public boolean escortModel() {
        File f = RunnerEnv.getFuncPath(getContext(), RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY);
        // Reports the model as present only when the directory exists and holds exactly three
        // entries; their names are not checked here.
        return f.exists() && f.listFiles().length == 3;
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.VOLTUNTEER_CLASSIFY;
    }

    @Override
    public void loadModel() {
        // 4 bytes per int id: 4 * 6000 * 1 = 24000 bytes; the interpreter reads a direct buffer in
        // native byte order as raw input.
        mNetworkInput = ByteBuffer.allocateDirect(4 * DIM_INPUT * DIM_BATCH_SIZE);
        mNetworkInput.order(ByteOrder.nativeOrder());
        //预备好网络输出
        mNetworkOutput = new float[DIM_BATCH_SIZE][N_CLASSES];
        // Any failure below is logged and swallowed, so the caller learns of it only through
        // internalProcess returning null.
        try {
            //读取词汇表
            readCsv();
            //读取停用词
            loadStopword();

            if (null == mTextCNN) {
                MappedByteBuffer buffer = loadModelFile(AiAgent.getContext());
                // Built only once; the second argument is the thread count.
                mTextCNN = new Interpreter(buffer, 4);
            }
            TFUtil.log("VolunteerClassifier: model successfully loaded");
        } catch (Exception me) {
            TFUtil.e("VolunteerClassifier failed loading model:" + me.getMessage());
        }

    }

    @Override
    public String internalProcess(String content) {
        // Both stay null until loadModel succeeds, and the interpreter is null again after close;
        // then no result is produced.
        if (mTextCNN == null || mVocabulary == null) {
            return null;
        }

        // formatContent reads the static stopword map, so loadStopword must have run before this
        // call.
        String formatString = TextContentUtil.formatContent(content);
        preProcess(formatString);
        // The order matters: preProcess fills mNetworkInput, run writes the two scores into
        // mNetworkOutput, and argmaxLabel reads them.
        mTextCNN.run(mNetworkInput, mNetworkOutput);
        String scores = argmaxLabel(mNetworkOutput);

        return scores;
    }

    private static class TextContentUtil {
        /**
         * Splits on whitespace after turning slashes into spaces, replaces each token made only of
         * digits and the listed punctuation, or found in the stopword table, by <PAD>, lowercases
         * tokens holding an uppercase letter, then collapses runs of <PAD>. Example: "Hello 123 /
         * 45 World" gives tokens Hello, 123, 45, World, then "hello <PAD> <PAD> world", then
         * "hello <PAD> world".
         */
        static String formatContent(String str) {
            if (null == str) {
                return null;
            }

            StringBuilder sb = new StringBuilder();
            String[] array = str.trim().replaceAll("/", " ").split("\\s+");
            int len = array.length;

            Pattern p1 = Pattern.compile("^[0-9;_,:\\=\\(\\)\\[\\]\\{\\}\\.\\-\\+\\'\"]+$");

            for (int i = 0; i < len; i++) {
                String temp = array[i];

                boolean isHit = false;
                if (p1.matcher(temp).matches()) {
                    isHit = true;
                }

                if (!isHit) {
                    if (mStopword.containsKey(temp)) {
                        isHit = true;
                    }
                }

                if (isHit) {
                    sb.append("<PAD>").append(" ");
                } else {
                    if (temp.matches(".*[A-Z]+.*")) {
                        temp = temp.toLowerCase();
                    }
                    sb.append(temp).append(" ");
                }
            }

            // The three replacements collapse repeated <PAD> markers at the start, at the end and
            // in the middle; a result that is a single "<PAD>" is left as it is.
            return sb.toString().trim().replaceAll("^(<PAD> )+", "<PAD> ").replaceAll("( <PAD>)+$", " <PAD>").replaceAll
                    ("( <PAD>)+", " <PAD>");
        }

        /**
         * Puts a space before each character, except that an ASCII letter or digit starts a run
         * that keeps the following letters, digits, spaces, hyphens, dots and apostrophes joined
         * to it. Example: "ab c中" gives " ab c 中".
         */
        static String formatSourceString(String str) {
            if (null == str) {
                return null;
            }
            Pattern p2 = Pattern.compile("^[a-zA-Z0-9]+$");
            Pattern p3 = Pattern.compile("^[a-zA-Z0-9 \\-\\.\\']+$");

            StringBuilder sb = new StringBuilder();
            int strlen = str.length();
            int index = 0;
            String temp;
            while (index < strlen) {
                sb.append(" ").append(str.charAt(index));
                temp = str.substring(index, index + 1);
                if (p2.matcher(temp).matches()) {
                    index++;

                    while (index < strlen) {
                        temp = str.substring(index, index + 1);
                        if (p3.matcher(temp).matches()) {
                            sb.append(str.charAt(index));
                            index++;
                        } else {
                            break;
                        }
                    }
                } else {
                    index++;
                }
            }

            return sb.toString();
        }
    }
}
