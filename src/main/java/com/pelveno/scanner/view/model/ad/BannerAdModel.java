/*
 * Builds and shows one banner ad inside a caller-supplied LinearLayout, choosing the ad network
 * from a stored list of named banner entries whose type is admob, iron, max or admanager. Both
 * showBanner overloads do the same lookup and dispatch; one takes its context and views from an
 * Activity, the other from a View whose context must be an Activity. Load, failure and click
 * events, plus open or impression events where the network supplies them, go to the BannerListener
 * with the ad id, a network label and the placement name. Both success and failure hide the view
 * named view_loading_banner. Failures chain to backups: AdMob and Ad Manager fall back to
 * loadBannerIron, a failed primary IronSource banner falls back to loadBannerAdmob, and both
 * backups end the chain. The single irBanner field is shared by every IronSource path, so each new
 * IronSource load destroys the previous banner first.
 */
package com.pelveno.scanner.view.model.ad;

import static com.pelveno.scanner.view.base.Base.baseConfig;
import static com.pelveno.scanner.view.utils.Helper.findViewId;
import static com.pelveno.scanner.view.utils.Helper.getDimenId;
import static com.pelveno.scanner.view.utils.Helper.isNetworkConnected;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.pelveno.scanner.view.model.data.banner.BnName;
import com.pelveno.scanner.view.model.listener.BannerListener;
import com.pelveno.scanner.view.utils.LogUtils;
import com.pelveno.scanner.view.utils.PreferUtils;

import androidx.annotation.NonNull;

/**
 * Apart from the listener, its only state is irBanner, which any IronSource load made through this
 * instance replaces.
 */
public class BannerAdModel {
    /**
     * Must be non-null: every ad callback below calls it without a check, so a null listener would
     * throw as soon as an SDK reports an event.
     */
    private BannerListener mBannerListener;
    /**
     * Null until the first IronSource load. showBanner and loadBannerIron both overwrite it after
     * passing the old value to IronSource.destroyBanner, so it only ever refers to the most
     * recently created IronSource banner.
     */
    public IronSourceBannerLayout irBanner;

    public BannerAdModel(BannerListener listener) {
        this.mBannerListener = listener;
    }

