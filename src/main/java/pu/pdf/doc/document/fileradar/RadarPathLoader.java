/*
 * Builds the set of folders the radar watches from the server config chosen by
 * FileRadarConfig.getRadarType. loadRadarPaths reads the "paths" and "tipsType" extras.
 * parsePathConfig turns the paths text into RadarDirectory entries and keeps only folders that
 * exist under external storage. A null result means the radar has no usable folder.
 */
package pu.pdf.doc.document.fileradar;

import android.os.Environment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.document.entites.RadarDirectory;

public class RadarPathLoader {

    /**
     * In a returned result, paths is always non-null. tipsType stays null when no "tipsType" extra
     * exists.
     */
    public static class RadarPathLoadResult {
        public RadarDirectory[] paths;
        public String tipsType;
    }

    public static RadarPathLoadResult loadRadarPaths() {
        String devices_config = FileRadarConfig.getRadarType();
        RadarServerConfig.RadarServerConfigData result = RadarServerConfig.fetchConfig(devices_config);
        // Returns null when the config is missing or out of date, when its status isn't "on" or
        // extras is null, or when no "paths" extra yields a folder.
        if (result != null) {
            if (!"on".equals(result.status)) {
                return null;
            }
            if (result.extras == null) {
                return null;
            }
            RadarPathLoadResult loadResult = new RadarPathLoadResult();
            for (int i = 0; i < result.extras.size(); i++) {
                RadarServerConfig.RadarServerExtra extra = result.extras.get(i);
                // Keys match ignoring case, and a later "paths" extra replaces an earlier one.
                if ("paths".equalsIgnoreCase(extra.key)) {
                    loadResult.paths = parsePathConfig(extra.value);
                } else if ("tipsType".equalsIgnoreCase(extra.key)) {
                    loadResult.tipsType = extra.value;
                }
            }
            if (loadResult.paths != null) {
                return loadResult;
            }
        }
        return null;
    }

    // Entries are separated by ';' or '；', each written as name#key#relativePath.
    private static RadarDirectory[] parsePathConfig(String pathConfigString) {
        if (!TextUtils.isEmpty(pathConfigString)) {
            // ASCII ';' becomes full-width '；' so that one split handles both. For example,
            // "Docs#docs#/Documents;Pics#pics#/Pictures" gives two entries.
            if (pathConfigString.contains(";")) {
                pathConfigString = pathConfigString.replace(";", "；");
            }
            String[] pathConfigArray = pathConfigString.split("；");
            if (pathConfigArray == null || pathConfigArray.length < 1) {
                return null;
            }
            List<RadarDirectory> dirList = new ArrayList();
            for (String parse : pathConfigArray) {
                String[] keyValue = parse.split("#");
                if (keyValue != null && keyValue.length == 3) {
                    String path_name = keyValue[0];
                    String path_key = keyValue[1];
                    String path_value = keyValue[2];
                    // path_value is appended to the storage root with no separator, so it needs a
                    // leading "/". An entry is skipped if it lacks exactly three parts, has an
                    // empty part, or names a folder that doesn't exist.
                    if (!(TextUtils.isEmpty(path_name) || TextUtils.isEmpty(path_key) || TextUtils.isEmpty(path_value) || !FileStore.isFileExists(Environment.getExternalStorageDirectory().getAbsolutePath() + path_value))) {
                        dirList.add(new RadarDirectory(path_name, path_key, path_value));
                    }
                }
            }
            if (dirList.isEmpty()) {
                return null;
            }
            RadarDirectory[] configs = new RadarDirectory[dirList.size()];
            dirList.toArray(configs);
            return configs;
        }
        return null;
    }
}
