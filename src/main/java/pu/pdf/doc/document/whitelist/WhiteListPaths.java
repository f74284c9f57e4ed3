/*
 * Builds, once per process, an ordered map from directory paths to small integer codes (0, 1 or
 * 2). It covers directories under the storage root from PathManager, paths from remote
 * configuration and a few under the root that findExternalStorage returns. Each relative path
 * passes through resolvePath, which swaps in the on-disk letter case of each existing directory
 * name, so keys carry the real spelling when the directory exists. The static map is created on
 * the first getWhiteList call and returned unchanged afterwards; addEntry writes into it and so
 * needs getWhiteList to have created it first.
 */
package pu.pdf.doc.document.whitelist;

import android.text.TextUtils;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import pu.pdf.doc.document.common.db.controller.StorageFolders;
import pu.pdf.doc.document.search.cache.entry.LocalFileData;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.storage.PathManager;

/**
 * 白名单路径定义
 */

public class WhiteListPaths {
    private static String logTag = "BWList";
    /**
     * Null until the first getWhiteList call. A LinkedHashMap keeps insertion order, and putting
     * an existing key changes only its value, not its position.
     */
    private static HashMap<String, Integer> whiteList;

    // 逐级向上按忽略大小写匹配真实存在的目录名，拼出实际路径
    private static String resolvePath(String rootPath, String path) {
        // rootPath must end with a separator, since it is joined to path by plain concatenation.
        String resolved = "";
        File current = new File(rootPath + path);
        if (current.exists()) {
            int count;
            int index;
            String[] names;
            // Climbs from the target toward the filesystem root, and at each level prepends the
            // first name in the parent's listing that equals the child ignoring case. Example:
            // with rootPath /sdcard/ and path download, where the real directory is Download, the
            // first step lists /sdcard, finds Download and sets resolved to Download/. The climb
            // stops at the root or at a parent that cannot be listed, and a level with no match
            // adds nothing.
            do {
                if (current.getParentFile() == null) {
                    break;
                }
                String childName = current.getName();
                current = current.getParentFile();
                if (current == null) {
                    break;
                }
                names = current.list();
                if (names == null) {
                    break;
                }
                count = names.length;
                index = 0;
                while (index < count) {
                    String name = names[index];
                    if (name.equalsIgnoreCase(childName)) {
                        resolved = name + File.separatorChar + resolved;
                        break;
                    }
                    index++;
                }
            } while (true);
        }
        // resolved holds the names collected during the climb and may be relative. It is tried as
        // it stands, then under rootPath, and if neither exists the uncorrected rootPath + path is
        // used, so this branch always returns an absolute path.
        if (!TextUtils.isEmpty(resolved)) {
            File file = new File(resolved);
            if (file.exists()) {
                resolved = file.getAbsolutePath();
            } else if (new File(rootPath + resolved).exists()) {
                resolved = (new File(rootPath + resolved)).getAbsolutePath();
            } else {
                resolved = (new File(rootPath + path)).getAbsolutePath();
            }
        } else {
            // Reached when resolved is empty, for example when the target does not exist. current
            // is then still File(rootPath + path) as File normalises it, for instance without a
            // trailing separator.
            resolved = current.getPath();
        }
        return resolved;
    }


