package pu.pdf.doc.viewer.annotation.unlock;

import java.util.Locale;

/**
 * Maps a link URI of a document to the action that unlocks the premium features: a URI that asks
 * to unlock opens the billing page. Any other URI has no action (null).
 */
public class UnlockActionFactory {
    private static final String UNLOCK = "unlock";

    public static UnlockAction create(String uri) {
        if (uri == null) {
            return null;
        }
        if (uri.toLowerCase(Locale.ROOT).contains(UNLOCK)) {
            return new BillingUnlockAction();
        }
        return null;
    }
}
