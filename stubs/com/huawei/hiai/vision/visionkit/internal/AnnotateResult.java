// Stand-in for the Huawei HiAI vision SDK (no public Maven artifact): the HiAI engine service is absent, so every call reports it unavailable (code 521).
package com.huawei.hiai.vision.visionkit.internal;

import android.graphics.Bitmap;

/** Engine output: a() the result bitmap, b() the result JSON (member names as the callers use them). */
public class AnnotateResult {
    private final Bitmap bitmap;
    private final String result;

    public AnnotateResult(Bitmap bitmap, String result) {
        this.bitmap = bitmap;
        this.result = result;
    }

    public Bitmap a() {
        return bitmap;
    }

    public String b() {
        return result;
    }
}
