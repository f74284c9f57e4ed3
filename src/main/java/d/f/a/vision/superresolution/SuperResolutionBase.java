package d.f.a.vision.superresolution;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import sdk.json.core.JsonUtils;
import d.f.a.vision.base.VisionBase;
import sdk.ai.kit.vision.common.VisionCallback;
import sdk.ai.kit.vision.common.bean.VisionResult;
import sdk.ai.kit.vision.common.bean.superresolution.SuperResolutionConfig;
import sdk.ai.kit.vision.common.util.VisionInput;
import sdk.ai.kit.vision.common.util.VisionLog;

/**
 * Runs image super-resolution through the vision service in one of two modes chosen by the
 * constructor's srType. Type 1 starts engine 131080 and sends config serialized as the feature
 * parameter; type 2 starts 131085 with no parameter. doSuperResolution validates the input, calls
 * prepare2 and then annotate, and wraps the output bitmap with the code read from the engine's
 * JSON.
 */
public class SuperResolutionBase extends VisionBase {
    private static final String TAG = "SuperResolutionBase";

    /**
     * A value of 1 or 2 selects the mode; getEngineType returns -1 for any other value.
     */
    protected int superResolutionType = -1;
    /**
     * Serialized into the feature only when superResolutionType is 1.
     */
    protected SuperResolutionConfig config = new SuperResolutionConfig();

    public SuperResolutionBase(Context context, int srType) {
        super(context);
        this.superResolutionType = srType;
        VisionLog.i(TAG, "super resolution type = " + this.superResolutionType);
    }

    @Override
    public int getEngineType() {
        switch (this.superResolutionType) {
            case 1:
                return 131080;
            case 2:
                return 131085;
            default:
                return -1;
        }
    }

    public VisionResult doSuperResolution(VisionInput input, VisionCallback callback) {
        VisionLog.i(TAG, "doSuperResolution !!!");
        int validateResult = validateInput(input);
        // Only 210 is accepted, so with the base validateInput, frame input is turned away and 211
        // is returned as its result code.
        if (validateResult != 210) {
            return new VisionResult(null, validateResult);
        }

        int status = prepare2();
        if (status != 0) {
            status = mapErrorStatus(status);
            VisionLog.e(TAG, "Can't start engine, try restart app, status " + status);
            return new VisionResult(null, status);
        }
        JsonUtils jsonUtils = new JsonUtils();
        try {
            Feature feature = new Feature();
            int engineType = 0;
            // Mode 1 is the only mode that carries config.
            if (superResolutionType == 1) {
                engineType = 131080;
                feature.b(jsonUtils.toJson(config));
            } else {
                engineType = 131085;
            }
            feature.a(engineType);
            AnnotateResult annotateResult = service.annotate(input.getBitmap(), feature, callback);
            return buildResult(annotateResult);
        } catch (RemoteException e) {
            VisionLog.e(TAG, "doSuperResolution error: " + e.getMessage());
            // A RemoteException from annotate is reported as 521.
            return new VisionResult(null, 521);
        }
    }
}
