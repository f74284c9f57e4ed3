package com.norvavio.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for loading the downloaded libMobileOCR.so: on the host its natives are
 * ShadowMobileOCRJni, so nothing is copied or loaded.
 */
@Implements(className = "com.norvavio.ai.MobileOCR.MobileOCR")
public class ShadowMobileOCR {

    @Implementation
    protected static void loadLibrary(Context context, String libraryPath) {
    }
}
