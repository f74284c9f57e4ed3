/*
 * Records one stroke as a list of pressure-tagged points and turns it into brush geometry for
 * drawing. Callers open a stroke with startStroke, extend it with addPoint and close it with
 * endStroke. draw rebuilds the brush shape from all the points on every call until the stroke is
 * finished. After that it rebuilds only when setColorAndWidth has marked the painter dirty. Only
 * the finished and dirty flags are written to a Parcel.
 */
package pu.pdf.doc.viewer.sign.brush.model;

import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import cn.norvavio.moffice.pdf.core.sign.data.StrokePoint;

import java.util.ArrayList;

import pu.pdf.doc.viewer.stroke.SmoothBrush;

public class Painter implements Parcelable {

    private ArrayList<StrokePoint> points = new ArrayList<>();
    private Path path = new Path();
    private boolean finished;
    private boolean dirty = false;
    private BaseBrush brush;
    private BaseBrush spareBrush;

    /**
     * Reads the two flags in the same order writeToParcel writes them.
     */
    protected Painter(Parcel in) {
        finished = in.readByte() != 0;
        dirty = in.readByte() != 0;
    }

    public static final Creator<Painter> CREATOR = new Creator<Painter>() {
        @Override
        public Painter createFromParcel(Parcel parcel) {
            return new Painter(parcel);
        }

        @Override
        public Painter[] newArray(int i) {
            return new Painter[i];
        }
    };

    /**
     * The offset applies only to this brush draw, because save and restore undo the translation
     * for later drawing on the same canvas.
     */
    private void drawBrush(Canvas canvas, float offsetX, float offsetY, BaseBrush brush) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        brush.draw(canvas);
        canvas.restore();
    }

    /**
     * Replays every point through the brush. The first point starts the path, with the brush width
     * used as both width and height. Each later point is a lineTo, and the last point calls
     * finishPath with the current finished flag. With a single point, start and finish both run on
     * it and no lineTo happens. With no points, it returns null and leaves the buffer untouched.
     */
    private Path buildPath(ArrayList<StrokePoint> points, Path spareBuffer, BaseBrush brush) {
        int numberPoints = points.size();
        if (numberPoints == 0) return null;

        spareBuffer.reset();
        for (int i = 0; i < numberPoints; i++) {
            StrokePoint point = points.get(i);
            if (i == 0) {
                brush.startPath(spareBuffer, brush.width, brush.width, point.x, point.y, point.f);
            }

            if (i > 0 && i <= numberPoints - 1)
                brush.lineTo(point.x, point.y, point.f);

            if (i == numberPoints - 1) brush.finishPath(finished);
        }

        return spareBuffer;
    }


    public void draw(Canvas canvas, float offsetX, float offsetY) {

        // Rebuild while the stroke is still being drawn or after its style changed
        if (finished == false || dirty == true) {
            buildPath(points, path, brush);
            dirty = false;
        }
        drawBrush(canvas, offsetX, offsetY, brush);
    }

    public ArrayList<StrokePoint> getPoints() {
        return this.points;
    }

    public void setColorAndWidth(int color, int width) {
        brush.setColor(color);
        brush.setWidth(width);
        // Setting dirty makes the next draw rebuild even when the stroke is finished, so the new
        // style reaches the brush geometry.
        dirty = true;
    }

    /**
     * Clears finished so draw rebuilds on every frame again. The point list is not reset, so a new
     * stroke on the same Painter appends to the existing points.
     */
    public void startStroke(float x, float y, float pressure) {
        finished = false;
        StrokePoint point = new StrokePoint(x, y, pressure);
        points.add(point);
    }

    /**
     * Builds one last time with finished set, so finishPath receives true on this pass.
     */
    public void endStroke() {
        finished = true;
        buildPath(points, path, brush);
    }

    public void addPoint(float x, float y, float pressure) {
        StrokePoint point = new StrokePoint(x, y, pressure);
        points.add(point);
    }

    /**
     * Creates the smoothing brushes and applies the starting color and width before any stroke is
     * drawn.
     */
    public Painter(int color, int width) {
        brush = new SmoothBrush();
        spareBrush = new SmoothBrush();
        brush.setColor(color);
        brush.setWidth(width);
        spareBrush.setColor(color);
        spareBrush.setWidth(width);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (finished ? 1 : 0));
        parcel.writeByte((byte) (dirty ? 1 : 0));
    }
}
