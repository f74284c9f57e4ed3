/*
 * Classifies a bitmap into one of two results with a TensorFlow Lite model and returns "0" or "1"
 * as a string. loadModel allocates the float input buffer and the output array, and it maps the
 * model file found by name prefix into an interpreter. internalProcess copies the bitmap to
 * RGB_565, scales it to 448x448, packs the normalized channels into the buffer, runs the
 * interpreter and picks the highest score. Whenever no interpreter exists, because loading failed,
 * was never called or close ran, internalProcess returns "0".
 */
package com.norvavio.ai.runner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.util.TFUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.Interpreter;

public class HandwritingClassifierRunner extends BaseRunner<Bitmap, String> {

    static final int DIM_IMG_SIZE_X = 448;
    static final int DIM_IMG_SIZE_Y = 448;
    private static final int DIM_PIXEL_SIZE = 3;
    private static final int DIM_BATCH_SIZE = 1;

    private static final String HANDWRITING_MODEL_PREFIX = "handwrite";

    /**
     * Maps each output index to the returned value, and its length of 2 sets the width of the
     * output array.
     */
    private static final Integer[] handwriting_result = new Integer[]{0,1};
    private ByteBuffer imgData = null;
    private Interpreter network;
    private float[][] network_output;
    /**
     * Holds one ARGB int per pixel of the scaled 448x448 bitmap, so the bitmap must be exactly
     * that size for getPixels to fit.
     */
    private int[] intValues = new int[DIM_IMG_SIZE_X * DIM_IMG_SIZE_Y];

    public HandwritingClassifierRunner(Context context) {
        super(context);
    }

    /**
     * Writes three floats per pixel from the low, middle and high colour bytes of each ARGB int
     * (blue, green, red), mapping 0..255 onto -1..1: 0 gives -1.0 and 255 gives 255/127.5-1 = 1.0.
     * Nothing is written before loadModel allocates imgData.
     */
    private void convertBitmapToByteBuffer(Bitmap bitmap) {
        if (imgData == null) {
            return;
        }
        // Rewinding lets each call refill the same buffer from position zero.
        imgData.rewind();
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int pixel = 0;
        for (int i = 0; i < DIM_IMG_SIZE_Y; ++i) {
            for (int j = 0; j < DIM_IMG_SIZE_X; ++j) {
                // normalize each channel to [-1.0, 1.0]
                final int val = intValues[pixel++];
                imgData.putFloat((((val) & 0xFF) / 127.5f - 1.0f));
                imgData.putFloat((((val >> 8) & 0xFF) / 127.5f - 1.0f));
                imgData.putFloat((((val >> 16) & 0xFF) / 127.5f - 1.0f));
            }
        }
    }

    /**
     * If several files start with "handwrite", the last one listed wins, and the whole file is
     * mapped read-only.
     */
    private MappedByteBuffer internalLoadModel(Context context) throws IOException {
        File dir = RunnerEnv.getFuncPath(context, RunnerFactory.AiFunc.HAND_WRITING);
        File[] files = dir.listFiles();
        File modelFile = null;
        for (File file : files) {
            String fileName = file.getName();
            if (fileName.startsWith(HandwritingClassifierRunner.HANDWRITING_MODEL_PREFIX)) {
                modelFile = file;
            }
        }
        if (modelFile == null) {
            TFUtil.log("DocImageClassifierRunner, local model invalid or not downloaded");
        }

        FileInputStream inputStream = new FileInputStream(modelFile);
        FileChannel fileChannel = inputStream.getChannel();
        long startOffset = 0;
        long declaredLength = fileChannel.size();
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
    }

    @Override
    public void close() {
        if (null != network) {
            network.close();
            // With the reference cleared, internalProcess falls back to "0" and loadModel can
            // build a new interpreter.
            network = null;
        }
    }

    @Override
    public boolean escortModel() {
        File dir = new File(TFUtil.getModelRunDir(getContext()), getAiFunc().toString());
        // True only when the run directory exists and holds exactly one entry, and that entry's
        // name starts with "handwrite".
        return dir.exists() && dir.listFiles().length == 1 && dir.listFiles()[0].getName().startsWith(HANDWRITING_MODEL_PREFIX);
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.HAND_WRITING;
    }

    @Override
    public void loadModel() {
        // 448 x 448 pixels x 3 channels x 4 bytes per float = 2,408,448 bytes, in native order.
        imgData = ByteBuffer.allocateDirect(1 * DIM_IMG_SIZE_X * DIM_IMG_SIZE_Y * DIM_PIXEL_SIZE * 4);
        imgData.order(ByteOrder.nativeOrder());
        int row = 1;
        int levels = handwriting_result.length;
        network_output = new float[row][levels];
        // The interpreter is built once and runs on 4 threads, while the buffers are reallocated
        // on every call. A failure is only logged and leaves network null.
        if (network == null) {
            try {
                MappedByteBuffer mappedByteBuffer = internalLoadModel(AiAgent.getContext());
                if (mappedByteBuffer != null) {
                    network = new Interpreter(mappedByteBuffer, 4);
                    TFUtil.log("DocImageClassifier: model successfully loaded");
                }
            } catch (Exception e) {
                TFUtil.e("DocImage failed loading model:" + e.getMessage());
            }
        }
    }

    @Override
    public String internalProcess(Bitmap input) {
        if (network == null) {
            return String.valueOf(handwriting_result[0]);
        }
        int dstWidth = DIM_IMG_SIZE_X;
        int dstHeight = DIM_IMG_SIZE_Y;
        Bitmap bitmap = input;
        bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
        Bitmap dstBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
        convertBitmapToByteBuffer(dstBitmap);
        long startTime = SystemClock.uptimeMillis();
        network.run(imgData, network_output);
        long endTime = SystemClock.uptimeMillis();
        TFUtil.log(getLogPrefix() + " process completed with (" + (endTime - startTime) + "ms)");

        //统计概率最高的预测结果作为输出
        int max_index = -1;
        // Starting at -1, the loop picks the highest score, so outputs {0.3, 0.7} give index 1 and
        // "1". The index stays -1, and "0" is returned, only if every score is at most -1.
        float max_value = -1.0f;
        for (int i = 0; i < handwriting_result.length; i++) {
            if (max_value < network_output[0][i]) {
                max_value = network_output[0][i];
                max_index = i;
            }
        }
        if (max_index < 0) {
            return String.valueOf(handwriting_result[0]);
        }
        return String.valueOf(handwriting_result[max_index]);
    }

}
