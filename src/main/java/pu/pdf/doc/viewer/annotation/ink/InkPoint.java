package pu.pdf.doc.viewer.annotation.ink;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

/**
 * One ink trace (pen stroke): its points in page coordinates, the path drawn on screen, and the
 * pen's colour, width and cap.
 */
public class InkPoint {
    public int pageIndex;
    public int color;
    public float width;
    public int strokeCap;
    public List<PointF> points = new ArrayList<>();
    public Path path = new Path();
    public Paint paint = new Paint();

    /**
     * A copy of the pen settings, path and paint; the points are copied too when withPoints is
     * true, else the copy starts with an empty point list.
     */
    public static InkPoint copy(InkPoint origin, boolean withPoints) {
        InkPoint inkPoint = new InkPoint();
        inkPoint.copyFrom(origin);
        if (!withPoints) {
            inkPoint.points.clear();
        }
        return inkPoint;
    }

    /**
     * Trace traceIndex of an ink annotation, with the annotation's colour and border width.
     */
    public static InkPoint fromAnnotation(PDFAnnotation annotation, int traceIndex, int pageIndex) {
        InkPoint inkPoint = new InkPoint();
        inkPoint.pageIndex = pageIndex;
        inkPoint.color = annotation.getColor();
        inkPoint.width = annotation.getBorderWidth();
        PointF[] trace = annotation.getInkTrace(traceIndex);
        if (trace != null) {
            inkPoint.points.addAll(Arrays.asList(trace));
        }
        return inkPoint;
    }

    /**
     * A deep copy: points, path and paint are new objects with the same values.
     */
    public void copyFrom(InkPoint other) {
        this.pageIndex = other.pageIndex;
        this.color = other.color;
        this.width = other.width;
        this.strokeCap = other.strokeCap;
        this.points = new ArrayList<>();
        if (other.points != null) {
            for (PointF point : other.points) {
                this.points.add(new PointF(point.x, point.y));
            }
        }
        this.path = other.path == null ? new Path() : new Path(other.path);
        this.paint = other.paint == null ? new Paint() : new Paint(other.paint);
    }
}
