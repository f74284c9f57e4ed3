/*
 * Runs a TensorFlow Lite model that finds four corner points in a Bitmap and returns them as ten
 * floats. loadModel maps the model file found under the SCAN_DETECT run directory and builds the
 * interpreter and a reusable input buffer. internalProcess then copies the image to RGB_565,
 * scales it to 227x227, packs its pixels as floats, runs inference and reorders the clamped
 * outputs. When no interpreter exists, or when the ninth output does not exceed the tenth, a fixed
 * full-frame quad is returned instead. close releases the interpreter, so loadModel must run again
 * before further inference.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.Interpreter;

public class QuardScanRunner extends BaseRunner<Bitmap, float[]> {

    private static final String DOCUMENT_MODEL_ASSET_PATH = "model.tflite";
    /**
     * Number of floats the model emits per image: eight corner coordinates followed by two values
     * that doFindPoints compares.
     */
    private static final int OUTPUT_SIZE = 10;

    /**
     * Direct input buffer, allocated once by loadModel and then rewound and refilled by each
     * conversion; it uses native byte order, which is the order the interpreter reads floats in.
     */
    private ByteBuffer imgData = null;

    /**
     * Scratch array for packed ARGB pixels: 227 x 227 = 51,529 entries, exactly what getPixels
     * writes for the scaled bitmap.
     */
    private int[] intValues = new int[DIM_IMG_SIZE_X * DIM_IMG_SIZE_Y];

    /**
     * The model input is one 227x227 image with three float channels.
     */
    static final int DIM_IMG_SIZE_X = 227;
    static final int DIM_IMG_SIZE_Y = 227;
    private static final int DIM_PIXEL_SIZE = 3;

    private static final int DIM_BATCH_SIZE = 1;
    /**
     * Output array for a batch of one, overwritten by every run and then clamped in place.
     */
    private float[][] documentOutput;
    private Interpreter points_network = null;

    public QuardScanRunner(Context context) {
        super(context);
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.SCAN_DETECT;
    }

    @Override
    public void loadModel() {
        try {
            // Load Documents Model
            if (points_network == null) {
                MappedByteBuffer docs_model_file = loadModelFile(AiAgent.getContext());
                // The second argument is the interpreter's thread count.
                points_network = new Interpreter(docs_model_file, 4);
            }
            if (imgData == null) {
                // 4 bytes per float x 1 x 227 x 227 x 3 = 618,348 bytes.
                imgData = ByteBuffer.allocateDirect(4 * DIM_BATCH_SIZE * DIM_IMG_SIZE_X * DIM_IMG_SIZE_Y * DIM_PIXEL_SIZE);
                imgData.order(ByteOrder.nativeOrder());
            }
            // documnets
            documentOutput = new float[DIM_BATCH_SIZE][OUTPUT_SIZE];

            TFUtil.log(getLogPrefix() + " model successfully loaded");
        } catch (Exception e) {
            TFUtil.e(getLogPrefix() + " failed loading model:" + e.getMessage());
        }
    }

    /**
     * Resources must be released after use.
     */
    @Override
    public void close() {
        if (points_network != null) {
            points_network.close();
            points_network = null;
        }
    }

    @Override
    protected int getModelVersion() {
        return 2;
    }

    @Override
    public boolean escortModel() {
        // Checks the function directory itself for a file whose name starts with model.tflite,
        // whereas loadModelFile searches the folder returned by RunnerEnv.getFuncPath, which may
        // be a nested single subdirectory.
        File funcDir = new File(TFUtil.getModelRunDir(getContext()), getAiFunc().toString());
        if (!funcDir.exists() || funcDir.listFiles() == null) {
            return false;
        }
        File[] subFiles = funcDir.listFiles();
        for (File sub : subFiles) {
            if (sub.getName().startsWith(DOCUMENT_MODEL_ASSET_PATH)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Initialize documents model.
     */
    private MappedByteBuffer loadModelFile(Context activity) throws IOException {
        try {
            File[] subFiles = RunnerEnv.getFuncPath(activity, RunnerFactory.AiFunc.SCAN_DETECT).listFiles();
            File model = null;
            // The loop has no break, so if several files start with the prefix, the last one
            // listed is used.
            for (File f : subFiles) {
                if (f.getName().startsWith(DOCUMENT_MODEL_ASSET_PATH)) {
                    model = f;
                }
            }
            if (model == null) {
                TFUtil.log(getLogPrefix() + " local model invalid or not downloaded");
            }
            FileInputStream inputStream = new FileInputStream(model);
            FileChannel fileChannel = inputStream.getChannel();
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Synchronized because imgData, intValues and documentOutput are shared fields reused by every
     * call.
     */
    private synchronized float[] doFindPoints(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        if (points_network == null) {
            return null;
        }
        bitmap.getWidth();
        bitmap.getHeight();
        // Scaling to exactly 227x227 keeps getPixels within intValues and fills imgData
        // completely.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, DIM_IMG_SIZE_X, DIM_IMG_SIZE_Y, true);
        convertBitmapToByteBuffer(scaledBitmap);
        points_network.run(imgData, documentOutput);
        for (int i = 0; i < OUTPUT_SIZE; i++) {
            // Clamps each output to [0, 1]: -0.2 becomes 0, 1.3 becomes 1, and 0.4 stays 0.4.
            documentOutput[0][i] = (documentOutput[0][i] > 0 ? Math.min(1.0f, documentOutput[0][i]) : 0.0f);
        }
        TFUtil.log(getLogPrefix() + "rect.firstX=" + documentOutput[0][0] + ", rect.firstY=" + documentOutput[0][1] + ", rect.lastX=" + documentOutput[0][8] + ",rect.lastX=" + documentOutput[0][9]);
        float[] rects = new float[10];
        // When output 8 exceeds output 9, the predicted coordinates are copied as x,y pairs with
        // the third and fourth pairs swapped (outputs 4-5 go to slots 6-7 and outputs 6-7 go to
        // slots 4-5), and the two flags are set to 1, 0.
        if (documentOutput[0][8] > documentOutput[0][9]) {
            rects[0] = documentOutput[0][0];
            rects[2] = documentOutput[0][2];
            rects[6] = documentOutput[0][4];
            rects[4] = documentOutput[0][6];
            rects[1] = documentOutput[0][1];
            rects[3] = documentOutput[0][3];
            rects[7] = documentOutput[0][5];
            rects[5] = documentOutput[0][7];
            rects[8] = 1;
            rects[9] = 0;
        } else {
            // Otherwise the full frame is returned as (0,0), (1,0), (0,1), (1,1) with flags 0, 1,
            // the same values internalProcess returns without an interpreter.
            rects[0] = 0.0f;
            rects[1] = 0.0f;
            rects[2] = 1.0f;
            rects[3] = 0.0f;
            rects[4] = 0.0f;
            rects[5] = 1.0f;
            rects[6] = 1.0f;
            rects[7] = 1.0f;
            rects[8] = 0;
            rects[9] = 1;
        }
        return rects;
    }

    /**
     * Writes Image data into a {@code ByteBuffer}.
     */
    private void convertBitmapToByteBuffer(Bitmap bitmap) {
        if (imgData == null) {
            return;
        }
        ((Buffer) imgData).rewind();
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        long startTime = SystemClock.uptimeMillis();
        int pixel = 0;
        for (int i = 0; i < DIM_IMG_SIZE_X; ++i) {
            for (int j = 0; j < DIM_IMG_SIZE_Y; ++j) {
                final int val = intValues[pixel++];
                // Writes bits 0-7, then 8-15, then 16-23, which for an ARGB pixel are blue, green
                // and red; the values stay unscaled in 0-255 and alpha is dropped.
                imgData.putFloat((val & 0xFF));
                imgData.putFloat(((val >> 8) & 0xFF));
                imgData.putFloat(((val >> 16) & 0xFF));
            }
        }
        long endTime = SystemClock.uptimeMillis();
        TFUtil.log(getLogPrefix() + "Timecost to convert bitmap into ByteBuffer: " + Long.toString(endTime - startTime));

    }

    @Override
    public float[] internalProcess(Bitmap bitmap) {
        if (points_network == null) {
            TFUtil.log(getLogPrefix() + " interpreter has not been initialized; Skipped.");
            // This is the same full-frame quad as the fallback in doFindPoints, so callers still
            // get a ten-float result without a model.
            float[] rect = new float[10];
            rect[0] = 0.0f;
            rect[1] = 0.0f;
            rect[2] = 1.0f;
            rect[3] = 0.0f;
            rect[4] = 0.0f;
            rect[5] = 1.0f;
            rect[6] = 1.0f;
            rect[7] = 1.0f;
            rect[8] = 0;
            rect[9] = 1;
            return rect;
        }
        long startTime = SystemClock.uptimeMillis();
        // Copying to RGB_565 leaves the caller's bitmap untouched, and the copy carries no alpha.
        Bitmap bmp = bitmap.copy(Bitmap.Config.RGB_565, false);
        float[] findPoints = doFindPoints(bmp);
        long endTime = SystemClock.uptimeMillis();
        TFUtil.log(getLogPrefix() + "Timecost to run model inference: " + Long.toString(endTime - startTime));
        return findPoints;
    }
}
