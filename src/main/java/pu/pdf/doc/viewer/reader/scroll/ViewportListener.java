/*
 * Callbacks for viewport scroll, zoom, fling and touch-end events, plus queries that compute a
 * fling's position and distance.
 */
package pu.pdf.doc.viewer.reader.scroll;

public interface ViewportListener {
    void onScroll(float curX, float curY);
    void onZoom(float scale, float ease, float friction);
    void onZoomEnd();
    void onFlingEnd();
    float[] computeFlingPosition(float velocity, float bounceRatio, boolean clamp);
    float computeFlingDistance(float deceleration);
    void onFlingStart();
    void onTouchEnd();
}
