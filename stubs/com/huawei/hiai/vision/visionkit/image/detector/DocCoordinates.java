// Stand-in for the Huawei HiAI vision SDK (no public Maven artifact): the HiAI engine service is absent, so every call reports it unavailable (code 521).
package com.huawei.hiai.vision.visionkit.image.detector;

import android.graphics.Point;

public class DocCoordinates {
    private final Point topLeft;
    private final Point topRight;
    private final Point bottomRight;
    private final Point bottomLeft;

    public DocCoordinates(Point topLeft, Point topRight, Point bottomRight, Point bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public Point getTopLeftCoordinate() {
        return topLeft;
    }

    public Point getTopRightCoordinate() {
        return topRight;
    }

    public Point getBottomRightCoordinate() {
        return bottomRight;
    }

    public Point getBottomLeftCoordinate() {
        return bottomLeft;
    }
}
