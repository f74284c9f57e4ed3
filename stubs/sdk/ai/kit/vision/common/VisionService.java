// Stand-in for the HiAI vision kit classes that the project's d.f.a.vision wrappers use (sdk.ai.kit.vision.*; not served): no engine service is bound.
package sdk.ai.kit.vision.common;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

/** The engine's remote service binding. */
public interface VisionService {
    boolean startEngine(int engineType) throws RemoteException;

    AnnotateResult annotate(Bitmap bitmap, Feature feature, VisionCallback callback) throws RemoteException;
}
