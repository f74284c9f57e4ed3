package playservices;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Google Play services app on the device, as the availability check of
 * play-services-basement sees it (that check wants the real app's Google signature): services are
 * present (0, SUCCESS) unless a test takes them away with setAvailable(false) (then 1,
 * SERVICE_MISSING). GoogleApiAvailability's checks, with or without a version, come to this one.
 */
@Implements(className = "com.google.android.gms.common.GoogleApiAvailabilityLight")
public class ShadowGoogleApiAvailability {
    private static boolean available = true;

    public static void setAvailable(boolean present) {
        available = present;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return available ? 0 : 1;
    }
}
