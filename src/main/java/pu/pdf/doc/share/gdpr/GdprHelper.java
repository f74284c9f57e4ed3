/*
 * Consent is needed until the stored flag is true; an absent flag reads as false.
 */
package pu.pdf.doc.share.gdpr;

import app.pdf.doc.share.util.PrefStore;

public final class GdprHelper {
    public static boolean needsGdprConsent() {
        return !PrefStore.getInstance().getBoolean("gdrp_license", false);
    }
}
