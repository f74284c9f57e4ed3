/*
 * Keeps app and account settings in a process-wide singleton backed by two stores: a
 * PreferenceHelper for most keys, and a SharedPreferences file opened directly for a few flags,
 * counters and account-prefixed strings. Getters pass a default for keys that were never set. The
 * increment methods read the current count and write back that count plus one. Several keys carry
 * a version code or version name, so each app version keeps its own counters and flags. Prefixed
 * strings carry the stored account mode, so each mode keeps separate values.
 */
package pu.pdf.doc.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.norvavio.base.AppContext;
import app.pdf.doc.share.util.DateUtil;
import app.pdf.doc.share.util.DateUtils;
import app.pdf.doc.share.util.DeviceUtil;
import app.pdf.doc.share.util.LoginNavigator;
import pu.pdf.doc.share.prefs.PreferenceHelper;

public class CloudPrefs {
    /**
     * Direct handle on the SharedPreferences file opened in the constructor. It holds the
     * comment-dialog, open-count, first-open-time, icon and share flags, plus the account-prefixed
     * strings.
     */
    private SharedPreferences prefs;
    /**
     * Every putValue, removeKey and clearAll call goes through this helper, and most getters read
     * from it.
     */
    private PreferenceHelper store;

    /**
     * Returns the single instance, which the JVM creates on the first call through Holder's class
     * initialization.
     */
    public static final CloudPrefs getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Builds a per-account-mode key by putting the stored account mode in front, e.g. mode "m"
     * with suffix "_k" gives "m_k". Returns null while no mode is set, so callers skip the read or
     * write.
     */
    private String getPrefKey(String suffix) {
        String accountMode = getAccountMode();
        if (TextUtils.isEmpty(accountMode)) return null;
        return accountMode + suffix;
    }

    private static final class Holder {
        private static final CloudPrefs INSTANCE = new CloudPrefs();
    }
    /**
     * AppContext.getContext() must return a usable context by the first getInstance call, since
     * both stores are created here.
     */
    private CloudPrefs() {
        Context ctx = AppContext.getContext();
        store = new PreferenceHelper(ctx);
        this.prefs = ctx.getSharedPreferences("wps_cloud_file_info",Context.MODE_PRIVATE);
    }


    public int getLoginPageShowCount() {
        return (int) this.store.getValue("login_page_show", 0);
    }

    public void setFreeTrailPath(String path) {
        putValue("_pref_editor_free_trail_path", path);
    }

    public void setShowCommentDialog(boolean showCommentDialog) {
        this.prefs.edit().putBoolean(AppContext.getVersionCode() + "_pref_show_comment_dialog_key", showCommentDialog).apply();
    }

    public String getEditLoginModel() {
        return (String) this.store.getValue("pref_editor_edit_login_model", "");
    }

    /**
     * Reads the count and writes back count plus one; from an unset key, the first call stores 1.
     */
    public void incrementCommentShowCount() {
        int count = getCommentShowCount();
        putValue("comment_show_count", count+1);
    }

    public void setRecentlyIconShown(boolean recentlyIconShown) {
        this.prefs.edit().putBoolean("_pref_recently_icon_key", recentlyIconShown).apply();
    }


    /**
     * The version code goes in front of the suffix with no separator, so version 42 uses
     * "42pref_editor_show_retain_dialog".
     */
    public void setRetainDialogShown(int versionCode, boolean shown) {
        putValue(versionCode + "pref_editor_show_retain_dialog", shown);
    }

    public long getMemberTime() {
        return (long) this.store.getValue("pref_pdf_member_time_value", 0L);
    }

    public long getNowTime() {
        return (long) this.store.getValue("pref_pdf_now_time_value", 0L);
    }

    public void setToGpComment(boolean toGp) {
        this.putValue("pref_to_gp_comment", toGp);
    }

    /**
     * The key is the current version name itself, so each version name keeps its own start count,
     * starting at 0.
     */
    public int getStartCount() {
        int count = (int) this.store.getValue(AppContext.getVersionName(), 0);
        return count;
    }

    public void setRetainDialogShownDefault(boolean shown) {
        setRetainDialogShown(AppContext.getVersionCode(), shown);
    }

