/*
 * Turns an Android launch intent into a readable local file path, either by mapping a provider URI
 * straight to a file on storage or by copying the stream into a per-call cache directory.
 * getFilePathFromActivity and getFilePathFromIntent pull the URI from the intent data or the SEND
 * stream extra, and getFilePathFromUri dispatches on its scheme. For content URIs, resolveFilePath
 * tries several authority-specific lookups and falls back to copyUriToCache. Cached copies are
 * tracked in StreamFileDao, keyed by URI string, so a later open of the same URI reuses the stored
 * path. Several lookups rewrite the intent's data to a file URI as a side effect.
 */
package pu.pdf.doc.document.intent;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import pu.pdf.doc.document.convert2.ConvertLauncher;
import pu.pdf.doc.document.fileradar.RadarFileTypes;
import pu.pdf.doc.share.storage.PathManager;
import pu.pdf.doc.share.storage2.FileTimeUtil;
import pu.pdf.doc.share.tracking.TrackingManager;
import app.pdf.doc.share.util.EmuiChecker;
import app.pdf.doc.share.util.FileHashUtils;
import app.pdf.doc.share.util.PathValidator;
import app.pdf.doc.share.util.SystemUtil;

public class IntentFileResolver {
    /**
     * Returns "1" when the activity was started with the MAIN action and "2" for any other action,
     * including a null one.
     */
    public static String getLaunchType(Activity activity) {
        return "android.intent.action.MAIN".equals(activity.getIntent().getAction()) ? "1" : "2";
    }

