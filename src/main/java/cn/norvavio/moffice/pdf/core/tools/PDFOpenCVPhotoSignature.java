package cn.norvavio.moffice.pdf.core.tools;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.sign.data.SignRepresentation;
import cn.norvavio.moffice.pdf.core.sign.data.StrokePoint;

import java.util.ArrayList;

/**
 * Writes a hand-drawn signature (its strokes) onto a page, fitted into a rect in page space.
 */
public final class PDFOpenCVPhotoSignature {
    private static final PDFOpenCVPhotoSignature INSTANCE = new PDFOpenCVPhotoSignature();

    private PDFOpenCVPhotoSignature() {
    }

    public static PDFOpenCVPhotoSignature getInstance() {
        return INSTANCE;
    }

    /**
     * The strokes are scaled from the signing panel into rect and turned by rotation degrees
     * around its centre. Returns false when there is nothing to draw.
     */
    public boolean apply(long pageHandle, RectF rect, SignRepresentation rep, float rotation) {
        ArrayList<ArrayList<StrokePoint>> paths = rep.getPaths();
        if (pageHandle == 0 || paths == null || paths.isEmpty()) {
            return false;
        }
        float panelW = rep.getSignPanelWidth() > 0 ? rep.getSignPanelWidth() : rect.width();
        float panelH = rep.getSignPanelHeight() > 0 ? rep.getSignPanelHeight() : rect.height();
        float scale = Math.min(rect.width() / panelW, rect.height() / panelH);
        float[][] strokes = new float[paths.size()][];
        for (int i = 0; i < paths.size(); i++) {
            ArrayList<StrokePoint> stroke = paths.get(i);
            float[] pts = new float[stroke.size() * 2];
            for (int j = 0; j < stroke.size(); j++) {
                StrokePoint p = stroke.get(j);
                // panel y runs downwards, page y upwards
                pts[j * 2] = rect.left + p.x * scale;
                pts[j * 2 + 1] = rect.bottom - p.y * scale;
            }
            strokes[i] = pts;
        }
        return native_addStrokes(pageHandle, strokes, rep.getColor(), rep.getStrokeWidth() * scale,
                rect.centerX(), rect.centerY(), rotation);
    }

    private native boolean native_addStrokes(long pageHandle, float[][] strokes, int color, float width,
            float centerX, float centerY, float rotation);
}
