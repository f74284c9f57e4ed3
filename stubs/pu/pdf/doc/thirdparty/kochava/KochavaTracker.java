// Stand-in for the Kochava attribution tracker (the Kochava SDK is not served): it starts no
// tracker and reports no attribution; consent changes have nothing to forward to.
package pu.pdf.doc.thirdparty.kochava;

import android.content.Context;

import pu.pdf.doc.share.attribution.AttributionProvider;
import pu.pdf.doc.share.attribution.UserAttributionTracker;

public class KochavaTracker extends AttributionProvider {

    public KochavaTracker(String appGuid) {
        super("kochava", null);
    }

    @Override
    public void startAttribution(Context context, UserAttributionTracker.AttributionListener callback) {
        // No Kochava SDK: no attribution is ever received, so the callback is not called.
    }

    @Override
    public void onConsentChanged(boolean consent) {
    }
}
