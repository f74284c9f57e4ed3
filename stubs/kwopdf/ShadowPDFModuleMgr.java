package kwopdf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/** Stand-in for the native side of PDFModuleMgr (engine start and fonts); see Kwopdf. */
@Implements(className = "cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr", isInAndroidSdk = false)
public class ShadowPDFModuleMgr {
    static volatile boolean fontEmbeddable;
    static final java.util.List<String> fontDirs = new java.util.concurrent.CopyOnWriteArrayList<String>();

    @Implementation
    protected int native_initialize() {
        return 0;
    }

    @Implementation
    protected int native_finalize(long module) {
        return 0;
    }

    /** PDFBox finds fonts itself; the folder is remembered when it holds font files. */
    @Implementation
    protected boolean native_loadFonts(String directory) {
        File[] files = new File(directory).listFiles((d, n) -> n.toLowerCase().matches(".*\\.(ttf|otf|ttc)"));
        if (files == null || files.length == 0) {
            return false;
        }
        fontDirs.add(directory);
        return true;
    }

    @Implementation
    protected static void native_setFontEmbeddable(boolean embeddable) {
        fontEmbeddable = embeddable;
    }
}
