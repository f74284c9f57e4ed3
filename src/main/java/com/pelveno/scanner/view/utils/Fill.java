/*
 * Static helpers the screens call for ads, the premium flow, feature launches and file handling.
 * Each show/load ad helper first checks the same gate: the device is online and neither the
 * remove-ads nor the app purchase flag is set. It then goes through the shared static
 * Base.baseConfig, whose full, banner and native objects may each be null. Containers are found by
 * resource name through Helper.findViewId, so the calling layout must define those names. Billing
 * work is delegated to the static DialogPayment.mBillingProcess.
 */
package com.pelveno.scanner.view.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.OfficeApp;
import com.pelveno.scanner.view.base.Base;
import com.pelveno.scanner.view.dialog.BackDialog;
import com.pelveno.scanner.view.interf.iNativeExit;
import com.pelveno.scanner.view.view.PremiumActivity;
import com.pelveno.scanner.view.view.SplashActivity;
import com.pelveno.scanner.view.view.dialog.DialogPayment;
import com.pelveno.scanner.view.view.main.data.StorageUtils;
import com.pelveno.scanner.view.view.main.object.PdfDTOs;

import java.io.File;

import pu.pdf.doc.document.tooldocument.new_document.ActToolNewDocument;
import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.picture.ActChoosePicture;

public class Fill {

    //region Global

