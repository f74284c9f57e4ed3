/*
 * Turns the storage roots reported by PathManager into folder entries for the file list, keeping
 * only paths that exist and labeling each one as USB or SD card by its path.
 */
package pu.pdf.doc.document.common.db.controller;

import android.content.Context;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.fileradar.RadarFileItems;
import pu.pdf.doc.document.search.cache.entry.LocalFileData;
import pu.pdf.doc.share.storage.PathManager;

public class StorageFolders extends RadarFileItems {

    public static ArrayList<LocalFileData> listStorageFolders(Context ctx) {
        List<String> list = PathManager.getInstance().getStoragePaths();
        // A null path list gives null, while a list with no existing paths gives an empty list.
        if (list != null) {
            int count = list.size();
            String path = null;
            ArrayList<LocalFileData> localFolders = new ArrayList<LocalFileData>();
            for (int i = 0; i < count; i++) {
                path = list.get(i);
                if (FileStore.exists(path)) {
                    LocalFileData folder = new LocalFileData();
                    folder.setName(StringUtils.getFileName(path));
                    folder.setPath(path);
                    // Ids follow the index in PathManager's list, not in the output: with paths
                    // [missing, /storage/X], /storage/X gets id 8.
                    folder.setId(i + 7);
                    folder.setFolder(true);

                    if(isUsbPath(path)){
                        // The label is the localized USB or SD card string followed by the last
                        // path segment in parentheses; both branches set the same icon.
                        folder.setName(ctx.getString(R.string.home_usb) + "(" + folder.getName() + ")");
                        folder.setIconResId(R.drawable.ic_notification);
                    }else {
                        folder.setName(ctx.getString(R.string.home_sdcard) + "(" + folder.getName() + ")");
                        folder.setIconResId(R.drawable.ic_notification);
                    }

                    localFolders.add(folder);
                }
            }
            return localFolders;
        }
        return null;
    }

    private static boolean isUsbPath(String path){
        String pattern = "usb";
        // Searches for "usb" anywhere in the path, ignoring case, so "/mnt/media_rw/USB1" counts
        // as USB.
        Pattern r = Pattern.compile(pattern,Pattern.CASE_INSENSITIVE);
        Matcher m = r.matcher(path);
        return m.find();
    }


}
