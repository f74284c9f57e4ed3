/*
 * Loads ad and notification settings at app start, first from Firebase Remote Config and, if that
 * fetch fails, from Flurry Config, and saves them through PreferUtils. A 15-second splash timer is
 * started first, then the fetch runs asynchronously. On success, one of two AsyncTask subclasses
 * parses the JSON on a worker thread into the list fields and preferences. Back on the main
 * thread, it builds the ad model objects and starts the "start_app" interstitial load, or, for
 * users with a purchase, goes straight to the next screen. Later, showFull and loadAds read the
 * saved interstitial list and call TSAds, which uses a per-placement counter to decide whether an
 * ad is due.
 */
package com.pelveno.scanner.view.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ironsource.mediationsdk.IronSource;
import com.pelveno.scanner.view.interf.iCheck;
import com.pelveno.scanner.view.model.ad.AdOpenModel;
import com.pelveno.scanner.view.model.ad.AppOpenManager;
import com.pelveno.scanner.view.model.ad.BannerAdModel;
import com.pelveno.scanner.view.model.ad.InterstitialAdModel;
import com.pelveno.scanner.view.model.ad.NativeAdModel;
import com.pelveno.scanner.view.model.ad.NativeBannerModel;
import com.pelveno.scanner.view.model.data.banner.BnName;
import com.pelveno.scanner.view.model.data.banner.InfoBanner;
import com.pelveno.scanner.view.model.data.intertitial.AO;
import com.pelveno.scanner.view.model.data.intertitial.InF;
import com.pelveno.scanner.view.model.data.nativee.InfoBannerInNative;
import com.pelveno.scanner.view.model.data.nativee.InfoNative;
import com.pelveno.scanner.view.model.data.nativee.NativeName;
import com.pelveno.scanner.view.model.listener.BannerListener;
import com.pelveno.scanner.view.model.listener.FullListener;
import com.pelveno.scanner.view.model.listener.NativeListener;
import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.LogUtils;
import com.pelveno.scanner.view.utils.PreferUtils;
import com.pelveno.scanner.view.view.PremiumActivity;
import com.pelveno.scanner.view.view.main.data.StorageUtils;
import com.pelveno.scanner.view.view.main.view.ActPdfMain;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the splash Activity, the startup timer and every ad model; the constructor is
 * package-private, so instances are created only from this package.
 */
public class BaseConfig {
    /**
     * The Context given to the constructor, used for preferences, for starting the next screen and
     * for finishing itself in intentToMain.
     */
    private Activity mActivity;
    private String pathFile;
    private boolean isRemoteInitSucess = true;
    /**
     * Taken from "mediation.enable" in whichever config source is parsed and saved with
     * setOpenIron; loadAds later reads the saved preference, not this field.
     */
    private boolean ironEnable;
    /**
     * Passed to every loadIron call and saved with setIdIron; no config source overrides it.
     */
    private final String idIronAd = "YOUR_IRONSOURCE_APP_KEY";
    /**
     * These four lists are filled by the background parse; each task gives them new empty lists
     * before parsing, so entries never mix between sources.
     */
    private ArrayList<AO> listAO;
    private ArrayList<BnName> listBanner;
    private ArrayList<NativeName> listNative;
    private ArrayList<NativeName> listNativeBanner;

    /**
     * The splash deadline timer; countDown() replaces it and cancelCountDown() sets it back to
     * null.
     */
    private CountDownTimer countDown;
    /**
     * Receives onTimeOut(true) just before the timer's forced navigation.
     */
    private iCheck mCheckTimOut;
    private StorageUtils mStorageUtils;

    /**
     * These listeners are only handed to the ad models inside initAds, so init must store them
     * before either background task reaches onPostExecute.
     */
    private FullListener mFullListener;
    private BannerListener mBannerListener;
    private NativeListener mNativeListener;
    /**
     * The ad models stay null until initAds runs, which only happens for users with neither
     * purchase flag, so the getters can return null; showFull and loadAds dereference mFullAd and
     * mAdOpen without checks.
     */
    private InterstitialAdModel mFullAd;
    private BannerAdModel mBannerAd;
    private NativeAdModel mNativeAd;
    private NativeBannerModel mNativeBanner;
    private AdOpenModel mAdOpen;
    /**
     * Set only in loadDataFlurry; getIdAds reads every value from it, so it is valid only on the
     * Flurry fallback path.
     */
    private FlurryConfig mFlurryConfig;

    public InterstitialAdModel getFullAd() {
        return mFullAd;
    }

    public BannerAdModel getBannerAd() {
        return mBannerAd;
    }

    public NativeAdModel getmNativeAd() {
        return mNativeAd;
    }

    public NativeBannerModel getmNativeBanner() {
        return mNativeBanner;
    }

    public AdOpenModel getmAdOpen() {
        return mAdOpen;
    }

    /**
     * The Context must really be an Activity; any other Context fails the cast here with a
     * ClassCastException.
     */
    BaseConfig(Context mContext) {
        this.mActivity = (Activity) mContext;
    }

    /**
     * Starts the Flurry agent, stores the listeners and the incoming file path, then begins the
     * remote fetch. mStorageUtils is created only after getData has returned, that is, after the
     * fetch and timer have been started.
     */
    public void init(String idFlurry,
                     FullListener fullListener,
                     BannerListener bannerListener,
                     NativeListener nativeListener,
                     iCheck checkTimeOut,
                     String path) {
        // idFlurry is the key Flurry is started with; Flurry's own logging stays off.
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(mActivity, idFlurry);

        this.mFullListener = fullListener;
        this.mBannerListener = bannerListener;
        this.mNativeListener = nativeListener;
        this.mCheckTimOut = checkTimeOut;
        this.pathFile = path;

        getData();
        mStorageUtils = new StorageUtils(mActivity);
    }

    /**
     * Chooses the screen after the splash and finishes the current Activity, so Back does not
     * return to it; both branches forward pathFile under "PATH_FILE_FROM_DEVICE".
     */
    public void intentToMain() {
        // Users without the app purchase go to PremiumActivity marked with "from_splash";
        // purchasers go straight to ActPdfMain.
        if (!PreferUtils.isPurchaseApp(mActivity)) {
            Intent i = new Intent(mActivity, PremiumActivity.class);
            i.putExtra("from_splash", true);
            i.putExtra("PATH_FILE_FROM_DEVICE", pathFile);
            mActivity.startActivity(i);
            mActivity.finish();
        } else {
            Intent i = new Intent(mActivity, ActPdfMain.class);
            i.putExtra("PATH_FILE_FROM_DEVICE", pathFile);
            mActivity.startActivity(i);
            mActivity.finish();
        }
    }

