/*
 * Static helpers for Android UI code: app package info, display size and density, screen class,
 * status and navigation bar heights, unit conversion and drawable tinting. The size helpers read
 * different sources (real Display metrics, default Display metrics or Resources metrics), so their
 * results can differ when system bars are present. Three static fields hold shared state: a reused
 * DisplayMetrics buffer and two cached values, which resetCache clears. Reflective lookups fall
 * back to false, null or 0 when they fail.
 */
package app.pdf.doc.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import cn.norvavio.base.AppContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class ViewUtils {


    /**
     * Scratch buffer shared by getDensity and getRealScreenHeight; each call overwrites it, so its
     * fields hold only the latest values.
     */
    private static DisplayMetrics sDisplayMetrics = new DisplayMetrics();
    /**
     * -1 marks the value as not yet computed; getPixelsPerDp fills it once, and resetCache sets it
     * back.
     */
    private static float sCachedPxPerDp = -1f;
    /**
     * 0 means unknown, and getStatusBarHeight stores only positive results here.
     */
    private static int sStatusBarHeight = 0;

    /**
     * Returns null if the package lookup throws; the class-wide lock serializes this with the
     * other synchronized package getters.
     */
    public synchronized static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * A lookup failure returns an empty string rather than "0".
     */
    public synchronized static String getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return String.valueOf(versionCode);
    }

    /**
     * Calls Canvas.isHardwareAccelerated reflectively, returning false below API 11, when the
     * method is not found or when invoking it fails.
     */
    public static boolean isHardwareAccelerated(Canvas canvas) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return false;

        Method isHardwareAccelerated = null;
        try {
            isHardwareAccelerated = Canvas.class.getMethod("isHardwareAccelerated");
            isHardwareAccelerated.setAccessible(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (isHardwareAccelerated != null) {
            try {
                return (boolean) isHardwareAccelerated.invoke(canvas);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }

        return false;
    }

    public static int getAbsoluteGravity(TextView tv) {
        int gravity = tv.getGravity();
        // START and END bits in the view's gravity become LEFT or RIGHT according to the default
        // locale's layout direction, not the view's own direction.
        return Gravity.getAbsoluteGravity(gravity, TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
    }

    public static int resolveGravity(int gravity) {
        // Only the exact START or END constants are mapped; a combined value such as START|TOP
        // matches no case and is returned unchanged. Example: START under an RTL locale becomes
        // END.
        switch (gravity) {
            case Gravity.START:
                gravity = isRtl() ? Gravity.END : Gravity.START;
                break;
            case Gravity.END:
                gravity = isRtl() ? Gravity.START : Gravity.END;
                break;
        }
        return gravity;
    }

    public static boolean isRtl() {
        // Always false below API 17; otherwise it follows the default locale.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        // The method is looked up reflectively, and any Throwable gives false; devices below N
        // also get false.
        if (SystemUtil.isAndroidNOrLater()) {
            try {
                Method isInMultiWindowMode = Activity.class.getDeclaredMethod("isInMultiWindowMode");
                return (boolean) isInMultiWindowMode.invoke(activity);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return false;
    }

    public static float getDensity(Context context) {
        // Fills the shared buffer and returns its density; for example, 2.625 means one dp is
        // 2.625 px.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(sDisplayMetrics);
        return sDisplayMetrics.density;
    }

    public static boolean isLandscape(Context context) {
        return Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTablet(Context context) {
        // Real pixel size divided by density gives dp, truncated to int. Example: 1080x1920 px at
        // 2.625 gives 411x731 dp.
        int dpWidth = (int) (getScreenWidth(context) / getDensity(context));
        int dpHeight = (int) (getScreenHeight(context) / getDensity(context));
        int max = Math.max(dpWidth, dpHeight);
        int min = Math.min(dpWidth, dpHeight);

        // Counts as a tablet when the short side reaches 480 dp and the long side 640 dp, or 720
        // and 960 dp; in the example above, 411 is below 480, so the device counts as a phone.
        boolean isTabletUI = (max >= 960 && min >= 720) || (max >= 640 && min >= 480);
        return isTabletUI;
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    public static int getDisplayWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        // From API 17 getRealMetrics reports the full panel including system bars, and earlier
        // versions use getMetrics. A new DisplayMetrics is returned each time, not the shared
        // buffer.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realMetrics);
        } else {
            display.getMetrics(realMetrics);
        }
        return realMetrics;
    }

    public static int getScreenHeight(Context context) {
        return getRealDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getRealDisplayMetrics(context).widthPixels;
    }

    public static float getPixelsPerDp(Context context) {
        // Computed once from the first caller's resources, since 1 dp passed through
        // applyDimension equals the density. Later density changes appear only after resetCache.
        if (sCachedPxPerDp <= 0) {
            sCachedPxPerDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    context.getResources().getDisplayMetrics());
        }
        return sCachedPxPerDp;
    }
    public static boolean isSmallScreen(Context context) {
        return Configuration.SCREENLAYOUT_SIZE_SMALL == getScreenSizeClass(context);
    }

    public static boolean isNormalScreen(Context context) {
        return Configuration.SCREENLAYOUT_SIZE_NORMAL == getScreenSizeClass(context);
    }

    public static boolean isLargeScreen(Context context) {
        return Configuration.SCREENLAYOUT_SIZE_LARGE == getScreenSizeClass(context);
    }

    public static boolean isXLargeScreen(Context context) {
        return Configuration.SCREENLAYOUT_SIZE_XLARGE == getScreenSizeClass(context);
    }

    public static int getScreenSizeClass(Context context) {
        // SCREENLAYOUT_SIZE_MASK keeps just the size bits, and each is*Screen method compares them
        // with one size constant.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static boolean hasSpaceBelow(View view, Context context) {
        return hasSpaceBelowView(view, context, false);
    }

    public static boolean hasSpaceBelowView(View view, Context context, boolean considerPadding) {
        // The answer is false whenever SystemUtil reports vivo split mode.
        if (SystemUtil.isVivo() && SystemUtil.isVivoSplitMode(context)) {
            return false;
        }

        int[] loc = new int[2];
        // loc[1] is the view's top in window coordinates; adding the height gives its bottom edge,
        // minus the bottom padding when considerPadding is set.
        view.getLocationInWindow(loc);
        int pos = 0;
        if (considerPadding) {
            pos = loc[1] + view.getHeight() - view.getPaddingBottom();
        } else {
            pos = loc[1] + view.getHeight();
        }
        // Requires more than 75 dp below the view. Example: at density 3 that is 225 px, and a
        // height of 2000 with a bottom at 1700 leaves 300 px, so the result is true.
        return ViewUtils.getRealScreenHeight(context) - pos > ViewUtils.getPixelsPerDp(context) * 75;
    }

    public static int getRealScreenHeight(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Uses getMetrics into the shared buffer, so the height can exclude system decorations
        // that getScreenHeight counts.
        display.getMetrics(sDisplayMetrics);
        return sDisplayMetrics.heightPixels;
    }
    /* -------- Status bar params -------- */
    public static float getStatusBarHeight(Activity act) {
        // A cached positive height is returned at once; otherwise the sources are tried in turn
        // until one gives a non-zero value. A zero result is not cached, so later calls try again.
        if (sStatusBarHeight <= 0) {

            if (act.getWindow().getDecorView() == null) {
                return 0;
            }

            Rect frame = new Rect();
            act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

            // frame.top is the top of the window's visible display area in screen coordinates,
            // which is the status bar height when the bar is shown above the window.
            int statusBarHeight = frame.top;

            // Fallback: read the platform status_bar_height dimen
            if (0 == statusBarHeight) {
                // The frame is fetched again before this fallback.
                act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                statusBarHeight = getStatusBarHeightFromResources(act);
            }

            // Fallback: screen height minus the decor view height
            if (0 == statusBarHeight) {
                int titleBarHeight = act.getWindow().getDecorView().getHeight();
                // The decor height is 0 before layout, and this fallback is then skipped.
                if (0 != titleBarHeight) {
                    statusBarHeight = getRealScreenHeight(act) - titleBarHeight;
                }
            }

            // Fallback: read the framework dimension by reflection
            if (0 == statusBarHeight) {
                statusBarHeight = getStatusBarHeightReflect(act);
            }

            if (statusBarHeight > 0) {
                sStatusBarHeight = statusBarHeight;
            }
            return statusBarHeight;
        }
        return sStatusBarHeight;
    }

    private static int getStatusBarHeightReflect(Context ctx) {
        // Any failure here, such as the internal class or field being absent, leaves the result at
        // 0.
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = ctx.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int getResourceHeight(Context context) {
        // Reads the app Resources' display metrics, as getResourceWidth and getDisplaySize do.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getResourceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static Point getDisplaySize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new Point(width, height);
    }

    public static int getStatusBarHeightFromResources(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimen, and 0 is then returned.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            try {
                result = context.getResources().getDimensionPixelSize(resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // No id check is made here, so when the dimen is absent getDimensionPixelSize receives 0
        // and throws Resources.NotFoundException.
        return resources.getDimensionPixelSize(resourceId);
    }
    public synchronized static String getAppPackageName(Context context) {
        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public synchronized static String getAppLabel(Context context) {
        String msg = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a plain string rather than a resource; getString(0)
            // then throws, and the catch returns null.
            int labelRes = pi.applicationInfo.labelRes;
            msg = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static int spToPx(Context context, int size) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 14 sp at
        // scaledDensity 2.75 is 38.5, plus 0.5 is 39.
        return (int) ((size * scaledDensity) + 0.5f);
    }

    public static void setRoundRectBackground(View view, int bgColor, float[] radiusArray) {
        if (view != null) {
            // radiusArray holds eight values, an x and y radius for each corner clockwise from
            // top-left, and the null arguments mean no inner cut-out.
            RoundRectShape rectShape = new RoundRectShape(radiusArray, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
            shapeDrawable.getPaint().setColor(bgColor);
            view.setBackground(shapeDrawable);
        }
    }

    public static void setNavigationBarColor(Window window, int color) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The window must draw system bar backgrounds and must not have translucent navigation
            // for setNavigationBarColor to take effect; below API 21 nothing happens.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setNavigationBarColor(color);
        }
    }

    public static void tintImageView(ImageView view, int color) {

        if (view.getDrawable() == null) {
            return;
        }
        // mutate() gives this view its own drawable state so the tint does not reach other views
        // sharing the resource, and wrap() allows tinting on older APIs.
        Drawable drawable = view.getDrawable().mutate();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        view.setImageDrawable(drawable);
    }

    public static void tintImageViewWithColorRes(ImageView view, int colorRes) {
        // Same steps as tintImageView, but with a color resource as a single-color tint list; the
        // view must already have a drawable.
        Drawable drawable = view.getDrawable().mutate();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(view.getContext().getResources().getColor(colorRes)));
        view.setImageDrawable(drawable);
    }

    public static void tintCompoundDrawables(TextView view, int color) {
        // The array holds left, top, right and bottom drawables; empty slots are null and skipped,
        // and tinting is done in place without mutate.
        Drawable[] drawables = view.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                DrawableCompat.setTint(drawable, color);
            }
        }
    }

    public static boolean hasNoPhysicalMenuKey(Context context) {
        // True only when the device reports neither a permanent menu key nor a back key.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return (!hasMenuKey && !hasKey);
    }

    public static void clearDrawableTint(Drawable drawable) {
        if (drawable != null) {
            // Removes both the tint list and any color filter, so tinting done through either path
            // is undone.
            DrawableCompat.setTintList(drawable, null);
            DrawableCompat.clearColorFilter(drawable);
        }
    }

    public static void resetCompoundDrawables(TextView view) {
        Drawable[] pics = view.getCompoundDrawables();
        for (Drawable pic : pics) {
            clearDrawableTint(pic);
        }
        view.invalidate();
        view.requestLayout();
    }

    public static void disableHiddenApiWarning() {
        // Both reflective steps swallow every exception, so where these classes or fields are
        // absent the method does nothing.
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
        }

        try {
            // Disable "Detected problems with API compatibility" pop dialog
            Class<?> vmRuntimeClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = vmRuntimeClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver, and the
            // field is then set on the returned object.
            Object activityThread = currentActivityThread.invoke(null);
            Field exemptionStartTime = vmRuntimeClass.getDeclaredField("mHiddenApiWarningShown");
            exemptionStartTime.setAccessible(true);
            exemptionStartTime.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    public static float dpToPxFloat(Context context, float dpVal) {
        // Density comes from AppContext.getContext(). Adding 0.5 makes dpToPx's truncation round
        // to nearest: 10 dp at 2.625 is 26.25, plus 0.5 is 26.75, which becomes 26.
        float scale = AppContext.getContext().getResources().getDisplayMetrics().density;
        return (float) (dpVal * scale + 0.5);
    }

    public static int dpToPx(Context context, int dpVal) {
        return (int) dpToPxFloat(context, dpVal);
    }

    public static void resetCache() {
        // The next getStatusBarHeight and getPixelsPerDp calls recompute their values.
        sStatusBarHeight = 0;
        sCachedPxPerDp = -1f;
    }
}
