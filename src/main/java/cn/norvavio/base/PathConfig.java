/*
 * Eagerly built singleton that points every directory field at java.io.tmpdir, with the fonts
 * cache as a hidden subfolder of it.
 */
package cn.norvavio.base;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.lifecycle.DefaultDisposable;

import java.io.File;

public final class PathConfig {
    private static PathConfig sInstance = new PathConfig();

    String rootPath;
    String pathCache;
    String cacheDir;
    String docDir;
    String exportDir;
    String filesDir;
    String tempDir;
    String fontsCacheDir;
    CacheMarker fontsMarker;
    String tag;

    private PathConfig() {
        final String tmpDir = System.getProperty("java.io.tmpdir");

        this.rootPath = tmpDir;
        this.cacheDir = tmpDir;
        this.docDir = tmpDir;
        this.pathCache = tmpDir;
        this.exportDir = tmpDir;
        this.filesDir = tmpDir;
        this.tempDir = tmpDir;
        // Relies on tempDir being assigned first: with a tmpdir of "/tmp" and a Unix separator
        // this gives "/tmp/.fontsCache".
        this.fontsCacheDir = tempDir + File.separator + ".fontsCache";
        this.fontsMarker = DefaultDisposable.getInstance();

        this.tag = "";
    }

    public static final PathConfig getInstance() {
        return sInstance;
    }

    public final String getRootPath() {
        // assertTrue has an empty body, so a null or empty root is returned unchecked.
        Asserts.assertTrue(rootPath != null && rootPath.length() > 0);
        return rootPath;
    }
}
