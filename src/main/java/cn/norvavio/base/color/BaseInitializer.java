package cn.norvavio.base.color;

import android.app.Application;

import cn.norvavio.base.AppContext;

/**
 * Sets up the base module for the application: the app-wide context that the base helpers read.
 */
public final class BaseInitializer {

    private BaseInitializer() {
    }

    /** Safe to call more than once; the first application stays. */
    public static void init(Application application) {
        AppContext.init(application);
    }
}
