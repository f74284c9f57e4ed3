/*
 * Keeps one process-wide, ordered list of distinct selected file paths that the document screens
 * add to and remove from, and hands copies of it to conversion or wireless sharing. For the
 * converter brand, each new path triggers a permission request covering the whole list, and
 * removing a path revokes permission. release tears the singleton down, so later callers must go
 * through getInstance again.
 */
package pu.pdf.doc.document.fileBrowse.allDocument;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.document.R;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.permission2.PermissionUtils;
import app.pdf.doc.share.util.AppBrandUtils;

public class SelectedFilesManager {
    private static volatile SelectedFilesManager instance;
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private SelectedFilesManager() {

    }

    /**
     * Double-checked locking on the volatile field means at most one instance is created, even
     * when threads race on the first call.
     */
    public static SelectedFilesManager getInstance() {
        if (instance == null) {
            synchronized (SelectedFilesManager.class) {
                if (instance == null) {
                    instance = new SelectedFilesManager();
                }
            }
        }
        return instance;
    }

    /**
     * Paths that do not exist or are already selected are ignored, so the list never holds
     * duplicates.
     */
    public void addPath(Context mContext, String path, boolean reshareFile) {
        if (!FileStore.exists(path)) {
            return;
        }
        if (selectedPaths.contains(path)) {
            return;
        }
        selectedPaths.add(path);
        if (AppBrandUtils.isConverter(AppContext.getContext())) {
            shareFiles(mContext, selectedPaths, reshareFile, new PathCallback(this, path));
        }
    }

    private void shareFiles(Context mContext, ArrayList<String> paths, boolean reshareFile, PermissionUtils.PermissionCallback callback) {
        PermissionUtils.requestPermission(mContext, paths, reshareFile, callback);
    }

    public void cancelShare(Context context) {
        PermissionUtils.revokePermission(context);
    }

    public void clearPaths() {
        selectedPaths.clear();
    }

    public boolean containsPath(String path) {
        return selectedPaths.contains(path);
    }

    public void removePath(Context context, String path) {
        if (!FileStore.exists(path)) {
            return;
        }
        // Revokes sharing only when the path was actually in the list.
        if (selectedPaths.remove(path)) {
            cancelShare(context);
        }
    }

    public void release() {
        if (selectedPaths != null) {
            selectedPaths.clear();
        }
        // After this the old object has no list, so any held reference must be replaced by a new
        // getInstance call before use.
        selectedPaths = null;
        instance = null;
    }

    public ArrayList<String> getPaths() {
        // Returns a new list, so callers may keep or change it without touching the selection.
        ArrayList<String> paths = new ArrayList<>(selectedPaths.size());
        if (selectedPaths.isEmpty()) {
            return paths;
        }
        paths.addAll(selectedPaths);
        return paths;
    }

    public void shareWithWifi(Context context) {
        EventTracker.getInstance().trackQuickShare("tool");
        final ArrayList<String> filePaths = getPaths();
        ARouter.getInstance()
                .build("/wifi/wifiShare/WifiSendActivity")
                .withStringArrayList("EXTRA_FILE_PATHS", filePaths)
                .withTransition(R.anim.file_redar_activity_anim_enter,
                        R.anim.file_redar_activity_anim_exit)
                .navigation(context);
        // The copy was taken before clearing, so the launched screen still receives every path.
        clearPaths();
    }
}
