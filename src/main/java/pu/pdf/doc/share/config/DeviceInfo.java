/*
 * Collects a snapshot of device, screen, network, locale and location details to send as request
 * parameters. init fills the fields from the Android context and returns this, so callers write
 * new DeviceInfo().init(context). Until init runs, the fields keep their initializer defaults.
 * Most string getters replace null with a default. The @Expose and @SerializedName annotations
 * give the Gson keys, while getHttpPostStringForParams builds a form-encoded string from the Java
 * field names instead.
 */
package pu.pdf.doc.share.config;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.HashUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

import app.pdf.doc.share.util.IpUtil;
import app.pdf.doc.share.util.LocationUtil;
import app.pdf.doc.share.util.FileHashUtils;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.share.widget.toggle.SerializableTag;

public class DeviceInfo implements SerializableTag {

    @Expose
    @SerializedName("platform")
    private final String platform = "android";

    @Expose
    @SerializedName("osversion")
    private final String osversion = Build.VERSION.RELEASE;//手机系统版本号

    @Expose
    @SerializedName("osversion_int")
    private final int osversionInt = Build.VERSION.SDK_INT;

    @Expose
    @SerializedName("device_type")
    private String deviceType;

    @Expose
    @SerializedName("device_screen_size")
    private int deviceScreenSize;

    @Expose
    @SerializedName("model")
    private String model = Build.MODEL;//手机型号

    @Expose
    @SerializedName("brand")
    private String brand = Build.BRAND;//手机品牌

    @Expose
    @SerializedName("manufacturer")
    private String manufacturer = Build.MANUFACTURER;

    @Expose
    @SerializedName("android_id")
    private String androidId = "";

    @Expose
    @SerializedName(value = "android_id_md5")
    private String androidIdMd5 = "";

    @Expose
    @SerializedName(value = "android_id_sha1")
    private String androidIdSha1 = "";

    @Expose
    @SerializedName(value = "mac")
    private String mac = "";

    @Expose
    @SerializedName(value = "imei")
    private String imei = "";

    /**
     * Placeholder until init stores the value from NetworkUtil; getNetworkType also falls back to
     * "2g" when the field is null.
     */
    @Expose
    @SerializedName(value = "network_type")
    private String networkType = "2g";

    /**
     * Fixed default until init recomputes it from the default TimeZone; getTzone also returns this
     * default for null.
     */
    @Expose
    @SerializedName(value = "tzone")
    private String tzone = "+0800";

    /**
     * Raw offset in milliseconds; 28800000 ms is eight hours, matching the +0800 default above.
     */
    @Expose
    @SerializedName(value = "tzone_offset")
    private int tzoneOffset = 28800000;

    @Expose
    @SerializedName(value = "mnc")
    private String mnc = "";
    //移动网络运营商代号

    @Expose
    @SerializedName(value = "mcc")
    private String mcc = "";
    //移动国家代码

    @Expose
    @SerializedName(value = "ip")
    private String ip = "";

    @Expose
    @SerializedName(value = "uid")
    private String uid = "";// 留空

    @Expose
    @SerializedName(value = "carrier_country_code")
    private String carrierCountryCode = "";

    @Expose
    @SerializedName("dpi")
    private int dpi;

    @Expose
    @SerializedName("dip")
    private float dip;

    @Expose
    @SerializedName("screen_width")
    private int screenWidth;

    @Expose
    @SerializedName("screen_height")
    private int screenHeight;

    /**
     * Public and not set by init, so these keep whatever a caller assigns, 0 by default.
     */
    @Expose
    @SerializedName("ad_width")
    public int adWidth;

    @Expose
    @SerializedName("ad_height")
    public int adHeight;

    /**
     * Latitude and longitude joined by a comma; stays null when no last known location exists, and
     * getLastLocation turns that into an empty string.
     */
    @Expose
    @SerializedName("ll")
    private String lastLocation;

    @Expose
    @SerializedName(value = "user_agent")
    public String userAgent = "";

