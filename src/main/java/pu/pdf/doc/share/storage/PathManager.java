/*
 * Resolves where the app keeps its files and fills a shared PathConfig with the results.
 * init(Application) creates the single instance, and getInstance returns null until then.
 * initPaths first scans for USB or fallback storage folders. It then picks a root, derives the
 * cache-based folders from that first root, and may move the root to the largest writable volume.
 * Last, it builds the per-user folders from the default folder, which falls back to the app's
 * internal files folder. currentRoot and mConfig are the state that initPaths writes and the
 * getters read.
 */
package pu.pdf.doc.share.storage;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pu.pdf.doc.share.config.PrefKeys;
import app.pdf.doc.share.util.StorageVolumes;

public class PathManager {
    /**
     * Set at most once, by init; getInstance hands back this field, so it is null before init.
     */
    private static PathManager instance = null;
    private Application mApplication;
    private PathConfig mConfig;

    private PathManager(Application application) {
        this.mApplication = application;
        this.mConfig = new PathConfig();
    }


    /**
     * Appends the package cache folder: "/storage/emulated/0" becomes
     * "/storage/emulated/0/Android/data/<pkg>/.cache". A null root passes through as null.
     */
    private String buildPath(String root) {
        if (root == null) {
            return null;

        }
        return root + File.separator + getCacheRoot();
    }

    /**
     * Returns false for an empty root, or when the folder cannot be created. A plain file sitting
     * at the target path is deleted first so that mkdirs can put a directory there.
     */
    private boolean createAppDir(String rootPath) {
        if (TextUtils.isEmpty(rootPath)) {
            return false;
        }
        // java.io.File collapses the doubled separators produced by this concatenation, so the
        // target is "<root>/Android/data/<pkg>/.cache/WPS PDF".
        File f = new File(buildPath(rootPath).concat(File.separator) + "/" + "WPS PDF" + "/");
        if (!f.isDirectory()) {
            f.delete();
        }
        if (!f.exists()) {
            return f.mkdirs();
        }
        return true;

    }

    /**
     * True only if primary external storage is mounted and writable, a volume is found, and
     * "<volume>/Android/data/<pkg>" is writable, or becomes writable after one mkdirs attempt.
     */
    private boolean prepareCacheDir() {
        if (!isExternalMounted()) {
            return false;
        }
        String cacheDir = getPackageRelativePath();
        // findWritableStorage also creates cacheDir on the volume it picks, and falls back to the
        // primary external storage path.
        String path = StorageFinder.findWritableStorage(mApplication, cacheDir);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String cacheRoot = path + File.separator + cacheDir;
        if (!FileStore.canWrite(cacheRoot)) {
            FileStore.mkdirs(cacheRoot);
            return FileStore.canWrite(cacheRoot);
        }
        return true;
    }

