/*
 * Reads feature configs stored as Gson objects in the default preferences and checks their time
 * window. fetchConfig loads the object for a key from the "ServerData_en" group and returns it
 * only when isConfigValid accepts it. The nested classes mirror the stored JSON fields. Debug
 * messages appear as toasts only when debugEnabled is set.
 */
package pu.pdf.doc.document.fileradar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.document.prefs.PreferenceFactory;
import pu.pdf.doc.share.widget.toggle.SerializableTag;
import app.pdf.doc.share.util.DateUtil;
import app.pdf.doc.share.util.ToastUtil;

public class RadarServerConfig {
    private static boolean debugEnabled = false;

    public static class RadarServerExtra implements SerializableTag {
        private static final long serialVersionUID = 2990071590866599544L;
        @Expose
        @SerializedName("key")
        public String key;
        @Expose
        @SerializedName("value")
        public String value;

        public RadarServerExtra(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Callers in this package treat the config as active only when status equals "on". extras
     * holds key/value settings such as "paths", "tipsType", "expireTime" and "effectiveDate".
     */
    public static class RadarServerConfigData implements SerializableTag {
        private static final long serialVersionUID = -3931044368022756006L;
        @Expose
        @SerializedName("extras")
        public List<RadarServerExtra> extras;
        @Expose
        @SerializedName("funcName")
        public String funcName;
        @Expose
        @SerializedName("result")
        public int result;
        @Expose
        @SerializedName("status")
        public String status;
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm" pattern into epoch milliseconds and returns 0 on any failure.
     */
    public static long parseExpireTime(String expiredDate) {
        long expired = 0L;
        try {
            expired = DateUtil.parseDate(expiredDate, "yyyy-MM-dd HH:mm").getTime();
            if (debugEnabled) {
                logDebug("expireTime:" + DateUtil.formatDate(new Date(expired)));
            }
        } catch (Exception e) {
        }
        return expired;
    }

    public static RadarServerConfigData fetchConfig(String configKey) {
        RadarServerConfigData config;
        boolean valid;
        try {
            // Every radar type reads the same preference group, and only configKey differs. Any
            // exception while reading or validating yields null.
            config = PreferenceFactory.getDefault().getObject(getConfigKey(), configKey, RadarServerConfigData.class);
            valid = isConfigValid(config);
        } catch (Exception e) {
            e.printStackTrace();
            config = null;
            valid = false;
        }
        if (valid) {
            return config;
        }
        return null;
    }

    // A config is valid between its "effectiveDate" and its "expireTime".
    public static boolean isConfigValid(RadarServerConfigData data) {
        if (data == null) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // Every extra is checked, so repeated keys must all pass. An "expireTime" that fails to
        // parse becomes 0 and makes the config invalid. An "effectiveDate" that fails to parse
        // becomes 0 and sets no start limit.
        for (RadarServerExtra extra : data.extras) {
            if ("expireTime".equals(extra.key) && currentTime >= parseExpireTime(extra.value)) {
                return false;
            }
            if ("effectiveDate".equals(extra.key) && currentTime < parseExpireTime(extra.value)) {
                return false;
            }
        }
        return true;
    }

    private static void logDebug(String msg) {
        if (debugEnabled) {
            ToastUtil.showToast(AppContext.getContext(), msg);
        }
    }

    private static String getConfigKey() {
        return "ServerData_en";
    }
}
