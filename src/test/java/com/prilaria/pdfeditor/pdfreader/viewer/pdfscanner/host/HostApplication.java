package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.os.IBinder;

import androidx.work.impl.WorkManagerImpl;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.android.vending.billing.IInAppBillingService;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import cn.norvavio.base.AppContext;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.OfficeApp;

/**
 * The host's part of the process start that Robolectric leaves out: Android creates the manifest's
 * content providers (among them WorkManager's initializer) before Application.onCreate, with the
 * device's shared storage volume mounted (Robolectric starts with none). This does that, then the
 * program's own OfficeApp starts as usual, and ARouter gets the route tables that a device finds in
 * the APK's dex files (Robolectric has no dex, so ARouter.init's scan finds none). The Play Store's
 * billing service (the stand-in in stubs/) is found and bound as on a device with the Play Store,
 * which Robolectric can't do for a service of another package.
 */
public class HostApplication extends OfficeApp {
    @Override
    protected void attachBaseContext(Context base) {
        // Robolectric runs every test in one process: clear the process-wide instances that keep the
        // first application they were given (WorkManager's, AppContext's) so this start is a fresh one.
        WorkManagerImpl.setDelegate(null);
        try {
            Field appContext = AppContext.class.getDeclaredField("appContext");
            appContext.setAccessible(true);
            appContext.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated");
        super.attachBaseContext(base);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new ServiceInfo();
        store.serviceInfo.packageName = "com.android.vending";
        store.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        Shadows.shadowOf(getPackageManager()).addResolveInfoForIntent(bind, store);
        ComponentName service = new ComponentName(store.serviceInfo.packageName, store.serviceInfo.name);
        IBinder binder = new IInAppBillingService.Stub();
        // anjlab binds the intent as it is, the Play Billing library with the resolved component
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind, service, binder);
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(bind).setComponent(service), service, binder);
    }

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo provider : providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the manifest's content providers", e);
        }
        super.onCreate();
        try {
            registerRouteTables();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot register ARouter's route tables", e);
        }
    }

    /** Registers each generated table class the way ARouter's register build plugin does. */
    private void registerRouteTables() throws Exception {
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        URL dir = HostApplication.class.getClassLoader().getResource("com/alibaba/android/arouter/routes");
        for (String name : new File(dir.toURI()).list()) {
            if (name.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + name.substring(0, name.length() - 6));
            }
        }
        // ARouter's own tables (interceptor and autowired services) sit in its library.
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        // ARouter, started once in this process, keeps the first start's application for context-less
        // navigation: give it this one.
        Class<?> arouter = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = arouter.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, this);
        // ARouter.init ends with this step, which finds the interceptor service in those tables.
        Method afterInit = arouter.getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }
}
