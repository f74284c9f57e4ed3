package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;

import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import cn.norvavio.base.AppContext;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.OfficeApp;

/**
 * The host's part of the process start that Robolectric leaves out: Android creates the manifest's
 * content providers (among them WorkManager's initializer) before Application.onCreate, with the
 * device's shared storage mounted (Robolectric starts with it removed). This does that, then the
 * program's own OfficeApp starts as usual. (ARouter's route tables, which a device finds in the dex
 * files, are registered by the tests that navigate: share/router/RouteTables.)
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
        super.attachBaseContext(base);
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
    }
}
