package pu.pdf.doc.share.core.version;

import android.text.TextUtils;

import app.pdf.doc.share.util.DeviceUtil;

/**
 * The vendor system the device runs (MIUI, EMUI, ColorOS, Funtouch OS), read from its system
 * property; Unknow on other systems.
 */
public class VersionInfo {

    public enum VersionType {
        MIUI("MIUI", "ro.miui.ui.version.name"),
        EMUI("EMUI", "ro.build.version.emui"),
        ColorOS("ColorOS", "ro.build.version.opporom"),
        FuntouchOS("Funtouch OS", "ro.vivo.os.version"),
        Unknow("unknow", null);

        private final String version;
        private final String property;

        VersionType(String version, String property) {
            this.version = version;
            this.property = property;
        }

        /** The system's name. */
        public String getVersion() {
            return version;
        }

        /** The system's version, from its property; "" for Unknow. */
        public String getBaseVersion() {
            return property == null ? "" : DeviceUtil.getSystemProperty(property, "");
        }
    }

    private static VersionType versionType;

    /** Detected once: the first vendor system whose property is set. */
    public static synchronized VersionType getVersionType() {
        if (versionType == null) {
            versionType = VersionType.Unknow;
            for (VersionType type : VersionType.values()) {
                if (type.property != null && !TextUtils.isEmpty(DeviceUtil.getSystemProperty(type.property, ""))) {
                    versionType = type;
                    break;
                }
            }
        }
        return versionType;
    }
}
