/*
 * Application subclass that sets up process-wide services and exposes app-wide helpers.
 * attachBaseContext installs MultiDex, initialises the shared context holder and publishes the
 * static instance. onCreate then installs the crash handler and resolves the cache directories. It
 * starts logging into their log folder, runs initialize (router, base initializer, storage paths)
 * and finally starts cloud control. Other code reaches this state through getInstance,
 * getRefWatcher and the channel, version and preference accessors.
 */
package pu.pdf.doc.share;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.BaseInitializer;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.leakcanary.RefWatcher;

import java.io.File;

import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.storage.PathManager;
import app.pdf.doc.share.util.CacheDirectories;
import app.pdf.doc.share.util.CrashHandler;
import app.pdf.doc.share.util.LogInitializer;
import app.pdf.doc.share.util.SystemUtil;
import app.pdf.doc.share.util.ViewUtils;

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";
    private static final String RELEASE = "release";
    private static final String RELEASE_TEST = "release_test";

    /**
     * Set in attachBaseContext, so it is null until the framework attaches the base context;
     * getInstance returns this value.
     */
    private static BaseApplication sInstance;

    private String mChannel;
    private CacheDirectories mSdcardManager;
    /**
     * Changed only through setMainDestroy and read through isMainDestroy; it starts as false.
     */
    private boolean isMainDestroy;
    public static BaseApplication getInstance() {
        return sInstance;
    }

    /**
     * Initialised during construction, before attachBaseContext runs, and always holds the
     * disabled watcher that setupLeakCanary returns.
     */
    private RefWatcher refWatcher = setupLeakCanary();

    public static RefWatcher getRefWatcher(Context context) {
        // Casts the application context, so a context whose application is not a BaseApplication
        // throws ClassCastException.
        BaseApplication application = (BaseApplication ) context.getApplicationContext();
        return application.refWatcher;
    }

    protected void setStrictMode(){
    }

    /**
     * Leak detection is off; hands back the disabled watcher.
     */
    private RefWatcher setupLeakCanary() {
        return RefWatcher.DISABLED;
    }

    /**
     * Moves one named top-level folder of external storage into the directory supplied by
     * PathManager in two renames. The first rename goes to a sibling temporary name and the second
     * to the target. The second rename is tried only if the first succeeded. Returns early when
     * external storage is missing or unreadable.
     */
    private void unifiedRootDir() {
        File ext = Environment.getExternalStorageDirectory();
        if (ext == null || !ext.canRead()) {
            return;
        }
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String[] baseDirs = new File(root).list();
        for (String subPath : baseDirs) {
            if ("wps pdf".equals(subPath)) {
                File wpsPdf = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wps pdf");
                if (wpsPdf.exists()) {
                    File tmp = new File(wpsPdf.getParentFile().getAbsolutePath().concat(File.separator)
                            .concat("wps_pdf_tmp"));
                    boolean rename = wpsPdf.renameTo(tmp);
                    if(rename) {
                        tmp.renameTo(new File(PathManager.getWpsPdfDir()));
                    }
                }
                // Stops scanning after the first name match, whether or not the move happened.
                break;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after super so classes from secondary dex files can load
        // during the rest of startup.
        MultiDex.install(base);
        AppContext.init(this);
        // Published here rather than in onCreate so that initialize, which reads getInstance, sees
        // a non-null instance.
        BaseApplication.sInstance = this;
    }

    public void initialize() {
        // Relies on sInstance from attachBaseContext; calling initialize before attach would pass
        // null.
        ARouter.init(BaseApplication.getInstance());
        BaseInitializer.init(this);
        PathManager.init(this).initPaths();
        if (SystemUtil.isAndroidPOrLater())
            ViewUtils.disableHiddenApiWarning();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created first so it is in place before the remaining startup steps run.
        new CrashHandler(this);
        mSdcardManager = CacheDirectories.getInstance(this);
        // Needs mSdcardManager from the previous line to know the log directory.
        LogInitializer.init(mSdcardManager.getLogDir(), "log", SystemUtil.getVersionCode(this));
        initialize();
        // Runs last, after routing and storage paths from initialize are set up.
        CloudControl.getInstance().initialize(this);
    }

    public String getChannelFromPackage() {
        try {
            // Caches the resolved channel, and an empty cached value triggers another lookup. A
            // missing key becomes the text "null" through String.valueOf. A missing meta-data
            // bundle throws instead, which is logged and returns an empty string without caching.
            if (mChannelFromPackage == null || StringUtils.isEmpty(mChannelFromPackage)) {
                final ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                final Object chnObj = info.metaData.get("UMENG_CHANNEL");
                mChannelFromPackage = String.valueOf(chnObj);
            }
            return mChannelFromPackage;
        } catch (final Exception e) {
            Logger2.error(TAG, "getChannelFromPackage error " + e.getMessage());
            return "";
        }
    }
    private String mChannelFromPackage;

    /**
     * Returns false and finishes the activity when it is not the task root yet was started by a
     * launcher intent (ACTION_MAIN with CATEGORY_LAUNCHER). An example is the launcher icon being
     * tapped while the app's task already exists. Otherwise it returns true.
     */
    public boolean isNormalLauncher(FragmentActivity activity) {
        if (!activity.isTaskRoot()) {// 如果当前activity不是activity栈的根activity
            Intent intent = activity.getIntent();// 获取当前启动此activity的intent
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    activity.finish();
                    return false;
                }
            }
        }
        return true;
    }

    public SharedPreferences getPreferences() {
        // The preferences file is named after this class's fully qualified name and is private to
        // the app.
        return getSharedPreferences(BaseApplication.class.getName(), Context.MODE_PRIVATE);
    }

    public CacheDirectories getSDCardManager() {
        return mSdcardManager;
    }

    public int getVersionCode() {
        return SystemUtil.getVersionCode(this);
    }

    public String getVersionName() {
        return ViewUtils.getAppVersionName(this);
    }

    public boolean isDebug() {
        return false;
    }

    public boolean isRelease() {
        return true;
    }

    public boolean isCNVersionFromPackage() {
        // Depends on getChannelFromPackage, so an empty channel from a failed lookup yields false.
        return getChannelFromPackage().startsWith("cn");
    }

    public boolean isReleaseTest() {
        return false;
    }

    public boolean isMainDestroy() {
        return isMainDestroy;
    }

    public void setMainDestroy(boolean mainDestroy) {
        isMainDestroy = mainDestroy;
    }
}
