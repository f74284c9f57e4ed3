/*
 * Decides whether the file radar may run and whether it should skip its current work. getRadarType
 * picks the server-config key that RadarPathLoader also uses. isPaused and isIgnored read the
 * "file_radar_settings" preferences and treat any exception as "no", so they never throw.
 * isRadarEnabled is true only when the key's config is valid, has status "on" and has extras.
 */
package pu.pdf.doc.document.fileradar;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.document.common.db.persistence.PreferencesProxy;
import pu.pdf.doc.share.BaseApplication;

public class FileRadarConfig {

    /**
     * Returns "file_radar" when the app reports the CN version from its package, and
     * "foreign_file_radar" for every other build.
     */
    public static String getRadarType() {
        if (((BaseApplication) AppContext.getContext()).isCNVersionFromPackage()) {
            return "file_radar";
        }
        return "foreign_file_radar";
    }

    // The radar counts as paused for 30 seconds around the stored pause timestamp.
    public static boolean isPaused() {
        boolean paused = false;
        try {
            // An unset value defaults to 0, which is far from the current time, so nothing stored
            // means not paused.
            if (Math.abs(System.currentTimeMillis() - PreferencesProxy.open(AppContext.getContext(), "file_radar_settings").getLong("pause_file_radar", 0L)) < 30000L) {
                paused = true;
            }
        } catch (Throwable ignored) {
        }
        return paused;
    }

    // The stored value has the form "<timestamp> <path>"; a match within 30 seconds is consumed.
    public static boolean isIgnored(String currentFilePath) {
        try {
            String filePath = PreferencesProxy.open(AppContext.getContext(), "file_radar_settings").getString("ignore_file_path", null);
            if (filePath == null) {
                return false;
            }
            // A value with no space gives index -1, so substring throws and the catch returns
            // false.
            int spaceIndex = filePath.indexOf(" ");
            String timeStamp = filePath.substring(0, spaceIndex);
            filePath = filePath.substring(spaceIndex + 1);
            if (currentFilePath.equalsIgnoreCase(filePath) && System.currentTimeMillis() - Long.valueOf(timeStamp) < 30000L) {
                // Removing the entry makes the skip one-shot, so a second check of the same path
                // returns false. An entry that doesn't match or is too old stays stored.
                PreferencesProxy.open(AppContext.getContext(), "file_radar_settings").edit().remove("ignore_file_path").apply();
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean hasActiveServerConfig() {
        String devices_config = getRadarType();
        RadarServerConfig.RadarServerConfigData result = RadarServerConfig.fetchConfig(devices_config);
        if (result == null || !"on".equals(result.status) || result.extras == null) {
            return false;
        }
        return true;
    }

    public static boolean isRadarEnabled() {
        return hasActiveServerConfig();
    }
}