    /**
     * Copies the content behind uri into the cache and returns the stored path, or null on
     * failure. If a StreamFileDao record already exists for this URI, its path is kept and
     * refreshed. Otherwise the copy is renamed to the resolved display name and a new record is
     * saved.
     */
    private static String copyUriToCache(Intent intent, Uri uri, String mimeType, int permission, Activity activity)
            throws FileAccessException {
        InputStream autoCloseInputStream;
        ParcelFileDescriptor openFileDescriptor;
        ContentResolver contentResolver = activity.getContentResolver();
        // A random UUID gives each call its own directory, so temporary copies from different
        // calls do not land in the same folder.
        String uuid = UUID.randomUUID().toString();
        String authority = uri.getAuthority();
        Logger2.d("AndroidRCompat_SAF_TAG", String.format("csffwb uuid:%s, pkgName:%s", new Object[]{uuid, authority}));
        // Intents that ConvertLauncher can handle are staged under the convert temp directory; all
        // others go under the general temp directory.
        String cacheRoot = ConvertLauncher.canHandleIntent(intent) ? PathManager.getInstance().getConfig().getConvertTempDir() : PathManager.getInstance().getConfig().getTempDir();
        StringBuilder sb = new StringBuilder();
        sb.append(cacheRoot);
        sb.append(uuid);
        sb.append(File.separator);
        sb.append(authority);
        sb.append(File.separator);
        // The directory is root + uuid + "/" + authority + "/", for example "<root><uuid>/media/".
        // A null authority is appended as the text "null", while an empty one leaves the uuid
        // directory itself as cacheDir.
        File cacheDir = new File(sb.toString());
        FileStore.mkdirs(cacheDir.getAbsolutePath());
        File tmpFile = null;
        try {
            // The copy first goes to a ".stream…tmp" file so that no final name is used until the
            // bytes have been read and the record decided.
            tmpFile = File.createTempFile(".stream", ".tmp", cacheDir);
            Logger2.info("AndroidRCompat_SAF_TAG", "csffwb tmpFile.getAbsolutePath():" + tmpFile.getAbsolutePath());
            try {
                // openInputStream is tried first. On any exception, a read-only file descriptor is
                // opened instead and wrapped so that closing the stream also closes the
                // descriptor.
                autoCloseInputStream = contentResolver.openInputStream(uri);
            } catch (Exception unused) {
                openFileDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
                autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(openFileDescriptor);
            }
            // The returned string is stored as the record's sha1 and compared with it below; it
            // can be null.
            String sha1 = FileStore.copyToFile(autoCloseInputStream, tmpFile, true);
            StreamFileRecord streamFile = StreamFileDao.getInstance().findByUri(uri.toString());
            if (streamFile != null) {
                // The cached file is rewritten only when it is gone, the new hash is null, or the
                // hash differs from the stored one. Otherwise the existing path is returned
                // without copying, and the temp file is removed in finally.
                if (!FileStore.exists(streamFile.getFilePath()) || sha1 == null || !sha1.equals(streamFile.getSha1())) {
                    File cachedFile = new File(streamFile.getFilePath());
                    FileStore.copyFile(tmpFile, cachedFile);
                    streamFile.setSha1(sha1);
                    streamFile.setFilePath(cachedFile.getAbsolutePath());
                    streamFile.setPermission(permission);
                    // The stored modify time is refreshed from the URI through FileTimeUtil, not
                    // from the cached file.
                    streamFile.setModifyTime(FileTimeUtil.Companion.getModifyTime(activity, uri));
                    StreamFileDao.getInstance().updateFile(streamFile);
                    Logger2.info("AndroidRCompat_SAF_TAG", "csffwb streamFile != null" + tmpFile.getAbsolutePath());
                }
                Logger2.info("AndroidRCompat_SAF_TAG", "csffwb streamFile.getFilePath():" + streamFile.getFilePath());
                return streamFile.getFilePath();
            }
            // Wrapping the name in File and taking getName() drops any directory parts, so a
            // display name such as "a/b/report.pdf" becomes "report.pdf" inside cacheDir.
            File targetFile = new File(tmpFile.getParentFile(), new File(resolveDisplayName(uri, mimeType, activity)).getName());
            // The rename happens only if the target's canonical parent is exactly cacheDir and
            // PathValidator.isUnsafePath returns true for it; otherwise the method returns null
            // and finally clears the temp file.
            if (isDirectChild(tmpFile.getParentFile(), targetFile) && PathValidator.isUnsafePath(targetFile.getAbsolutePath())) {
                tmpFile.renameTo(targetFile);
                // The new record stores the URI string, hash, final path, permission and the URI's
                // modify time, so the next call for this URI takes the lookup branch above.
                StreamFileDao.getInstance().saveFile(new StreamFileRecord(uri.toString(), sha1, targetFile.getAbsolutePath(), permission, FileTimeUtil.Companion.getModifyTime(activity, uri)));
                return targetFile.getAbsolutePath();
            }
            return null;
        } catch (Exception e) {
            // Only a SecurityException reaches callers, as FileAccessException with code 1. Every
            // other failure, including I/O errors and a null record path, yields null.
            if (e instanceof SecurityException) {
                throw new FileAccessException(1, e.getMessage());
            }
            return null;
        } finally {
            // Remove the temp file and the per-request directory once it is empty
            if (tmpFile != null) {
                // After a successful rename the temp path no longer exists, so this delete only
                // removes the leftover copy from the update or failure paths.
                tmpFile.delete();
            }
            // The directory is removed only when nothing was renamed into it, which means a new
            // cached file keeps its directory alive.
            if (cacheDir.listFiles().length == 0) {
                // With an empty authority cacheDir is the uuid directory itself, so its parent
                // would be the cache root. Only that directory is removed, by renaming it to a
                // "_del" name and deleting that. Otherwise the whole uuid directory is deleted
                // through the parent.
                if (TextUtils.isEmpty(authority)) {
                    File deletedDir = new File(cacheDir.getAbsolutePath() + "_del");
                    cacheDir.renameTo(deletedDir);
                    deletedDir.delete();
                } else {
                    FileStore.deleteDir(cacheDir.getParentFile());
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check;
     * "dir/../x.pdf" has a canonical parent other than dir and fails.
     */
    private static boolean isDirectChild(File dir, File file) throws IOException {
        File parent = file.getCanonicalFile().getParentFile();
        return parent != null && parent.equals(dir.getCanonicalFile());
    }

    /**
     * Returns the path of a file URI only when PathValidator.isUnsafePath returns true for it, and
     * null otherwise.
     */
    private static String getFilePathFromFileUri(Uri uri) {
        String path = uri.getPath();
        return !PathValidator.isUnsafePath(path) ? null : path;
    }

    private static Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Uses the intent data first. For a SEND intent without data it reads the stream extra; a
     * value that is not a Uri throws on the cast, which is swallowed, leaving data null.
     */
    public static String getFilePathFromIntent(Intent intent, Activity activity) {
        Uri data = intent.getData();
        Logger2.d("AndroidRCompat_SAF_TAG", String.format("gffu url:%s, mimeType：%s", new Object[]{data, intent.getType()}));
        if (data == null && "android.intent.action.SEND".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    data = (Uri) extras.get("android.intent.extra.STREAM");
                } catch (Exception unused) {
                }
            }
        }
        if (data == null) {
            return null;
        }
        return getFilePathFromUri(intent, activity, data);
    }

    /**
     * content URIs go through resolveFilePath, with FileAccessException turned into null; file
     * URIs go through getFilePathFromFileUri; http, https and any other scheme, including null,
     * give null.
     */
    public static String getFilePathFromUri(Intent intent, Activity activity, Uri uri) {
        String scheme = uri.getScheme();
        Logger2.d("AndroidRCompat_SAF_TAG", "gffu scheme:" + scheme);
        if ("content".equals(scheme)) {
            try {
                return resolveFilePath(intent, uri, activity);
            } catch (FileAccessException unused) {
                return null;
            }
        } else if ("file".equals(scheme)) {
            return getFilePathFromFileUri(uri);
        } else {
            if ("http".equals(scheme)) {
                return null;
            }
            "https".equals(scheme);
            return null;
        }
    }

    /**
     * Maps a MIME type to a file extension with a leading dot, e.g. "application/vnd.ms-excel"
     * gives ".xls". Unknown or null types give ".file", so callers always get a non-null suffix.
     */
    public static String getExtensionForMime(String mimeType) {
        if ("text/plain".equals(mimeType)) {
            return ".txt";
        }
        if ("application/log".equals(mimeType)) {
            return ".log";
        }
        if ("text/html".equals(mimeType) || "application/xhtml+xml".equals(mimeType)) {
            return ".html";
        }
        if ("text/x-mht".equals(mimeType)) {
            return ".mht";
        }
        if ("application/rtf".equals(mimeType)) {
            return ".rtf";
        }
        if ("application/pdf".equals(mimeType)) {
            return ".pdf";
        }
        if ("application/vnd.ms-works".equals(mimeType) || "application/kswps".equals(mimeType) || "application/wps".equals(mimeType)) {
            return ".wps";
        }
        if ("application/kset".equals(mimeType) || "application/et".equals(mimeType)) {
            return ".et";
        }
        if ("application/ksdps".equals(mimeType) || "application/dps".equals(mimeType)) {
            return ".dps";
        }
        if ("application/msexcel".equals(mimeType) || "application/vnd.ms-excel".equals(mimeType)) {
            return ".xls";
        }
        if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(mimeType)) {
            return ".xlsx";
        }
        if ("application/vnd.openxmlformats-officedocument.spreadsheetml.template".equals(mimeType)) {
            return ".xltx";
        }
        if ("application/mspowerpoint".equals(mimeType) || "application/vnd.ms-powerpoint".equals(mimeType)) {
            return ".ppt";
        }
        if ("application/vnd.openxmlformats-officedocument.presentationml.presentation".equals(mimeType)) {
            return ".pptx";
        }
        if ("application/vnd.openxmlformats-officedocument.presentationml.template".equals(mimeType)) {
            return ".potx";
        }
        if ("application/vnd.openxmlformats-officedocument.presentationml.slideshow".equals(mimeType)) {
            return ".ppsx";
        }
        if ("application/msword".equals(mimeType) || "application/vnd.ms-word".equals(mimeType)) {
            return ".doc";
        }
        if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(mimeType)) {
            return ".docx";
        }
        if ("application/vnd.openxmlformats-officedocument.wordprocessingml.template".equals(mimeType)) {
            return ".dotx";
        }
        if ("text/comma-separated-values".equals(mimeType) || "text/csv".equals(mimeType)) {
            return ".csv";
        }
        return ".file";
    }

