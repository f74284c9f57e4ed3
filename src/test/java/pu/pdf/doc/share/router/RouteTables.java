package pu.pdf.doc.share.router;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;

import com.alibaba.android.arouter.core.LogisticsCenter;

/**
 * The host's part of ARouter's start: on a device ARouter.init finds the generated route tables
 * (com.alibaba.android.arouter.routes.ARouter$$Root/Providers/Interceptors$$*) by scanning the
 * APK's dex files (or the arouter-register build plugin lists them); Robolectric has no dex, so
 * the scan finds none. This registers each table class the way the build plugin does.
 */
public final class RouteTables {
    private RouteTables() {
    }

    public static void register() throws Exception {
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        URL dir = RouteTables.class.getClassLoader().getResource("com/alibaba/android/arouter/routes");
        for (String name : new File(dir.toURI()).list()) {
            if (name.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + name.substring(0, name.length() - 6));
            }
        }
        // ARouter's own tables (interceptor and autowired services) sit in its library.
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        // ARouter.init ends with this step, which finds the interceptor service in those tables.
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }
}
