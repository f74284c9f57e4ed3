/*
 * Caches screen facts for the whole process in static fields: layout type, orientation, size-class
 * flags, pixel size, and dp and sp scale. refresh fills these from an Activity through ViewUtils
 * and the display metrics. When any size or scale reads as invalid, refresh reposts itself on the
 * main-thread handler after 200 ms, and keeps doing so until the values come out valid. The ready
 * flag changes only through setReady; refresh leaves it alone.
 */
package pu.pdf.doc.share;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ViewUtils;

public class ScreenInfo {
    public static boolean forcePortrait;
    private static boolean xLargeScreen;
    /**
     * Starts true, so isTablet answers true and isPhone false before the first refresh.
     */
    private static boolean tabletLayout = true;
    private static boolean smallScreen;
    private static boolean normalScreen;
    private static boolean largeScreen;
    private static int orientation;
    private static float pxPerDp;
    private static float pxPerSp;
    private static boolean ready;
    private static float scaleFactor;
    private static int screenHeight;
    private static int screenWidth;

    /**
     * Cleared at the end of every refresh, including a refresh that has just scheduled a retry.
     */
    public static boolean pendingUpdate;

    public static float getPxPerDp() {
        return pxPerDp;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isPhone() {
        return !tabletLayout;
    }

    public static boolean isTablet() {
        return tabletLayout;
    }

    public static void refresh(Activity activity) {
        // Runs first, so the ViewUtils queries below all come after the reset.
        ViewUtils.resetCache();

        tabletLayout = ViewUtils.isTablet(activity);

        orientation = activity.getResources().getConfiguration().orientation;
        // Holds the value from ViewUtils.getStatusBarHeight; only a negative result counts as
        // invalid and forces a retry.
        scaleFactor = ViewUtils.getStatusBarHeight(activity);

        boolean badScale = scaleFactor < 0.0f;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // These metrics feed only the dp and sp conversions; width and height come from ViewUtils.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = ViewUtils.getDisplayWidth(activity);
        screenHeight = ViewUtils.getRealScreenHeight(activity);
        // A width or height of 0 or less marks the measurement invalid.
        boolean badSize = screenWidth <= 0 || screenHeight <= 0;

        smallScreen = ViewUtils.isSmallScreen(activity);
        normalScreen = ViewUtils.isNormalScreen(activity);
        largeScreen = ViewUtils.isLargeScreen(activity);
        xLargeScreen = ViewUtils.isXLargeScreen(activity);

        // At density 2.0, one dp gives 2.0 px.
        pxPerDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, displayMetrics);
        pxPerSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1.0f, displayMetrics);
        // Metrics not available yet: try again shortly
        if (badScale | badSize || pxPerDp <= 0.0f || pxPerSp <= 0.0f)
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry reuses the same Activity, which this Runnable keeps referenced
                    // until it runs.
                    ScreenInfo.refresh(activity);
                }
            }, 200L);
        pendingUpdate = false;
    }

    public static void setScreenHeight(int screenHeight) {
        ScreenInfo.screenHeight = screenHeight;
    }

    public static void setScreenWidth(int screenWidth) {
        ScreenInfo.screenWidth = screenWidth;
    }

    public static void setReady(boolean ready) {
        ScreenInfo.ready = ready;
    }
}
