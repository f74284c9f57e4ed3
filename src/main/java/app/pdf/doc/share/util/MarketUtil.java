package app.pdf.doc.share.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store listing (rating, updates).
 */
public final class MarketUtil {

    private MarketUtil() {
    }

    /** Prefers the Play Store app; without it, the web listing opens in a browser. */
    public static void openMarket(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent.setPackage(null);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
