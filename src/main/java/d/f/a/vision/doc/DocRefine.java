/*
 * Runs document detection and refinement through the vision service under engine type 131082.
 * detectJson sends the image with feature 131083 and returns the engine's JSON, with the "doc"
 * entry rescaled for frame input. detectWithCoordinates sends the image with feature 131084 plus a
 * DocResult serialized into the feature, and returns the engine's bitmap. Both validate input,
 * pick the bitmap, call prepare2 and then annotate, map any failure to a result code, and pass the
 * bitmap to recycleBitmap before each return that follows choosing it. Coordinates are scaled by
 * getScale on the way in and by its reciprocal on the way out.
 */
package d.f.a.vision.doc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import sdk.json.core.JsonUtils;
import d.f.a.vision.base.VisionBase;
import sdk.ai.kit.vision.common.VisionCallback;
import sdk.ai.kit.vision.common.bean.VisionResult;
import sdk.ai.kit.vision.common.bean.docrefine.DocResult;
import sdk.ai.kit.vision.common.util.VisionLog;
import sdk.ai.kit.vision.common.util.VisionInput;

import org.json.JSONException;
import org.json.JSONObject;

public class DocRefine extends VisionBase {
    private static final String TAG = "DocRefine";

    public DocRefine(Context context) {
        super(context);
    }

    private JSONObject scaleResult(JSONObject resultJson, VisionInput input) {
        // Only frame input is rescaled. The parsed DocResult is scaled by 1/getScale and written
        // back under "doc", so scale 0.5 gives a factor of 2. A missing or unparsable "doc" entry,
        // or a scale of 0, leaves the JSON as the engine sent it.
        if (!input.isFrame()) {
            return resultJson;
        }
        DocResult docResult = parseDocResult(resultJson);
        float scale = input.getScale();
        if (null == docResult || 0 == scale) {
            return resultJson;
        }

        JsonUtils jsonUtils = new JsonUtils();
        docResult.scale(1 / scale);
        try {
            resultJson.put("doc", jsonUtils.toJson(docResult));
        } catch (JSONException e) {
            VisionLog.e(TAG, "scaleResult error: " + e.getMessage());
        }
        return resultJson;
    }

    private DocResult scaleDocResult(DocResult docResult, VisionInput input) {
        // Scales a new DocResult built from the argument rather than calling scale on the caller's
        // object, and uses getScale itself, the reverse of scaleResult; bitmap input and null pass
        // through.
        if (null == docResult || !input.isFrame()) {
            return docResult;
        }
        DocResult result = new DocResult(docResult);
        result.scale(input.getScale());
        return result;
    }

    public DocResult parseDocResult(JSONObject resultJson) {
        // Returns null when the JSON is null, has no "doc" key, or its value cannot be read as a
        // string; otherwise JsonUtils deserializes that string into a DocResult.
        if (resultJson == null) {
            VisionLog.e(TAG, "convertResult object is null ");
            return null;
        }
        if (!resultJson.has("doc")) {
            VisionLog.e(TAG, "convertResult no docdetect result ");
            return null;
        }

        JsonUtils jsonUtils = new JsonUtils();
        DocResult docResult;
        try {
            docResult = jsonUtils.fromJson(resultJson.getString("doc"), DocResult.class);
        } catch (JSONException e) {
            VisionLog.e(TAG, "convertResult json error: " + e.getMessage());
            return null;
        }
        return docResult;
    }

    public JSONObject detectJson(VisionInput input, VisionCallback callback) {
        VisionLog.i(TAG, "detect");
        assertWorkThread();
        Bitmap bmp = null;
        int validateResult = validateInput(input);
        // Only 211 (frame) and 210 (bitmap) proceed; any other code, such as 201, comes back as
        // {"resultCode": code} before a bitmap is taken, so nothing needs recycling.
        if (validateResult == 211) {
            bmp = input.getFrameBitmap();
        } else if (validateResult == 210) {
            bmp = input.getBitmap();
        } else {
            return createResultJson(validateResult);
        }

        int status = prepare2();
        if (status != 0) {
            // prepare2 must return 0 before service is used; any other status is narrowed by
            // mapErrorStatus.
            status = mapErrorStatus(status);
            VisionLog.e(TAG, "Can't start engine, try restart app, status " + status);
            recycleBitmap(input, bmp);
            return createResultJson(status);
        }

        try {
            Feature feature = new Feature();
            feature.a(131083);
            AnnotateResult annotateResult = service.annotate(bmp, feature, callback);
            // A missing result or a missing JSON string is reported as 101, the same code used
            // below for a RemoteException or unparsable JSON.
            if (annotateResult == null || annotateResult.b() == null) {
                VisionLog.e(TAG, "detect error: result is null");
                recycleBitmap(input, bmp);
                return createResultJson(101);
            }
            JSONObject resultJson = new JSONObject(annotateResult.b());
            // The engine's own resultCode stays in the returned object; only the "doc" entry may
            // be rewritten.
            resultJson = scaleResult(resultJson, input);
            recycleBitmap(input, bmp);
            return resultJson;
        } catch (RemoteException e) {
            VisionLog.e(TAG, "detect error: " + e.getMessage());
        } catch (JSONException e) {
            VisionLog.e(TAG, "convert json error: " + e.getMessage());
        }
        recycleBitmap(input, bmp);
        return createResultJson(101);

    }

    public VisionResult detectWithCoordinates(VisionInput input, DocResult docResult,
            VisionCallback callback) {
        VisionLog.i(TAG, "detect");
        assertWorkThread();
        Bitmap bmp = null;
        int validateResult = validateInput(input);
        if (validateResult == 211) {
            bmp = input.getFrameBitmap();
            // Only frame input has its coordinates scaled, on a new object, before they are sent.
            docResult = scaleDocResult(docResult, input);
        } else if (validateResult == 210) {
            bmp = input.getBitmap();
        } else {
            return new VisionResult(null, validateResult);
        }

        // Missing coordinates return code 210, the same value validateInput uses for valid bitmap
        // input, here paired with a null bitmap.
        if (docResult == null) {
            VisionLog.e(TAG, "coordinates is null pls check!!");
            recycleBitmap(input, bmp);
            return new VisionResult(null, 210);
        }
        int status = prepare2();
        if (status != 0) {
            status = mapErrorStatus(status);
            VisionLog.e(TAG, "Can't start engine, try restart app, status " + status);
            recycleBitmap(input, bmp);
            return new VisionResult(null, status);
        }

        try {
            JsonUtils jsonUtils = new JsonUtils();
            Feature feature = new Feature();
            feature.a(131084);
            // The coordinates travel to the engine as the feature's JSON parameter.
            feature.b(jsonUtils.toJson(docResult));
            AnnotateResult annotateResult = service.annotate(bmp, feature, callback);
            // Recycling happens before buildScaledResult, which reads only the engine's output
            // bitmap and not bmp.
            recycleBitmap(input, bmp);
            return buildScaledResult(annotateResult, input);
        } catch (RemoteException e) {
            VisionLog.e(TAG, "detect error: " + e.getMessage());
            recycleBitmap(input, bmp);
            // A RemoteException yields 521 here, whereas detectJson reports 101 for the same
            // failure.
            return new VisionResult(null, 521);
        }
    }

    public void recycleBitmap(VisionInput input, Bitmap bmp) {
        // Only frame bitmaps are recycled; with bitmap input, bmp is the object returned by
        // input.getBitmap() and stays usable.
        if (input.isFrame() && (null != bmp && !bmp.isRecycled())) {
            bmp.recycle();
        }
    }

    @Override
    public int getEngineType() {
        return 131082;
    }

}