    public static HashMap<String, Integer> getWhiteList() {
        if (whiteList == null) {
            whiteList = new LinkedHashMap<String, Integer>();

            String rootPath = (PathManager.getExternalStorage() + File.separator);

            // The cache path is stored as given, without passing through resolvePath.
            whiteList.put(CloudCacheConfig.cachePath, 0 );
            addEntry(rootPath, "tencent/MicroMsg/Download", 0);
            addEntry(rootPath, "tencent/QQfile_recv", 0);
            addEntry(rootPath, "tencent/QQLitefile_recv", 0);
            addEntry(rootPath, "Android/data/com.tencent.mobileqq/tencent/QQfile_recv", 0);
            addEntry(rootPath, "tencent/QQmail/attachment", 0);
            addEntry(rootPath, "tencent/QQifile_recv", 0);
            addEntry(rootPath, "tencent/TIMfile_recv", 0);
            addEntry(rootPath, "Yixin/file", 0);
            addEntry(rootPath, "Yixin/mail", 0);
            addEntry(rootPath, "UCDownloads", 0);
            addEntry(rootPath, "UCDownloadsHD", 0);
            addEntry(rootPath, "QQBrowser/文档", 0);
            addEntry(rootPath, "MxBrowser/Downloads", 0);
            addEntry(rootPath, "kbrower_fast/download", 0);
            addEntry(rootPath, "360Chrome/download", 0);
            addEntry(rootPath, "baidu/flyflow/downloads", 0);
            addEntry(rootPath, "Android/data/com.tencent.androidqqmail/cache/attachment", 0);
            addEntry(rootPath, "yahoo mail/attachments", 0);
            addEntry(rootPath, "Android/data/com.my.mail/cache/attachments", 0);
            addEntry(rootPath, "Netease/163mail", 0);
            addEntry(rootPath, "Netease/Mail", 0);
            addEntry(rootPath, "微云保存的文件", 0);

            addEntry(rootPath, "Android/data/com.dropbox.android/files" , 0);
            addEntry(rootPath, "Android/data/com.google.android.apps.docs/files" , 0);
            addEntry(rootPath, "Android/data/com.evernote/files/Temp/Shared", 0);
            addEntry(rootPath,"BaiduNetdisk", 0);
            addEntry(rootPath,"我的快盘", 0);
            addEntry(rootPath, "Android/data/com.adobe.reader/files" , 0);//阅读器的路径

            addEntry(rootPath, "Android/data/com.microsoft.office.officehub/files" , 0);

            addEntry(rootPath, "Android/data/com.google.android.apps.docs.editors.sheets/files", 0);
            addEntry(rootPath, "Android/data/com.google.android.apps.docs.editors.slides/files", 0);
            addEntry(rootPath, "Android/data/com.infraware.office.link/files", 0);
            addEntry(rootPath, "Android/data/com.mobisystems.office/files", 0);
            addEntry(rootPath, "Android/data/com.google.android.apps.docs.editors.docs/files", 0);
            addEntry(rootPath, "download", 0);
            addEntry(rootPath, "DuoKan/Downloads", 0);
            addEntry(rootPath, "Android/obb/com.xunlei.downloadprovider", 0);
            addEntry(rootPath, "iReader", 0);

            addEntry(rootPath, "zapya/misc", 0);
            addEntry(rootPath, "Android/data/com.amazon.kindle/files", 0);//阅读器的路径
            addEntry(rootPath, "Android/data/com.utorrent.client/files/Download", 0);
            addEntry(rootPath, "beam", 0);

            addEntry(rootPath, "qiezi/files", 0);
            addEntry(rootPath, ".desktop", 0);
            Logger2.log(logTag, "getBwMap () > BWListParamUtil.getParamWhiteList()" );

            // Configured paths are relative to rootPath like the built-in ones and get 0. They
            // come before the 2 and 1 entries, so a configured path that resolves to one of those
            // keys ends up with the later value.
            List<String> whiteStrs = WhiteListParamUtil.getParamWhiteList();
            if (whiteStrs != null && whiteStrs.size() > 0) {
                for (String path : whiteStrs) {
                    Logger2.log(logTag, "getBwMap ()  > path=" + path);
                    if (!TextUtils.isEmpty(path)) {
                        addEntry(rootPath, path, 0);
                    }
                }
            }
            addEntry(rootPath, "Android/data/com.qzone/cache/image", 2);

            addEntry(rootPath   , "tencent/MicroMsg"                   , 1);
            addEntry(rootPath   , "tencent/MobileQQ"                   , 1);
            addEntry(rootPath   , "tencent/msflogs/com/tencent/mobileqq" , 1);
            addEntry(rootPath   , "autonavi"                           , 1);
            addEntry(rootPath   , "autonavidata50"                     , 1);
            addEntry(rootPath   , "mipush"                             , 1);
            addEntry(rootPath   , "Android/data/com.tencent.news"      , 1);
            addEntry(rootPath   , "Android/data/com.zhihu.android"     , 1);
            addEntry(rootPath   , "BaiduMap"                           , 1);

            //还需要作用在外置存储
            String externalRoot = findExternalStorage();

            // These three relative paths are resolved against the root from findExternalStorage
            // instead of rootPath.
            addEntry(externalRoot   , "BaiduMap"                           , 1);
            addEntry(externalRoot   , "autonavidata50"                     , 1);
            addEntry(externalRoot   , "Android/data/com.zhihu.daily.android"         , 1);
        }
        return whiteList;
    }

    private static String findExternalStorage() {
        try {
            // Returns the first listed storage folder that exists on disk; a null list, no
            // existing folder or any exception falls through to a fixed default path.
            ArrayList<LocalFileData> folders = StorageFolders.listStorageFolders(AppContext.getContext());
            if (folders != null) {
                String externalRoot = "";
                for (LocalFileData folder : folders) {
                    externalRoot = folder.getPath();
                    if (new File(externalRoot).exists()) {
                        return externalRoot;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //找不到外置存储的根目录时，返回默认路径
        return "/storage/extSdCard/";
    }

    private static void addEntry(String rootPath, String path, int defaultValue) {
        path = resolvePath(rootPath, path);
        // Skips an empty result; otherwise a key already present takes this call's value.
        if (!TextUtils.isEmpty(path)) {
            whiteList.put(path, defaultValue) ;
        }
    }
}
