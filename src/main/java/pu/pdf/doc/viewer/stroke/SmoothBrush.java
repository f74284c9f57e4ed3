/*
 * Builds the filled outline of a variable-width pen stroke as one Path. startPath must run first
 * to set the start point, base width and target path. Each accepted lineTo sample extends the
 * forward edge with quadratic curves and stores the matching point of the opposite edge in points.
 * finishPath then walks those points backwards to return along the other side and join the start.
 * draw paints the result with the inherited paint.
 */
package pu.pdf.doc.viewer.stroke;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Vector;

import pu.pdf.doc.viewer.sign.brush.model.BaseBrush;

public class SmoothBrush extends BaseBrush {
    /**
     * Half-width used for the edge offsets at the previous point, and half of it is the smallest
     * accepted move; it starts as baseWidth * scale and then takes each accepted stroke width.
     */
    private float minDistance;
    private float ctrlX;
    private float ctrlY;
    private float prevX;
    private float prevY;
    private float lastX;
    private float lastY;
    private float baseWidth;
    private boolean firstPoint;
    private Path path;
    private boolean recordOutline;
    private float savedX;
    private float savedY;

    class QuadSegment {
        final float ctrlX;
        final float ctrlY;
        final float endX;
        final float endY;

        public QuadSegment(float ctrlX, float ctrlY, float endX, float endY) {
            this.ctrlX = ctrlX;
            this.ctrlY = ctrlY;
            this.endX = endX;
            this.endY = endY;
        }
    }

    private ArrayList<QuadSegment> segments;
    private PointF lastPoint = new PointF();
    private Vector<PointF> points = new Vector(20);

    public SmoothBrush() {
        this.setWidth(8);
        this.setColor(Color.BLACK);
    }

    @Override
    public void startPath(Path path, float baseWidth, float y, float px, float py, float scale) {
        this.firstPoint = true;
        this.lastX = px;
        this.lastY = py;
        this.baseWidth = baseWidth;
        this.minDistance = baseWidth * scale;
        this.path = path;
        path.setFillType(Path.FillType.WINDING);
    }

    // Closes the outline by walking the collected edge points back to the start
    @Override
    public void finishPath(boolean close) {
        // Ends the forward edge at the last offset point before turning back.
        this.path.quadTo(this.ctrlX, this.ctrlY, this.prevX, this.prevY);
        if (this.points.isEmpty()) {
            return;
        }
        float ax0 = this.lastX;
        float ay0 = this.lastY;
        PointF p1 = null;

        // Each stored edge point becomes a control point and each curve ends midway to the next
        // one; the first control is the last centreline point, which rounds off the end cap.
        for(int i = this.points.size() - 1; i >= 0; --i) {
            PointF p2 = this.points.elementAt(i);
            float ax = p2.x;
            float ay = p2.y;
            this.path.quadTo(ax0, ay0, (ax0 + ax) / 2.0F, (ay0 + ay) / 2.0F);
            p1 = p2;
            ax0 = ax;
            ay0 = ay;
        }

        // p1 still refers to the first stored point after the clear, so the closing lineTo works;
        // that point is where the first lineTo call began the outline with moveTo.
        if (!this.recordOutline) {
            this.points.clear();
            this.ctrlX = ax0;
            this.ctrlY = ay0;
        }

        this.path.lineTo(p1.x, p1.y);
    }

    @Override
    public void lineTo(float x, float y, float pressure) {
        if (this.lastX != x || this.lastY != y) {
            float dx = x - this.lastX;
            float dy = y - this.lastY;
            // Moves shorter than half of minDistance are dropped: with minDistance 8 the squared
            // distance must reach 64 / 4 = 16, so a sample must be at least 4 units away.
            if (dx * dx + dy * dy >= this.minDistance * this.minDistance / 4.0F) {
                float dist = (float)Math.sqrt(dx * dx + dy * dy);
                // Unit normal (dy, -dx) / dist; the forward edge lies at minus this normal times
                // the width, the return edge at plus.
                float normalX = dy / dist;
                float normalY = -dx / dist;
                float strokeWidth = this.baseWidth * pressure;
                float minDistance90X = normalX * this.minDistance;
                float minDistance90Y = normalY * this.minDistance;
                float norminDistanceX = strokeWidth * normalX;
                float norminDistanceY = strokeWidth * normalY;
                float lastX45 = this.lastX - minDistance90X;
                float lastY45 = this.lastY - minDistance90Y;
                float lastX135 = this.lastX + minDistance90X;
                float lastY135 = this.lastY + minDistance90Y;
                if (this.firstPoint) {
                    this.path.moveTo(lastX135, lastY135);
                    // The control point lies 2 * minDistance behind the start, against the
                    // direction of travel, so the first curve draws a round cap from one edge to
                    // the other.
                    float ctrlX = this.lastX + minDistance90Y * 2.0F;
                    float ctrlY = this.lastY - minDistance90X * 2.0F;
                    if (this.recordOutline) {
                        this.savedX = lastX135;
                        this.savedY = lastY135;
                        this.segments.add(new QuadSegment(ctrlX, ctrlY, lastX45, lastY45));
                    }

                    this.path.quadTo(ctrlX, ctrlY, lastX45, lastY45);
                    this.ctrlX = lastX45;
                    this.ctrlY = lastY45;
                    this.firstPoint = false;
                    this.points.addElement(new PointF(lastX135, lastY135));
                } else {
                    // lastPoint is the object stored last in points, so averaging it here moves
                    // that stored return-edge point halfway toward the new offset and smooths the
                    // return edge.
                    this.lastPoint.x = (this.lastPoint.x + lastX135) / 2.0F;
                    this.lastPoint.y = (this.lastPoint.y + lastY135) / 2.0F;
                    float ctlX45 = (this.prevX + lastX45) / 2.0F;
                    float ctlY45 = (this.prevY + lastY45) / 2.0F;
                    float ctlX45X45 = (this.ctrlX + ctlX45) / 2.0F;
                    float ctlY45X45 = (this.ctrlY + ctlY45) / 2.0F;
                    if (this.recordOutline) {
                        this.segments.add(new QuadSegment(this.ctrlX, this.ctrlY, ctlX45X45, ctlY45X45));
                    }

                    this.path.quadTo(this.ctrlX, this.ctrlY, ctlX45X45, ctlY45X45);
                    this.ctrlX = ctlX45;
                    this.ctrlY = ctlY45;
                }

                this.prevX = x - norminDistanceX;
                this.prevY = y - norminDistanceY;
                this.lastPoint = new PointF(x + norminDistanceX, y + norminDistanceY);
                this.points.addElement(this.lastPoint);
                // Later offsets and the drop threshold follow the current width: baseWidth 8 and
                // pressure 0.5 give 4, so the next sample must be at least 2 units away.
                this.minDistance = strokeWidth;
                this.lastX = x;
                this.lastY = y;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until lineTo has accepted a first movement.
        if (!this.firstPoint) {
            canvas.drawPath(this.path, this.paint);
        }

    }
}
