/*
 * Path and file helpers built on java.io.File: existence checks, name and extension splitting, PDF
 * type and encryption sniffing, size and time text, app directories, and create, delete, copy,
 * move and text read and write. Most I/O methods catch IOException and report false or null
 * instead of throwing; createFile and writeToFile throw. Recursive deletion runs through
 * deleteFile and clearDirectory calling each other. The copies share one buffered copy loop and
 * the closeQuietly cleanup.
 */
package cn.norvavio.base.color;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具类: 路径/名称、存在与读写检查、复制/删除、大小格式化等.
 * 各调用方用了同一操作的多个名字 (exists/fileExists/isExist...), 这里都指向同一实现.
 */
public class FileStore {
    /** 文件名中不允许的字符 */
    private static final String SPECIAL_CHARS = "\\/:*?\"<>|";
    /** 超过该大小的文件视为大文件 (100M) */
    private static final long LARGE_FILE_SIZE = 100L * 1024 * 1024;
    /**
     * Chunk size for the copy and copyToFile loops: 8 KiB per read.
     */
    private static final int BUFFER_SIZE = 8192;

    // ---------------- 存在/权限检查 ----------------

    public static boolean exists(String path) {
        // A null or empty path returns false before a File is built; exists is true for
        // directories as well as for files.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isExist(String path) {
        return exists(path);
    }

    public static boolean isExisting(String path) {
        return exists(path);
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    /** 路径非空且指向存在的文件 */
    public static boolean isValidPath(String path) {
        return exists(path);
    }

    /** 存在、是普通文件且非空 */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // isFile rules out directories, and length > 0 rules out zero-byte files.
        return file.isFile() && file.length() > 0;
    }

    /** 本地已有该文件 */
    public static boolean isLocal(String path) {
        return exists(path);
    }

    public static boolean canRead(String path) {
        return !TextUtils.isEmpty(path) && new File(path).canRead();
    }

    public static boolean canWrite(String path) {
        return !TextUtils.isEmpty(path) && new File(path).canWrite();
    }

    // ---------------- 名称/扩展名 ----------------

