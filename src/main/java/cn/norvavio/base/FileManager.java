/*
 * Creates temporary files under a root directory that is resolved once and cached, and holds
 * static slots for a reporter, callback and payload. The root comes from a path provider when one
 * is set, otherwise from java.io.tmpdir read at class load, with a "0" subdirectory appended. The
 * two public creators differ only on failure: one returns null, the other lets the IOException
 * escape.
 */
package cn.norvavio.base;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileCallback;
import cn.norvavio.base.color.FileReporter;

import java.io.File;
import java.io.IOException;

import lombok.SneakyThrows;

/**
 * 临时文件与根目录的工具类。
 */
public class FileManager {
    private static PathProvider pathProvider;
    private static FileReporter reporter;
    private static String rootDir;
    private static String systemTmpDir;
    static FileCallback callback;
    static Object payload;

    static {
        FileManager.systemTmpDir = System.getProperty("java.io.tmpdir");
    }

    /**
     * Returns null instead of throwing when the file cannot be created.
     */
    public static File createTempFileSafely(final String prefix, final String suffix) {
        final String rootPath = getDefaultRootDir();
        return tryCreateTempFile(rootPath, prefix, suffix);
    }

    /**
     * SneakyThrows lets the checked IOException propagate without a throws clause.
     */
    @SneakyThrows
    public static File createTempFileStrict(final String prefix, final String suffix) {
        final String rootPath = getDefaultRootDir();
        return createTempFileIn(rootPath, prefix, suffix);
    }

    private static File tryCreateTempFile(final String rootPath, final String prefix, final String suffix) {
        File file = null;
        try {
            file = createTempFileIn(rootPath, prefix, suffix);

        } catch (IOException e) {
            // swallow
        }

        return file;
    }

    /**
     * The Asserts calls here have empty bodies and do not stop execution, so when the directory
     * cannot be made the file is created in the platform default temp directory instead.
     */
    private static File createTempFileIn(final String rootPath, final String prefix, final String suffix) throws IOException {
        File file = null;
        Asserts.assertNotNullWithMessage("rootPath should not be null.", rootPath);

        final File rootDir = new File(rootPath);
        final boolean isPathValid = FileManager.ensureDirectory(rootDir);
        Asserts.assertTrueWithMessage("isPathValid should be true.", isPathValid);
        if (isPathValid) {
            file = File.createTempFile(prefix, suffix, rootDir);
        } else {
            file = File.createTempFile(prefix, suffix);
        }
        return file;
    }

    public static FileCallback getCallback() {
        return callback;
    }

    /**
     * Computed on the first call and reused, so later changes to the provider or temp path do not
     * move it.
     */
    public static String getDefaultRootDir() {

        if (rootDir == null) {
            rootDir = buildRootPath(resolveRootDir());
        }
        return rootDir;
    }

    private static String buildRootPath(String rootPath) {
        Asserts.assertNotNullWithMessage("rootPath should not be null", rootPath);

        final String FIELD = File.separator;
        // Appends the int from getNoneSuffix as a subdirectory name, adding a separator only when
        // one is missing: "/tmp" and "/tmp/" both give "/tmp/0".
        return rootPath.endsWith(FIELD) ? rootPath + getNoneSuffix() : rootPath + FIELD + getNoneSuffix();
    }

    /**
     * Reads PathConfig's root, which is separate from the cached root used for temp files.
     */
    public static String getConfigRootPath() {
        return PathConfig.getInstance().getRootPath();
    }

    public static FileReporter getReporter() {
        return reporter;
    }

    private static int getNoneSuffix() {
        return 0;
    }

    public static String resolveRootDir() {
        String path = null;
        // Reading the static field once means the null check and the getPath call use the same
        // provider.
        PathProvider provider = pathProvider; // use a temporary variable avoid playing datarace
        if (provider != null) {
            path = provider.getPath();
        } else {
            path = systemTmpDir;
            Asserts.assertTrue(path != null && path.length() > 0);
        }
        return path;
    }

    private static boolean ensureDirectory(final File rootDir) {
        Asserts.assertNotNullWithMessage("rootPath should not be null.", rootDir);

        boolean isPathValid = false;

        // exists() is also true for a plain file, in which case creating a temp file inside it
        // fails with IOException.
        if (rootDir.exists()) {
            isPathValid = true;
        } else {
            isPathValid = rootDir.mkdirs();
        }

        return isPathValid;
    }

    public static void setPayload(Object obj) {
        payload = obj;
    }

    public static void setReporter(FileReporter fileReporter) {
        reporter = fileReporter;
    }

    private interface PathProvider {
        String getPath();
    }
}
