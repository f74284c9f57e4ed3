package d.f.a.vision.superresolution;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import sdk.ai.kit.vision.common.util.VisionInput;
import sdk.ai.kit.vision.common.util.VisionLog;

/**
 * Text-image super-resolution: fixes the mode to type 2 (engine 131085) and narrows accepted input
 * to an actual bitmap within a pixel limit.
 */
public class TxtImageSuperResolution extends SuperResolutionBase {
    private static final String TAG = "TxtImageSuperResolution";

    public TxtImageSuperResolution(Context context) {
        super(context, 2);
    }

    @Override
    public int validateInput(VisionInput input) {
        if (input == null || (TextUtils.isEmpty(input.getText()) && input.getBitmap() == null)) {
            VisionLog.e(TAG, "Input frame or bitmap is null");
            return 201;
        }
        Bitmap bitmap = input.getBitmap();
        // Text without a bitmap passes the first check but is rejected here with 201.
        if (bitmap == null) {
            VisionLog.e(TAG, "Input frame or bitmap is null");
            return 201;
        }
        // Width times height above getMaxPixels gives 200; for example, 1200x1200 is 1,440,000,
        // over 1,340,000, while 1000x1000 passes.
        if (bitmap.getHeight() * bitmap.getWidth() > getMaxPixels()) {
            VisionLog.e(TAG, "Image is too large than " + getMaxPixels());
            return 200;
        }
        // This method never returns 211, so frame input that has a bitmap is accepted as bitmap
        // input.
        return 210;
    }

    /**
     * Protected, so a subclass can set a different limit.
     */
    protected int getMaxPixels() {
        return 1340000;
    }
}
