/*
 * Image view that can trace a set of point strokes over its content as one filled path. The
 * paint's lighting filter decides the final color. A helper mirrors the stored strokes top to
 * bottom about the view center. onDraw adds every stroke to the shared path and draws it once, and
 * setSignBitmapColor changes the filter's added color and redraws.
 */
package pu.pdf.doc.viewer.sign.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

public class PreviewImageView extends AppCompatImageView {

    private Paint paint;
    private Path path;
    /**
     * Each inner list is one stroke in view coordinates. A null value means there is nothing to
     * draw.
     */
    private ArrayList<ArrayList<PointF>> strokes;

    public PreviewImageView(Context context) {
        this(context, null);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The white multiplier keeps every channel, and the RGB of the second color is added with
        // clamping at 255. With black added, the paint color passes through unchanged.
        paint.setColorFilter(new LightingColorFilter(0xffffffff, 0xff000000));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(12);

        path = new Path();
    }

    // Flips all stroke points vertically around the view's center
    private void getPoints() {
        ArrayList<ArrayList<PointF>> flippedStrokes = new ArrayList<>();
        Matrix matrix = new Matrix();
        // Scaling y by -1 about the center maps y to 2*(height>>1) - y and leaves x unchanged.
        // With height 400, y 50 becomes 350.
        matrix.postScale(1, -1, getWidth() >> 1, getHeight() >> 1);
        for (int i = 0; i < strokes.size(); i++) {
            ArrayList<PointF> stroke = strokes.get(i);
            ArrayList<PointF> flippedStroke = new ArrayList<>();

            for (int j = 0; j < stroke.size(); j++) {
                float[] pts = new float[2];
                pts[0] = stroke.get(j).x;
                pts[1] = stroke.get(j).y;
                matrix.mapPoints(pts);

                PointF pointF = new PointF(pts[0], pts[1]);
                flippedStroke.add(pointF);
            }
            flippedStrokes.add(flippedStroke);
        }
        strokes.clear();
        strokes = flippedStrokes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (strokes == null) {
            return;
        }

        for (int i = 0; i < strokes.size(); i++) {
            // Each stroke begins with moveTo, so separate strokes are not joined by a connecting
            // line.
            path.moveTo(strokes.get(i).get(0).x, strokes.get(i).get(0).y);
            for (int j = 1; j < strokes.get(i).size(); j++) {
                path.lineTo(strokes.get(i).get(j).x, strokes.get(i).get(j).y);
            }
        }
        // All strokes are drawn in a single call in fill style, so enclosed areas are filled
        // rather than outlined.
        canvas.drawPath(path, paint);
    }

    /**
     * Only the added color changes while the multiplier stays white, so the RGB of color is added
     * to each drawn pixel.
     */
    public void setSignBitmapColor(int color) {
        paint.setColorFilter(new LightingColorFilter(0xffffffff, color));
        invalidate();
    }
}
