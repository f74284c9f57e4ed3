/*
 * Shows an app open ad when the whole app comes back to the foreground. The manager registers for
 * every activity's lifecycle and keeps the most recently started or resumed activity in the static
 * currentActivity. It also observes the process lifecycle, so onStart runs when the app as a whole
 * starts. After a 150 ms delay, and only for users without either purchase, it shows the cached ad
 * over the current activity. The ad is skipped if that activity's class name is on an exclusion
 * list or the default open ad is disabled. Asking to show with nothing cached starts a load
 * instead, and each dismissal starts loading the next ad.
 */
package com.pelveno.scanner.view.model.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.OfficeApp;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelveno.scanner.view.utils.LogUtils;
import com.pelveno.scanner.view.utils.PreferUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

  private static final String LOG_TAG = "AppOpenManager";
  /**
   * This id is re-read from preferences on every fetchAd call, so a changed id applies to the next
   * load.
   */
  private static String AD_UNIT_ID;
  private AppOpenAd appOpenAd = null;
  private AppOpenAd appOpenAdControl = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  /**
   * This flag is static, so any second manager instance also refuses to show while an ad is on
   * screen.
   */
  private static boolean isShowingAd = false;
  private final OfficeApp myApplication;

  /**
   * Constructor.
   */
  public AppOpenManager(OfficeApp myApplication) {
    this.myApplication = myApplication;
    // Both registrations are needed. The activity callbacks keep currentActivity current, and the
    // process observer delivers ON_START when the first activity starts after the app was entirely
    // in the background.
    this.myApplication.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    LogUtils.logCustom("new AppOpenManager");
  }

  public void fetchAd() {
    AD_UNIT_ID = PreferUtils.getIdAdOpenDefault(myApplication);
    Log.d(LOG_TAG, PreferUtils.getIdAdOpenDefault(myApplication));
    Log.d(LOG_TAG, "fetchAd");
    // An ad that is loaded but not yet shown is kept rather than reloaded.
    if (isAdAvailable()) {
      Log.d(LOG_TAG, "isAdAvailable");
      return;
    }
    loadCallback =
            new AppOpenAd.AppOpenAdLoadCallback() {
              @Override
              public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                Log.d(LOG_TAG, "onAppOpenAdLoaded");
                appOpenAd = ad;
              }

              @Override
              public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load only logs here; the next showAdIfAvailable call that finds no ad
                // tries loading again.
                Log.d(LOG_TAG, "onAppOpenAdFailedToLoad");
              }
            };
    AdRequest request = getAdRequest();
    AppOpenAd.load(
            myApplication,
            AD_UNIT_ID,
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            loadCallback);
  }

  private AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }

  public boolean isAdAvailable() {
    return appOpenAd != null;
  }

  public void showAdIfAvailable() {
    // When nothing can be shown, a load is started, so an ad is usually ready at the next
    // foreground entry rather than this one.
    if (isShowingAd || !isAdAvailable()) {
      Log.d(LOG_TAG, "Can not show ad.");
      fetchAd();
      return;
    }
    Log.d(LOG_TAG, "Will show ad.");
    FullScreenContentCallback fullScreenContentCallback =
        new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            // The ad is shown only once, so it is dropped and a replacement is fetched right away
            // for the next foreground entry.
            appOpenAd = null;
            isShowingAd = false;
            fetchAd();
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
          }

          @Override
          public void onAdShowedFullScreenContent() {
            isShowingAd = true;
          }
        };
    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
    // The ad is shown over whichever activity the lifecycle callbacks last recorded.
    appOpenAd.show(currentActivity);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    Log.d(LOG_TAG, "onStart "+currentActivity.getLocalClassName());
    try {
      // The purchase check runs once, before the delay. Users who bought the app or the ad removal
      // never reach the delayed show.
      if (!PreferUtils.isPurchaseApp(currentActivity) && !PreferUtils.isPurchaseRemoveAds(currentActivity)) {
        // After 150 ms the runnable reads currentActivity again, so the filters apply to whichever
        // activity has started or resumed by then.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            // Substring matches on getLocalClassName skip the splash screen, the ad library's own
            // activity, several other ad network activities and a few listed app screens. The
            // isEnableAdOpenDefault preference must also be on.
            if (currentActivity != null&&!currentActivity.getLocalClassName().contains("SplashActivity")&&!currentActivity.getLocalClassName().contains("ads.AdActivity")&&
                    !currentActivity.getLocalClassName().contains("facebook")&&!currentActivity.getLocalClassName().contains("UnInstallDialog")&&
                    !currentActivity.getLocalClassName().contains("bytedance")&&!currentActivity.getLocalClassName().contains("ironsource")&&
                    !currentActivity.getLocalClassName().contains("applovin")&&!currentActivity.getLocalClassName().contains("mbridge")&&
                    !currentActivity.getLocalClassName().contains("chartboost")&&!currentActivity.getLocalClassName().contains("vungle")&&
                    !currentActivity.getLocalClassName().contains("adcolony")&&
                    !currentActivity.getLocalClassName().contains("unity3d")&&
                    !currentActivity.getLocalClassName().contains("hyprmx")&&
                    !currentActivity.getLocalClassName().contains("inmobi")&&
                    !currentActivity.getLocalClassName().contains("tapjoy")&&
                    !currentActivity.getLocalClassName().contains("ActPowerMsg")&&
                    !currentActivity.getLocalClassName().contains("Act2UnLock")
                   &&PreferUtils.isEnableAdOpenDefault(currentActivity)) {
              // For the main activity, the launching intent decides. A non-empty action shows the
              // ad unless it is one of five listed shortcut actions. With a null or empty action,
              // modes 17, 2, 8, 7 and 4 skip the ad; mode defaults to 0 when the extra is absent,
              // so a plain launch shows it.
              if (currentActivity.getLocalClassName().contains("ActMain")){
                try {
                  Intent intent = currentActivity.getIntent();
                  int mode = intent.getIntExtra("intent_param_mode", 0);
                  String clean_action = intent.getAction();
                  LogUtils.logCustom(mode+" "+clean_action);
                  if (clean_action!=null&&!clean_action.equals("")){
                    if (!clean_action.equals("com.clean.phonebooster.cpucooler.junk.shortcut.Home_JunkFiles")
                            &&!clean_action.equals("com.clean.phonebooster.cpucooler.junk.shortcut.Home_PhoneBoost")
                            &&!clean_action.equals("com.clean.phonebooster.cpucooler.junk.shortcut.PowerSaving")
                            &&!clean_action.equals("com.clean.phonebooster.cpucooler.junk.shortcut.CPU_Cooling")
                            &&!clean_action.equals("com.clean.phonebooster.cpucooler.junk.shortcut.Safety_Detection")
                    ){
                      showAdIfAvailable();
                    }
                  }else {
                    if (!(mode==17)&&!(mode==2)&&!(mode==8)&&!(mode==7)&&!(mode==4)){
                      showAdIfAvailable();
                    }
                  }

                }catch (Exception e){
                  e.printStackTrace();
                }
              }else {
                // Any other activity that passed the filter shows the ad directly.
                showAdIfAvailable();
              }
            }
          }
        }, 150);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    // Recorded on both start and resume, so the field follows the activity in the foreground.
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {

  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {

  }

  /**
   * This field is public and static, so other code can read the tracked activity. It stays null
   * until the first activity starts.
   */
  public static Activity currentActivity;
}
