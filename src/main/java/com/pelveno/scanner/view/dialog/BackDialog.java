/*
 * A confirm-to-exit dialog for the activity that created it. Yes dismisses the dialog and finishes
 * that activity, and no only dismisses it. Layout, view and drawable ids are resolved from string
 * names through Helper. While the views are built, the dialog asks Fill to load an exit native ad.
 * Its callback then moves the shared ad view held in Base.baseConfig into the dialog's ad
 * container and hides the loading placeholder.
 */
package com.pelveno.scanner.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pelveno.scanner.view.base.Base;
import com.pelveno.scanner.view.interf.iNativeExit;
import com.pelveno.scanner.view.utils.Fill;
import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.LogUtils;
import com.pelveno.scanner.view.utils.PreferUtils;

import java.util.Objects;

public class BackDialog extends Dialog implements View.OnClickListener {
    /**
     * This must be an Activity. initView casts it without a guard, so any other Context throws
     * ClassCastException there; the cast in onClick is caught.
     */
    private Context mContext;
    private RelativeLayout rlViewConfirm,rlNative;
    private Button btnYes, btnNo;

    public BackDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView or the platform throws. It removes
        // the dialog's title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Helper.getIdLayout(mContext, "dialog_back_app"));
        initView();

        // Context.getDrawable(int) exists only from API 21, hence the guard; older devices keep
        // the default dialog background. The colour resource found by name is used as the window
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Objects.requireNonNull(getWindow()).setBackgroundDrawable(mContext.getDrawable(Helper.getIdColor(mContext, "transparent_color")));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    private void initView() {
        rlNative = findViewById(Helper.findViewId(mContext, "native_ads"));
        btnYes = findViewById(Helper.findViewId(mContext, "btn_yes"));
        btnNo = findViewById(Helper.findViewId(mContext, "btn_no"));
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        // With no network, or with either purchase flag set, no ad is expected, so the placeholder
        // is hidden at once. The native load below is still requested in every case.
        if ((!Helper.isNetworkConnected(mContext))||PreferUtils.isPurchaseRemoveAds(mContext)||PreferUtils.isPurchaseApp(mContext)){
            findViewById(Helper.findViewId(mContext, "native_loading_view")).setVisibility(View.GONE);
        }
        // The callback takes the ad view from the shared Base.baseConfig rather than from an
        // argument. It therefore depends on that config and its native ad object being filled
        // before onShow runs.
        Fill.loadNativeExit((Activity) mContext,"main_fragment", new iNativeExit() {
                    @Override
                    public void onShow() {
                        try {
                            if(Base.baseConfig!=null&&Base.baseConfig.getmNativeAd()!=null) {
                                if (Base.baseConfig.getmNativeAd().adViewBackApp != null) {
                                    try {
                                        // An Android view can have only one parent, and the same
                                        // ad view may still sit in an earlier container. It is
                                        // detached first, because addView would otherwise throw
                                        // IllegalStateException.
                                        if (Base.baseConfig.getmNativeAd().adViewBackApp.getParent() != null) {
                                            ((ViewGroup) Base.baseConfig.getmNativeAd().adViewBackApp.getParent()).removeView(Base.baseConfig.getmNativeAd().adViewBackApp);
                                        }
                                        rlNative.addView(Base.baseConfig.getmNativeAd().adViewBackApp);
                                        rlNative.setBackground(Helper.getDrawbableByName(mContext,"bg_view_ad"));
                                        findViewById(Helper.findViewId(mContext, "native_loading_view")).setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    // No ad view exists, so only the placeholder is hidden and the
                                    // dialog stays usable without an ad.
                                    LogUtils.logCustom("adViewAdmob null");
                                    findViewById(Helper.findViewId(mContext, "native_loading_view")).setVisibility(View.GONE);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
        });


    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, which are told apart by reference identity.
        if (v == btnNo) {
            dismiss();
        } else if (v == btnYes) {
            try{
                // The dialog is dismissed before its activity finishes, so its window is not left
                // attached when the activity is destroyed.
                dismiss();
                ((Activity) mContext).finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


}
