/*
 * Opens a cloud file: it either hands back the path of a local cached copy or starts a download
 * dialog, and under the converter brand it shows a converter dialog instead. openCloudFile picks
 * the branch. checkLocalOrDownload makes the target folder, rejects names that resolve outside it,
 * and compares the cached copy's stored metadata, hash and time with the cloud item. Only the
 * cached-copy branch calls the listener; the download branch routes to a dialog through ARouter
 * and leaves the listener uncalled.
 */
package pu.pdf.doc.document.intent;

import android.app.Activity;
import android.app.Dialog;
import androidx.fragment.app.FragmentActivity;
import pu.pdf.doc.document.convert.PdfConverterDialog;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.IOException;

import pu.pdf.doc.cloud.item.CloudFile;
import pu.pdf.doc.document.tooldocument.listener.OnPathSelectedListener;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloud.model.CloudFileItem;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.DateUtil;
import app.pdf.doc.share.util.FileHashUtils;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ReaderLauncher;

public class CloudFileOpener {

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile CloudFileOpener instance = null;

    public static CloudFileOpener getInstance() {
        if (instance == null) {
            synchronized (CloudFileOpener.class) {
                if (instance == null) {
                    instance = new CloudFileOpener();
                }
            }
        }
        return instance;
    }

    /**
     * Stamps the caller's item with the current time as its start time. It then wraps the item's
     * size, name, group and id, plus a relative time string, in a CloudFile and opens the download
     * dialog route with request code 1, so the result comes back to the activity under that code.
     */
    private void openDownloadDialog(Activity activity, String downloadPath, CloudFileItem cloudFileItem) {
        CloudPrefs cloudPrefs = CloudPrefs.getInstance();
        cloudPrefs.getWpsSid();
        long now = System.currentTimeMillis();
        cloudFileItem.setStartTime(now);
        CloudFile cloudFile = new CloudFile(); //CloudFile 包装一下CloudFileItem
        cloudFile.setSize(cloudFileItem.fsize);
        cloudFile.setFileName(cloudFileItem.fname);
        String timeShowStr = DateUtil.formatRelativeTimeMillis(now);
        cloudFile.setModifiedDate(timeShowStr);
        cloudFile.setModifiedDateTime(now);
        cloudFile.setGroupId(cloudFileItem.groupId);
        cloudFile.setCloudItemId(String.valueOf(cloudFileItem.id));

        ARouter.getInstance()
                .build("/cloud/document/DownloadDialog")
                .withString("FILEPATH", downloadPath)
                .withSerializable("cloudFile", cloudFile)
                .withBoolean("localFile", true)
                .navigation(activity, 1);
    }

    /**
     * Returns without opening the dialog when no network is available.
     */
    private void downloadIfAllowed(Activity activity, String path, CloudFileItem openFile) {
        // 1、是否可以联网
        if (!NetworkUtil.checkNetworkAvailable(activity, true)) {
            return;
        }
        // 2、打开下载界面
        openDownloadDialog(activity, path, openFile);
    }

    private void checkLocalOrDownload(Activity activity, String path, CloudFileItem openFile, OnPathSelectedListener pathSelectedListener) {
        File file = new File(path);
        if (!file.isDirectory() || !file.exists()) { // 目标文件夹是否存在，不存在的话新建一个
            file.mkdirs();
        }

        File toOpenFile = new File(file, openFile.fname);
        // Stops with no download and no listener call when the name resolves outside the folder,
        // for example a name of ../x.pdf.
        if (!isInsideDirectory(file, toOpenFile)) {
            return;
        }
        // Cached metadata for the copy is stored as JSON under a key built from the file path.
        // When getCloudFileFromJson yields null, the copy is treated as unknown and downloaded.
        String localCloudFileJson = CloudPrefs.getInstance().getPrefixedString(toOpenFile.getPath());
        CloudFileItem localCloudFile = CloudFileItem.getCloudFileFromJson(localCloudFileJson);
        if (!toOpenFile.exists() || localCloudFile == null || openFile.groupId != localCloudFile.groupId
                || openFile.parentId != localCloudFile.parentId) {  //1、如果文件不存在
            // 联网,下载打开
            downloadIfAllowed(activity, path, openFile);

        } else { //2、文件本地已存在，需要一次校验 hash
            String localSHA = FileHashUtils.getFileHash(toOpenFile);
            // Downloads only when the hash differs and the cloud mTime is later than the local
            // modified time, compared in seconds: mTime 1000 against lastModified 999000 gives
            // 1000 - 999 = 1 > 0, so it downloads. A changed hash with a local file that is not
            // older opens the local copy.
            if (!TextUtils.equals(localSHA, openFile.fSha) && openFile.mTime
                    - (toOpenFile.lastModified() / 1000) > 0) {
                //确认有更新，需要下载
                downloadIfAllowed(activity, path, openFile);
            } else { // no need download，直接打开本地缓存文件
                pathSelectedListener.onPathSelected(toOpenFile.getAbsolutePath());
            }
        }
    }

    /**
     * Canonical paths resolve .. and symbolic links before the comparison. The trailing separator
     * keeps /a/docs2/x from passing as inside /a/docs, and the folder itself does not pass either.
     * Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File child) {
        try {
            String base = dir.getCanonicalPath();
            String target = child.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Outside the converter brand this runs the cache-or-download check. Otherwise the activity
     * must be a FragmentActivity, and the method picked in the converter dialog is stored on the
     * activity's intent under _converter_new_method.
     */
    public void openCloudFile(Activity activity, String path, CloudFileItem cloudFileItem, OnPathSelectedListener pathSelectedListener) {
        if (!AppBrandUtils.isConverter(activity)) {
            checkLocalOrDownload(activity, path, cloudFileItem, pathSelectedListener);
        } else {
            Dialog converterDialog = PdfConverterDialog.create((FragmentActivity) activity, cloudFileItem.fname,
                    new ReaderLauncher.ResultCallback() {
                        @Override
                        public void onResult(String method) {
                            activity.getIntent().putExtra("_converter_new_method", method);
                        }
                    }, null);
            if (converterDialog != null) {
                converterDialog.show();
            }
        }
    }
}
