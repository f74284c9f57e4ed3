/*
 * Reports whether the EMUI version system property is non-empty, caching the answer in emuiCache
 * after the first call.
 */
package app.pdf.doc.share.util;

import android.text.TextUtils;

public class EmuiChecker {
    private static Boolean emuiCache;


    public static boolean isEmui() {
        if (emuiCache == null) {
            String property = DeviceUtil.getSystemProperty("ro.build.version.emui", "");
            emuiCache = !TextUtils.isEmpty(property);
        }
        return emuiCache;
    }
}
