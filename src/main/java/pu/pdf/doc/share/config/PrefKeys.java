package pu.pdf.doc.share.config;

import java.io.File;

import cn.norvavio.base.AppContext;

/**
 * Storage roots, the signature files' folder and the document flags the editor sets for the
 * current process.
 */
public class PrefKeys {
    /** Mount points tried, in order, when primary storage is not mounted. */
    public static final String[] STORAGE_ROOTS = {"/storage/sdcard0", "/storage/sdcard1", "/mnt/sdcard", "/sdcard"};

    /** Folder of the saved signature point files. */
    public static final String signPointsDir = AppContext.getContext().getFilesDir() + File.separator + "sign_points";

    /** A document was opened in the editor during this process. */
    public static boolean documentOpened;

    /** The open document was edited during this process. */
    public static boolean documentEdited;

    /** Preference: when the rating dialog was last shown (ms). */
    public static final String LAST_RATE_SHOW_TIME = "last_rate_show_time";

    /** The signed-in user is a member (paid). */
    public static boolean isMemberUser;

    /** This run is within the user's first days after install. */
    public static boolean isNewUser;

    /** The user came from an earlier install of the app. */
    public static boolean isOldUser;
}