    private void getData() {
        getDataRemoteFirebase(mActivity);
    }

    /**
     * Builds all five ad models in a fixed order. initAdOpen has no try, so an exception there
     * reaches the caller and the remaining models are not built. The other four models just stay
     * null when their constructor throws.
     */
    private void initAds() {
        initAdOpen();
        initIntertialAds();
        initBannerAds();
        initNativeAds();
        initNativeBannerAds();
    }

    private void initAdOpen() {
        mAdOpen = new AdOpenModel(mFullListener);
    }

    private void initIntertialAds() {
        try {
            mFullAd = new InterstitialAdModel(mFullListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBannerAds() {
        try {
            mBannerAd = new BannerAdModel(mBannerListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNativeAds() {
        try {
            mNativeAd = new NativeAdModel(mNativeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNativeBannerAds() {
        try {
            mNativeBanner = new NativeBannerModel(mNativeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the Firebase path is tried here; Flurry is reached only through the failure callbacks
     * below.
     */
    private void getDataRemoteFirebase(Activity activity) {
        try {
            // The timer starts before the fetch, so the splash has a 15-second deadline however
            // long the network takes.
            countDown();
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // With an 1800-second minimum interval (30 minutes), a fetch made within that window
            // of the last one is answered from cached values instead of the server.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(1800)
                    .build();
            // The settings call is not awaited; the fetch is issued right after it.
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // The listeners are bound to the Activity, so they are dropped if that Activity stops
            // before the task completes.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            // On success, the task result tells whether newly fetched values were
                            // activated; false means the active values were already current.
                            if (task.isSuccessful()) {
                                isRemoteInitSucess = true;
                                boolean updated = task.getResult();
                                LogUtils.logCustom("Config params updated: " + updated);
                                LogUtils.logCustom("Fetch and activate succeeded");
                                // execute task load config ad
                                if (asyntaskLoadData.getStatus() != AsyncTask.Status.RUNNING) {
                                    asyntaskLoadData.execute(mFirebaseRemoteConfig);
                                }
                            } else {
                                // load flurry
                                loadDataFlurry();
                                // An unsuccessful fetch falls back to Flurry Config.
                                LogUtils.logCustom("Fetch failed");
                            }
                        }
                    }).addOnFailureListener(activity, new OnFailureListener() {
                // A fetch that throws also falls back to Flurry Config.
                @Override
                public void onFailure(@NonNull Exception e) {
                    // load flurry
                    loadDataFlurry();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the listener first and fetches afterwards, so no callback can be missed. Only a
     * successful fetch leads to activateConfig and then to the Flurry parse task. In this
     * listener, onFetchNoChange and onFetchError start nothing, so on those paths the splash moves
     * on only through the countdown.
     */
    private void loadDataFlurry() {
        mFlurryConfig = FlurryConfig.getInstance();
        mFlurryConfig.registerListener(new FlurryConfigListener() {
            // Activating is what later triggers onActivateComplete, the only place the Flurry
            // parse starts.
            @Override
            public void onFetchSuccess() {
                mFlurryConfig.activateConfig();
                LogUtils.logCustom("onFetchSuccess");
            }

            @Override
            public void onFetchNoChange() {
                LogUtils.logCustom("onFetchNoChange");
            }

            // Logs only; the status check here has an empty body.
            @Override
            public void onFetchError(boolean isError) {
                LogUtils.logCustom("onFetchError: " + isError);
                if (asyntaskLoadData.getStatus() != AsyncTask.Status.RUNNING && asyntaskFlurryData.getStatus() != AsyncTask.Status.RUNNING) {
                }
            }

            // Starts the Flurry parse only when neither parse task is running, so it never
            // overlaps the Firebase parse.
            @Override
            public void onActivateComplete(boolean isActivated) {
                LogUtils.logCustom("onActivateComplete: " + isActivated);
                if (asyntaskLoadData.getStatus() != AsyncTask.Status.RUNNING && asyntaskFlurryData.getStatus() != AsyncTask.Status.RUNNING) {
                    // load ad
                    asyntaskFlurryData.execute();
                }
            }
        });

        // Asynchronous; the results arrive through the listener registered above.
        mFlurryConfig.fetchConfig();
    }

    /**
     * Non-static inner class, so it reaches BaseConfig's fields; the annotation silences the lint
     * warning about holding the outer Activity. doInBackground runs on a worker thread and
     * onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyntaskLoadData extends AsyncTask<FirebaseRemoteConfig, Void, Void> {
        @Override
        protected Void doInBackground(FirebaseRemoteConfig... mFirebaseRemoteConfig) {
            LogUtils.logCustom("doInBackground");
            // New lists are made before parsing, so the add calls in getDataConfigAd start from
            // empty lists.
            listAO = new ArrayList<>();
            listBanner = new ArrayList<>();
            listNative = new ArrayList<>();
            listNativeBanner = new ArrayList<>();
            // With no argument, the lists stay empty and only the post-execution step runs.
            if (mFirebaseRemoteConfig.length != 0) {
                LogUtils.logCustom("_mFirebaseRemoteConfig");
                FirebaseRemoteConfig _mFirebaseRemoteConfig = mFirebaseRemoteConfig[0];
                getDataConfigAd(_mFirebaseRemoteConfig);
                // "notify_configs" is parsed separately by getRemoteConfig into the notification
                // preferences.
                String dataRemoteConfig = _mFirebaseRemoteConfig.getString("notify_configs");
                getRemoteConfig(mActivity, dataRemoteConfig);
            }
            return null;
        }

        /**
         * Runs on the main thread after the parse, where building ad models and starting
         * Activities are allowed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            LogUtils.logCustom("onPostExecute");
            // With no purchase, ads are built and the "start_app" interstitial load starts; this
            // branch does not navigate, although the countdown's onFinish still can. With any
            // purchase, the next screen opens immediately.
            if (!PreferUtils.isPurchaseApp(mActivity) && !PreferUtils.isPurchaseRemoveAds(mActivity)) {
                initAds();
                loadAds(mActivity, "start_app");
            } else {
                intentToMain();
            }
        }
    }

    /**
     * Flurry counterpart of the Firebase task: the same parse and post steps, but reading from
     * mFlurryConfig, and it also starts AppLovin afterwards.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyntaskFlurryData extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            LogUtils.logCustom("doInBackground Flurry");
            listAO = new ArrayList<>();
            listBanner = new ArrayList<>();
            listNative = new ArrayList<>();
            listNativeBanner = new ArrayList<>();
            // getIdAds reads mFlurryConfig, which loadDataFlurry set before this task could start.
            getIdAds(mActivity);
            return null;
        }

        /**
         * Same purchase check and navigation as the Firebase task's post step.
         */
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            LogUtils.logCustom("onPostExecute");
            if (!PreferUtils.isPurchaseApp(mActivity) && !PreferUtils.isPurchaseRemoveAds(mActivity)) {
                initAds();
                loadAds(mActivity, "start_app");
            } else {
                intentToMain();
            }
            // AppLovin is set to the "max" mediation provider and started only on the Flurry path,
            // after the ad models already exist.
            AppLovinSdk.getInstance(mActivity).setMediationProvider("max");
            AppLovinSdk.initializeSdk(mActivity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    LogUtils.logCustom("init applovin success");
                }
            });
        }
    }

    /**
     * One instance of each task per BaseConfig; an AsyncTask instance can execute only once, so
     * each source is parsed at most once per BaseConfig.
     */
    private AsyntaskLoadData asyntaskLoadData = new AsyntaskLoadData();
    private AsyntaskFlurryData asyntaskFlurryData = new AsyntaskFlurryData();

    /**
     * Reads five string parameters and parses four of them as JSON; transfer_app is the fifth.
     * Each section has its own try, so a malformed section does not stop the others. A section
     * whose string is empty is skipped.
     */
    private void getDataConfigAd(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        String fas = mFirebaseRemoteConfig.getString("fas");
        String oa = mFirebaseRemoteConfig.getString("oa");
        String banner_ad = mFirebaseRemoteConfig.getString("banner_ad");
        String native_ad = mFirebaseRemoteConfig.getString("native_ad");
        String transfer_app = mFirebaseRemoteConfig.getString("transfer_app");

        // Expected shape:
        // {"inters_ads":{...},"mediation":{"enable":bool},"ad_inapp":{"type":..,"id":..},"enable_backapp":{"enable":bool}}.
        // A missing inters_ads, mediation or ad_inapp aborts the whole section before any
        // preference in it is written.
        try {
            if (!fas.equals("")) {
                JSONObject jSonAds = new JSONObject(fas);
                JSONObject intersAds = jSonAds.getJSONObject("inters_ads");
                JSONObject mediation = jSonAds.getJSONObject("mediation");
                ironEnable = mediation.getBoolean("enable");
                JSONObject inapp = jSonAds.getJSONObject("ad_inapp");
                String typeInApp = inapp.getString("type");
                String idInApp = inapp.getString("id");
                // enable_backapp is optional: its own catch lets the rest of the section continue
                // without it.
                try {
                    // get status exit app
                    JSONObject enable_backapp = jSonAds.getJSONObject("enable_backapp");
                    LogUtils.logCustom("enable exit app: " + enable_backapp.toString());
                    boolean enableFullBackApp = enable_backapp.getBoolean("enable");
                    PreferUtils.setEnableExitApp(mActivity, enableFullBackApp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PreferUtils.setTypeInApp(mActivity, typeInApp);
                PreferUtils.setIdInApp(mActivity, idInApp);
                PreferUtils.setIdIron(mActivity, idIronAd);
                PreferUtils.setOpenIron(mActivity, ironEnable);
                LogUtils.logCustom("listAdObject:" + ironEnable + ": " + idIronAd);
                LogUtils.logCustom("intersAds:" + intersAds.names());
                // Each key of inters_ads becomes one placement. Only the first element of its
                // "ads" array is used, and the counter starts at 1. For example,
                // "start_app":{"first":"1","next":"2","ads":[{"type":"admob","id":"x"}]} becomes
                // AO("start_app","1","2",InF("admob","x"),1).
                for (int i = 0; i < Objects.requireNonNull(intersAds.names()).length(); i++) {
                    JSONObject objectAds = intersAds.getJSONObject(Objects.requireNonNull(intersAds.names()).get(i).toString());
                    String param = Objects.requireNonNull(intersAds.names()).get(i).toString();
                    String first = objectAds.getString("first");
                    String next = objectAds.getString("next");
                    JSONObject Json_infoAds = objectAds.getJSONArray("ads").getJSONObject(0);
                    InF infoAds = new InF(Json_infoAds.getString("type"), Json_infoAds.getString("id"));
                    // first and next stay strings here; showFull and loadAds convert them with
                    // Integer.parseInt.
                    AO adObject = new AO(param, first, next, infoAds, 1);
                    listAO.add(adObject);
                }
                // The list is saved only after every entry has parsed; a failure midway leaves the
                // previously saved list in place.
                PreferUtils.setListAdObject(mActivity, listAO);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.logCustom("get json Interstitial " + e.getMessage());
        }

        // Expects {"open_ad":[{"enable":..,"id":..},{"enable":..,"id":..}]}: element 0 is the
        // default open ad and element 1 the start open ad.
        try {
            // start get ad open ads
            if (!oa.equals("")) {
                JSONObject js = new JSONObject(oa);
                JSONArray listDataOpenAd = js.getJSONArray("open_ad");
                if (!listDataOpenAd.toString().equals("")) {
                    // With a single-element array, the default values are saved and then
                    // getJSONObject(1) throws, so the start values keep their old preferences.
                    JSONObject dataAdOpenDefault = listDataOpenAd.getJSONObject(0);
                    boolean enableAdOpenDeafult = dataAdOpenDefault.getBoolean("enable");
                    String idAdOpenDeafult = dataAdOpenDefault.getString("id");
                    PreferUtils.setEnableAdOpenDefault(mActivity, enableAdOpenDeafult);
                    PreferUtils.setIdAdOpenDefault(mActivity, idAdOpenDeafult);
                    // Ad Open
                    JSONObject dataAdOpenStart = listDataOpenAd.getJSONObject(1);
                    boolean enableAdOpenStart = dataAdOpenStart.getBoolean("enable");
                    String idAdOpenStart = dataAdOpenStart.getString("id");
                    PreferUtils.setEnableAdOpenStart(mActivity, enableAdOpenStart);
                    PreferUtils.setIdAdOpenStart(mActivity, idAdOpenStart);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.logCustom("get json AdOpen " + e.getMessage());
        }

        // Expects "list_banner" (name -> {"info":[{"type","id"}]}) plus "id_banner_backup"
        // {"type","id"}; the backup is saved before the list loop, so it survives a broken list
        // entry.
        try {
            // start get ad banner
            if (!banner_ad.equals("")) {
                JSONObject jSonbanner = new JSONObject(banner_ad);
                JSONObject bannerAds = jSonbanner.getJSONObject("list_banner");
                JSONObject bannerBackup = jSonbanner.getJSONObject("id_banner_backup");
                String typeBannerBackup = bannerBackup.getString("type");
                String idBannerBackup = bannerBackup.getString("id");
                PreferUtils.setTypeBannerBU(mActivity, typeBannerBackup);
                PreferUtils.setBannerAdBackup(mActivity, idBannerBackup);
                LogUtils.logCustom("bannerAds:" + bannerAds.names());
                for (int i = 0; i < Objects.requireNonNull(bannerAds.names()).length(); i++) {
                    JSONObject objectAds = bannerAds.getJSONObject(Objects.requireNonNull(bannerAds.names()).get(i).toString());
                    String name = Objects.requireNonNull(Objects.requireNonNull(bannerAds.names()).get(i).toString());
                    JSONObject Json_infoBanner = objectAds.getJSONArray("info").getJSONObject(0);
                    InfoBanner infoBanner = new InfoBanner(Json_infoBanner.getString("type"), Json_infoBanner.getString("id"));
                    BnName bnName = new BnName(name, infoBanner);
                    listBanner.add(bnName);
                }
                PreferUtils.setListBannerObject(mActivity, listBanner);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.logCustom("get json Banner " + e.getMessage());
        }

        // The native section holds two maps in one JSON object: "list_native" and
        // "list_native_banner". Each entry's info[0] needs type, id, enableBanner and
        // info_banner{id_banner,type_banner}.
        try {
            // start get ad native
            if (!native_ad.equals("")) {
                JSONObject jSonNative = null;
                // This inner catch lets "list_native_banner" still be read when "list_native"
                // fails, as long as the text itself parsed.
                try {
                    jSonNative = new JSONObject(native_ad);
                    JSONObject nativeAds = jSonNative.getJSONObject("list_native");
                    LogUtils.logCustom("nativeAds:" + nativeAds.names());
                    for (int i = 0; i < Objects.requireNonNull(nativeAds.names()).length(); i++) {
                        JSONObject objectAds = nativeAds.getJSONObject(Objects.requireNonNull(nativeAds.names()).get(i).toString());
                        String name = Objects.requireNonNull(Objects.requireNonNull(nativeAds.names()).get(i).toString());
                        JSONObject Json_infoNative = objectAds.getJSONArray("info").getJSONObject(0);
                        JSONObject JSONBannerInNative = Json_infoNative.getJSONObject("info_banner");
                        // InfoBannerInNative takes the banner id first and its type second.
                        InfoBannerInNative bannerInNative = new InfoBannerInNative(JSONBannerInNative.getString("id_banner"), JSONBannerInNative.getString("type_banner"));
                        InfoNative infoBanner = new InfoNative(Json_infoNative.getString("type"), Json_infoNative.getString("id"), Json_infoNative.getBoolean("enableBanner"), bannerInNative);
                        NativeName nativeName = new NativeName(name, infoBanner);
                        listNative.add(nativeName);
                    }
                    PreferUtils.setListNativeObject(mActivity, listNative);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If native_ad was not valid JSON, jSonNative is still null and requireNonNull
                // throws; the outer catch includes NullPointerException for that case.
                JSONObject nativeBanner = Objects.requireNonNull(jSonNative).getJSONObject("list_native_banner");
                if (!nativeBanner.toString().equals("")) {
                    LogUtils.logCustom("nativeBanner:" + nativeBanner.names());
                    for (int i = 0; i < Objects.requireNonNull(nativeBanner.names()).length(); i++) {
                        JSONObject objectAds = nativeBanner.getJSONObject(Objects.requireNonNull(nativeBanner.names()).get(i).toString());
                        String name = Objects.requireNonNull(Objects.requireNonNull(nativeBanner.names()).get(i).toString());
                        JSONObject Json_infoNative = objectAds.getJSONArray("info").getJSONObject(0);
                        JSONObject JSONBannerInNative = Json_infoNative.getJSONObject("info_banner");
                        InfoBannerInNative bannerInNative = new InfoBannerInNative(JSONBannerInNative.getString("id_banner"), JSONBannerInNative.getString("type_banner"));
                        InfoNative infoBanner = new InfoNative(Json_infoNative.getString("type"), Json_infoNative.getString("id"), Json_infoNative.getBoolean("enableBanner"), bannerInNative);
                        NativeName nativeName = new NativeName(name, infoBanner);
                        listNativeBanner.add(nativeName);
                    }
                    PreferUtils.setListNativeBanner(mActivity, listNativeBanner);
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            LogUtils.logCustom("get json Native " + e.getMessage());
        }

        // start transfer app
        try {
            // transfer_app is plain JSON {"pack_transfer":..,"isOpen":bool}, saved as the package
            // name and the update-dialog switch.
            if (!transfer_app.equals("")) {
                JSONObject js = new JSONObject(transfer_app);
                String pack_transfer = js.getString("pack_transfer");
                boolean isOpen = js.getBoolean("isOpen");
                PreferUtils.setControlDialogUpdate(mActivity, isOpen);
                PreferUtils.setPackTransfer(mActivity, pack_transfer);
                LogUtils.logCustom("pack transfer:  " + pack_transfer + " " + isOpen);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.logCustom("get json Transfer " + e.getMessage());
        }
    }

    /**
     * Parses the notification schedule and its messages into preferences; an empty string only
     * logs.
     */
    private void getRemoteConfig(Activity activity, String data) {
        LogUtils.logCustom(data);
        if (!data.equals("")) {
            try {
                JSONObject jsonObjectNotifi = new JSONObject(data);
                // hour and minute arrive as JSON strings and must hold integer text for
                // Integer.parseInt; only JSONException is caught here.
                int hour = Integer.parseInt(jsonObjectNotifi.getString("hour"));
                int minute = Integer.parseInt(jsonObjectNotifi.getString("minute"));
                // Boolean.parseBoolean gives true only for "true" in any letter case; any other
                // text yields false.
                boolean isOpenNotifi = Boolean.parseBoolean(jsonObjectNotifi.getString("is_show"));
                String country = jsonObjectNotifi.getString("country");
                String language = jsonObjectNotifi.getString("language");
                LogUtils.logCustom("Remote: " +
                        "Hour: " + hour + " minute " + minute + " isOpenNotifi " + isOpenNotifi);
                PreferUtils.setHourRemoteConfig(activity, hour);
                PreferUtils.setMinuteRemoteConfig(activity, minute);
                PreferUtils.setOpenNotifiRemoteConfig(activity, isOpenNotifi);
                PreferUtils.setCountryRemote(activity, country);
                PreferUtils.setLanguageNotiCountry(activity, language);

                // The entry count is saved first, then the three fields are joined into separate
                // strings.
                JSONArray listContentNotifi = jsonObjectNotifi.getJSONArray("notifi_content");
                int sizeContentNotifi = listContentNotifi.length();
                PreferUtils.setSizeListContentNotifiRemoteConfig(activity, sizeContentNotifi);
                // Each field is followed by a comma, so titles "A" and "B" are saved as "A,B,"
                // with a trailing comma, and the three strings share the same order.
                StringBuilder stringBuilderTitle = new StringBuilder();
                StringBuilder stringBuilderText = new StringBuilder();
                StringBuilder stringBuilderIdContent = new StringBuilder();
                for (int i = 0; i < sizeContentNotifi; i++) {
                    JSONObject content = listContentNotifi.getJSONObject(i);
                    String contentTitle = content.getString("content_title");
                    String contentText = content.getString("content_text");
                    String idContent = content.getString("id_content");
                    stringBuilderTitle.append(contentTitle);
                    stringBuilderTitle.append(",");
                    stringBuilderText.append(contentText);
                    stringBuilderText.append(",");
                    stringBuilderIdContent.append(idContent);
                    stringBuilderIdContent.append(",");
                }
                LogUtils.logCustom("Remote: " + stringBuilderTitle.toString() + " " + stringBuilderText.toString());
                PreferUtils.saveListContentNotifiTitleRemoteConfig(activity, stringBuilderTitle.toString());
                PreferUtils.saveListContentNotifiTextRemoteConfig(activity, stringBuilderText.toString());
                PreferUtils.setIdNotifyRemote(activity, stringBuilderIdContent.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.logCustom("data remote configs null");
        }
    }

    /**
     * Flurry fallback parser with the same JSON shapes as getDataConfigAd, but the ad values
     * arrive Base64-encoded and a missing key yields the default "false". The interstitial part
     * has its own catch-all. A JSONException in the banner part jumps to the outer catch and skips
     * the native part. Open-ad and transfer sections have separate tries.
     */
    private void getIdAds(Activity mActivity) {
        LogUtils.logCustom("getIdAds");
        try {
            try {
                // start ads full
                String dataFull1 = mFlurryConfig.getString("fas2", "false");
                // The interstitial payload can be split across two parameters. If "fas3" holds
                // text, the decoded input is fas2 followed by fas3; otherwise it is fas2 alone.
                String dataFull2 = mFlurryConfig.getString("fas3", "false");
                String dataFullTotal = "";
                if (dataFull2 != null && !dataFull2.equals("false") && !dataFull2.equals("")) {
                    dataFullTotal = dataFull1.concat(dataFull2);
                } else {
                    dataFullTotal = dataFull1;
                }
                // A missing "fas2" makes the total start with "false", which skips the section.
                if (!dataFullTotal.equals("") && !dataFullTotal.startsWith("false")) {
                    try {
                        // The Base64 is decoded before JSON parsing; bad Base64 or bad JSON both
                        // end in one of the catches around this block.
                        JSONObject jSonAds = new JSONObject(base64Decode(dataFullTotal));
                        JSONObject intersAds = jSonAds.getJSONObject("inters_ads");
                        JSONObject mediation = jSonAds.getJSONObject("mediation");
                        ironEnable = mediation.getBoolean("enable");
                        JSONObject inapp = jSonAds.getJSONObject("ad_inapp");
                        String typeInApp = inapp.getString("type");
                        String idInApp = inapp.getString("id");
                        try {
                            // get status exit app
                            JSONObject enable_backapp = jSonAds.getJSONObject("enable_backapp");
                            LogUtils.logCustom("enable exit app: " + enable_backapp.toString());
                            boolean enableFullBackApp = enable_backapp.getBoolean("enable");
                            PreferUtils.setEnableExitApp(mActivity, enableFullBackApp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        PreferUtils.setTypeInApp(mActivity, typeInApp);
                        PreferUtils.setIdInApp(mActivity, idInApp);
                        PreferUtils.setIdIron(mActivity, idIronAd);
                        PreferUtils.setOpenIron(mActivity, ironEnable);
                        LogUtils.logCustom("listAdObject:" + ironEnable + ": " + idIronAd);
                        LogUtils.logCustom("intersAds:" + intersAds.names());
                        for (int i = 0; i < Objects.requireNonNull(intersAds.names()).length(); i++) {
                            JSONObject objectAds = intersAds.getJSONObject(Objects.requireNonNull(intersAds.names()).get(i).toString());
                            String param = Objects.requireNonNull(intersAds.names()).get(i).toString();
                            String first = objectAds.getString("first");
                            String next = objectAds.getString("next");
                            JSONObject Json_infoAds = objectAds.getJSONArray("ads").getJSONObject(0);
                            InF infoAds = new InF(Json_infoAds.getString("type"), Json_infoAds.getString("id"));
                            AO adObject = new AO(param, first, next, infoAds, 1);
                            listAO.add(adObject);
                        }
                        PreferUtils.setListAdObject(mActivity, listAO);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // start get ad banner
            String dataBanner = mFlurryConfig.getString("banner_ad", "false");
            // Only the exact default "false" skips the banner section.
            if (!dataBanner.equals("false")) {
                JSONObject jSonbanner = new JSONObject(base64Decode(dataBanner));
                JSONObject bannerAds = jSonbanner.getJSONObject("list_banner");
                JSONObject bannerBackup = jSonbanner.getJSONObject("id_banner_backup");
                String typeBannerBackup = bannerBackup.getString("type");
                String idBannerBackup = bannerBackup.getString("id");
                PreferUtils.setTypeBannerBU(mActivity, typeBannerBackup);
                PreferUtils.setBannerAdBackup(mActivity, idBannerBackup);
                LogUtils.logCustom("bannerAds:" + bannerAds.names());
                for (int i = 0; i < Objects.requireNonNull(bannerAds.names()).length(); i++) {
                    JSONObject objectAds = bannerAds.getJSONObject(Objects.requireNonNull(bannerAds.names()).get(i).toString());
                    String name = Objects.requireNonNull(Objects.requireNonNull(bannerAds.names()).get(i).toString());
                    JSONObject Json_infoBanner = objectAds.getJSONArray("info").getJSONObject(0);
                    InfoBanner infoBanner = new InfoBanner(Json_infoBanner.getString("type"), Json_infoBanner.getString("id"));
                    BnName bnName = new BnName(name, infoBanner);
                    listBanner.add(bnName);
                }
                PreferUtils.setListBannerObject(mActivity, listBanner);
            }

            // Native data can also be split in two: "native_ad" is followed by "native_ad_1"
            // whenever the latter is non-empty.
            JSONObject jSonNative = null;
            // start get ad native
            String dataNative = null;
            String totalNative = null;
            try {
                dataNative = mFlurryConfig.getString("native_ad", "false");
                String dataNative1 = mFlurryConfig.getString("native_ad_1", "false");
                totalNative = "";
                if (dataNative1 != null && !dataNative1.equals("")) {
                    totalNative = dataNative.concat(dataNative1);
                } else {
                    totalNative = dataNative;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The skip test looks only at the first part, "native_ad", not at the joined text.
            if (!dataNative.contains("false")) {
                try {
                    jSonNative = new JSONObject(base64Decode(totalNative));
                    JSONObject nativeAds = jSonNative.getJSONObject("list_native");
                    LogUtils.logCustom("nativeAds:" + nativeAds.names());
                    for (int i = 0; i < Objects.requireNonNull(nativeAds.names()).length(); i++) {
                        JSONObject objectAds = nativeAds.getJSONObject(Objects.requireNonNull(nativeAds.names()).get(i).toString());
                        String name = Objects.requireNonNull(Objects.requireNonNull(nativeAds.names()).get(i).toString());
                        JSONObject Json_infoNative = objectAds.getJSONArray("info").getJSONObject(0);
                        JSONObject JSONBannerInNative = Json_infoNative.getJSONObject("info_banner");
                        InfoBannerInNative bannerInNative = new InfoBannerInNative(JSONBannerInNative.getString("id_banner"), JSONBannerInNative.getString("type_banner"));
                        InfoNative infoBanner = new InfoNative(Json_infoNative.getString("type"), Json_infoNative.getString("id"), Json_infoNative.getBoolean("enableBanner"), bannerInNative);
                        NativeName nativeName = new NativeName(name, infoBanner);
                        listNative.add(nativeName);
                    }
                    PreferUtils.setListNativeObject(mActivity, listNative);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // As in the Firebase path, a JSON parse failure leaves jSonNative null, and
                    // the resulting NullPointerException is caught here.
                    JSONObject nativeBanner = Objects.requireNonNull(jSonNative).getJSONObject("list_native_banner");
                    if (!nativeBanner.toString().equals("")) {
                        LogUtils.logCustom("nativeBanner:" + nativeBanner.names());
                        for (int i = 0; i < Objects.requireNonNull(nativeBanner.names()).length(); i++) {
                            JSONObject objectAds = nativeBanner.getJSONObject(Objects.requireNonNull(nativeBanner.names()).get(i).toString());
                            String name = Objects.requireNonNull(Objects.requireNonNull(nativeBanner.names()).get(i).toString());
                            JSONObject Json_infoNative = objectAds.getJSONArray("info").getJSONObject(0);
                            JSONObject JSONBannerInNative = Json_infoNative.getJSONObject("info_banner");
                            InfoBannerInNative bannerInNative = new InfoBannerInNative(JSONBannerInNative.getString("id_banner"), JSONBannerInNative.getString("type_banner"));
                            InfoNative infoBanner = new InfoNative(Json_infoNative.getString("type"), Json_infoNative.getString("id"), Json_infoNative.getBoolean("enableBanner"), bannerInNative);
                            NativeName nativeName = new NativeName(name, infoBanner);
                            listNativeBanner.add(nativeName);
                        }
                        PreferUtils.setListNativeBanner(mActivity, listNativeBanner);
                    }
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.logCustom("Get Info Ads Exception: " + e.getMessage());
        }

        // start get ad open ads
        try {
            // Open-ad data is Base64-decoded and has the same two-element array layout as the
            // Firebase version.
            String jsonAdOpen = mFlurryConfig.getString("oa", "false");
            if (!jsonAdOpen.equals("false")) {
                JSONObject js = new JSONObject(base64Decode(jsonAdOpen));
                JSONArray listDataOpenAd = js.getJSONArray("open_ad");
                if (!listDataOpenAd.toString().equals("")) {
                    JSONObject dataAdOpenDefault = listDataOpenAd.getJSONObject(0);
                    boolean enableAdOpenDeafult = dataAdOpenDefault.getBoolean("enable");
                    String idAdOpenDeafult = dataAdOpenDefault.getString("id");
                    PreferUtils.setEnableAdOpenDefault(mActivity, enableAdOpenDeafult);
                    PreferUtils.setIdAdOpenDefault(mActivity, idAdOpenDeafult);
                    // Ad Open
                    JSONObject dataAdOpenStart = listDataOpenAd.getJSONObject(1);
                    boolean enableAdOpenStart = dataAdOpenStart.getBoolean("enable");
                    String idAdOpenStart = dataAdOpenStart.getString("id");
                    PreferUtils.setEnableAdOpenStart(mActivity, enableAdOpenStart);
                    PreferUtils.setIdAdOpenStart(mActivity, idAdOpenStart);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.logCustom("get json AdOpen " + e.getMessage());
        }

        // start transfer app
        try {
            String jsonVersion = mFlurryConfig.getString("transfer_app", "false");
            if (!jsonVersion.equals("false")) {
                // transfer_app is parsed as plain JSON with no Base64 step.
                JSONObject js = new JSONObject(jsonVersion);
                String pack_transfer = js.getString("pack_transfer");
                boolean isOpen = js.getBoolean("isOpen");
                PreferUtils.setControlDialogUpdate(mActivity, isOpen);
                PreferUtils.setPackTransfer(mActivity, pack_transfer);
                LogUtils.logCustom("pack transfer:  " + pack_transfer + " " + isOpen);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.logCustom("get json version " + e.getMessage());
        }
    }

    /**
     * Decodes with Base64.DEFAULT flags, then reads the bytes as UTF-8; if the charset lookup
     * throws, the result is the empty string.
     */
    private String base64Decode(String dataEncrypt) {
        byte[] data = Base64.decode(dataEncrypt, Base64.DEFAULT);
        String text = "";
        try {
            text = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Returns null once cancelCountDown has run.
     */
    public CountDownTimer getCountDown() {
        return countDown;
    }

    /**
     * A 15000 ms timer with 1000 ms ticks, so the log counts down the remaining seconds.
     */
    public void countDown() {
        countDown = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.logCustom("count down: " + millisUntilFinished / 1000);
            }

            // Navigates only if the Activity's local class name contains "SplashActivity",
            // notifying mCheckTimOut first. Any exception on that path still leads to intentToMain
            // through the catch.
            @Override
            public void onFinish() {
                try {
                    LogUtils.logCustom(mActivity.getLocalClassName());
                    if (mActivity.getLocalClassName().contains("SplashActivity")) {
                        LogUtils.logCustom("toMain");
                        mCheckTimOut.onTimeOut(true);
                        intentToMain();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    intentToMain();
                }
            }
        }.start();
    }

    /**
     * After the first call the field is null, so later calls do nothing.
     */
    public void cancelCountDown() {
        try {
            if (countDown != null) {
                countDown.cancel();
                countDown = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an interstitial for a placement only when TSAds says the counter is due. Requires
     * initAds to have run, since mFullAd and mAdOpen are used without null checks. Does nothing
     * without a network connection.
     */
    public void showFull(final Activity activity, final String param) {
        LogUtils.logCustom("showFull");
        if (!Helper.isNetworkConnected(activity)) {
            return;
        }
        // Base.baseConfig is a static field outside this class; when it is null, only a log line
        // is written.
        if (Base.baseConfig != null) {
            if (PreferUtils.getListAdObject(activity) != null) {
                if (PreferUtils.getListAdObject(activity).size() > 0) {
                    // The loop does not break on a match, so every entry with the same param is
                    // checked, and each advances its counter.
                    for (int i = 0; i < PreferUtils.getListAdObject(activity).size(); i++) {
                        if (PreferUtils.getListAdObject(activity).get(i).getParam().equals(param)) {
                            // This TSAds call also advances the counter, so calling loadAds and
                            // showFull for the same placement advances it twice.
                            if (TSAds(
                                    Integer.parseInt(PreferUtils.getListAdObject(activity).get(i).getFirst()),
                                    Integer.parseInt(PreferUtils.getListAdObject(activity).get(i).getNext()),
                                    PreferUtils.getListAdObject(activity).get(i).getCount(),
                                    i)) {
                                this.mFullAd.setmParam(param);
                                // The 200 ms delay runs the show step on the current thread's
                                // Looper, after the caller's own UI work.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Nothing is shown when no Activity is tracked, or when
                                        // the tracked one is already the ads' AdActivity.
                                        if (AppOpenManager.currentActivity != null) {
                                            if (!AppOpenManager.currentActivity.getLocalClassName().contains("ads.AdActivity")) {
                                                // Priority order: a ready open ad, then AdMob, then
                                                // MAX if ready, then IronSource if ready, then Ad
                                                // Manager. If none is available, the in-app
                                                // interstitial is loaded instead.
                                                if (mAdOpen.isAdAvailable()) {
                                                    // show open ads
                                                    mAdOpen.showOpenAds(activity, param);
                                                } else {
                                                    if (mFullAd.getAdmobFull() != null) {
                                                        LogUtils.logCustom("show_admob");
                                                        mFullAd.getAdmobFull().show(activity);
                                                    } else {
                                                        if (mFullAd.getMaxFull() != null && mFullAd.getMaxFull().isReady()) {
                                                            LogUtils.logCustom("show_max");
                                                            mFullAd.getMaxFull().showAd();
                                                        } else {
                                                            if (IronSource.isInterstitialReady()) {
                                                                LogUtils.logCustom("show_iron");
                                                                IronSource.showInterstitial();
                                                            } else {
                                                                if (mFullAd.getAdManagerFull() != null) {
                                                                    LogUtils.logCustom("show_admanager");
                                                                    mFullAd.getAdManagerFull().show(activity);
                                                                } else {
                                                                    // An empty param sends loadAds into its in-app
                                                                    // branch.
                                                                    loadAds(activity, "");
                                                                }
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, 200);
                            }
                        }
                    }
                } else {
                    // With an empty saved list, only an already-loaded IronSource interstitial can
                    // be shown.
                    if (IronSource.isInterstitialReady()) {
                        LogUtils.logCustom("show iron offline");
                        IronSource.showInterstitial();
                    }
                }
            }
        } else {
            LogUtils.logCustom("object base config null");
        }
    }

    /**
     * Starts loading an ad without showing it; only runs with a network and no purchase. A
     * non-empty param loads the matching placement's interstitial or open ad. An empty or null
     * param loads the in-app interstitial. Every exception is swallowed by the outer catch.
     */
    public void loadAds(Activity activity, String param) {
        try {
            if (Helper.isNetworkConnected(activity)) {
                if (!PreferUtils.isPurchaseRemoveAds(activity) && !PreferUtils.isPurchaseApp(activity)) {
                    if (param != null && !param.equals("")) {
                        // An empty saved list falls through to the IronSource load below.
                        if (PreferUtils.getListAdObject(activity).size() > 0) {
                            for (int i = 0; i < PreferUtils.getListAdObject(activity).size(); i++) {
                                if (PreferUtils.getListAdObject(activity).get(i).getParam().equals(param)) {
                                    try {
                                        // The counter gate comes first, so a load happens only
                                        // when TSAds returns true for this call.
                                        if (TSAds(Integer.parseInt(PreferUtils.getListAdObject(activity).get(i).getFirst()),
                                                Integer.parseInt(PreferUtils.getListAdObject(activity).get(i).getNext()),
                                                PreferUtils.getListAdObject(activity).get(i).getCount(), i)) {
                                            // When the start open ad is enabled, every due
                                            // placement loads an open ad instead of an
                                            // interstitial.
                                            if (!PreferUtils.isEnableAdOpenStart(activity)) {
                                                // With IronSource mediation off, the network is
                                                // taken from the entry's type; an unknown type loads
                                                // nothing.
                                                if (!PreferUtils.isOpenIron(activity)) {
                                                    LogUtils.logCustom("load 1");
                                                    if (param.equals(PreferUtils.getListAdObject(activity).get(i).getParam())) {
                                                        if (PreferUtils.getListAdObject(activity).get(i).getInF().getType().equals("admob")) {
                                                            LogUtils.logCustom("load admob");
                                                            this.mFullAd.loadAdMob(activity, param, PreferUtils.getListAdObject(activity).get(i).getInF().getId());
                                                            break;
                                                        } else {
                                                            if (PreferUtils.getListAdObject(activity).get(i).getInF().getType().equals("max")) {
                                                                this.mFullAd.loadMax(activity, param, PreferUtils.getListAdObject(activity).get(i).getInF().getId());
                                                                break;
                                                            } else {
                                                                if (PreferUtils.getListAdObject(activity).get(i).getInF().getType().equals("admanager")) {
                                                                    this.mFullAd.loadAdManager(activity, param, PreferUtils.getListAdObject(activity).get(i).getInF().getId());
                                                                    break;
                                                                } else {
                                                                    if (PreferUtils.getListAdObject(activity).get(i).getInF().getType().equals("iron")) {
                                                                        this.mFullAd.loadIron(activity, param, idIronAd);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // With IronSource mediation on, only "start_app"
                                                    // still follows the entry's type, with IronSource as
                                                    // the default for unknown types; every other
                                                    // placement loads IronSource.
                                                    if (param.equals("start_app")) {
                                                        if (param.equals(PreferUtils.getListAdObject(activity).get(i).getParam())) {
                                                            if (PreferUtils.getListAdObject(activity).get(i).getInF().getType().equals("admob")) {
                                                                LogUtils.logCustom("load admob start app");
                                                                this.mFullAd.loadAdMob(activity, param, PreferUtils.getListAdObject(activity).get(i).getInF().getId());
                                                            } else {
                                                                if (PreferUtils.getListAdObject(activity).get(i).getInF().getType().equals("max")) {
                                                                    this.mFullAd.loadMax(activity, param, PreferUtils.getListAdObject(activity).get(i).getInF().getId());
                                                                } else {
                                                                    if (PreferUtils.getListAdObject(activity).get(i).getInF().getType().equals("admanager")) {
                                                                        this.mFullAd.loadAdManager(activity, param, PreferUtils.getListAdObject(activity).get(i).getInF().getId());
                                                                    } else {
                                                                        LogUtils.logCustom("load iron start app");
                                                                        this.mFullAd.loadIron(activity, param, idIronAd);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        // load iron
                                                        if (param.equals(PreferUtils.getListAdObject(activity).get(i).getParam())) {
                                                            LogUtils.logCustom("Load Iron");
                                                            this.mFullAd.loadIron(activity, param, idIronAd);
                                                        }
                                                    }
                                                }
                                            } else {
                                                mAdOpen.loadOpenAds(activity, param);
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        // Catches non-numeric "first" or "next" text; the break
                                        // below still ends the search.
                                        e.printStackTrace();
                                    }
                                    // Only the first entry whose param matches is used.
                                    break;
                                }
                            }
                        } else {
                            LogUtils.logCustom("Load Offline");
                            this.mFullAd.loadIron(activity, param, idIronAd);
                        }
                    } else {
                        // In-app ads: IronSource when mediation is enabled; otherwise the saved
                        // in-app type picks AdMob, MAX or Ad Manager. setTypeAd records that
                        // choice on the model before loading.
                        if (PreferUtils.isOpenIron(activity)) {
                            LogUtils.logCustom("Load iron inapp");
                            this.mFullAd.setTypeAd("iron");
                            this.mFullAd.loadIron(activity, "", idIronAd);
                        } else {
                            if (PreferUtils.getTypeInApp(activity).equals("admob")) {
                                this.mFullAd.setTypeAd("admob");
                                this.mFullAd.loadAdMob(activity, "", PreferUtils.getIdInApp(activity));
                            } else {
                                if (PreferUtils.getTypeInApp(activity).equals("max")) {
                                    this.mFullAd.setTypeAd("max");
                                    this.mFullAd.loadMax(activity, "", PreferUtils.getIdInApp(activity));
                                } else {
                                    if (PreferUtils.getTypeInApp(activity).equals("admanager")) {
                                        this.mFullAd.setTypeAd("admanager");
                                        this.mFullAd.loadAdManager(activity, "", PreferUtils.getIdInApp(activity));
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Increments the stored counter and decides whether an ad is due: at count == first, then every next-th time
    private boolean TSAds(int first, int next, int Count, int i) {
        // Trace with first=2, next=3 and a counter starting at 1: count 1 gives false, 2 gives
        // true, 3 and 4 give false, and 5 gives true because (5-2)%3==0. Ads are therefore due at
        // counts 2, 5, 8 and so on. Every branch writes Count+1 back to the entry at index i.
        if (Count < first) {
            LogUtils.logCustom("Count: count < first");
            PreferUtils.getListAdObject(mActivity).get(i).setCount(Count + 1);
            return false;
        } else if (Count == first) {
            LogUtils.logCustom("Count: count == first");
            PreferUtils.getListAdObject(mActivity).get(i).setCount(Count + 1);
            return true;
        } else if (Count > first) {
            LogUtils.logCustom("Count: count > first");
            if ((Count - first) % next == 0) {
                LogUtils.logCustom("Count: count - first  % next == 0");
                PreferUtils.getListAdObject(mActivity).get(i).setCount(Count + 1);
                return true;
            } else {
                LogUtils.logCustom("Count: count - first  % next != 0");
                PreferUtils.getListAdObject(mActivity).get(i).setCount(Count + 1);
                return false;
            }

        }
        return false;
    }
}