    /**
     * Uses one of two branches. If /mnt/usb/ is readable, it records it as the USB folder and
     * lists its visible, readable subfolders. Otherwise, and only when external storage is not
     * mounted or not writable, it walks PrefKeys.STORAGE_ROOTS, adding each writable root as is or
     * else its visible, writable children. When external storage is usable and there is no USB,
     * the list stays empty.
     */
    private void scanStorages() {
        // Cleared first so that repeated calls do not pile up duplicate entries.
        PathConfig.allPaths.clear();
        if (!FileStore.canRead(defaultUsb)) {
            if (!isExternalMounted()) {
                for (String root : PrefKeys.STORAGE_ROOTS) {
                    if (FileStore.canWrite(root)) {
                        PathConfig.allPaths.add(root);
                    } else {

                        File rootFile = new File(root);
                        if (rootFile.isDirectory()) {
                            File[] children = rootFile.listFiles();
                            if (children != null) {
                                for (File child : children) {
                                    if (child.isDirectory() && !child.isHidden()) {
                                        if (FileStore.canWrite(child.getPath())) {
                                            String name = child.getPath();
                                            // Normalises entries to end with a separator, e.g.
                                            // "/mnt/usb/sda1" becomes "/mnt/usb/sda1/".
                                            if (!name.endsWith(File.separator)) {
                                                name = name + File.separator;
                                            }
                                            PathConfig.allPaths.add(name);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } else {
            mConfig.setUsbDir(defaultUsb);
            File usbRoot = new File(defaultUsb);
            if (usbRoot.isDirectory()) {
                File[] children = usbRoot.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (child.isDirectory() && !child.isHidden()) {
                            // USB subfolders need only read access, while the fallback roots above
                            // need write access.
                            if (FileStore.canRead(child.getPath())) {
                                String name = child.getPath();
                                if (!name.endsWith(File.separator)) {
                                    name = name + File.separator;
                                }

                                PathConfig.allPaths.add(name);
                            }
                        }
                    }
                }
            }
        }

    }

    private String getPackageRelativePath() {
        return "Android/data" + File.separator + mApplication.getPackageName();
    }

    public static boolean isExternalMounted() {
        // The double negation reduces to the state being "mounted"; the root of external storage
        // must also be writable.
        return !(!"mounted".equals(Environment.getExternalStorageState())) && FileStore.canWrite(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public static String getExternalStorage() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Returns the parent of the app's external files folder, i.e. ".../Android/data/<pkg>",
     * creating the folder if it is missing. Returns "" when there is no such folder or it cannot
     * be read.
     */
    public static String getExternalFilesRoot() {
        File source = AppContext.getContext().getExternalFilesDir(null);
        if (source == null) {
            return "";
        } else {
            if (!source.exists()) {
                source.mkdirs();
            }

            return !source.canRead() ? "" : source.getParent();
        }
    }

    public static String getWpsPdfDir() {
        return getExternalStorage() + "/WPS PDF/";
    }

    public static PathManager getInstance() {
        return instance;
    }

    /**
     * Synchronized, so only one instance is made. The first call with a non-null application wins,
     * later calls return that same instance whatever they pass, and a null argument before any
     * instance exists returns null.
     */
    public static synchronized PathManager init(Application application) {
        if (null == instance && application != null) {
            instance = new PathManager(application);
        }
        return instance;
    }

    /**
     * Null until initPaths runs, which may set it twice: first to the mounted or internal root,
     * then to the chosen volume.
     */
    private String currentRoot = null;

    private String getCacheRoot() {
        return "Android/data" + File.separator + mApplication.getPackageName() + File.separator + ".cache";
    }


    /**
     * Prefers the internal files folder with a trailing separator. Only if that is null or throws
     * does it fall back to the cache app folder under currentRoot.
     */
    private String getFallbackDir() {
        String root = null;
        try {
            File rooFile = mApplication.getFilesDir();
            if (rooFile != null && rooFile.getAbsolutePath() != null) {
                root = rooFile.getAbsolutePath().concat(File.separator);
                return root;
            }
        } catch (Exception e) {

        }
        // If even the fallback folder cannot be created, the process is terminated rather than
        // left to run without a storage folder.
        if (!createAppDir(currentRoot)) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
        return buildPath(currentRoot).concat(File.separator);
    }

    /**
     * Gathers the other volumes, the current root and the USB path, then drops any entry that is a
     * substring of the primary external path. For example, a root of "/storage/emulated/0" is
     * removed, because "/storage/emulated/0/" contains it.
     */
    public List<String> getMountedPaths() {
        List<String> roots = new ArrayList<String>();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        List<String> storagePaths = PathManager.getInstance().getStoragePaths();
        if (storagePaths != null && !storagePaths.isEmpty()) {
            roots.addAll(storagePaths);
        }

        String root = PathManager.getInstance().getRoot();
        if (!TextUtils.isEmpty(root)) {
            roots.add(root);
        }

        String usb = PathManager.getInstance().getUsbPath();
        if (!TextUtils.isEmpty(usb)) {
            roots.add(usb);
        }


        Iterator<String> iterator = roots.iterator();

        String item;
        while (iterator.hasNext()) {
            item = iterator.next();
            if (path.contains(item)) {
                iterator.remove();
            }
        }
        return roots;
    }

    public String getRoot() {
        return this.currentRoot;
    }

    /**
     * The constructor always sets mConfig; this lazy creation only covers a config that is null.
     */
    public PathConfig getConfig() {
        if (this.mConfig == null) {
            this.mConfig = new PathConfig();
        }

        return this.mConfig;
    }

    private final static String defaultUsb = "/mnt/usb/";

    /**
     * Non-null only after scanStorages has recorded /mnt/usb/ as the USB folder.
     */
    public String getUsbPath() {
        String usbDir = mConfig.getUsbDir();
        if (defaultUsb.equals(usbDir)) {
            return mConfig.getUsbDir();
        }
        return null;

    }

    /**
     * Returns null when StorageVolumes returns null; otherwise each volume gets a trailing
     * separator and is kept only if all the checks below pass.
     */
    public List<String> getStoragePaths() {
        List<String> result = null;
        ArrayList<String> volumes = StorageVolumes.getStorageVolumePaths(mApplication);
        if (volumes != null) {
            result = new ArrayList<>();
            int i = 0;
            for (int size = volumes.size(); i < size; i++) {
                String volume = volumes.get(i);
                if (!volume.endsWith(File.separator)) {
                    volume = volume + File.separator;
                }
                // True when there is no root yet, or when the volume is not under it. With root
                // "/storage/emulated/0/", "/storage/emulated/0/" is skipped and
                // "/storage/sdcard1/" is kept.
                if (((mConfig.getRootDir() != null) && !volume.startsWith(mConfig.getRootDir()))
                        || mConfig.getRootDir() == null) {
                    if (!volume.equals(defaultUsb)) {
                        if (FileStore.canRead(volume)) {
                            // On API 18 (JELLY_BEAN_MR2) nothing is added, so the list comes back
                            // empty but not null.
                            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                result.add(volume);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * The order matters. scanStorages runs first, and the root must be set before buildPath. The
     * temp, database and font folders keep the first root even if prepareCacheDir later moves
     * currentRoot. A default folder set before this call is kept.
     */
    public void initPaths() {
        scanStorages();
        if (Environment.getExternalStorageState().equals("mounted")) {
            currentRoot = Environment.getExternalStorageDirectory().getPath();
            mConfig.setRootDir(currentRoot);
        } else {
            // Without mounted storage, the root is the parent of the internal files folder, e.g.
            // "/data/user/0/<pkg>".
            currentRoot = mApplication.getFilesDir().getParent();
            mConfig.setRootDir(currentRoot);
        }
        // For example "/storage/emulated/0/Android/data/<pkg>/.cache/".
        String rootPath = buildPath(currentRoot).concat(File.separator);
        mConfig.setTempDir(rootPath + "/" + "WPS PDF" + "/.temp/");
        mConfig.setDatabasesDir(rootPath + "KingsoftOffice/databases/");
        mConfig.setFontDir(rootPath + ".font/");
        mConfig.setFormTemplatesDir(rootPath + "file/FormTemplates/");
        mConfig.setFontsDir(rootPath + "file/fonts/");
        // When the cache folder is usable, the root moves to the largest volume that can hold the
        // cache subfolder, and that root is stored with a trailing separator.
        if (prepareCacheDir()) {
            String cacheRoot = getCacheRoot() + File.separator + "KingsoftOffice/";
            currentRoot = StorageFinder.findWritableStorage(mApplication, cacheRoot);
            if (currentRoot != null) {
                mConfig.setRootDir(currentRoot.concat(File.separator));
            }
        }
        String currentDirectory = mConfig.getDefaultDir();
        // The default folder is set only here in this code, so a first run uses getFallbackDir,
        // typically "/data/user/0/<pkg>/files/"; settings then go to ".../files/.setting/".
        if (currentDirectory == null) {
            currentDirectory = getFallbackDir();
            mConfig.setDefaultDir(currentDirectory);
        }
        mConfig.setDownloadDir(currentDirectory + "file/download/");
        mConfig.setScrollMemoryDir(currentDirectory + ".scrollMemory/");
        mConfig.setBookmarkDir(currentDirectory + ".bookmark/");
        mConfig.setSettingDir(currentDirectory + ".setting/");
        mConfig.setPrintDir(currentDirectory + ".print/");
        mConfig.setDownloadDir(currentDirectory + "file/download/");
        mConfig.setUserDir(currentDirectory + ".user/");
        mConfig.setUserInfoDir(currentDirectory + ".userInfo/");
        mConfig.setSafCacheDir(currentDirectory + "saf/cache/");
        if (BuildFlags.ENABLE_LOG) {
            Logger2.debug("OfficePath", "[Browser] currentDirectory = " + currentDirectory + " , rootPath = " + rootPath);
        }
    }
}