    public boolean isCloudShareEnabled() {
        return this.prefs.getBoolean("_pref_cloud_share_key", false);
    }

    public String getAccountRegion() {
        return (String) this.store.getValue("pref_pdf_account_wps_region", "");
    }

    /**
     * XOR with true negates the emptiness test, so this is true only for a non-null, non-empty
     * token.
     */
    public boolean hasDropBoxToken() {
        String dropBoxToken = getDropBoxToken();
        return (TextUtils.isEmpty(dropBoxToken) ^ true);
    }

    public void setWpsSid(String wpsSid) {
        this.putValue("wps_sid", wpsSid);
    }

    public String getCloudGroupInfoValue() {
        return (String) this.store.getValue("wps_cloud_group_info_value","");
    }

    /**
     * True only when all three hold: at least 10 opens under this version code,
     * DateUtil.daysBetween of now and the first open is at most 3, and the dismiss flag is clear.
     * For example, 12 opens, 2 days and not dismissed gives true, while 9 opens gives false. All
     * three values are read from prefs, not from the helper.
     */
    public boolean shouldShowCommentDialog(int versionCode) {
        int openAppCount = getInstance().getOpenAppCount(versionCode);
        long firstOpenAppTime = getInstance().getFirstOpenAppTime(versionCode);
        long currTime = System.currentTimeMillis();
        int daysDiff = DateUtil.daysBetween(currTime, firstOpenAppTime);
        return openAppCount >= 10 && daysDiff <= 3 && !getInstance().isFirstCommentDialogDismissed(versionCode);
    }

    public boolean isGoogleFreeProd() {
        return (boolean) this.store.getValue("pref_editor_google_free_prod", false);
    }

    public boolean isOneDriveEnabled() {
        return (boolean) this.store.getValue("one_drive",false);
    }

    public boolean isRecentlyIconShown() {
        return this.prefs.getBoolean("_pref_recently_icon_key", false);
    }

    public boolean hasGoogleAccount() {
        return !TextUtils.isEmpty((String) this.store.getValue("google_account", ""));
    }

    /**
     * Reports LoginNavigator's login state; no device property is examined.
     */
    public boolean isSupportedDevice() {
        return LoginNavigator.isLoggedIn();
    }

    public void putValue(String key, Object value) {
        this.store.putValue(key, value);
    }

    /**
     * Stores the current time as this version's start time when it falls on a different day from
     * the stored one. Any exception from the read, comparison or write is swallowed, and the
     * method returns without retrying.
     */
    public void resetDailyStartTimeIfNeeded() {
        try {
            long current = System.currentTimeMillis();
            long lastStart = getCurrentStartInnerDayTime();
            if (!DateUtils.isSameDay(current, lastStart)) {
                setCurrentStartInnerDayTime(current);
            }
        } catch (Exception e) {
        }
    }

    public void setAccountMode(String accountMode) {
        this.putValue("account_mode", accountMode);
    }

    public String getAccountMode() {
        return (String) this.store.getValue("account_mode","");
    }

    public int getOpenAppCount(int versionCode) {
        return this.prefs.getInt(versionCode + "_pref_open_app_count", 0);
    }

    /**
     * Sets the comment, home, login-page and authorize counters back to 0. The per-version open
     * and start counts are left untouched.
     */
    public void resetCounters() {
        putValue("comment_show_count", 0);
        putValue("comment_enter_home_count", 0);
        putValue("login_page_show", 0);
        putValue("google_authorize_count", 0);
    }


    public long getCurrentStartInnerDayTime() {
        return getStartInnerDayTimeFor(AppContext.getVersionCode());
    }

    public void setDropBoxToken(String token) {
        this.putValue("drop_box_token_value", token);
    }

    /**
     * The key is the version code followed by the suffix, e.g. 42 gives
     * "42_pref_editor_app_start_inner_day_time"; an unset key reads as 0.
     */
    public long getStartInnerDayTimeFor(int versionCode) {
        return (long) this.store.getValue(versionCode + "_pref_editor_app_start_inner_day_time", 0L);
    }

    public void setDropBoxUser(String dropBoxUser) {
        this.putValue("drop_box_user_value", dropBoxUser);
    }

    public boolean isReflowCanScrollVertical(){
        return (boolean) this.store.getValue("reflow_can_scroll_vertical", false);
    }