    public static void myLog(String messeage) {
        // Logs the message in 1000-character slices under one verbose tag. For length 2500 the
        // loop runs i = 0, 1, 2, giving [0,1000), [1000,2000) and [2000,2500), with end clamped to
        // the length. For an exact multiple such as 2000, the last pass has start = end = 2000 and
        // logs an empty slice. A null message throws NullPointerException.
        int maxLogSize = 1000;
        for (int i = 0; i <= messeage.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i + 1) * maxLogSize;
            end = end > messeage.length() ? messeage.length() : end;
            Log.v("AAAAAAAAAAAA", messeage.substring(start, end));
        }
    }


    /**
     * Shows the interstitial only when the gate passes, handing the from string to showFull
     * unchanged. A null baseConfig is logged, while a null full ad is skipped silently.
     */
    public static void showFullAds(Activity activity, String from) {
        if (Helper.isNetworkConnected(activity) && !PreferUtils.isPurchaseRemoveAds(activity) && !PreferUtils.isPurchaseApp(activity)) {
            if (Base.baseConfig != null) {
                if (Base.baseConfig.getFullAd() != null) {
                    Base.baseConfig.showFull(activity, from);
                }
            } else {
                LogUtils.logCustom("baseConfig null");
            }
        }
    }

    /**
     * Same flow, but the context comes from the view. That context must be an Activity, or the
     * cast throws ClassCastException.
     */
    public static void showFullAds(View mView, String from) {
        if (Helper.isNetworkConnected(mView.getContext()) && !PreferUtils.isPurchaseRemoveAds(mView.getContext()) && !PreferUtils.isPurchaseApp(mView.getContext())) {
            if (Base.baseConfig != null) {
                if (Base.baseConfig.getFullAd() != null) {
                    Base.baseConfig.showFull((Activity) mView.getContext(), from);
                }
            } else {
                LogUtils.logCustom("baseConfig null");
            }
        }
    }


    /**
     * The layout must contain views named ads_banner and view_loading_banner. Only a failed gate
     * hides the loading placeholder. When baseConfig or its banner ad is null, the placeholder
     * keeps its current visibility.
     */
    public static void showBanner(Activity mActivity, String position) {
        if (Helper.isNetworkConnected(mActivity) && !PreferUtils.isPurchaseRemoveAds(mActivity) && !PreferUtils.isPurchaseApp(mActivity)) {
            if (Base.baseConfig != null) {
                if (Base.baseConfig.getBannerAd() != null) {
                    LinearLayout banner = mActivity.findViewById(Helper.findViewId(mActivity, "ads_banner"));
                    Base.baseConfig.getBannerAd().showBanner(mActivity, banner, position);
                }
            } else {
                LogUtils.logCustom("show_banner baseConfig null");
            }
        } else {
            mActivity.findViewById(Helper.findViewId(mActivity, "view_loading_banner")).setVisibility(View.GONE);
        }
    }

    /**
     * View overload: both names are looked up only inside mView's hierarchy, and the view itself
     * is handed to showBanner.
     */
    public static void showBanner(View mView, String position) {
        if (Helper.isNetworkConnected(mView.getContext()) && !PreferUtils.isPurchaseRemoveAds(mView.getContext()) && !PreferUtils.isPurchaseApp(mView.getContext())) {
            if (Base.baseConfig != null) {
                if (Base.baseConfig.getBannerAd() != null) {
                    LinearLayout banner = mView.findViewById(Helper.findViewId(mView.getContext(), "ads_banner"));
                    Base.baseConfig.getBannerAd().showBanner(mView, banner, position);
                }
            } else {
                LogUtils.logCustom("show_banner baseConfig null");
            }
        } else {
            mView.findViewById(Helper.findViewId(mView.getContext(), "view_loading_banner")).setVisibility(View.GONE);
        }
    }

    /**
     * Native variant using the native_ads container. On a failed gate the whole
     * view_container_native is set to GONE.
     */
    public static void showNativeAds(Activity mActivity, String position) {
        if (Helper.isNetworkConnected(mActivity) && !PreferUtils.isPurchaseRemoveAds(mActivity) && !PreferUtils.isPurchaseApp(mActivity)) {
            if (Base.baseConfig != null) {
                if (Base.baseConfig.getmNativeAd() != null) {
                    RelativeLayout parentNative = mActivity.findViewById(Helper.findViewId(mActivity, "native_ads"));
                    Base.baseConfig.getmNativeAd().initAdmob(mActivity, parentNative, position);
                }
            } else {
                LogUtils.logCustom("show_native baseConfig null");
            }
        } else {
            mActivity.findViewById(Helper.findViewId(mActivity, "view_container_native")).setVisibility(View.GONE);
        }
    }

    /**
     * View overload of the native flow, with lookups inside mView.
     */
    public static void showNativeAds(View mView, String position) {
        if (Helper.isNetworkConnected(mView.getContext()) && !PreferUtils.isPurchaseRemoveAds(mView.getContext()) && !PreferUtils.isPurchaseApp(mView.getContext())) {
            if (Base.baseConfig != null) {
                if (Base.baseConfig.getmNativeAd() != null) {
                    RelativeLayout parentNative = mView.findViewById(Helper.findViewId(mView.getContext(), "native_ads"));
                    Base.baseConfig.getmNativeAd().initAdmob(mView, parentNative, position);
                }
            } else {
                LogUtils.logCustom("show_native baseConfig null");
            }
        } else {
            mView.findViewById(Helper.findViewId(mView.getContext(), "view_container_native")).setVisibility(View.GONE);
        }
    }


    /**
     * Native banner variant: the ad goes into rlt_native_banner_ads, and
     * native_banner_loading_view is the placeholder hidden on a failed gate.
     */
    public static void showNativeBanner(Activity mActivity, String position) {
        if (Helper.isNetworkConnected(mActivity) && !PreferUtils.isPurchaseRemoveAds(mActivity) && !PreferUtils.isPurchaseApp(mActivity)) {
            if (Base.baseConfig != null) {
                if (Base.baseConfig.getmNativeBanner() != null) {
                    RelativeLayout parentNative = mActivity.findViewById(Helper.findViewId(mActivity, "rlt_native_banner_ads"));
                    Base.baseConfig.getmNativeBanner().initNativeBanner(mActivity, parentNative, position);
                }
            } else {
                LogUtils.logCustom("show_native_banner baseConfig null");
            }
        } else {
            mActivity.findViewById(Helper.findViewId(mActivity, "native_banner_loading_view")).setVisibility(View.GONE);
        }
    }

    /**
     * View overload of the native banner flow, searching only under mView.
     */
    public static void showNativeBanner(View mView, String position) {
        if (Helper.isNetworkConnected(mView.getContext()) && !PreferUtils.isPurchaseRemoveAds(mView.getContext()) && !PreferUtils.isPurchaseApp(mView.getContext())) {
            if (Base.baseConfig != null) {
                if (Base.baseConfig.getmNativeBanner() != null) {
                    RelativeLayout parentNative = mView.findViewById(Helper.findViewId(mView.getContext(), "rlt_native_banner_ads"));
                    Base.baseConfig.getmNativeBanner().initNativeBanner(mView, parentNative, position);
                }
            } else {
                LogUtils.logCustom("show_native_banner baseConfig null");
            }
        } else {
            mView.findViewById(Helper.findViewId(mView.getContext(), "native_banner_loading_view")).setVisibility(View.GONE);
        }
    }

    /**
     * Hands mInfo to initAdmobBackApp. Nothing here calls mInfo itself, so if the gate fails, or
     * baseConfig or its native ad is null, this method gives the caller no callback.
     */
    public static void loadNativeExit(Activity mActivity, String position, iNativeExit mInfo) {
        if (Helper.isNetworkConnected(mActivity) && !PreferUtils.isPurchaseRemoveAds(mActivity) && !PreferUtils.isPurchaseApp(mActivity)) {
            if (Base.baseConfig != null) {
                if (Base.baseConfig.getmNativeAd() != null) {
                    Base.baseConfig.getmNativeAd().initAdmobBackApp(mActivity, position, mInfo);
                }
            } else {
                LogUtils.logCustom("show_native_back baseConfig null");
            }
        }
    }

    /**
     * An RTC alarm fires a PendingIntent for SplashActivity 100 ms from now, and then
     * System.exit(0) ends the process. The alarm must be set first, since nothing after exit runs.
     * FLAG_CANCEL_CURRENT with the fixed request code 123456 replaces any restart intent still
     * pending. If a step throws, the trace is printed and the app keeps running.
     */
    public static void restartApp(Context mContext) {
        try {
            Intent mStartActivity = new Intent(mContext, SplashActivity.class);
            int mPendingIntentId = 123456;
            PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion


    //region Main
    public static void actionBackApp(Activity activity) {
        // Shows the full ad tagged exit_app only when exit ads are enabled in preferences and a
        // full ad is loaded. Otherwise, or if any step throws, BackDialog is shown instead. No
        // network or purchase check is made here.
        try {
            LogUtils.logCustom("actionBack");
            if (PreferUtils.isEnableExitApp(activity) && Base.baseConfig != null && Base.baseConfig.getFullAd() != null && !Base.baseConfig.getFullAd().isNotLoaded()) {
                Base.baseConfig.showFull(activity, "exit_app");
            } else {
                new BackDialog(activity).show();
            }
        } catch (Exception e) {
            new BackDialog(activity).show();
            e.printStackTrace();
        }
    }

    /**
     * Passes the caller's source under the extra key "from". A failed start only prints the stack
     * trace.
     */
    public static void intentToPremium(Activity activity, String from) {
        try {
            Intent intent = new Intent(activity, PremiumActivity.class);
            intent.putExtra("from", from);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides menu_vip once the app purchase flag is set. The listener only logs and returns false,
     * so the click is not consumed and the normal menu handling still runs.
     */
    public static void actionMenuVIP(Activity activity, Menu menu) {
        if (menu != null) {
            MenuItem vip = menu.findItem(Helper.findViewId(activity, "menu_vip"));
            if (PreferUtils.isPurchaseApp(activity)) {
                vip.setVisible(false);
            }
            if (vip != null) {
                vip.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        LogUtils.logCustom("onMenuItemClickListener");
                        return false;
                    }
                });
            } else {
                LogUtils.logCustom("menu item null");
            }
        } else {
            LogUtils.logCustom("menu null");
        }
    }

    /**
     * Forwards activity-result arguments to the billing process held statically by DialogPayment.
     * It does nothing when none exists, and exceptions are only printed.
     */
    public static void onActivityResuyltDialogPayment(int requestCode, int resultCode, Intent data) {
        try {
            if (DialogPayment.mBillingProcess != null) {
                DialogPayment.mBillingProcess.handleActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the shared billing process if one exists, printing and swallowing any exception.
     */
    public static void onDestroyDialogPayment() {
        try {
            if (DialogPayment.mBillingProcess != null) {
                DialogPayment.mBillingProcess.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows DialogPayment unless the app purchase flag is set; a remove-ads purchase alone does
     * not suppress it. isFromSplash and name go to the constructor unchanged.
     */
    public static void showDialogPremium(Activity activity, Boolean isFromSplash, String name) {
        if (!PreferUtils.isPurchaseApp(activity)) {
            try {
                DialogPayment dialogPurchase = new DialogPayment(activity, isFromSplash, name);
                dialogPurchase.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //endregion


//region Open File from Storage
    public static void openFileonDevice(Activity context, String path) {
        // Opens ActPDFEditor with the path under the FILEPATH extra. The path is not checked for
        // existence or emptiness here.
        LogUtils.logCustom("path: " + path);
        Intent mToolNewDocument = new Intent(context, ActPDFEditor.class);

        mToolNewDocument.putExtra("FILEPATH", path);

        context.startActivity(mToolNewDocument);
	}

    /**
     * Reads PATH_FILE_FROM_DEVICE from the Activity's launching intent and opens it only when it
     * is non-null and non-empty. An empty string is skipped without any further action.
     */
    public static void getDataPathFile(Activity context) {
        LogUtils.logCustom("getDataPathFile");
        if (context.getIntent() != null) {
            LogUtils.logCustom("getIntent() != null");
            String path = context.getIntent().getStringExtra("PATH_FILE_FROM_DEVICE");
            if (path != null) {
                LogUtils.logCustom("path != null");
                if (!path.isEmpty()) {
                    LogUtils.logCustom(path);
                    openFileonDevice(context, path);
                }
            } else {
                LogUtils.logCustom("path file null");
            }

        } else {
            LogUtils.logCustom("getIntent() null");
        }
    }



    //endregion

	//region Show Feature

    public static void clickFtSignnature() {
        // Each feature shortcut calls the static ActToolNewDocument.start with two strings and
        // null, and passes no Activity, so the caller supplies no context.
        LogUtils.logCustom("clickFtSignnature");
        ActToolNewDocument.start("Sign", "main_sign", null);
    }

    public static void clickFtEdit() {
        LogUtils.logCustom("clickScan");
        ActToolNewDocument.start("PDF Reader Pro", "main_edit", null);
    }

    public static void clickFtAnnotate() {
        ActToolNewDocument.start("Annotation", "main_annotate", null);
    }

    public static void clickFtFillForm() {
        ActToolNewDocument.start("Fill & Sign", "main_fill", null);
    }

    /**
     * Scanning launches ActChoosePicture directly through the given Activity instead of going
     * through ActToolNewDocument.start.
     */
    public static void clickFtScan(Activity context) {
        LogUtils.logCustom("clickScan");

        Intent choosePictureIntent = new Intent(context, ActChoosePicture.class);

        context.startActivity(choosePictureIntent);
    }

    public static void clickFtOpenFileHome() {
        LogUtils.logCustom("clickFtOpenFileHome");
        ActToolNewDocument.start("open_file", "openfile", null);
    }
    //endregion
    public static void addFavorite(String path) {
        // The existence check only logs. The bookmark is added whether or not the file exists.
        File mFilNewFile = new File(path);

        if (mFilNewFile.exists()) {
            LogUtils.logCustom("file exists");
        } else {
            LogUtils.logCustom("file not create");
        }

        PdfDTOs pdfDTOs = new PdfDTOs(mFilNewFile);

        if (pdfDTOs == null) {
            LogUtils.logCustom("pdfDTOs null");
        } else {
            LogUtils.logCustom("pdfDTOs ok");
        }

        // A new StorageUtils built on the application context stores the bookmark, so no Activity
        // is needed.
        new StorageUtils(OfficeApp.getAppContext()).addBookmark(OfficeApp.getAppContext(), pdfDTOs);
    }


    public static void reloadFile(String path) {

        String[] mineType = new String[]{"*/*"};
        String[] path_ = new String[]{path};

        MediaScannerConnection.scanFile(OfficeApp.getAppContext(), path_, mineType, null);
    }

    /**
     * Same scan, using the given Activity as the context.
     */
    public static void reloadFile(Activity context, String path) {
        String[] mineType = new String[]{"*/*"};
        String[] path_ = new String[]{path};

        MediaScannerConnection.scanFile(context, path_, mineType, null);
    }
	
}