    /**
     * VIEW and SEND intents are resolved from their URI. For other actions a non-empty "source"
     * extra reports a tracking event for known values, and the path is read from the string extra
     * whose key is this app's package name. Without a source extra the result is null.
     */
    public static String getFilePathFromActivity(Activity activity) {
        if (activity == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        if ("android.intent.action.VIEW".equals(action) || "android.intent.action.SEND".equals(action)) {
            return getFilePathFromIntent(intent, activity);
        }
        String stringExtra = intent.getStringExtra("source");
        if (!TextUtils.isEmpty(stringExtra)) {
            if (stringExtra.equals("tools")) {
                TrackingManager.getInstance().reportMarketEvent(117);
            } else if (stringExtra.equals("doc1")) {
                TrackingManager.getInstance().reportMarketEvent(118);
            } else if (stringExtra.equals("doc2")) {
                TrackingManager.getInstance().reportMarketEvent(119);
            } else if (stringExtra.equals("docactive")) {
                TrackingManager.getInstance().reportMarketEvent(260);
            } else if (stringExtra.equals("toolsactive")) {
                TrackingManager.getInstance().reportMarketEvent(261);
            }
            // The extra is only read after a non-empty source; unknown source values skip tracking
            // but still reach this lookup.
            String packageExtra = intent.getStringExtra(activity.getPackageName());
            if (!TextUtils.isEmpty(packageExtra)) {
                return packageExtra;
            }
        }
        return null;
    }

    /**
     * Finds the URI the same way as getFilePathFromIntent, but without a guard around the cast.
     * Content URIs give their host, file URIs give the string "file", and everything else gives
     * null.
     */
    public static String getSourceHost(Activity activity) {
        if (activity == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        if ("android.intent.action.VIEW".equals(intent.getAction()) || "android.intent.action.SEND".equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data == null && "android.intent.action.SEND".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    data = (Uri) extras.get("android.intent.extra.STREAM");
                }
            }
            if (data == null) {
                return null;
            }
            String scheme = data.getScheme();
            if ("content".equals(scheme)) {
                return data.getHost();
            }
            if ("file".equals(scheme)) {
                return data.getScheme();
            }
            if ("http".equals(scheme) || "https".equals(scheme)) {
                return null;
            }
        }
        return null;
    }