    /**
     * Looks up the entries named name and starts loading each entry's network into viewContain.
     * Results arrive later through SDK callbacks, so the method returns before any ad is shown. If
     * baseConfig is null, the stored list is null or empty, or no entry has this name, nothing is
     * requested and the loading view keeps its current state. Only Resources.NotFoundException is
     * caught at the end. Other exceptions thrown while setting up a network reach the caller,
     * except in the IronSource branch, which catches its own.
     */
    public void showBanner(Activity activity, LinearLayout viewContain, String name) {
        try {
            LogUtils.logCustom("showBanner : " + name);
            // Without a connection no ad is requested at all; the else branch at the end only
            // hides the loading view.
            if (isNetworkConnected(activity)) {
                // Only the presence of the static baseConfig gates the request; none of its
                // content is read here.
                if (baseConfig != null) {
                    if (PreferUtils.getListBannerObject(activity) != null) {
                        if (PreferUtils.getListBannerObject(activity).size() > 0) {
                            // The list is fetched again for the bound on every pass, and the loop
                            // does not stop at a match. Each entry with this name is therefore
                            // handled in list order, and a later match that clears viewContain
                            // replaces what an earlier one added.
                            for (int i = 0; i < (PreferUtils.getListBannerObject(activity)).size(); i++) {
                                // Names are compared exactly, so the placement name must match the
                                // stored entry character for character, including case.
                                if (((BnName) PreferUtils.getListBannerObject(activity).get(i)).getName().equals(name)) {
                                    // The entry's type string selects the branch; a type other
                                    // than the four handled values is skipped with no callback and
                                    // no change to the loading view.
                                    if (((BnName) PreferUtils.getListBannerObject(activity).get(i)).getInfoBanner().getType().equals("admob")) {
                                        // A standard AdMob banner of AdSize.BANNER, 320x50 dp,
                                        // using the entry's ad unit id, which is also kept in idAd
                                        // for every report below.
                                        AdView adView = new AdView(activity);
                                        adView.setAdSize(AdSize.BANNER);
                                        String idAd = ((BnName) PreferUtils.getListBannerObject(activity).get(i)).getInfoBanner().getId();
                                        adView.setAdUnitId(idAd);

                                        // A default request with no extras. The request starts
                                        // before the view is placed, and clearing viewContain
                                        // first makes the new AdView its only child.
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        adView.loadAd(adRequest);
                                        viewContain.removeAllViews();
                                        viewContain.addView(adView);
                                        // Each callback captures idAd, name, activity and
                                        // viewContain from this call and reports under the label
                                        // admob.
                                        adView.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {

                                            }

                                            // Reports the primary failure first, then hides the
                                            // loading view and tries IronSource as the backup.
                                            // loadBannerIron clears viewContain, which drops the
                                            // failed AdView.
                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                                                mBannerListener.onAdBannerFailed(idAd, "admob", name);
                                                try {
                                                    // If the activity has no view with this id,
                                                    // findViewById returns null, and the exception lands
                                                    // in the catch below, so the IronSource backup is
                                                    // skipped as well.
                                                    activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);
                                                    loadBannerIron(activity, viewContain, name);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onAdOpened() {
                                                mBannerListener.onAdBannerOpened(idAd, "admob", name);
                                            }

                                            // viewContain is made visible only when an ad arrives,
                                            // before the loading view is hidden and the listener
                                            // is told.
                                            @Override
                                            public void onAdLoaded() {
                                                viewContain.setVisibility(View.VISIBLE);
                                                activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);
                                                mBannerListener.onAdBannerLoaded(idAd, "admob", name);

                                            }

                                            @Override
                                            public void onAdClicked() {
                                                mBannerListener.onAdBannerClicked(idAd, "admob", name);
                                            }

                                            // Impressions are forwarded as their own event,
                                            // separate from the load.
                                            @Override
                                            public void onAdImpression() {
                                                mBannerListener.onAdBannerImpression(idAd, "admob", name);
                                            }


                                        });


                                    } else if (((BnName) PreferUtils.getListBannerObject(activity).get(i)).getInfoBanner().getType().equals("iron")) {
                                        // This try catches any Exception, so an IronSource setup
                                        // error is logged and the loop continues with later
                                        // entries instead of ending showBanner.
                                        try {
                                            LogUtils.logCustom("loadBanner iron: " + PreferUtils.getIdIron(activity));

                                            // irBanner holds only one banner, so the old one is
                                            // destroyed before the field is overwritten by
                                            // createBanner.
                                            IronSource.destroyBanner(irBanner);
                                            // IronSource is initialised again on every load, with
                                            // the app key from PreferUtils and only the banner ad
                                            // unit.
                                            IronSource.init(activity, PreferUtils.getIdIron(activity), IronSource.AD_UNIT.BANNER);
                                            irBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
                                            // Full width; the height wraps to the banner's own
                                            // size.
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                            viewContain.removeAllViews();
                                            // Inserted at index 0 right after clearing, so the
                                            // IronSource banner is the container's only child.
                                            viewContain.addView(irBanner, 0, layoutParams);
                                            // The listener type is fully qualified because the
                                            // imported BannerListener, the type of
                                            // mBannerListener, has the same simple name.
                                            irBanner.setBannerListener(new com.ironsource.mediationsdk.sdk.BannerListener() {
                                                @Override
                                                public void onBannerAdLoaded() {
                                                    // The reported id is the IronSource app key from
                                                    // PreferUtils, because this branch never reads the
                                                    // entry's own id.
                                                    viewContain.setVisibility(View.VISIBLE);
                                                    mBannerListener.onAdBannerLoaded(PreferUtils.getIdIron(activity), "iron", name);
                                                    activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);

                                                }

                                                @Override
                                                public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                                                    try {
                                                        // The AdMob backup is started on the UI thread once the
                                                        // container has been cleared.
                                                        activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);
                                                        // The failure is reported under the label iron
                                                        // before the AdMob backup is requested; the backup
                                                        // uses the unit id from getBannerAdBackup, not this
                                                        // entry.
                                                        mBannerListener.onAdBannerFailed(PreferUtils.getIdIron(activity), "iron", name);
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                viewContain.removeAllViews();
                                                                loadBannerAdmob(activity, viewContain, name);
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onBannerAdClicked() {
                                                    mBannerListener.onAdBannerClicked(PreferUtils.getIdIron(activity), "iron", name);
                                                }

                                                // Full-screen and leave-application events are
                                                // received but not forwarded.
                                                @Override
                                                public void onBannerAdScreenPresented() {

                                                }

                                                @Override
                                                public void onBannerAdScreenDismissed() {

                                                }

                                                @Override
                                                public void onBannerAdLeftApplication() {

                                                }
                                            });
                                            // The listener is attached before the load starts so
                                            // that no result is missed.
                                            IronSource.loadBanner(irBanner);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            LogUtils.logCustom("banner iron: " + e.getMessage());
                                        }

                                    } else if (((BnName) PreferUtils.getListBannerObject(activity).get(i)).getInfoBanner().getType().equals("max")) {
                                        // The view and idAd are built from the same entry id;
                                        // every report in this branch uses the label applovin_max.
                                        String idAd = ((BnName) PreferUtils.getListBannerObject(activity).get(i)).getInfoBanner().getId();
                                        MaxAdView adView = new MaxAdView(((BnName) PreferUtils.getListBannerObject(activity).get(i)).getInfoBanner().getId(), activity);
                                        adView.setListener(new MaxAdViewAdListener() {
                                            @Override
                                            public void onAdExpanded(MaxAd ad) {}

                                            @Override
                                            public void onAdCollapsed(MaxAd ad) {}

                                            // A MAX load reports and hides the loading view but
                                            // leaves viewContain's visibility unchanged.
                                            @Override
                                            public void onAdLoaded(MaxAd ad) {
                                                mBannerListener.onAdBannerLoaded(idAd, "applovin_max", name);
                                                activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);
                                            }

                                            // onAdDisplayed is forwarded as an opened event,
                                            // matching onAdOpened for the other networks.
                                            @Override
                                            public void onAdDisplayed(MaxAd ad) {
                                                mBannerListener.onAdBannerOpened(idAd, "applovin_max", name);
                                            }

                                            @Override
                                            public void onAdHidden(MaxAd ad) {}

                                            @Override
                                            public void onAdClicked(MaxAd ad) {
                                                mBannerListener.onAdBannerClicked(idAd, "applovin_max", name);
                                            }

                                            // A MAX failure has no backup: it reports the failure
                                            // and hides the loading view, and the MAX view stays
                                            // in viewContain.
                                            @Override
                                            public void onAdLoadFailed(String adUnitId, MaxError error) {
                                                try {
                                                    mBannerListener.onAdBannerFailed(idAd, "applovin_max", name);
                                                    activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
                                        });

                                        // Stretch to the width of the screen for banners to be fully functional
                                        int width = ViewGroup.LayoutParams.MATCH_PARENT;

                                        // Banner height from the dimen resource.
                                        int heightPx = activity.getResources().getDimensionPixelSize(getDimenId(activity, "banner_height"));

                                        // getDimensionPixelSize converts the dimen to whole
                                        // pixels; if banner_height were 50dp on a screen with
                                        // density 3.0, heightPx would be 150. If banner_height
                                        // cannot be resolved, Resources.NotFoundException is
                                        // thrown and caught at the end of this method.
                                        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));

                                        // This branch does not clear viewContain, so the MAX view
                                        // is appended after any children already there.
                                        viewContain.addView(adView);
                                        // The ad is requested only after the view has its size and
                                        // is attached.
                                        adView.loadAd();
                                    } else if (((BnName) PreferUtils.getListBannerObject(activity).get(i)).getInfoBanner().getType().equals("admanager")) {
                                        // Same shape as the AdMob branch, but with the Ad Manager
                                        // view and request types and the label admanager.
                                        AdManagerAdView adView = new AdManagerAdView(activity);
                                        adView.setAdSize(AdSize.BANNER);
                                        adView.setAdUnitId(((BnName) PreferUtils.getListBannerObject(activity).get(i)).getInfoBanner().getId());

                                        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                                        adView.loadAd(adRequest);
                                        viewContain.removeAllViews();
                                        viewContain.addView(adView);
                                        // Read again from the same entry, so it equals the unit id
                                        // set on the view above.
                                        String idAd = ((BnName) PreferUtils.getListBannerObject(activity).get(i)).getInfoBanner().getId();
                                        adView.setAdListener(new AdListener() {
                                            // Each override here calls the base AdListener method
                                            // before forwarding, unlike the plain AdMob branch.
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                            }

                                            // An Ad Manager failure takes the same IronSource
                                            // backup path as AdMob.
                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                super.onAdFailedToLoad(loadAdError);
                                                try {
                                                    mBannerListener.onAdBannerFailed(idAd, "admanager", name);
                                                    activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);
                                                    loadBannerIron(activity, viewContain, name);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onAdOpened() {
                                                super.onAdOpened();
                                                mBannerListener.onAdBannerOpened(idAd, "admanager", name);
                                            }

                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                viewContain.setVisibility(View.VISIBLE);
                                                activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);
                                                mBannerListener.onAdBannerLoaded(idAd, "admanager", name);
                                            }

                                            @Override
                                            public void onAdClicked() {
                                                super.onAdClicked();
                                                mBannerListener.onAdBannerClicked(idAd, "admanager", name);
                                            }

                                            @Override
                                            public void onAdImpression() {

                                                super.onAdImpression();
                                                mBannerListener.onAdBannerImpression(idAd, "admanager", name);

                                            }


                                        });

                                    }

                                }
                            }

                        }

                    }

                }

            } else {
                // Only the loading view is hidden; viewContain keeps whatever it held before.
                activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);
            }

        } catch (Resources.NotFoundException e) {

            // Logged with an act marker, which sets it apart from the View overload's log line.
            e.printStackTrace();
            LogUtils.logCustom("show banner: act" + e.getMessage());
        }
    }


    /**
     * Backup IronSource banner, reached from the AdMob and Ad Manager failure callbacks in both
     * showBanner overloads. The setup matches the primary iron branch, but reports use the label
     * iron_backup, and a failure ends the chain by emptying viewContain instead of trying another
     * network. It has no try of its own; every caller wraps the call in a catch, so setup errors
     * are printed there.
     */
    public void loadBannerIron(Activity activity, LinearLayout viewContain, String name){
        LogUtils.logCustom("loadBanner lot iron");

        // Releases whatever banner an earlier IronSource load left in irBanner before the field is
        // replaced.
        IronSource.destroyBanner(irBanner);
        // Initialised again with the same app key that the reports below use as the ad id.
        IronSource.init(activity, PreferUtils.getIdIron(activity), IronSource.AD_UNIT.BANNER);
        irBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        viewContain.removeAllViews();
        // Clearing first makes the backup banner the only child, which removes the failed AdMob or
        // Ad Manager view.
        viewContain.addView(irBanner, 0, layoutParams);
        irBanner.setBannerListener(new com.ironsource.mediationsdk.sdk.BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // The loading view is hidden before reporting, so if that lookup throws, the load
                // is neither reported nor made visible; the exception is only printed.
                try {
                    LogUtils.logCustom("onBannerAdLoaded");
                    activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);
                    mBannerListener.onAdBannerLoaded(PreferUtils.getIdIron(activity), "iron_backup", name);
                    viewContain.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                // After logging and reporting, the container is emptied on the UI thread;
                // viewContain's visibility is left as it was.
                try {
                    LogUtils.logCustom("onBannerAdLoadFailed: " + ironSourceError);
                    activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);
                    mBannerListener.onAdBannerFailed(PreferUtils.getIdIron(activity), "iron_backup", name);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewContain.removeAllViews();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onBannerAdClicked() {
                // Clicks are reported with the app key as the id, as in the primary iron branch.
                mBannerListener.onAdBannerClicked(PreferUtils.getIdIron(activity), "iron_backup", name);
            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        // Starts the request after the listener is attached.
        IronSource.loadBanner(irBanner);
    }

    /**
     * Last fallback, used when a primary IronSource banner fails. It loads an AdMob banner whose
     * unit id comes from PreferUtils.getBannerAdBackup rather than the entry list, and reports
     * under the label admob_banner_backup. Callers post it through runOnUiThread because it
     * creates and adds views. getBannerAdBackup is called again for every report instead of being
     * kept in a local.
     */
    public void loadBannerAdmob(Activity activity, LinearLayout viewContain, String name){
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(PreferUtils.getBannerAdBackup(activity));

        AdRequest adRequest = new AdRequest.Builder().build();
        // The request starts before the view replaces the container's contents, as in the primary
        // AdMob branch.
        adView.loadAd(adRequest);
        viewContain.removeAllViews();
        viewContain.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Logs the SDK message, hides viewContain and the loading view, then reports; no
                // further network is tried after this failure.
                try {
                    LogUtils.logCustom("Banner: onAdFailedToLoad " + loadAdError.getMessage());
                    viewContain.setVisibility(View.GONE);
                    activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);
                    mBannerListener.onAdBannerFailed(PreferUtils.getBannerAdBackup(activity), "admob_banner_backup", name);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {
                mBannerListener.onAdBannerOpened(PreferUtils.getBannerAdBackup(activity), "admob_banner_backup", name);
            }

            // The loading view is hidden and the load reported before viewContain is shown.
            @Override
            public void onAdLoaded() {
                activity.findViewById(findViewId(activity, "view_loading_banner")).setVisibility(View.GONE);
                mBannerListener.onAdBannerLoaded(PreferUtils.getBannerAdBackup(activity), "admob_banner_backup", name);
                viewContain.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                mBannerListener.onAdBannerClicked(PreferUtils.getBannerAdBackup(activity), "admob_banner_backup", name);
            }

            @Override
            public void onAdImpression() {
                mBannerListener.onAdBannerImpression(PreferUtils.getBannerAdBackup(activity), "admob_banner_backup", name);
            }
        });
    }

    /**
     * Same lookup and dispatch as the Activity overload, with the context taken from view. That
     * context must be an Activity: it is cast for PreferUtils, IronSource and both backups, and
     * any other context makes the cast throw, which the catch at the end logs. The loading view is
     * looked up only inside view's own hierarchy, not the whole window. Any Exception thrown
     * during setup is caught here, not only Resources.NotFoundException.
     */
    public void showBanner(View view, LinearLayout viewContain, String name) {
        try {

            // The network check uses the view's context, which needs no cast.
            if (isNetworkConnected(view.getContext())) {
                if (baseConfig != null) {
                    // The cast to Activity is repeated at every list access.
                    if (PreferUtils.getListBannerObject((Activity) view.getContext()) != null) {
                        if (PreferUtils.getListBannerObject((Activity) view.getContext()).size() > 0) {
                            for (int i = 0; i < PreferUtils.getListBannerObject((Activity) view.getContext()).size(); i++) {
                                if (((BnName) PreferUtils.getListBannerObject((Activity) view.getContext()).get(i)).getName().equals(name)) {
                                    if (((BnName) PreferUtils.getListBannerObject((Activity) view.getContext()).get(i)).getInfoBanner().getType().equals("admob")) {
                                        // The AdView is built from the plain context; only
                                        // PreferUtils and the backups need the cast.
                                        AdView adView = new AdView(view.getContext());
                                        adView.setAdSize(AdSize.BANNER);
                                        String idAd = ((BnName) PreferUtils.getListBannerObject((Activity) view.getContext()).get(i)).getInfoBanner().getId();
                                        adView.setAdUnitId(idAd);

                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        adView.loadAd(adRequest);
                                        viewContain.removeAllViews();
                                        viewContain.addView(adView);
                                        adView.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {

                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                                                // Reports, hides the loading view inside view, then
                                                // starts the IronSource backup with the context cast
                                                // to Activity.
                                                try {
                                                    mBannerListener.onAdBannerFailed(idAd, "admob", name);
                                                    view.findViewById(findViewId(view.getContext(), "view_loading_banner")).setVisibility(View.GONE);
                                                    loadBannerIron((Activity) view.getContext(), viewContain, name);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onAdOpened() {
                                                mBannerListener.onAdBannerOpened(idAd, "admob", name);
                                            }

                                            @Override
                                            public void onAdLoaded() {
                                                // Here the loading view is hidden first, then
                                                // viewContain is shown, then the listener is told.
                                                view.findViewById(findViewId(view.getContext(), "view_loading_banner")).setVisibility(View.GONE);
                                                viewContain.setVisibility(View.VISIBLE);
                                                mBannerListener.onAdBannerLoaded(idAd, "admob", name);
                                            }

                                            @Override
                                            public void onAdClicked() {
                                                mBannerListener.onAdBannerClicked(idAd, "admob", name);
                                            }

                                            @Override
                                            public void onAdImpression() {
                                                mBannerListener.onAdBannerImpression(idAd, "admob", name);
                                            }


                                        });


                                    } else if (((BnName) PreferUtils.getListBannerObject((Activity) view.getContext()).get(i)).getInfoBanner().getType().equals("iron")) {

                                        // Unlike the Activity overload, this branch has no try of
                                        // its own. An IronSource setup error here ends the whole
                                        // call in the outer catch, and later matching entries are
                                        // not handled.
                                        LogUtils.logCustom("loadBanner iron");
                                        IronSource.destroyBanner(irBanner);
                                        // init and createBanner both receive the context cast to
                                        // Activity.
                                        IronSource.init((Activity) view.getContext(), PreferUtils.getIdIron(view.getContext()), IronSource.AD_UNIT.BANNER);
                                        irBanner = IronSource.createBanner((Activity) view.getContext(), ISBannerSize.BANNER);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        viewContain.removeAllViews();
                                        viewContain.addView(irBanner, 0, layoutParams);
                                        irBanner.setBannerListener(new com.ironsource.mediationsdk.sdk.BannerListener() {
                                            @Override
                                            public void onBannerAdLoaded() {
                                                // Reporting comes first here, so the load is
                                                // reported even if the loading view lookup then
                                                // throws.
                                                try {
                                                    mBannerListener.onAdBannerLoaded(PreferUtils.getIdIron(view.getContext()), "iron", name);
                                                    view.findViewById(findViewId(view.getContext(), "view_loading_banner")).setVisibility(View.GONE);
                                                    viewContain.setVisibility(View.VISIBLE);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                                                try {
                                                    // The AdMob backup is started on the UI thread once the
                                                    // container has been cleared.
                                                    view.findViewById(findViewId(view.getContext(), "view_loading_banner")).setVisibility(View.GONE);
                                                    // Reported before posting, so the listener hears of
                                                    // the failure before the container is cleared and
                                                    // the backup starts.
                                                    mBannerListener.onAdBannerFailed(PreferUtils.getIdIron(view.getContext()), "iron", name);
                                                    ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            viewContain.removeAllViews();
                                                            // view.getContext() is read again inside the
                                                            // Runnable and cast to Activity for the backup.
                                                            loadBannerAdmob((Activity) view.getContext(), viewContain, name);
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onBannerAdClicked() {
                                                mBannerListener.onAdBannerClicked(PreferUtils.getIdIron(view.getContext()), "iron", name);
                                            }

                                            @Override
                                            public void onBannerAdScreenPresented() {

                                            }

                                            @Override
                                            public void onBannerAdScreenDismissed() {

                                            }

                                            @Override
                                            public void onBannerAdLeftApplication() {

                                            }
                                        });
                                        IronSource.loadBanner(irBanner);
                                    } else if (((BnName) PreferUtils.getListBannerObject((Activity) view.getContext()).get(i)).getInfoBanner().getType().equals("max")) {
                                        String idAd = ((BnName) PreferUtils.getListBannerObject((Activity) view.getContext()).get(i)).getInfoBanner().getId();
                                        // Uses the same entry id as idAd, with the context cast to
                                        // Activity.
                                        MaxAdView adView = new MaxAdView(((BnName) PreferUtils.getListBannerObject((Activity) view.getContext()).get(i)).getInfoBanner().getId(), (Activity) view.getContext());
                                        adView.setListener(new MaxAdViewAdListener() {
                                            @Override
                                            public void onAdExpanded(MaxAd ad) {}

                                            @Override
                                            public void onAdCollapsed(MaxAd ad) {}

                                            @Override
                                            public void onAdLoaded(MaxAd ad) {
                                                // Unlike the Activity overload, a MAX load here also
                                                // makes viewContain visible.
                                                mBannerListener.onAdBannerLoaded(idAd, "applovin_max", name);
                                                view.findViewById(findViewId(view.getContext(), "view_loading_banner")).setVisibility(View.GONE);
                                                viewContain.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAdDisplayed(MaxAd ad) {
                                                mBannerListener.onAdBannerOpened(idAd, "applovin_max", name);
                                            }

                                            @Override
                                            public void onAdHidden(MaxAd ad) {}

                                            @Override
                                            public void onAdClicked(MaxAd ad) {
                                                mBannerListener.onAdBannerClicked(idAd, "applovin_max", name);
                                            }

                                            // Unlike the Activity overload, a MAX failure here
                                            // makes viewContain visible even though no ad loaded;
                                            // there is still no backup.
                                            @Override
                                            public void onAdLoadFailed(String adUnitId, MaxError error) {
                                                try {
                                                    mBannerListener.onAdBannerFailed(idAd, "applovin_max", name);
                                                    view.findViewById(findViewId(view.getContext(), "view_loading_banner")).setVisibility(View.GONE);
                                                    viewContain.setVisibility(View.VISIBLE);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
                                        });

                                        // Stretch to the width of the screen for banners to be fully functional
                                        int width = ViewGroup.LayoutParams.MATCH_PARENT;

                                        // Banner height from the dimen resource.
                                        int heightPx = view.getContext().getResources().getDimensionPixelSize(getDimenId(view.getContext(), "banner_height"));

                                        // With banner_height at 50dp and a density of 2.0,
                                        // heightPx is 100; the LinearLayout parent receives these
                                        // as width and height when the view is added.
                                        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));

                                        // Appended without clearing viewContain, as in the
                                        // Activity overload.
                                        viewContain.addView(adView);
                                        adView.loadAd();
                                    } else if (((BnName) PreferUtils.getListBannerObject((Activity) view.getContext()).get(i)).getInfoBanner().getType().equals("admanager")) {
                                        // The Ad Manager view is built from the plain context,
                                        // while the list lookups cast it to Activity.
                                        AdManagerAdView adView = new AdManagerAdView(view.getContext());
                                        adView.setAdSize(AdSize.BANNER);
                                        adView.setAdUnitId(((BnName) PreferUtils.getListBannerObject((Activity) view.getContext()).get(i)).getInfoBanner().getId());

                                        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                                        adView.loadAd(adRequest);
                                        viewContain.removeAllViews();
                                        viewContain.addView(adView);
                                        // Same id that was set on the view above, captured for the
                                        // callbacks.
                                        String idAd = ((BnName) PreferUtils.getListBannerObject((Activity) view.getContext()).get(i)).getInfoBanner().getId();
                                        adView.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                            }

                                            // Calls the base method, then reports, hides the
                                            // loading view and falls back to the IronSource
                                            // backup.
                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                super.onAdFailedToLoad(loadAdError);
                                                try {
                                                    mBannerListener.onAdBannerFailed(idAd, "admanager", name);
                                                    view.findViewById(findViewId(view.getContext(), "view_loading_banner")).setVisibility(View.GONE);
                                                    loadBannerIron((Activity) view.getContext(), viewContain, name);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onAdOpened() {
                                                super.onAdOpened();
                                                mBannerListener.onAdBannerOpened(idAd, "admanager", name);
                                            }

                                            // Shown before the loading view is hidden and the load
                                            // reported, matching the Activity overload's order.
                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                viewContain.setVisibility(View.VISIBLE);
                                                view.findViewById(findViewId(view.getContext(), "view_loading_banner")).setVisibility(View.GONE);
                                                mBannerListener.onAdBannerLoaded(idAd, "admanager", name);
                                            }

                                            @Override
                                            public void onAdClicked() {
                                                super.onAdClicked();
                                                mBannerListener.onAdBannerClicked(idAd, "admanager", name);
                                            }

                                            @Override
                                            public void onAdImpression() {
                                                super.onAdImpression();
                                                mBannerListener.onAdBannerImpression(idAd, "admanager", name);
                                            }

                                        });


                                    }


                                }

                            }

                        }

                    }

                }

            } else  {
                // With no network, only the loading view inside view is hidden.
                view.findViewById(findViewId(view.getContext(), "view_loading_banner")).setVisibility(View.GONE);

            }

        } catch (Exception e) {
            // Catches any Exception, including a ClassCastException from a non-Activity context,
            // and logs it with a view marker.
            e.printStackTrace();
            LogUtils.logCustom("show banner: view" + e.getMessage());
        }
    }
}
