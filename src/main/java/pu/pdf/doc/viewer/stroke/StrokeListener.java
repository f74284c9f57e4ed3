/*
 * Callback for smoothed stroke points; getMinDistance scales the point thinning.
 */
package pu.pdf.doc.viewer.stroke;

public interface StrokeListener {
    float getMinDistance();

    void startPoint(float x, float y, float pressure);

    void addPoint(float x, float y, float pressure);

    void onFinish();
}
