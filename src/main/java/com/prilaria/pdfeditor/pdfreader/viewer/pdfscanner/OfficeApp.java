/*
 * Starts the app process by initialising the analytics, ads, billing, attribution, configuration,
 * AI-model and notification services, and it also serves as the billing callback handler.
 * attachBaseContext runs the start hook and gives each non-main process its own WebView data
 * directory. onCreate then stores the static references and calls the initialisers in a fixed
 * order. onBillingInitialized may clear the stored purchase flag once the billing client is ready.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home.EmptyHooks;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home.SettingsReporter;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.NotifyScheduler;
import com.pelveno.scanner.view.model.ad.AppOpenManager;
import com.pelveno.scanner.view.utils.KeyPurchaseUtils;
import com.pelveno.scanner.view.utils.PDFAction;
import com.pelveno.scanner.view.utils.PreferUtils;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.scanner.download.AiModelManager;
import pu.pdf.doc.share.BaseApplication;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.facebook.AppEventsManager;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.user.UserConfigStore;
import pu.pdf.doc.share.attribution.UserAttributionTracker;
import app.pdf.doc.share.util.StatusBarUtils;
import pu.pdf.doc.thirdparty.kochava.KochavaTracker;

public class OfficeApp extends BaseApplication implements BillingProcessor.IBillingHandler {
    /**
     * Set in onCreate before initOpenAds runs, because initOpenAds reads its purchase flags
     * through this static reference rather than through this.
     */
    private static OfficeApp context;
    private static OfficeApp sInstance;
    private AppOpenManager appOpenManager;
    private BillingProcessor mBillingProcess;

    private void editorInitialize() {
        SettingsReporter.getInstance().clearSettings(this);
        EmptyHooks.onAppStop();
        PropertyDatabase.init(this);
        StatusBarUtils.initDarkModeStrategy(this);
        Analytics.init(this, true, false);
        Billing.initialize();
    }

    /**
     * Builds an instance by hand when none exists: it attaches the given application as the base
     * context and then runs onCreate, which assigns sInstance again. A null application leaves
     * sInstance as it is, which may be null.
     */
    public synchronized static OfficeApp getInstance(Application application) {
        if (sInstance == null && application != null) {
            sInstance = new OfficeApp();
            sInstance.attachBaseContext(application);
            sInstance.onCreate();
        }
        return sInstance;
    }

    private static void logInstanceIdFailure(String tag, Exception exc) {
        // Only the exception's cause is passed as the throwable, so an exception with no cause is
        // logged without any stack trace.
        Log.w(tag, "getInstanceId failed", exc.getCause());
    }

    private void setWebViewDataDirectorySuffix() {
        // WebView.setDataDirectorySuffix exists only from API 28 and must run before any WebView
        // is created in the process. That is why it is called from attachBaseContext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            // The main process keeps the default WebView directory. Every other process uses its
            // own process name as the suffix, so processes never share one.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        EmptyHooks.onAppStart();
        setWebViewDataDirectorySuffix();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initOpenAds, which reads this static field.
        context = this;
        initOpenAds();
        PDFAction.initAdjust(this);
        // The application itself is passed as the handler, so onBillingInitialized below is called
        // once the billing client is ready.
        mBillingProcess = new BillingProcessor(this, KeyPurchaseUtils.licensekey(), this);
        mBillingProcess.initialize();
        sInstance = this;
        // Supplies the attribution trackers to register
        UserAttributionTracker.INSTANCE.init(this, () -> {
            final ArrayList trackers = new ArrayList<>();
            trackers.add(new KochavaTracker("YOUR_KOCHAVA_APP_GUID"));
            return trackers;
        });
        AppEventsManager.instance.init(this);
        editorInitialize();
        UserConfigStore.getInstance().getConfig();
        getToken();
        AiModelManager.getInstance().initAi(this);
        NotifyScheduler.getInstance().scheduleNotify();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ThreadPools.shutdownAll();
    }

    public static OfficeApp getInstance() {
        return sInstance;
    }

    public void initOpenAds() {
        try {
            if (Build.VERSION.SDK_INT > 19) {
                // An ad manager is created only when neither purchase flag is set, the default
                // ad-open preference is on, and no manager exists yet, so repeated calls create at
                // most one. An exception is printed and start-up carries on.
                if (!PreferUtils.isPurchaseApp(context)
                            && !PreferUtils.isPurchaseRemoveAds(context)) {
                    if (PreferUtils.isEnableAdOpenDefault(this)
                            && appOpenManager == null) {
                        appOpenManager = new AppOpenManager(this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OfficeApp getAppContext() {
        return context;
    }

    @Override
    public void onProductPurchased(String str, TransactionDetails transactionDetails) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int i, Throwable th) {
    }

    @Override
    public void onBillingInitialized() {
        // Either check can clear the purchase flag, and neither ever sets it to true. For example,
        // with no trial or monthly subscription the first check clears it, and without a lifetime
        // purchase the second check clears it again.
        if (!mBillingProcess.isSubscribed(KeyPurchaseUtils.idTrialFree())
                && !mBillingProcess.isSubscribed(KeyPurchaseUtils.idSubMonth())) {
            PreferUtils.setPurChaseApp(this, false);
        }
        if (!mBillingProcess.isPurchased(KeyPurchaseUtils.idLifeTime())) {
            PreferUtils.setPurChaseApp(this, false);
        }
    }

    private void getToken() {
    }

    private static void onTokenResult(String tag, Task task) {
    }

    @Override
    public int getVersionCode() {
        // The version code and name are fixed in code and returned as they are to the
        // BaseApplication callers.
        return 334;
    }

    @Override
    public String getVersionName() {
        return "6.1.2";
    }
}
