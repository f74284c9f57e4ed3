/*
 * Static helpers for the on-device model and native-library workflow. They find or create working
 * folders in the app's external storage area, copy a single packaged asset to a temporary folder,
 * extract zip archives, delete folder trees, and report free space, process bitness and MD5 hex
 * digests. getModelRunDir and getZipModelFile both build on getModelRootDir. isModelAvailable and
 * isSoAvailable only check that the matching run folder holds something. Nothing is kept between
 * calls: each path is worked out again from the Context, and log and e print only when AiAgent
 * reports debug mode.
 */
package com.norvavio.ai.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.persist.KAIPersistUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class TFUtil {

    /**
     * unzip skips any entry name that contains this segment at any depth.
     */
    private static final String MAC_IGNORE = "__MACOSX/";
    private static final String TAG = "TFUtil";
    private static final String SP_AI_CLASSIFIER_NAME = "ai_classifier_config";
    private static final String KEY_MODEL = "model";
    private static final String KEY_MODEL_LAST_UPDATE = "model_last_update";
    private static final String ZIP_MODEL_FILE_NAME = "model.zip";
    /**
     * getModelRootDir creates this folder next to the external cache folder, as a sibling rather
     * than inside it.
     */
    private static final String MODEL_CACHE_DIR = ".KAIModel";
    /**
     * This subfolder of the model root must hold at least one entry for isModelAvailable to return
     * true.
     */
    private static final String MODEL_RUN_DIR = "run";

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xFF maps
     * negative bytes into 0..255, so the byte -1 gives "ff" and 0x0A gives "0a". The output is
     * always twice as long as the input, and an empty array gives an empty string.
     */
    public static String bytesToString(byte[] bytes) {
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4 & 0x0F];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * 文件流转换为文件内容字符形式
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        // readLine strips each terminator and '\n' is added back, so "a\r\nb" comes back as
        // "a\nb\n". Decoding uses the platform default charset, and the stream is left open for
        // the caller.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // rethrow passes the IOException on as it is, without wrapping it.
            throw rethrow(e);
        }
        return sb.toString();
    }

    /**
     * 将assets目录下唯一的文件复制到临时目录，返回复制后文件的路径
     */
    public static String copyZippedAssetToTempDir(Context context, String unzipPath, String tempDir) {
        // The method returns null unless the asset folder holds exactly one entry. That entry's
        // name becomes the copy's file name inside tempDir, and an existing file with that name is
        // overwritten.
        if (TextUtils.isEmpty(unzipPath)) {
            return null;
        }
        AssetManager am = context.getAssets();
        boolean isUnique = false;
        String zippedAsset = "";
        try {
            // A listing error is only logged; isUnique then stays false, which leads to the null
            // return below.
            if (null != am.list(unzipPath) && am.list(unzipPath).length == 1) {
                isUnique = true;
                zippedAsset = am.list(unzipPath)[0];
            }
        } catch (IOException e) {
            e(e.getMessage());
        }
        if (!isUnique) {
            return null;
        }
        File tmpFile = null;
        try {
            File tmpDir = new File(tempDir);
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }

            // mkdirs can fail without an error, so existence is checked again. If the folder is
            // still missing, tmpFile stays null and the method returns null.
            if (tmpDir.exists()) {
                tmpFile = new File(tmpDir, zippedAsset);
                if (!tmpFile.exists()) {
                    tmpFile.createNewFile();
                }
            }
        } catch (IOException e) {
            e(e.getMessage());
            return null;
        }
        if (tmpFile != null) {
            try {
                InputStream is = am.open(unzipPath + File.separator + zippedAsset);
                FileOutputStream fos = new FileOutputStream(tmpFile);
                // The copy runs in 50 KB chunks until read returns -1. Any IOException while
                // copying makes the method return null.
                byte[] buffer = new byte[50 * 1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e(e.getMessage());
                return null;
            }
            return tmpFile.getAbsolutePath();
        } else {
            return null;
        }
    }


    /**
     * 解压文件
     *
     * @param zipFileFullName: 压缩文件
     * @param outputDirectory: 解压到的文件夹
     */
    public static boolean unzip(String zipFileFullName, String outputDirectory) {
        // Returns false for empty arguments, a missing archive or any exception during extraction,
        // and true once every entry has been handled.
        if (TextUtils.isEmpty(zipFileFullName) || TextUtils.isEmpty(outputDirectory)) {
            return false;
        }

        try {
            File zipFile = new File(zipFileFullName);
            if (!zipFile.exists()) {
                return false;
            }
            File outputDir = new File(outputDirectory);
            // 如果输出文件夹不存在就创建该文件夹
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            // Two readers open the same archive. The ZipInputStream walks the entries in order,
            // and the ZipFile supplies each entry's bytes through getInputStream.
            ZipFile zip = new ZipFile(zipFile);
            ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile));
            // 得到当前的档案
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                String fileName = zipEntry.getName();
                // 如果是APPLE自身生成的不需要解压
                if (fileName != null && fileName.contains(MAC_IGNORE)) {
                    zipEntry = zipInputStream.getNextEntry();
                    continue;
                }

                // A name such as "a/../../b" aborts extraction with a RuntimeException. The outer
                // catch turns this into a false return, and entries already written stay on disk.
                if (fileName != null && fileName.contains("../")) {
                    throw new RuntimeException(
                            "Invalid zip file content!!! Your system might be jeopardized!!!");
                }
                // The entry name is joined to the output folder, so "sub/file.bin" lands in
                // outputDirectory/sub/file.bin.
                File unzipTarget = new File(outputDirectory + File.separator + fileName);
                // 如果当前迭代的档案是一个目录
                if (zipEntry.isDirectory()) {
                    fileName = zipEntry.getName();
                    // 因为该fileName为档案下的文件夹名,所以应该在解压该档案文件夹中创建和压缩档案文件夹中一样的文件夹名
                    String folderPath = outputDirectory + File.separator + fileName;
                    // 将档案中的文件夹路径转换为真实路径并创建该文件夹
                    File folder = new File(folderPath);
                    folder.mkdirs();
                } else {//解压目标时创建目标的父目录
                    // Parent folders are created here as well, because an archive need not list a
                    // directory entry before the files inside it.
                    if (unzipTarget.getParentFile() != null && !unzipTarget.getParentFile().exists()) {
                        unzipTarget.getParentFile().mkdirs();
                    }
                    // 用于读取档案内容,相当于一个桶
                    byte buffer[] = new byte[1024];
                    int len;
                    // 打开档案的输出流
                    OutputStream outputStream = new FileOutputStream(unzipTarget);
                    InputStream inputStream = zip.getInputStream(zipEntry);
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.close();
                    inputStream.close();
                }
                // 获取下一个档案
                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Deletion is depth-first: children go before their folder, because File.delete removes only
     * empty directories. Each name is logged before its delete attempt, and failed deletes are
     * ignored.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()
                && fileOrDirectory.listFiles() != null
                && fileOrDirectory.listFiles().length > 0) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        log("deleting file: " + fileOrDirectory.getName());
        fileOrDirectory.delete();
    }

    /**
     * Empties a folder but keeps the folder itself. For a plain file or an empty folder it does
     * nothing.
     */
    public static void deleteSubFolderRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()
                && fileOrDirectory.listFiles() != null
                && fileOrDirectory.listFiles().length > 0) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
    }

    /**
     * Logs at error level under TAG, only in debug mode. Prefixing "" makes a null text print as
     * "null".
     */
    public static void e(String text) {
        if (AiAgent.isIsDebug()) {
            Log.e(TAG, "" + text);
        }
    }

    /**
     * Returns free space in whole megabytes, rounded down, or -1 for a null path. For example,
     * 1,000,000 free blocks of 4096 bytes give 4,096,000,000 / 1024 / 1024 = 3906. Before API 18
     * the int getters are used, because the long variants first appear in that release.
     */
    public static long getAvailableBlocksMb(File path) {
        if (path == null) {
            return -1;
        }

        StatFs stat = new StatFs(path.getPath());
        long availCount;
        long blockSize;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availCount = stat.getAvailableBlocks();
            blockSize = stat.getBlockSize();
        } else {
            availCount = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        }
        return availCount * blockSize / 1024 / 1024;
    }

    /**
     * Places .KAIModel in the parent of the external cache folder. Returns null when there is no
     * external cache folder or its parent does not exist. The result of mkdirs is not checked.
     */
    public static File getModelRootDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File parentDir = cacheDir.getParentFile();

        File modelDir = null;
        if (parentDir != null && parentDir.exists()) {
            modelDir = new File(parentDir.getAbsolutePath(), MODEL_CACHE_DIR);
            if (!modelDir.exists()) {
                modelDir.mkdirs();
            }
        }
        return modelDir;
    }

    /**
     * Returns <model root>/run, creating it when needed. Returns null when the model root is null
     * or does not exist.
     */
    public static File getModelRunDir(Context context) {
        File modelDir = getModelRootDir(context);
        File runDir = null;
        if (modelDir != null && modelDir.exists()) {
            runDir = new File(modelDir, MODEL_RUN_DIR);
            if (!runDir.exists()) {
                runDir.mkdirs();
            }
        }
        return runDir;
    }

    /**
     * Uses the folder from KAIPersistUtil.getSoPath when it exists. Otherwise it falls back to a
     * "tflite_so" folder inside the external cache folder, or to null when there is no cache
     * folder.
     */
    public static File getSoRunDir(Context context) {
        String soTargetFolder = KAIPersistUtil.getSoPath();
        File soTargetDir = new File(soTargetFolder);
        if (soTargetDir.exists()) {
            return soTargetDir;
        }
        soTargetDir = context.getExternalCacheDir();
        File soRunDir = null;
        if (soTargetDir != null && soTargetDir.exists()) {
            soRunDir = new File(soTargetDir.getAbsolutePath(), "tflite_so");
            if (!soRunDir.exists()) {
                soRunDir.mkdirs();
            }
        }
        return soRunDir;
    }

    /**
     * 计算字符串的md5值
     *
     * @return 十六进制md5，失败时返回"no md5"
     */
    public static String getStringMD5(String source) {
        // Hashes the default-charset bytes of source and returns 32 lowercase hex characters
        // through bytesToString. Any exception, including one from a null source, gives "no md5".
        try {
            // Create MD5 Hash
            String mySrc = new String(source);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = digest.digest(mySrc.getBytes());
            return bytesToString(data);
        } catch (Exception e) {
            return "no md5";
        }

    }

    /**
     * 获取模型根目录下的模型压缩文件，不存在时创建
     */
    public static File getZipModelFile(Context context) {
        // Returns model.zip in the model root, creating an empty file when it is absent. Returns
        // null if the root is unavailable or the file cannot be created.
        File modelRootDir = getModelRootDir(context);
        File zipFile = null;
        if (modelRootDir != null && modelRootDir.exists()) {
            zipFile = new File(modelRootDir, ZIP_MODEL_FILE_NAME);
        } else {
            return null;
        }

        if (!zipFile.exists()) {
            try {
                zipFile.createNewFile();
            } catch (IOException e) {
                return null;
            }
        }

        return zipFile;
    }

    /**
     * Calls the protected ClassLoader.findLibrary by reflection to see where the "art" library
     * would load from. A path containing "lib64" counts as 64-bit; a null path or any failure
     * counts as 32-bit.
     */
    private static boolean isART64() {
        try {
            ClassLoader cl = AiAgent.getContext().getClassLoader();
            Method findLibraryMethod = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            String artPath = null;
            Object result = findLibraryMethod.invoke(cl, "art");
            if (result != null) {
                artPath = (String) result;
                return artPath.contains("lib64");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前进程的 32/64
     * <p>
     * Android版本>=23 使用Process.is64Bit()
     * Android版本21~22 os.arch 包含64 且 art 库位于 lib64
     * Android版本<21 返回false
     */
    public static boolean isProcess64() {
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        } else if (sdkVersion >= Build.VERSION_CODES.M) {
            return Process.is64Bit();
        } else {
            String cpuAbi = System.getProperty("os.arch");
            // The os.arch test runs first, so the reflective lookup happens only when the
            // architecture string contains "64".
            return cpuAbi != null && cpuAbi.contains("64") && isART64();
        }
    }

    /**
     * The contents are not inspected: any file or subfolder in the run folder makes this true.
     */
    public static boolean isModelAvailable(Context context) {
        File runDir = getModelRunDir(context);
        return runDir != null && runDir.listFiles() != null && runDir.listFiles().length > 0;
    }

    public static boolean isSoAvailable(Context context) {
        File runDir = getSoRunDir(context);
        return runDir != null && runDir.listFiles() != null && runDir.listFiles().length > 0;
    }

    /**
     * Debug-level counterpart of e, with the same debug-mode check.
     */
    public static void log(String text) {
        if (AiAgent.isIsDebug()) {
            Log.d(TAG, "" + text);
        }
    }

    /**
     * Compares the calling thread's id with that of the main looper's thread, so it can be called
     * from any thread.
     */
    public static boolean isMainThread() {
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The unchecked cast to T lets a checked exception leave a method that does not declare
        // it. The RuntimeException return type is never produced; it only lets callers write
        // "throw rethrow(e)".
        throw (T) throwable;
    }
}
