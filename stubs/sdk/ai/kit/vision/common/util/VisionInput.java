// Stand-in for the HiAI vision kit classes that the project's d.f.a.vision wrappers use (sdk.ai.kit.vision.*; not served): no engine service is bound.
package sdk.ai.kit.vision.common.util;

import android.graphics.Bitmap;

/** Engine input: a caller's bitmap, text, or a frame whose bitmap was scaled by getScale(). */
public class VisionInput {
    private final Bitmap bitmap;
    private final String text;
    private final boolean frame;
    private final float scale;

    public VisionInput(Bitmap bitmap, String text, boolean frame, float scale) {
        this.bitmap = bitmap;
        this.text = text;
        this.frame = frame;
        this.scale = scale;
    }

    public boolean isFrame() {
        return frame;
    }

    public float getScale() {
        return scale;
    }

    public String getText() {
        return text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The frame's bitmap scaled by getScale(); the caller recycles it. */
    public Bitmap getFrameBitmap() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
