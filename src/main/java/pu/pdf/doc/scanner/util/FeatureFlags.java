/*
 * Looks up a boolean flag by key from CloudControl, passing true as the default.
 */
package pu.pdf.doc.scanner.util;

import pu.pdf.doc.share.cloudcontrol.CloudControl;

public class FeatureFlags {

    public static boolean isFeatureEnabled(String key) {
        return CloudControl.getInstance().getValueOrDefault(key, true);
    }

}
