/*
 * Stores and reads the app's settings as key-value pairs in one private SharedPreferences file
 * named by KEY_APP, through static setter and getter pairs that share the key constants below.
 * Booleans, ints and strings are stored directly, ad object lists are turned into JSON with Gson
 * and rebuilt with a TypeToken, and comma-joined strings come back as arrays by splitting. Each
 * getter passes its own default, so reading a key before any write is valid. Setters use either
 * commit or apply, and a later getter in the same process sees the new value in both cases,
 * because both update the in-memory map at once.
 */
package com.pelveno.scanner.view.utils;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelveno.scanner.view.model.data.banner.BnName;
import com.pelveno.scanner.view.model.data.intertitial.AO;
import com.pelveno.scanner.view.model.data.nativee.NativeName;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Holds no instance state: every member is static, and each call looks up the preferences file
 * again through the Context or Activity it is given.
 */
public class PreferUtils {
    /**
     * Name of the single preferences file that every method uses; renaming it makes all values
     * saved under the old name unreachable, and each getter falls back to its default.
     */
    private static final String KEY_APP = "KEY_APP";
    private static final String LANGUAGE_REMOTE = "LANGUAGE_REMOTE";
    private static final String COUNTRY_REMOTE = "COUNTRY_REMOTE";
    private static final String ID_NOTI_REMOTE = "ID_NOTI_REMOTE";

    private static final String CONTENT_NOTIFI_TITLE_REMOTE = "CONTENT_NOTIFI_TITLE_REMOTE";
    private static final String CONTENT_NOTIFI_TEXT_REMOTE = "CONTENT_NOTIFI_TEXT_REMOTE";

    private static final String SIZE_LIST_REMOTE = "SIZE_LIST_REMOTE";
    private static final String HOUR_REMOTE = "HOUR_REMOTE";
    private static final String MINUTE_REMOTE = "MINUTE_REMOTE";

    /**
     * Two independent purchase flags, each with its own setter and getter; both read as false
     * until something is stored.
     */
    private static final String KEY_REMOVE_ADS = "KEY_REMOVE_ADS";
    private static final String KEY_PURCHASE = "KEY_PURCHASE";

    private static final String CONTROL_TRANSFER_DIALOG = "CONTROL_TRANSFER_DIALOG";
    private static final String PACK_TRANSFER = "PACK_TRANSFER";
    private static final String NOTIFI_REMOTE = "NOTIFI_REMOTE";

    /**
     * Each of these keys holds one whole list as a JSON array, and every save replaces the
     * previous list rather than appending to it.
     */
    private static final String LIST_AD_OBJECT = "LIST_AD_OBJECT";
    private static final String LIST_NT_OBJECT = "LIST_NT_OBJECT";
    private static final String LIST_NTBN_OBJECT = "LIST_NTBN_OBJECT";
    private static final String LIST_BN_OBJECT = "LIST_BN_OBJECT";

    /**
     * These two keys are public, unlike the rest, so code outside this class can name them;
     * changing their text changes which stored entry every user of the key reads.
     */
    public static final String ENABLE_AD_OPEN_START = "ENABLE_AD_OPEN_START";
    public static final String ENABLE_AD_OPEN_DEFAULT = "ENABLE_AD_OPEN_DEFAULT";
    private static final String ID_AD_OPEN_START = "ID_AD_OPEN_START";
    private static final String ID_AD_OPEN_DEFAULT = "ID_AD_OPEN_DEFAULT";

    private static final String ENABLE_EXIT_APP = "ENABLE_EXIT_APP";
    private static final String TYPE_INAPP = "TYPE_INAPP";
    private static final String ID_AD_INAPP = "ID_AD_INAPP";

    private static final String IS_OPEN_IRON = "IS_OPEN_IRON";
    private static final String ID_IRON = "ID_IRON";

    /**
     * The backup keys hold plain strings that are written with commit and read back with an
     * empty-string default.
     */
    private static final String TYPE_BN_BACKUP = "TYPE_BN_BACKUP";
    private static final String TYPE_NATIVE_BACKUP = "TYPE_NATIVE_BACKUP";
    private static final String BANNER_BACKUP = "BANNER_BACKUP";
    private static final String NATIVE_BACKUP = "NATIVE_BACKUP";


