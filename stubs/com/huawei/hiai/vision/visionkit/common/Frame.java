// Stand-in for the Huawei HiAI vision SDK (no public Maven artifact): the HiAI engine service is absent, so every call reports it unavailable (code 521).
package com.huawei.hiai.vision.visionkit.common;

import android.graphics.Bitmap;

public class Frame {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
