package pu.pdf.doc.viewer.sign.brush.model;

import android.graphics.Path;

/**
 * Painter calls startPath first, lineTo for each following point, then finishPath, passing whether
 * the stroke has ended.
 */
public interface PathBuilder {

    void startPath(Path path, float width, float height, float posX, float posY,
                   float pressure);

    void finishPath(boolean toDrawShape);

    void lineTo(float posX, float posY, float pressure);
}