    // Tries vendor-specific providers that expose a real file path before falling back to a cached copy
    private static String resolveFilePath(Intent intent, Uri uri, Activity activity) throws FileAccessException {
        String type = intent.getType();
        // The intent flags are reduced to the permission value stored with records; a value of 1
        // skips the lookup below.
        int convertPermission = StreamFileRecord.convertPermission(intent.getFlags());
        // When ConvertLauncher allows it, the content is always copied, and none of the direct
        // path lookups below are tried.
        if (ConvertLauncher.isAllowed()) {
            Logger2.info("AndroidRCompat_SAF_TAG", "hfsf DeviceUtil.isAndroidR()");
            return copyUriToCache(intent, uri, type, convertPermission, activity);
        }
        if (convertPermission != 1 && EmuiChecker.isEmui() && SystemUtil.isAndroidNOrLater()) {
            // The path comes from StreamFileUtils.resolveExternalPath on the whole intent; an
            // empty result falls through to the checks below.
            String resolveExternalPath = StreamFileUtils.resolveExternalPath(intent);
            Logger2.info("AndroidRCompat_SAF_TAG", "hfsf isHuaweiEMUI() filePath:" + resolveExternalPath);
            if (!TextUtils.isEmpty(resolveExternalPath)) {
                // The record stores the SHA-1 and last-modified time of the real file, so
                // copyUriToCache later finds this URI already recorded.
                StreamFileDao.getInstance().saveFile(new StreamFileRecord(uri.toString(), FileHashUtils.sha1(new File(resolveExternalPath)), resolveExternalPath, convertPermission, new File(resolveExternalPath).lastModified()));
                Logger2.info("AndroidRCompat_SAF_TAG", "hfsf return filePath:" + resolveExternalPath);
                return resolveExternalPath;
            }
        }
        // For this fixed set of file-manager authorities on Android N or later, the URI path
        // encodes a real file location after a known prefix.
        if (("com.android.fileexplorer.fileprovider".equals(uri.getAuthority()) || "com.android.fileexplorer.myprovider".equals(uri.getAuthority()) || "com.asus.filemanager.OpenFileProvider".equals(uri.getAuthority()) || "com.tencent.mobileqq.fileprovider".equals(uri.getAuthority()) || "com.mi.android.globalFileexplorer.myprovider".equals(uri.getAuthority())) && SystemUtil.isAndroidNOrLater()) {
            String path = uri.getPath();
            Logger2.info("AndroidRCompat_SAF_TAG", "hfsf com.android.fileexplorer.fileprovider uriPath：" + path);
            if (path.startsWith("/external_files")) {
                Logger2.info("AndroidRCompat_SAF_TAG", "hfsf uriPath.startsWith(external_files)");
                // "/external_files/Download/a.pdf" becomes external storage + "/Download/a.pdf".
                // replace removes every occurrence of the prefix text, not just the leading one.
                File file = new File(Environment.getExternalStorageDirectory(), path.replace("/external_files", ""));
                if (file.exists() && PathValidator.isUnsafePath(file.getAbsolutePath())) {
                    // The intent's data is switched to a file URI so later readers of the intent
                    // see the resolved file instead of the provider URI.
                    intent.setData(fileToUri(file));
                    Logger2.info("AndroidRCompat_SAF_TAG", "hfsf second if /external_files return filePath:" + file.getAbsolutePath());
                    return file.getAbsolutePath();
                }
            } else if (path.startsWith("/file")) {
                Logger2.info("AndroidRCompat_SAF_TAG", "hfsf uriPath.startsWith(file)");
                // "/file/storage/x.doc" becomes "/storage/x.doc", which is used only if it exists
                // and passes PathValidator.isUnsafePath.
                File file = new File(path.replace("/file", ""));
                if (file.exists() && PathValidator.isUnsafePath(file.getAbsolutePath())) {
                    intent.setData(fileToUri(file));
                    Logger2.info("AndroidRCompat_SAF_TAG", "hfsf second if /file return filePath:" + file.getAbsolutePath());
                    return file.getAbsolutePath();
                }
            }
        }
        // This authority puts the file path after a "/name" prefix; the same existence and
        // PathValidator checks apply.
        if ("com.xiaomi.shop.mishop.self.fileprovider".equals(uri.getAuthority()) && SystemUtil.isAndroidNOrLater()) {
            String path = uri.getPath();
            Logger2.info("AndroidRCompat_SAF_TAG", "hfsf com.xiaomi.shop.mishop.self.fileprovider uriPath:" + path);
            if (path.startsWith("/name")) {
                File file = new File(path.replace("/name", ""));
                Logger2.info("AndroidRCompat_SAF_TAG", "hfsf com.xiaomi.shop.mishop.self.fileprovider uriPath.startsWith(name)");
                if (file.exists() && PathValidator.isUnsafePath(file.getAbsolutePath())) {
                    intent.setData(fileToUri(file));
                    Logger2.info("AndroidRCompat_SAF_TAG", "hfsf third if /name return filePath:" + file.getAbsolutePath());
                    return file.getAbsolutePath();
                }
            }
        }
        if ("0@media".equals(uri.getAuthority()) && SystemUtil.isAndroidNOrLater()) {
            try {
                Logger2.info("AndroidRCompat_SAF_TAG", "hfsf 0@media");
                // The "_data" column holds a file path when the provider exposes one. Only a
                // result with exactly one row is used.
                Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                    String string = cursor.getString(0);
                    Logger2.info("AndroidRCompat_SAF_TAG", "hfsf 0@media path:" + string);
                    if (!TextUtils.isEmpty(string)) {
                        File file = new File(string);
                        Logger2.info("AndroidRCompat_SAF_TAG", "hfsf 0@media !TextUtils.isEmpty(path)");
                        // Unlike the other lookups, no PathValidator check is made here; existence
                        // alone is enough.
                        if (file.exists()) {
                            intent.setData(fileToUri(file));
                            Logger2.info("AndroidRCompat_SAF_TAG", "hfsf fourth if return filePath:" + file.getAbsolutePath());
                            return file.getAbsolutePath();
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                Logger2.e("OfficeFileParser", "hfsf exception", e);
            }
        }
        // For the plain "media" authority this lookup needs Android O or later and
        // EmuiChecker.isEmui(). It also needs StringUtils.getFileType to recognise the file name.
        if ("media".equals(uri.getAuthority()) && SystemUtil.isAndroidOOrLater() && EmuiChecker.isEmui()) {
            try {
                Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                    String string = cursor.getString(0);
                    if (!TextUtils.isEmpty(string)) {
                        File file = new File(string);
                        if (file.exists() && !TextUtils.isEmpty(StringUtils.getFileType(file.getName()))) {
                            intent.setData(fileToUri(file));
                            return file.getAbsolutePath();
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                Logger2.e("OfficeFileParser", "handle samsung s8 media file error.", e);
            }
        }
        // When every lookup fails or is skipped, the content is copied into the cache.
        return copyUriToCache(intent, uri, type, convertPermission, activity);
    }

    /**
     * Picks a name for the cached copy: the path's last segment for file URIs, then the provider
     * display name, then the file_name or _data column, then the URI path. The last resort is
     * "attachment" plus the MIME extension.
     */
    private static String resolveDisplayName(Uri uri, String mimeType, Activity activity) {
        if ("file".equals(uri.getScheme())) {
            return StringUtils.getFileName(uri.getPath());
        }
        String queryDisplayName = queryDisplayName(uri, mimeType, activity);
        if (!TextUtils.isEmpty(queryDisplayName)) {
            return queryDisplayName;
        }
        String queryFileName = queryFileName(uri, activity);
        if (!TextUtils.isEmpty(queryFileName)) {
            return queryFileName;
        }
        if (TextUtils.isEmpty(queryFileName)) {
            String path = uri.getPath();
            String name = StringUtils.getFileName(path);
            String extension = StringUtils.getExtension(path);
            // The URI path's segment is used only when StringUtils finds both a name and an
            // extension in it.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(extension)) {
                queryFileName = name;
            }
        }
        if (TextUtils.isEmpty(queryFileName)) {
            // For example, "application/pdf" gives "attachment.pdf" and an unknown type gives
            // "attachment.file".
            return "attachment" + getExtensionForMime(mimeType);
        }
        return queryFileName;
    }

    /**
     * Reads _display_name from a single-row query. It returns null when there is no row, no
     * column, an empty value, or an exception, which is logged and swallowed.
     */
    private static String queryDisplayName(Uri uri, String mimeType, Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        String displayName = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_display_name");
                if (columnIndex != -1) {
                    String string = cursor.getString(columnIndex);
                    if (!TextUtils.isEmpty(string)) {
                        String name = StringUtils.getFileName(string);
                        String extension = StringUtils.getExtension(string);
                        // A name with both a base name and an extension that RadarFileTypes
                        // recognises is kept, trimmed.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(extension)
                                && new RadarFileTypes().isKnownType(string)) {
                            displayName = string.trim();
                        } else if (TextUtils.isEmpty(extension) || !new RadarFileTypes().isKnownType(string)) {
                            // Append an extension derived from the MIME type
                            displayName = string + getExtensionForMime(mimeType);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e("OfficeFileParser", "query display name error.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return displayName;
    }

    /**
     * Queries all columns and prefers "file_name", then the last segment of "_data". Any failure
     * or a result that does not have exactly one row returns null.
     */
    private static String queryFileName(Uri uri, Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = null;
        String fileName = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                if (TextUtils.isEmpty(fileName)) {
                    int columnIndex = cursor.getColumnIndex("file_name");
                    if (columnIndex != -1) {
                        String string = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty(string)) {
                            fileName = string;
                        }
                    }
                }
                if (TextUtils.isEmpty(fileName)) {
                    int columnIndex = cursor.getColumnIndex("_data");
                    if (columnIndex != -1) {
                        String string = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty(string)) {
                            fileName = new File(string).getName();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e("OfficeFileParser", "getPath error.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileName;
    }

    /**
     * Raised by copyUriToCache when reading the URI throws SecurityException; getFilePathFromUri
     * swallows it and returns null.
     */
    public static class FileAccessException extends Exception {
        public static final int CODE_NO_STORAGE_PERMISSION = 1;
        /**
         * Set only through the constructor. The only value used in this class is
         * CODE_NO_STORAGE_PERMISSION.
         */
        private int code;

        public FileAccessException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