    /** 带扩展名的文件名 */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // Takes the later of the last '/' and the last '\', so both a/b.pdf and a\b.pdf give
        // b.pdf; a name with no separator comes back unchanged.
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return index >= 0 ? path.substring(index + 1) : path;
    }

    /** 不带点的扩展名 ("pdf"), 无扩展名时为空串 */
    public static String getExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // Uses the last dot: x.tar.gz gives gz, a.pdf gives pdf and README gives ""; a name ending
        // in a dot also gives "".
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static String extensionOf(String name) {
        return getExtension(name);
    }

    /** 不带扩展名的文件名 */
    public static String getNameWithoutExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // The test is dot > 0 rather than >= 0, which keeps a leading-dot name whole: .nomedia
        // stays .nomedia, while report.v2.pdf gives report.v2.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getNameWithoutExtension(File file) {
        return file == null ? null : getNameWithoutExtension(file.getName());
    }

    public static String getBaseName(File file) {
        return getNameWithoutExtension(file);
    }

    public static String baseNameOf(String path) {
        return getNameWithoutExtension(path);
    }

    public static String fileNameOf(File file) {
        return getNameWithoutExtension(file);
    }

    /** 去掉多余的分隔符与末尾的 "/" */
    public static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        // Backslashes become slashes before runs of slashes collapse, so a\b//c/ becomes a/b/c/,
        // and the next step trims it to a/b/c.
        String normalized = path.replace('\\', '/').replaceAll("/{2,}", "/");
        // The length check keeps the root path "/" as it is instead of turning it into an empty
        // string.
        if (normalized.length() > 1 && normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }

    public static boolean hasSpecialChars(String name) {
        if (name == null) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            // A single character from SPECIAL_CHARS, such as ':' or '?', is enough for true; null
            // and empty names give false.
            if (SPECIAL_CHARS.indexOf(name.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasSpecialCharacters(String name) {
        return hasSpecialChars(name);
    }

    public static boolean containsSpecialChars(String name) {
        return hasSpecialChars(name);
    }

    public static boolean containsSpecialCharacters(String name) {
        return hasSpecialChars(name);
    }

    // ---------------- 文件类型 ----------------

    public static boolean isPdfFile(File file) {
        // Unlike isSupportedFile, this also requires an existing regular file, not just a .pdf
        // name.
        return file != null && file.isFile() && "pdf".equalsIgnoreCase(getExtension(file.getName()));
    }

    /** 应用可打开的文档 (PDF) */
    public static boolean isSupportedFile(String path) {
        // Only the extension is checked, ignoring case, so a.PDF counts and the file need not
        // exist.
        return "pdf".equalsIgnoreCase(getExtension(path));
    }

    public static boolean isSupportedFile(File file) {
        return file != null && isSupportedFile(file.getName());
    }

    public static boolean isSpecialFile(File file) {
        return isSupportedFile(file);
    }

    public static boolean isLargeFile(File file) {
        // A missing file has size 0 and so is never large; the test is strict, so a file of
        // exactly 100 MiB is not large.
        return getFileSize(file) > LARGE_FILE_SIZE;
    }

    public static boolean isTooLarge(File file) {
        return isLargeFile(file);
    }

    /** PDF 文件的 trailer 中含有 /Encrypt 时视为加密文件 */
    public static boolean isEncrypted(File file) {
        if (!isPdfFile(file)) {
            return false;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            long length = raf.length();
            // 加密字典在 trailer 中, 读取文件尾部即可; 小文件全部读取
            long start = Math.max(0, length - 64 * 1024);
            byte[] buffer = new byte[(int) (length - start)];
            raf.seek(start);
            raf.readFully(buffer);
            // ISO-8859-1 maps each byte to one char, so binary content cannot break the search for
            // the ASCII token; any read failure counts as not encrypted.
            return new String(buffer, StandardCharsets.ISO_8859_1).contains("/Encrypt");
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(raf);
        }
    }

    public static boolean isPasswordFree(File file) {
        return !isEncrypted(file);
    }

    // ---------------- 大小/时间 ----------------

    public static long getFileSize(File file) {
        // Returns 0 for both a null and a missing file, so callers cannot tell these apart from an
        // empty file.
        return file != null && file.exists() ? file.length() : 0;
    }

    /** 可读的大小, 如 "512B", "1.5K", "2.3M", "1.1G" */
    public static String formatSize(long size) {
        // Worked: 512 gives 512B, 1536 gives 1536/1024 = 1.5K, and 5,000,000 is about 4.77 MiB,
        // shown as 4.8M. The thresholds use binary units.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.1fG", size / (1024f * 1024 * 1024));
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }

    public static String formatFileSize(File file) {
        return formatSize(getFileSize(file));
    }

    public static String getFileSizeText(File file) {
        return formatFileSize(file);
    }

    /** 毫秒时间戳格式化为 "yyyy-MM-dd HH:mm:ss" */
    public static String formatTime(long time) {
        // A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared; the output uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    // ---------------- 目录 ----------------

    public static File getCacheRootDir(Context context) {
        File dir = context.getExternalCacheDir();
        // The external cache can be null when shared storage is unavailable, so the internal cache
        // is the fallback.
        return dir != null ? dir : context.getCacheDir();
    }

    public static File getLogRootDir(Context context) {
        File dir = new File(getAppFilesDir(context), "log");
        // Creates the log folder on each call if needed; an existing folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    public static File getAppFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** 应用私有目录 */
    public static File getPrivateDir(Activity activity) {
        return activity.getFilesDir();
    }

    public static boolean mkdirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // Succeeds when the directory already exists or is created along with its missing parents;
        // a path held by a regular file gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createParentDirs(String path) {
        File parent = new File(path).getParentFile();
        // A bare name with no parent counts as success, since there is nothing to create.
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    /** 准备写入: 建好父目录, 删除已有的同名文件 */
    public static void prepareFile(String path) {
        createParentDirs(path);
        File file = new File(path);
        if (file.exists()) {
            // Uses File.delete directly, so unlike deleteFile it does not remove a non-empty
            // directory at that path.
            file.delete();
        }
    }

    public static void prepareOutputFile(String path) {
        prepareFile(path);
    }

    /**
     * 创建文件 (含父目录)
     *
     * @param replace 已存在时是否先删除再新建
     */
    public static File createFile(String path, boolean replace) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            // With replace false an existing file is returned untouched, and its parent
            // directories are not checked.
            if (!replace) {
                return file;
            }
            file.delete();
        }
        createParentDirs(path);
        // createNewFile throws IOException when the parent could not be made, and that exception
        // reaches the caller.
        file.createNewFile();
        return file;
    }

    public static File createFile(String path) throws IOException {
        return createFile(path, false);
    }

    // ---------------- 删除 ----------------

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    /** 删除文件或目录 (含其内容) */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are removed first because File.delete fails on a non-empty directory;
        // clearDirectory calls back into this method, so nested folders are handled recursively.
        if (file.isDirectory()) {
            clearDirectory(file);
        }
        // Returns the result for the top item only; a child that could not be removed leaves the
        // directory non-empty and makes this false.
        return file.delete();
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    public static boolean deletePath(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    /** 清空目录内容, 保留目录本身 */
    public static void clearDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            clearDirectory(new File(path));
        }
    }

    private static void clearDirectory(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null when the path is not a directory or cannot be listed, and that ends
        // the call quietly.
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }

    // ---------------- 复制/移动 ----------------

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Flushes but closes neither stream; the callers close them.
        out.flush();
    }

    public static boolean copyFile(File src, File dst) {
        // Only regular files are copied; a directory source or a null argument gives false.
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            // The target's parent folders are made before it is opened, since FileOutputStream
            // fails when they are missing.
            createParentDirs(dst.getAbsolutePath());
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams are closed on every path, input first, and close errors are swallowed.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static boolean copyFile(String src, String dst) {
        return !TextUtils.isEmpty(src) && !TextUtils.isEmpty(dst) && copyFile(new File(src), new File(dst));
    }

    public static boolean copy(String src, String dst) {
        return copyFile(src, dst);
    }

    public static boolean copyPath(String src, String dst) {
        return copyFile(src, dst);
    }

    /** 重命名, 跨分区失败时改为复制后删除 */
    public static boolean moveFile(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        // Rename is tried first; if it fails, the file is copied, and the source is removed only
        // after the copy has succeeded.
        if (from.renameTo(to)) {
            return true;
        }
        return copyFile(from, to) && from.delete();
    }

    /** 把输入流写入文件, 结束后关闭输入流 */
    public static boolean copyStreamToFile(File target, InputStream in) {
        OutputStream out = null;
        try {
            createParentDirs(target.getAbsolutePath());
            out = new FileOutputStream(target);
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The input stream is closed here even though the caller opened it, so the caller must
            // not use it afterwards.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static void writeToFile(String path, InputStream in) throws IOException {
        // Unlike copyStreamToFile, this lets errors reach the caller and does not create parent
        // folders.
        OutputStream out = new FileOutputStream(path);
        try {
            copy(in, out);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 把输入流写入文件, 同时计算内容的 SHA-1
     *
     * @param closeInput 结束后是否关闭输入流
     * @return 内容的 SHA-1 (小写十六进制), 失败时为 null
     */
    public static String copyToFile(InputStream in, File target, boolean closeInput) {
        OutputStream out = null;
        try {
            // The SHA-1 digest is obtained first, so a missing algorithm fails before the target
            // file is opened.
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            createParentDirs(target.getAbsolutePath());
            out = new FileOutputStream(target);
            InputStream input = new BufferedInputStream(in);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                // The digest is fed the same bytes just written, so the hash matches the file
                // content.
                digest.update(buffer, 0, len);
            }
            out.flush();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns a negative byte into 0 to 255, and %02x pads to two
                // digits, so byte -1 gives ff and 10 gives 0a.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            // The input is left open when closeInput is false, so the caller can keep reading it
            // or close it.
            if (closeInput) {
                closeQuietly(in);
            }
            closeQuietly(out);
        }
    }

    // ---------------- 文本读写 ----------------

    public static String readText(String path) {
        if (!exists(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            // Bytes are decoded as UTF-8 only after the whole file is read, so a multi-byte
            // character split across buffers is decoded whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean writeText(String path, String text) {
        OutputStream out = null;
        try {
            createParentDirs(path);
            out = new FileOutputStream(path);
            // A null text writes an empty file; FileOutputStream truncates any existing file
            // first.
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean writeFile(String path, String text) {
        return writeText(path, text);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close errors are ignored, so cleanup in finally blocks cannot hide the method's
                // result.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
