package pu.pdf.doc.share.config;

import java.io.File;

import pu.pdf.doc.share.network.netUtils.CloudConfig;
import pu.pdf.doc.share.storage.PathManager;

/**
 * The folders the parts share: the SD card root, the default save folder under it, the work folder
 * of new blank documents and the local cache of cloud files (CloudConfig's folders).
 */
public class CloudCacheConfig {
    /** Root of the external storage, e.g. "/storage/emulated/0". */
    public static final String sdCardPath = PathManager.getExternalStorage();
    /** Where documents are saved unless the user picks another folder (ends with "/"). */
    public static final String DEFAULT_SAVE_DIR = PathManager.getWpsPdfDir();
    /** Work folder of new blank documents before they are saved; emptied each time it is used. */
    public static final String NEW_FILE_DIR = DEFAULT_SAVE_DIR + ".new" + File.separator;
    /** Root of the downloaded cloud files. */
    public static final String cachePath = CloudConfig.CLOUD_DIR;
    /** Folder of the Google Drive files; a path containing it is a Drive file. */
    public static final String CLOUD_GOOGLE_DRIVE_CACHE_DIR = CloudConfig.GOOGLE_DRIVE_DIR;

    public static class Paths {
        /** Local folder of one Drive item, so one item id always maps to one folder. */
        public static String getItemDir(String itemId) {
            return CLOUD_GOOGLE_DRIVE_CACHE_DIR + itemId;
        }
    }
}