    public int getAdHeight() {
        return adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public String getAndroidId() {
        return androidId == null ? "" : androidId;
    }

    public String getAndroidIdMd5() {
        return androidIdMd5 == null ? "" : androidIdMd5;
    }

    public String getAndroidIdSha1() {
        return androidIdSha1 == null ? "" : androidIdSha1;
    }

    public String getBrand() {
        return brand;
    }

    public String getCarrierCountryCode() {
        return carrierCountryCode == null ? "" : carrierCountryCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDeviceScreenSize() {
        return deviceScreenSize;
    }

    public float getDip() {
        return dip;
    }

    public int getDpi() {
        return dpi;
    }

    /**
     * Joins one name=value pair per declared field with '&' and strips the trailing one; each name
     * and value is URL-encoded as UTF-8, and if no field produces a pair the result is an empty
     * string.
     */
    public String getHttpPostStringForParams() {
        // 返回httpPost请求参数类型的字符串格式
        Class<?> _class = DeviceInfo.class;
        Field[] fields = _class.getDeclaredFields();
        String httpPostString = "";
        for (Field field : fields) {
            try {
                String fieldName = field.getName();
                // The skip list is compared with Java field names such as imei, not with the
                // serialized keys.
                if (fieldName.equals("serialVersionUID") ||
                        fieldName.equals("channel") ||
                        fieldName.equals("imei") ||
                        fieldName.equals("ad_height") ||
                        fieldName.equals("ad_width") ||
                        fieldName.equals("gaid") ||
                        fieldName.equals("lang")) {
                    continue;
                }
                // Private fields are readable because the reflection runs inside the declaring
                // class; a null value makes toString throw, and the catch then drops just that
                // field.
                Object object = field.get(this);
                String fieldValue = object.toString();
                Logger2.info("DeviceInfo", fieldName + ":" + fieldValue);
                httpPostString += URLEncoder.encode(fieldName, "utf-8") + "="
                        + URLEncoder.encode(fieldValue, "utf-8") + "&";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (httpPostString.endsWith("&")) {
            httpPostString = httpPostString.substring(0, httpPostString.length() - 1);
        }
        return httpPostString;
    }

    public String getImei() {
        return imei == null ? "" : imei;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public String getLastLocation() {
        return lastLocation == null ? "" : lastLocation;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMcc() {
        return mcc == null ? "" : mcc;
    }

    public String getMnc() {
        return mnc == null ? "" : mnc;
    }

    public String getModel() {
        return model;
    }

    public String getNetworkType() {
        return networkType == null ? "2g" : networkType;
    }

    public String getOsversion() {
        return osversion;
    }

    public int getOsversionInt() {
        return osversionInt;
    }

    public String getPlatform() {
        return platform;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getTzone() {
        return tzone == null ? "+0800" : tzone;
    }

    public int getTzoneOffset() {
        return tzoneOffset;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public final DeviceInfo init(Context startContext) {
        // Works from the application context throughout.
        Context context = startContext.getApplicationContext();
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        dpi = displayMetrics.densityDpi;
        dip = displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        deviceType = ViewUtils.isPhone(context) ? "phone" : "tablet";
        deviceScreenSize = ViewUtils.getScreenSizeClass(context);

        ContentResolver cr = context.getContentResolver();
        androidId = Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
        // The hashes are computed only when an Android ID was read; otherwise they keep their
        // empty defaults.
        if (androidId != null) {
            androidIdMd5 = FileHashUtils.md5(androidId);
            androidIdSha1 = HashUtils.sha1(androidId);
        }

        Configuration cfg = context.getResources().getConfiguration();
        // Configuration values come first; the operator string below replaces them when
        // phone-state permission is granted.
        mcc = String.valueOf(cfg.mcc);
        mnc = String.valueOf(cfg.mnc);

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        mac = wifiInfo.getMacAddress();

        ip = IpUtil.getIpAddress(context);

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean hasPhoneState = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

        // Without READ_PHONE_STATE, imei and the carrier name keep their empty defaults.
        if (hasPhoneState) {
            imei = tm.getDeviceId();
            String networkOperator = tm.getNetworkOperator();
            // The first three digits become mcc and the rest mnc, e.g. "12345" gives "123" and
            // "45"; strings shorter than three characters keep the Configuration values.
            if (networkOperator != null && networkOperator.length() >= 3) {
                mcc = networkOperator.substring(0, 3);
                mnc = networkOperator.substring(3);
            }
            carrierCountryCode = tm.getNetworkOperatorName();
        }

        networkType = NetworkUtil.getNetworkType2(context);

        // The raw offset ignores daylight saving.
        tzoneOffset = TimeZone.getDefault().getRawOffset();
        // Offset in minutes; hours come from truncating division with the sign written separately,
        // e.g. -3:30 gives offset -210, h 3 and m -30.
        int offset = tzoneOffset / 1000 / 60;
        int h = Math.abs(offset / 60);
        int m = offset % 60;
        // Minutes become 30 when at least 30, otherwise 0. For example, +5:45 gives "+0530" and
        // +5:30 gives "+0530". Negative offsets always end in "00".
        if (m >= 30) {
            m = 30;
        } else {
            m = 0;
        }
        // Formatted with the default locale, so %02d prints that locale's digits.
        tzone = String.format(Locale.getDefault(), "%s%02d%02d", offset < 0 ? "-" : "+", h, m);
        uid = "";

        Location location = LocationUtil.getLastKnownLocation(context);
        if (location != null) {
            lastLocation = location.getLatitude() + "," + location.getLongitude();
        }
        // Returns this so construction and filling fit in one expression.
        return this;
    }
}
