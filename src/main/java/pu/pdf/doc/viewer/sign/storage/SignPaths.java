/*
 * Resolves the app's external directories for signature pictures and point records once, when the
 * class loads.
 */
package pu.pdf.doc.viewer.sign.storage;

import java.io.File;

import cn.norvavio.base.AppContext;

public class SignPaths {

    public static final File picDir = AppContext.getContext().getExternalFilesDir("sign_pic");
    public static final File pointsDir = AppContext.getContext().getExternalFilesDir("sign_points");
}
