/*
 * Bundles the target bitmap, matrix, optional region and flags for one render task, built by three
 * factories that fix the mode-dependent flags. createDefault and createSimple set flagF and leave
 * strategy null. createWithStrategy clears flagF and carries the RenderCallback that PDFPageRaster
 * calls without a null check. flagG is true only in simple mode and flagI is always false, so init
 * always opens the native handle with mode false.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 渲染的参数
 *
 */
public class RenderParams {
    /**
     * The mode values are used only to decide flagG.
     */
    private static final int DEFAULT = 1;
    private static final int SERIAL = 2;
    private static final int SIMPLE = 3;

    private Bitmap bitmap;
    private Matrix matrix;
    private RenderCallback strategy;
    /**
     * Held by reference; PDFPageRender.run maps it in place through matrix.
     */
    private RectF bounds;

    private boolean flagE;
    private boolean flagF;
    private boolean flagG;
    private boolean flagH;
    private boolean flagI;

    static RenderParams create(int mode, Bitmap bitmap, Matrix matrix, RectF bounds, boolean flagF,
            RenderCallback strategy, boolean flagE, boolean flagH) {
        RenderParams params = new RenderParams();

        params.bitmap = bitmap;
        params.matrix = matrix;
        params.strategy = strategy;
        params.bounds = bounds;
        params.flagE = flagE;
        params.flagF = flagF;
        params.flagH = flagH;
        params.flagG = (mode == SIMPLE) ? true : false;
        params.flagI = false;
        return params;
    }

    public static RenderParams createDefault(Bitmap bitmap, Matrix matrix, RectF bounds,
            boolean flagE, boolean flagH) {
        return create(DEFAULT, bitmap, matrix, bounds, true, null, flagE, flagH);
    }

    public static RenderParams createWithStrategy(Bitmap bitmap, Matrix matrix, RectF bounds,
            RenderCallback callback, boolean flagE) {
        return create(SERIAL, bitmap, matrix, bounds, false, callback, flagE, false);
    }

    public static RenderParams createSimple(Bitmap bitmap, Matrix matrix, RectF bounds,
            boolean flagE) {
        return create(SIMPLE, bitmap, matrix, bounds, true, null, flagE, false);
    }

    public void reset() {
        bitmap = null;
        matrix = null;
        strategy = null;
        bounds = null;
        flagE = false;
        flagF = false;
        flagG = false;
        flagH = false;
        flagI = false;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public RenderCallback getStrategy() {
        return strategy;
    }

    public RectF getBounds() {
        return bounds;
    }

    public boolean isFlagI() {
        return flagI;
    }

    public boolean isFlagE() {
        return flagE;
    }

    public boolean isFlagF() {
        return flagF;
    }

    // 无需释放任何资源
    public void release() {
    }
}
