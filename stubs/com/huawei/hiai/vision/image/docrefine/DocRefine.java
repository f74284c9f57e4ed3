// Stand-in for the Huawei HiAI vision SDK (no public Maven artifact): the HiAI engine service is absent, so every call reports it unavailable (code 521).
package com.huawei.hiai.vision.image.docrefine;

import android.content.Context;
import android.graphics.Point;

import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.image.ImageResult;
import com.huawei.hiai.vision.visionkit.image.detector.DocCoordinates;

import org.json.JSONException;
import org.json.JSONObject;

public class DocRefine {
    /** Result code for "engine not available" (no HiAI service on this device). */
    static final int ENGINE_UNAVAILABLE = 521;

    private final Context context;

    public DocRefine(Context context) {
        this.context = context;
    }

    /** Without the engine there is no detection: the result carries only the error code. */
    public JSONObject detectImage(Frame frame, VisionCallback callback) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", ENGINE_UNAVAILABLE);
        } catch (JSONException ignored) {
        }
        return result;
    }

    /** Reads the four corners of a "doc" entry ({topLeft:{x,y},...}); null when there is none. */
    public DocCoordinates convertResult(JSONObject result) {
        JSONObject doc = result == null ? null : result.optJSONObject("doc");
        if (doc == null) {
            return null;
        }
        return new DocCoordinates(point(doc, "topLeft"), point(doc, "topRight"),
                point(doc, "bottomRight"), point(doc, "bottomLeft"));
    }

    public ImageResult docRefine(Frame frame, DocCoordinates coordinates, VisionCallback callback) {
        return new ImageResult(null, ENGINE_UNAVAILABLE);
    }

    private static Point point(JSONObject doc, String key) {
        JSONObject p = doc.optJSONObject(key);
        return p == null ? new Point() : new Point(p.optInt("x"), p.optInt("y"));
    }
}
