// Stand-in for the Huawei HiAI vision SDK (no public Maven artifact): the HiAI engine service is absent, so every call reports it unavailable (code 521).
package com.huawei.hiai.vision.image.sr;

import android.content.Context;

import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.image.ImageResult;

public class TxtImageSuperResolution {
    private final Context context;

    public TxtImageSuperResolution(Context context) {
        this.context = context;
    }

    /** Without the engine no upscaled image is produced; 521 is "engine not available". */
    public ImageResult doSuperResolution(Frame frame, VisionCallback callback) {
        return new ImageResult(null, 521);
    }
}
