/*
 * Shared base for vision engine clients. Subclasses supply an engine type and follow a fixed
 * sequence: validateInput, then prepare2, then a call on the protected service, then conversion of
 * the returned AnnotateResult into a VisionResult or a result JSON. prepare2 runs checkSupported,
 * which needs a worker thread, and then asks service to start the engine from getEngineType. It
 * folds failures into integer status codes, which mapErrorStatus narrows to 521, -10 or -1. Result
 * codes come from the "resultCode" field of the JSON string in AnnotateResult.b(), and output
 * bitmaps come from AnnotateResult.a().
 */
package d.f.a.vision.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;

import d.f.a.error.UnsupportedAbilityException;
import d.f.a.error.VisionException;
import sdk.ai.kit.vision.common.VisionService;
import sdk.ai.kit.vision.common.bean.VisionResult;
import sdk.ai.kit.vision.common.util.BitmapUtils;
import sdk.ai.kit.vision.common.util.VisionInput;
import sdk.ai.kit.vision.common.util.VisionLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VisionBase {
    private static final String TAG = "VisionBase";

    /**
     * Stays null unless set elsewhere; prepare2 returns 521 while it is null, and subclasses call
     * annotate on it only after prepare2 returns 0.
     */
    protected VisionService service = null;
    private Context context;

    protected VisionBase(Context context) {
        this.context = context;
    }

    private boolean isOnWorkThread() {
        // Any thread other than the main Looper's thread counts as a worker thread.
        return Thread.currentThread() != Looper.getMainLooper().getThread();
    }
    
    /**
     * Get result error code
     * @param annotateResult bundle result with json string
     * @return result code
     */
    private int getErrorCodeFromResult(AnnotateResult annotateResult) {
        if (annotateResult.b() == null) {
            VisionLog.e(TAG, "getErrorCodeFromAnnotateResult result is null ");
            return -1;
        }
        // An empty JSON string still counts as success when a bitmap came back: with b() empty,
        // a() non-null gives 0 and a() null gives -1.
        if (annotateResult.b().length() == 0) {
            VisionLog.w(TAG, "old engine version,please check your rom version ");
            if (annotateResult.a() != null) {
                return 0;
            }
            return -1;
        }
        // Stays -1 if the string is not valid JSON; otherwise getResultCode decides, and it also
        // gives -1 for a missing or non-integer field.
        int errorCode = -1;
        try {
            JSONObject jsonObject = new JSONObject(annotateResult.b());
            errorCode = getResultCode(jsonObject);
        } catch (JSONException e) {
            VisionLog.e(TAG, "setSuperResolutionResult convert json error: "
                + e.getMessage());
        }
        return errorCode;
    }

    /**
     * Builds a one-field object {"resultCode": n}, the same shape getResultCode reads, so error
     * JSON and engine JSON can be handled alike.
     */
    public JSONObject createResultJson(int resultCode) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
        } catch (JSONException e) {
            VisionLog.e(TAG, "setResultErrorCode " + e.getMessage());
        }
        return result;
    }

    /**
     * A null result gives code -1 and no bitmap; otherwise the bitmap passes through unchanged and
     * the code comes from getErrorCodeFromResult.
     */
    public VisionResult buildResult(AnnotateResult annotateResult) {
        if (annotateResult == null) {
            return new VisionResult(null, -1);
        }
        return new VisionResult(annotateResult.a(), getErrorCodeFromResult(annotateResult));
    }
    
    public VisionResult buildScaledResult(AnnotateResult annotateResult, VisionInput input) {
        if (annotateResult == null) {
            return new VisionResult(null, -1);
        }
        Bitmap res = annotateResult.a();
        // For frame input both sides of the output bitmap are divided by getScale; for example, a
        // 500x400 result with scale 0.5 becomes 1000x800. Bitmap input keeps the engine's size.
        if (input.isFrame() && annotateResult.a() != null) {
            res = BitmapUtils.scale(annotateResult.a(),
                (int) (annotateResult.a().getWidth() / input.getScale()),
                (int) (annotateResult.a().getHeight() / input.getScale()));
        }
        return new VisionResult(res, getErrorCodeFromResult(annotateResult));
    }
    
    public int validateInput(VisionInput input) {
        // Text alone passes this check even without a bitmap; only a null input, or one with
        // neither text nor bitmap, gets 201.
        if (input == null || (TextUtils.isEmpty(input.getText()) && input.getBitmap() == null)) {
            VisionLog.e(TAG, "Input frame or bitmap is null");
            return 201;
        }
        // 211 for frame input, 210 for bitmap input
        return input.isFrame() ? 211 : 210;
    }

    public void assertWorkThread() {
        // Throws VisionException when called on the main thread and returns silently on any other
        // thread.
        if (isOnWorkThread()) {
            return;
        }
        throw new VisionException("detect shoud do in work thread");
    }

    public int getResultCode(JSONObject result) {
        if (result == null) {
            VisionLog.e(TAG, "getResultCode object is null ");
            return -1;
        }
        if (!result.has("resultCode")) {
            VisionLog.e(TAG, "getResultCode no result code ");
            return -1;
        }
        int resultCode = -1;
        try {
            resultCode = result.getInt("resultCode");
        } catch (JSONException e) {
            VisionLog.e(TAG, "getResultCode json error: " + e.getMessage());
        }
        return resultCode;
    }

    /**
     * Returns 0 only when checkSupported does not return 521, service is set and startEngine
     * reports true. It returns 521 for an unsupported ability or a missing service, -1 for a false
     * start or a RemoteException, and -2 when starting throws UnsupportedAbilityException.
     */
    public int prepare2() {
        int engineId = getEngineType();
        VisionLog.i(TAG, "prepare() engine type:" + engineId + "thread" + android.os.Process.myTid());
        // 如果能力不支持，返回特定的错误码
        int isSupport = checkSupported();
        if (521 == isSupport) {
            return 521;
        }
        try {
            // The field is read once, so the null check and the startEngine call use the same
            // reference.
            VisionService visionService = service;
            if (visionService == null) {
                VisionLog.e(TAG, "prepare  service is null");
                return 521;
            }
            boolean start = visionService.startEngine(engineId);
            if (!start) {
                return -1;
            }
        } catch (RemoteException e) {
            VisionLog.e(TAG, "Start engine error: " + e.getMessage());
            return -1;
        } catch (UnsupportedAbilityException e) {
            VisionLog.e(TAG, "Start engine error: " + e.getMessage());
            return -2;
        }
        return 0;
    }

    public int checkSupported() {
        // Because prepare2 calls this first, the worker-thread rule is enforced for every engine
        // start.
        assertWorkThread();
        // no service binding is available here, so this always fails
        throw new NullPointerException();
    }

    /**
     * Keeps 521 and -10 as they are and folds every other status into -1; for example, -2 from
     * prepare2 becomes -1.
     */
    public int mapErrorStatus(int status) {
        if (521 == status) {
            return 521;
        }
        if (-10 != status) {
            return -1;
        }
        return -10;
    }
    
    /**
     * Engine id that prepare2 passes to startEngine.
     */
    public abstract int getEngineType();
}
