/*
 * Classifies a bitmap as an EXCEL, PPT or WORD document with a TensorFlow Lite image model,
 * falling back to OTHERS or UNKNOWN. loadModel allocates the float input buffer and the 1×4 output
 * and maps the model from the IMAGE_CLASSIFY directory. internalProcess scales the input to
 * 224×224, packs its pixels into imgData through convertBitmapToByteBuffer, runs the network and
 * maps the best column through syntax_words. Every call reuses these buffers.
 */
package com.norvavio.ai.runner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.KAIConstant.DocType;
import com.norvavio.ai.util.TFUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.Interpreter;

public class DocImageClassifierRunner extends BaseRunner<Bitmap, DocType> {

    private static final String DOCUMENT_MODEL_ASSET_PATH = "doc_image_cf.tflite";

    // dimensions of the currently supported networks
    static final int DIM_IMG_SIZE_X = 224;
    static final int DIM_IMG_SIZE_Y = 224;
    private static final int DIM_PIXEL_SIZE = 3;
    private static final int DIM_BATCH_SIZE = 1;

    private Interpreter network;
    private ByteBuffer imgData = null;
    private float[][] network_output;

    // output order of the network
    private static final DocType[] syntax_words = new DocType[]{DocType.EXCEL, DocType.OTHERS, DocType.PPT, DocType.WORD};

    /**
     * Sized for exactly 224×224 packed ARGB pixels, so only the scaled bitmap may be read into it.
     */
    private int[] intValues = new int[DIM_IMG_SIZE_X * DIM_IMG_SIZE_Y];

    /**
     * Constructor
     *
     * @param context Context
     */
    public DocImageClassifierRunner(Context context) {
        super(context);
    }

    /**
     * Reads the pixels of the bitmap into imgData as float channel values.
     */
    private void convertBitmapToByteBuffer(Bitmap bitmap) {
        // Returns without writing when loadModel has not allocated imgData.
        if (imgData == null) {
            return;
        }
        imgData.rewind();
        // get the image data from the bitmap
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int pixel = 0;
        // pixel walks intValues sequentially, so the output is row by row regardless of how i and
        // j are named, since the image is square.
        for (int i = 0; i < DIM_IMG_SIZE_X; ++i) {
            for (int j = 0; j < DIM_IMG_SIZE_Y; ++j) {
                // Channels are written as blue, green, red raw 0–255 floats with alpha dropped:
                // for 0xFF336699 the floats are 153, 102, 51.
                final int val = intValues[pixel];
                // get the channel values from intValues where each int holds the values
                // for a pixel.
                imgData.putFloat((val & 0xFF));
                imgData.putFloat((val >> 8 & 0xFF));
                imgData.putFloat((val >> 16 & 0xFF));
                ++pixel;
            }
        }
    }

    /**
     * Memory-map the model file from the function directory.
     */
    private MappedByteBuffer internalLoadModel(Context context) throws IOException {
        long mappedByteBuffer = 0;
        File dir = RunnerEnv.getFuncPath(context, RunnerFactory.AiFunc.IMAGE_CLASSIFY);
        File[] files = dir.listFiles();
        File modelFile = null;
        for (File file : files) {
            if (file.getName().startsWith(DOCUMENT_MODEL_ASSET_PATH))
                modelFile = file;
        }
        if (modelFile == null)
            TFUtil.log("DocImageClassifierRunner, local model invalid or not downloaded");
        FileInputStream inputStream = new FileInputStream(modelFile);
        FileChannel fileChannel = inputStream.getChannel();
        long declaredLength = fileChannel.size();
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, mappedByteBuffer, declaredLength);
    }

    @Override
    public void close() {
        if (network != null) {
            network.close();
            network = null;
        }
    }

    @Override
    public boolean escortModel() {
        // True only when the directory holds exactly one file and its name starts with the model
        // prefix; any extra file makes it false.
        File file = new File(TFUtil.getModelRunDir(getContext()), getAiFunc().toString());
        return file.exists() && file.listFiles().length == 1 && file.listFiles()[0].getName().startsWith(DOCUMENT_MODEL_ASSET_PATH);
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.IMAGE_CLASSIFY;
    }

    @Override
    public void loadModel() {
        // 1 × 224 × 224 × 3 floats × 4 bytes = 602112 bytes.
        imgData = ByteBuffer.allocateDirect(
                DIM_BATCH_SIZE * DIM_IMG_SIZE_X * DIM_IMG_SIZE_Y * DIM_PIXEL_SIZE * 4);
        imgData.order(ByteOrder.nativeOrder());
        network_output = new float[1][4];
        try {
            MappedByteBuffer byteBuffer = internalLoadModel(AiAgent.getContext());
            if (byteBuffer != null) {
                network = new Interpreter(byteBuffer, 4);
                TFUtil.log("DocImageClassifier: model successfully loaded");
            }
        } catch (Exception e) {
            TFUtil.e("DocImage failed loading model:" + e.getMessage());
        }
    }

    @Override
    public DocType internalProcess(Bitmap input) {
        if (network == null) return DocType.UNKNOWN;
        Bitmap argb8888 = input.copy(Bitmap.Config.RGB_565, false);
        Bitmap bitmap_s = Bitmap.createScaledBitmap(argb8888, DIM_IMG_SIZE_X, DIM_IMG_SIZE_Y, true);
        convertBitmapToByteBuffer(bitmap_s);
        long startTime = SystemClock.uptimeMillis();
        network.run(imgData, network_output);
        long endTime = SystemClock.uptimeMillis();
        TFUtil.log("process completed with (" + (endTime - startTime) + "ms)");

        // returns the type of the highest probability in syntax_words, skipping OTHERS
        int prediction_max = -1;
        float max = -1;
        for (int i = 0; i < syntax_words.length; i++) {
            if (syntax_words[i] != DocType.OTHERS && max < network_output[0][i]) {
                max = network_output[0][i];
                prediction_max = i;
            }
        }

        // OTHERS never wins the scan; if the best of the other three is below 0.001, index 1
        // (OTHERS) is returned. Output [0.0002, 0.99, 0.0005, 0.0001] picks PPT at 0.0005, which
        // is under the threshold, so OTHERS results. UNKNOWN comes only when all three scores are
        // at most -1.
        return prediction_max >= 0 ? syntax_words[network_output[0][prediction_max] >= 1e-3 ? prediction_max : 1] : DocType.UNKNOWN;
    }
}
