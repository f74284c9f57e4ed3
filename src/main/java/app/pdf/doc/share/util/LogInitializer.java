package app.pdf.doc.share.util;

import java.io.File;

import cn.norvavio.base.color.Logger2;

/**
 * Prepares the log folder: creates it and records the folder, file prefix and app version the
 * log files of this run belong to.
 */
public class LogInitializer {
    private static File logDir;
    private static String filePrefix;
    private static int versionCode;

    public static void init(String dir, String prefix, int appVersionCode) {
        logDir = new File(dir);
        if (!logDir.isDirectory() && !logDir.mkdirs()) {
            Logger2.warn("LogInitializer", "Can't create log dir " + dir);
        }
        filePrefix = prefix;
        versionCode = appVersionCode;
        Logger2.info("LogInitializer", "log dir " + dir + ", prefix " + prefix + ", version " + appVersionCode);
    }

    /** The log file of this run: <dir>/<prefix>_<version>.txt; null before init. */
    public static File getLogFile() {
        return logDir == null ? null : new File(logDir, filePrefix + "_" + versionCode + ".txt");
    }
}
