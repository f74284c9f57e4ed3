// Stand-in for the Huawei HiAI vision SDK (no public Maven artifact): the HiAI engine service is absent, so every call reports it unavailable (code 521).
package com.huawei.hiai.vision.visionkit.image;

import android.graphics.Bitmap;

public class ImageResult {
    private final Bitmap bitmap;
    private final int resultCode;

    public ImageResult(Bitmap bitmap, int resultCode) {
        this.bitmap = bitmap;
        this.resultCode = resultCode;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResultCode() {
        return resultCode;
    }
}