    public void incrementEnterHomeCount() {
        int count = getEnterHomeCount();
        putValue("comment_enter_home_count", count+1);
    }

    public void incrementLoginPageCount() {
        int count = getLoginPageShowCount();
        putValue("login_page_show", count+1);
    }

    /**
     * Returns null, not the empty default, while no account mode is set. Otherwise it returns the
     * stored string, or "" when the key is absent.
     */
    public String getPrefixedString(String key) {
        String prefKey = getPrefKey(key);
        String value = "";
        if (TextUtils.isEmpty(prefKey)) return null;
        value = this.prefs.getString(prefKey, value);
        return value;
    }

    public void setEditEnterPremium(boolean premium) {
        putValue("pref_editor_edit_enter_premium", premium);
    }

    /**
     * Writes nothing while no account mode is set, so a value passed before any mode exists is
     * dropped.
     */
    public void putPrefixedString(String key, String value) {
        String prefKey = getPrefKey(key);
        if (TextUtils.isEmpty(prefKey)) return;
        this.prefs.edit().putString(prefKey, value).apply();
    }

    public void setEditorFillParam(String params) {
        putValue("editor_fill_param", params);
    }

    /**
     * Falls back to a fixed large default until a total is stored.
     */
    public long getCloudSpaceTotal() {
        return (long) this.store.getValue("pref_pdf_cloud_space_total_size", 10000000000L);
    }

    public void setFirstOpenAppTime(int versionCode, long time) {
        this.prefs.edit().putLong(versionCode + "_pref_first_open_app_time", time).apply();
    }

    public long getCloudSpaceUsed() {
        return (long) this.store.getValue("PREF_PDF_CLOUD_SPACE_USED_SIZE", 0L);
    }

    public boolean isFirstCommentDialogDismissed(int versionCode) {
        return this.prefs.getBoolean(versionCode + "_pref_first_comment_dialog_dismiss",false);
    }

    public void setFreeTrailDatePath(Long trailDatePath) {
        putValue("_pref_editor_free_trail_date_path", trailDatePath);
    }

    public boolean isRetainDialogShownDefault() {
        return isRetainDialogShown(AppContext.getVersionCode());
    }

    public boolean isRetainDialogShown(int versionCode) {
        // Defaults to true, so a version that never recorded the flag reads as already shown.
        return (boolean) this.store.getValue(versionCode + "pref_editor_show_retain_dialog",true);
    }

    public String getDropBoxToken() {
        return (String) this.store.getValue("drop_box_token_value","");
    }

    public int getCommentShowCount() {
        int count = (int) this.store.getValue("comment_show_count", 0);
        return count;
    }

    public void setGoogleAccount(String account) {
        this.putValue("google_account", account);
    }

    public int getEnterHomeCount() {
        return (int) this.store.getValue("comment_enter_home_count", 0);
    }

    public void setGoogleDriveEmail(String email) {
        this.putValue("google_drive_email", email);
    }

    public boolean isEditEnterPremium() {
        return (boolean) this.store.getValue("pref_editor_edit_enter_premium", false);
    }

    public void setGoogleFreeProd(Boolean google_free_prod) {
        putValue("pref_editor_google_free_prod", google_free_prod);
    }

    /**
     * Returns null rather than defValue when the helper lookup throws, so callers must handle null
     * as well as the default.
     */
    public Object getValueSafely(String key, Object defValue) {
        Object result = null;
        try {
            result = this.store.getValue(key, defValue);
        } catch (Exception unused) {
        }
        return result;
    }

    public String getEditorFillParam() {
        return (String) this.store.getValue("editor_fill_param", "");
    }

    public void setHeaderUrl(String url) {
        this.putValue("header_url", url);
    }

    /**
     * Reads 0 when no first-open time was ever stored for this version.
     */
    public long getFirstOpenAppTime(int versionCode) {
        return this.prefs.getLong(versionCode + "_pref_first_open_app_time",0L);
    }

    public void setEditInstallFrom(String install) {
        putValue("pref_editor_edit_install_from", install);
    }

    public String getFreeTrailPath() {
        return (String) this.store.getValue("_pref_editor_free_trail_path", "");
    }

    public void setEditLoginModel(String install) {
        putValue("pref_editor_edit_login_model", install);
    }

