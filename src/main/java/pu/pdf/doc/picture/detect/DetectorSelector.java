/*
 * Picks HiaiDetector when HiaiDetector.isHiaiInstalled accepts the application context, otherwise
 * AiAgentDetector. It logs the choice and returns a new detector on every call.
 */
package pu.pdf.doc.picture.detect;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

public class DetectorSelector {
    public final static String TAG = "a";
    private Detector detector = null;

    public Detector selectDetector() {
        boolean hiaiInstalled = HiaiDetector.isHiaiInstalled(AppContext.getContext());

        if (hiaiInstalled) {
            detector = new HiaiDetector();
        } else {
            detector = new AiAgentDetector();
        }
        Logger2.d(TAG, "support HIAI: " + hiaiInstalled);
        return detector;
    }

}
