/*
 * Labels a file with the app or place its folder belongs to, by comparing the file's directory
 * with known folders under external storage. Most checks need the directory to equal a folder
 * exactly, so files in subfolders fall through. The cloud folders match by substring at any depth.
 * A path that matches nothing, and an empty path, get "Other".
 */
package pu.pdf.doc.document.fileradar;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import pu.pdf.doc.share.config.CloudCacheConfig;

public class RadarSourceResolver {
    /**
     * The storage root with a trailing separator, computed on first use and reused after that.
     */
    private static String storageRootPath;

    private static String buildStoragePath(String relativePath) {
        if (storageRootPath == null) {
            storageRootPath = Environment.getExternalStorageDirectory().getPath() + File.separator;
        }
        return storageRootPath + relativePath;
    }

    // Maps the folder a file lies in to the name of the app or service it came from.
    public static String getSourceName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "Other";
        }
        // A path that has a parent contains "/", so lastIndexOf below can't return -1.
        if (new File(filePath).getParentFile() == null) {
            return "Other";
        }
        // Keeps the lower-cased directory without the file name, so
        // "/storage/emulated/0/Download/a.pdf" gives "/storage/emulated/0/download". Because of
        // the lower-casing, a target matches only when all of its text, storage root included, is
        // lower case.
        filePath = filePath.substring(0, filePath.lastIndexOf("/")).toLowerCase();
        String targetPath = buildStoragePath("tencent/qqfile_recv");
        if (filePath.equals(targetPath)) {
            return "QQ";
        }
        // The directory never ends in "/", so this matches only files inside subfolders of "wps
        // cloud". Dropbox, OneDrive and Google Drive match anywhere in the path.
        targetPath = buildStoragePath("wps pdf/download/wps cloud/");
        if (filePath.contains(targetPath)) {
            return "WPS Cloud";
        }
        if (filePath.contains("wps pdf/download/dropbox")) {
            return "Dropbox";
        }
        if (filePath.contains("wps pdf/download/onedrive")) {
            return "OneDrive";
        }
        if (filePath.contains("google drive")) {
            return "Google Drive";
        }
        targetPath = buildStoragePath("WhatsApp/Media/WhatsApp Documents").toLowerCase();
        if (filePath.equals(targetPath)) {
            return "WhatsApp";
        }
        targetPath = buildStoragePath("bluetooth");
        if (filePath.equals(targetPath)) {
            return "Bluetooth";
        }
        targetPath = buildStoragePath("SHAREit/files").toLowerCase();
        if (filePath.equals(targetPath)) {
            return "SHAREit";
        }
        targetPath = buildStoragePath("Tencent/MicroMsg/Download").toLowerCase();
        if (filePath.equals(targetPath)) {
            return "WeChat";
        }
        targetPath = buildStoragePath("telegram/telegram documents");
        if (filePath.equals(targetPath)) {
            return "Telegram";
        }
        targetPath = buildStoragePath("download");
        if (filePath.equals(targetPath)) {
            return "Download";
        }
        // Exact equality stops "download/qqmail" from being caught by the "download" check above
        // it.
        targetPath = buildStoragePath("download/qqmail");
        if (filePath.equals(targetPath)) {
            return "QQMail";
        }
        targetPath = buildStoragePath("ucdownloads");
        if (filePath.equals(targetPath)) {
            return "UC Browser";
        }
        targetPath = buildStoragePath("qqbrowser/文档");
        if (filePath.equals(targetPath)) {
            return "QQ Browser";
        }
        targetPath = buildStoragePath("xender/other");
        if (filePath.equals(targetPath)) {
            return "Xender";
        }
        targetPath = buildStoragePath("wps compress");
        if (filePath.equals(targetPath)) {
            return "WPS Compress";
        }
        // Paths under CloudCacheConfig.sdCardPath are labelled "SD Card" only after every named
        // folder has failed to match.
        if (filePath.startsWith(CloudCacheConfig.sdCardPath.toLowerCase())) {
            return "SD Card";
        }
        return "Other";
    }
}