    public Long getFreeTrailDatePath() {
        // Scales the stored value by 1000 on read, so a stored 5 reads back as 5000;
        // setFreeTrailDatePath stores its argument unscaled.
        return ((long) this.store.getValue("_pref_editor_free_trail_date_path",0L)) * 1000L;
    }

    public boolean isGetFreeTrySet() {
        return (boolean) this.store.getValue("pref_editor_free_getfreetry", false);
    }


    public void setOneDrive(Boolean oneDriver) {
        putValue("one_drive", oneDriver);
    }

    public int getGoogleAuthorizeCount() {
        return (int) this.store.getValue("google_authorize_count", 0);
    }

    public void setMemberTime(long member_time) {
        putValue("pref_pdf_member_time_value", member_time);
    }

    public String getHeaderUrl() {
        return (String) this.store.getValue("header_url", "");
    }

    public void setNowTime(long timeMills) {
        // Stores the given time minus 60000 ms, so passing 120000 stores 60000; getNowTime then
        // returns that shifted value.
        this.putValue("pref_pdf_now_time_value", timeMills-(1000*60));
    }

    public String getEditInstallFrom() {
        return (String) this.store.getValue("pref_editor_edit_install_from", "");
    }

    public void incrementGoogleAuthorizeCount() {
        int count = getGoogleAuthorizeCount();
        putValue("google_authorize_count", count+1);
    }

    public void setOpenAppCount(int versionCode, int count) {
        this.prefs.edit().putInt(versionCode + "_pref_open_app_count", count).apply();
    }


    public void incrementStartCount() {
        int count = getStartCount();
        putValue(AppContext.getVersionName(), count + 1);
    }

    public void setStartInnerDayTime(int versionCode, long startInnerDayTime) {
        putValue(versionCode + "_pref_editor_app_start_inner_day_time", startInnerDayTime);
    }

    /**
     * Removes the session, identity, membership and cloud-space keys. Account mode, region, cloud
     * tokens and per-version counters stay in place.
     */
    public void clearLoginData() {
        this.removeKey("wps_sid");
        this.removeKey("account_email");
        this.removeKey("account_name");
        this.removeKey("pref_pdf_member_time_value");
        this.removeKey("pref_pdf_now_time_value");
        this.removeKey("pref_editor_google_free_prod");
        this.removeKey("pref_pdf_cloud_space_total_size");
        this.removeKey("PREF_PDF_CLOUD_SPACE_USED_SIZE");
    }

    public void setCurrentStartInnerDayTime(long currentTimeMillis) {
        setStartInnerDayTime(AppContext.getVersionCode(), currentTimeMillis);
    }

    public String getWpsSid() {
        return (String) this.store.getValue("wps_sid", "");
    }

    /**
     * This call goes only to the helper, not to the prefs field.
     */
    public void clearAll() {
        this.store.clearAll();
    }

    public void setCloudShareEnabled(boolean cloudShareEnabled) {
        this.prefs.edit().putBoolean("_pref_cloud_share_key", cloudShareEnabled).apply();
    }

    public void removeKey(String key) {
        this.store.removeValue(key);
    }

    public void setCloudGroupInfo(String cloudGroup) {
        this.putValue("wps_cloud_group_info_value", cloudGroup);
    }

    public void setCloudSpaceTotal(long spaceTotal) {
        putValue("pref_pdf_cloud_space_total_size", spaceTotal);
    }

    public void setCloudSpaceUsed(long spaceUsed) {
        putValue("PREF_PDF_CLOUD_SPACE_USED_SIZE", spaceUsed);
    }

    public void setAccountName(String name) {
        this.putValue("account_name", name);
    }

    public String getAccountEmail() {
        return (String) this.store.getValue("account_email", "");
    }

    public boolean isToGpComment() {
        return (boolean) this.store.getValue("pref_to_gp_comment", false);
    }

    public void setAccountEmail(String email) {
        this.putValue("account_email", email);
    }

    public void setAccountRegion(String region) {
        this.putValue("pref_pdf_account_wps_region", region);
    }

    public String getAccountName() {
        // Falls back to the device model when no name is stored.
        return (String) this.store.getValue("account_name", DeviceUtil.getDeviceModel());
    }

}