    /**
     * Returns false until setPurchaseRemoveAds has stored a value.
     */
    public static boolean isPurchaseRemoveAds(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_REMOVE_ADS, false);
    }

    public static void setPurchaseRemoveAds(Context mContext, boolean isPurchase) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_REMOVE_ADS, isPurchase);
        // apply updates memory immediately and writes to disk in the background, reporting no
        // failure to the caller.
        editor.apply();
    }

    public static boolean isPurchaseApp(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_PURCHASE, false);
    }

    public static void setPurChaseApp(Context mContext, boolean isPurchase) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PURCHASE, isPurchase);
        editor.apply();
    }

    public static void setTypeBannerBU(Context mContext, String idAds) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TYPE_BN_BACKUP, idAds);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here.
        editor.commit();
    }

    public static String getTypeBannerBU(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        // An empty string means no type has been stored yet.
        return preferences.getString(TYPE_BN_BACKUP, "");
    }

    public static void setBannerAdBackup(Context mContext, String idAd) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(BANNER_BACKUP, idAd);
        editor.commit();
    }

    public static String getBannerAdBackup(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        // Returns the empty string when no backup has been stored.
        return preferences.getString(BANNER_BACKUP, "");
    }

    public static void setTypeNativeBU(Context mContext, String idAds) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TYPE_NATIVE_BACKUP, idAds);
        editor.commit();
    }

    public static String getTypeNativeBU(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        return preferences.getString(TYPE_NATIVE_BACKUP, "");
    }

    public static void setNativeAdBackup(Context mContext, String idAd) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(NATIVE_BACKUP, idAd);
        editor.commit();
    }

    public static String getNativeAdBackup(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        // Returns the empty string when no backup has been stored.
        return preferences.getString(NATIVE_BACKUP, "");
    }

    public static void setTypeInApp(Context mContext, String idAds) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TYPE_INAPP, idAds);
        editor.commit();
    }

    public static String getTypeInApp(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        return preferences.getString(TYPE_INAPP, "");
    }

    public static void setIdInApp(Context mContext, String idAds) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ID_AD_INAPP, idAds);
        editor.commit();
    }

    public static String getIdInApp(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        return preferences.getString(ID_AD_INAPP, "");
    }

    public static void setEnableExitApp(Context mContext, boolean isOpenIron) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(KEY_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ENABLE_EXIT_APP, isOpenIron);
        editor.apply();
    }

    public static boolean isEnableExitApp(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(KEY_APP, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ENABLE_EXIT_APP, false);
    }

    /**
     * This flag is written with apply, while setIdIron below uses commit; a following getter sees
     * the new value either way.
     */
    public static void setOpenIron(Context mContext, boolean isOpenIron) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(KEY_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_OPEN_IRON, isOpenIron);
        editor.apply();
    }

    public static boolean isOpenIron(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(KEY_APP, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_OPEN_IRON, false);
    }

    public static void setIdIron(Context mContext, String idAds) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ID_IRON, idAds);
        editor.commit();
    }

    public static String getIdIron(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        return preferences.getString(ID_IRON, "");
    }

    public static void setEnableAdOpenStart(Context mContext, boolean isEnable) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ENABLE_AD_OPEN_START, isEnable);
        editor.commit();
    }

    public static boolean isEnableAdOpenStart(Context mContext) {
        // If the lookup throws, the exception is printed and false is returned instead. Examples
        // are a null mContext, which raises a NullPointerException, or a non-boolean value stored
        // under the key, which makes getBoolean throw ClassCastException.
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
            return preferences.getBoolean(ENABLE_AD_OPEN_START, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setEnableAdOpenDefault(Context mContext, boolean isEnable) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ENABLE_AD_OPEN_DEFAULT, isEnable);
        editor.commit();
    }

    public static boolean isEnableAdOpenDefault(Context mContext) {
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
            // A missing key counts as true, while an exception falls through to the false below,
            // so the two fallbacks differ.
            return preferences.getBoolean(ENABLE_AD_OPEN_DEFAULT, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setIdAdOpenStart(Context mContext, String idAds) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ID_AD_OPEN_START, idAds);
        editor.commit();
    }

    public static String getIdAdOpenStart(Context mContext) {
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
            // A missing key yields the fixed ad unit string given here, but an exception yields
            // the empty string below, so a caller may receive either.
            return preferences.getString(ID_AD_OPEN_START, "ca-app-pub-3940256099942544/3419835294");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setIdAdOpenDefault(Context mContext, String idAds) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ID_AD_OPEN_DEFAULT, idAds);
        editor.commit();
    }

    public static String getIdAdOpenDefault(Context mContext) {
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(KEY_APP, MODE_PRIVATE);
            // Same defaults as getIdAdOpenStart: the fixed string for a missing key, and the empty
            // string when an exception is caught.
            return preferences.getString(ID_AD_OPEN_DEFAULT, "ca-app-pub-3940256099942544/3419835294");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Serialises the whole list by its fields and replaces whatever list was stored before. AO
     * must stay serialisable by Gson for getListAdObject to rebuild it. A null list is written as
     * "null" and later read back as null.
     */
    public static void setListAdObject(Activity activity, ArrayList<AO> listAdObject) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(listAdObject);
        editor.putString(LIST_AD_OBJECT, json);
        editor.apply();
    }

    public static ArrayList<AO> getListAdObject(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        Gson gson = new Gson();
        // With the empty default, a key that was never written makes Gson.fromJson return null
        // rather than an empty list, so callers must check for null.
        String json = sharedPreferences.getString(LIST_AD_OBJECT, "");
        // The anonymous TypeToken keeps the element type AO that erasure would drop; with a raw
        // ArrayList type Gson would fill the list with its own map objects instead of AO
        // instances.
        Type type = new TypeToken<ArrayList<AO>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public static void setListBannerObject(Activity activity, ArrayList<BnName> listAdObject) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        // Stored under LIST_BN_OBJECT and read back only by getListBannerObject.
        String json = gson.toJson(listAdObject);
        editor.putString(LIST_BN_OBJECT, json);
        editor.apply();
    }

    public static ArrayList<BnName> getListBannerObject(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        Gson gson = new Gson();
        // Never written means null is returned, as with getListAdObject.
        String json = sharedPreferences.getString(LIST_BN_OBJECT, "");
        Type type = new TypeToken<ArrayList<BnName>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public static void setListNativeObject(Activity activity, ArrayList<NativeName> listAdObject) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(listAdObject);
        editor.putString(LIST_NT_OBJECT, json);
        editor.apply();
    }

    public static ArrayList<NativeName> getListNativeObject(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        Gson gson = new Gson();
        // Never written means null is returned, as with the other list getters.
        String json = sharedPreferences.getString(LIST_NT_OBJECT, "");
        Type type = new TypeToken<ArrayList<NativeName>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Stores the same element type as setListNativeObject but under a separate key, so the two
     * lists are saved and replaced independently.
     */
    public static void setListNativeBanner(Activity activity, ArrayList<NativeName> listAdObject) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(listAdObject);
        editor.putString(LIST_NTBN_OBJECT, json);
        editor.apply();
    }

    public static ArrayList<NativeName> getListNativeBanner(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        Gson gson = new Gson();
        // Never written means null is returned, as with the other list getters.
        String json = sharedPreferences.getString(LIST_NTBN_OBJECT, "");
        Type type = new TypeToken<ArrayList<NativeName>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * This and several setters below require an Activity, so code holding only a Service or
     * Application context can't call them, while some matching getters accept any Context.
     */
    public static void setPackTransfer(Activity activity, String version) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PACK_TRANSFER, version);
        editor.apply();
    }

    public static String getPackTransfer(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        return sharedPreferences.getString(PACK_TRANSFER, "");
    }

    /**
     * The setter and getter names differ, setControlDialogUpdate and isOpenDialogUpdate, but both
     * use the CONTROL_TRANSFER_DIALOG key.
     */
    public static void setControlDialogUpdate(Activity activity, boolean isOpen) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CONTROL_TRANSFER_DIALOG, isOpen);
        editor.apply();
    }

    public static boolean isOpenDialogUpdate(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        return sharedPreferences.getBoolean(CONTROL_TRANSFER_DIALOG, false);
    }

    public static void setOpenNotifiRemoteConfig(Activity activity, boolean isOpen) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NOTIFI_REMOTE, isOpen);
        editor.apply();
    }

    public static boolean isOpenNotifiRemoteConfig(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        // Returns false until setOpenNotifiRemoteConfig has stored a value.
        return sharedPreferences.getBoolean(NOTIFI_REMOTE, false);
    }

    public static void setHourRemoteConfig(Activity activity, int hour) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(HOUR_REMOTE, hour);
        editor.apply();
    }

    public static int getHourRemoteConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        // Returns 12 when nothing is stored, while getMinuteRemoteConfig returns 0 in the same
        // case.
        return sharedPreferences.getInt(HOUR_REMOTE, 12);
    }

    /**
     * The int argument, named minute, is stored under SIZE_LIST_REMOTE and read back by
     * getSizeListContentNotifiRemoteConfig.
     */
    public static void setSizeListContentNotifiRemoteConfig(Activity activity, int minute) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SIZE_LIST_REMOTE, minute);
        editor.apply();
    }

    public static int getSizeListContentNotifiRemoteConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        // Returns 0 when never set.
        return sharedPreferences.getInt(SIZE_LIST_REMOTE, 0);
    }

    public static void setMinuteRemoteConfig(Activity activity, int minute) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(MINUTE_REMOTE, minute);
        editor.apply();
    }

    public static int getMinuteRemoteConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        return sharedPreferences.getInt(MINUTE_REMOTE, 0);
    }

    /**
     * Stores all titles as one string; the getter splits it on commas, so a title that itself
     * contains a comma comes back as two entries.
     */
    public static void saveListContentNotifiTitleRemoteConfig(Activity activity, String contentTitle) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CONTENT_NOTIFI_TITLE_REMOTE, contentTitle);
        editor.apply();
    }

    public static void saveListContentNotifiTextRemoteConfig(Activity activity, String contentText) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CONTENT_NOTIFI_TEXT_REMOTE, contentText);
        editor.apply();
    }

    public static String[] getListContentNotifiTitleREMOTE(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        // String.split drops trailing empty strings, so "a,b," gives ["a","b"]. A missing key
        // gives [""], an array of length one holding an empty string, never an empty array.
        return sharedPreferences.getString(CONTENT_NOTIFI_TITLE_REMOTE, "").split(",");
    }

    public static String[] getListContentNotifiTextREMOTE(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        // Split the same way as the titles; titles and texts are stored under separate keys, so
        // the two arrays can differ in length.
        return sharedPreferences.getString(CONTENT_NOTIFI_TEXT_REMOTE, "").split(",");
    }

    public static void setIdNotifyRemote(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ID_NOTI_REMOTE, id);
        editor.apply();
    }

    public static String[] getIdNotifyRemote(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        // The default "0" makes an unset key return the one-element array ["0"]; a stored "3,7"
        // returns ["3","7"].
        return sharedPreferences.getString(ID_NOTI_REMOTE, "0").split(",");
    }

    public static void setCountryRemote(Activity activity, String countryRemote) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(COUNTRY_REMOTE, countryRemote);
        editor.apply();
    }

    public static String getCountryRemote(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        // Returns the empty string when never set.
        return sharedPreferences.getString(COUNTRY_REMOTE, "");
    }

    /**
     * The argument named countryRemote is stored under LANGUAGE_REMOTE, not COUNTRY_REMOTE, and
     * only getLanguageNotiCountry reads it back.
     */
    public static void setLanguageNotiCountry(Activity activity, String countryRemote) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LANGUAGE_REMOTE, countryRemote);
        editor.apply();
    }

    public static String getLanguageNotiCountry(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_APP, MODE_PRIVATE);
        return sharedPreferences.getString(LANGUAGE_REMOTE, "");
    }
}
