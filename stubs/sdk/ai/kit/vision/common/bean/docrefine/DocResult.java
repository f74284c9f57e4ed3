// Stand-in for the HiAI vision kit classes that the project's d.f.a.vision wrappers use (sdk.ai.kit.vision.*; not served): no engine service is bound.
package sdk.ai.kit.vision.common.bean.docrefine;

import android.graphics.Point;

/** Four document corners, serialised to and from the engine's JSON. */
public class DocResult {
    private Point topLeft;
    private Point topRight;
    private Point bottomRight;
    private Point bottomLeft;

    public DocResult() {
    }

    public DocResult(DocResult other) {
        this.topLeft = copy(other.topLeft);
        this.topRight = copy(other.topRight);
        this.bottomRight = copy(other.bottomRight);
        this.bottomLeft = copy(other.bottomLeft);
    }

    /** Multiplies every corner coordinate by the factor, truncating to whole pixels. */
    public void scale(float factor) {
        scale(topLeft, factor);
        scale(topRight, factor);
        scale(bottomRight, factor);
        scale(bottomLeft, factor);
    }

    private static void scale(Point p, float factor) {
        if (p != null) {
            p.set((int) (p.x * factor), (int) (p.y * factor));
        }
    }

    private static Point copy(Point p) {
        return p == null ? null : new Point(p.x, p.y);
    }
}
