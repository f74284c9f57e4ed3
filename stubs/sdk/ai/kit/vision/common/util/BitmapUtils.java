// Stand-in for the HiAI vision kit classes that the project's d.f.a.vision wrappers use (sdk.ai.kit.vision.*; not served): no engine service is bound.
package sdk.ai.kit.vision.common.util;

import android.graphics.Bitmap;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
