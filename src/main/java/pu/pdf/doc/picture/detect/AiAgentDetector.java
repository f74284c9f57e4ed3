/*
 * Finds document corners with an AiAgent scan-detect runner that is built on first use, and warps
 * the bitmap to those corners through the Scanner singleton.
 */
package pu.pdf.doc.picture.detect;

import android.content.Context;
import android.graphics.Bitmap;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.scan.Scanner;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.runner.Runner;
import com.norvavio.ai.runner.RunnerFactory;

public class AiAgentDetector extends Detector {

    public final static String TAG = "e";
    public Runner<Bitmap, float[]> runner;

    /**
     * Caches the runner once it is built. If build throws, runner stays null and the next call
     * tries to build it again.
     */
    private Runner<Bitmap, float[]> getRunner() {
        if (null != runner) {
            return runner;
        }

        try {
            runner = AiAgent.build(context, RunnerFactory.AiFunc.SCAN_DETECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return runner;
    }

    @Override
    public float[] detectCorners(Context context, Bitmap bitmap) {
        Runner<Bitmap, float[]> r = getRunner();
        // The runner's values are scaled as fractions of the image, in place: even indices by
        // width and odd indices by height. Example: 0.25 and 0.5 on a 400x600 bitmap become 100
        // and 300. No runner, or fewer than eight values, gives null.
        float[] relativeCorners = r == null ? null : r.syncProcess(bitmap);
        if (relativeCorners != null && relativeCorners.length >= 8) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            for (int i = 0; i < relativeCorners.length; i++) {
                if (i % 2 == 0) {
                    relativeCorners[i] *= w;
                } else {
                    relativeCorners[i] *= h;
                }
            }
            return relativeCorners;
        } else {
            return null;
        }
    }

    @Override
    public Bitmap transformCorners(Context context, Bitmap bitmap, float[] corners) {

        for (float point : corners) {
            Logger2.d(TAG, "transform point : " + point);
        }

        return Scanner.getInstance().transform(bitmap, corners[0], corners[1], corners[2], corners[3], corners[4], corners[5], corners[6], (int)corners[7]);

    }
}
