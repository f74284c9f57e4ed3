/*
 * Presents three products (a monthly subscription, a trial subscription and a one-time lifetime
 * purchase) and starts the matching billing flow. onCreate binds the views and starts the
 * animations, then creates and initializes the BillingProcessor, then reads the launch extras; the
 * prices are filled in from store listings 500 ms later. Tapping a card highlights it, records it
 * in positionSelect and launches its billing at once, while the bottom button relaunches whichever
 * option was recorded last. The billing callbacks store in PreferUtils whether any of the three
 * products is owned, and a completed purchase restarts the app through SplashActivity. Close and
 * back act differently when the screen was opened from the splash.
 */
package com.pelveno.scanner.view.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.pelveno.scanner.view.utils.Fill;
import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.KeyPurchaseUtils;
import com.pelveno.scanner.view.utils.PreferUtils;
import com.pelveno.scanner.view.view.main.view.ActPdfMain;

public class PremiumActivity extends Activity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    private ImageView btnClose;
    /**
     * Created in initPurchase and released in onDestroy; every purchase, subscription and
     * ownership check in this class goes through it.
     */
    private BillingProcessor mBillingProcess;

    private TextView txtTitleSubMonth,txtPriceSubMonth;
    private RelativeLayout btnSubMonth;

    private TextView txtTitleOnePay,txtPriceOnePay;
    private RelativeLayout btnOnePay;

    private TextView txtTitleTrialFree,txtPriceTrialFree;
    private RelativeLayout btnTrialFree;

    /**
     * Bottom strips of the three cards: the selected card's strip gets the red drawable and the
     * other two get the plain one.
     */
    private RelativeLayout btnViewBottomOnePay,btnViewBottonSubMonth,btnViewBottomTrialFree;
    /**
     * Bottom action button; it buys whatever positionSelect holds instead of selecting a card
     * itself.
     */
    private RelativeLayout btnTrialFreeBottom;

    /**
     * Lifetime card, pulsed endlessly by animScale.
     */
    private RelativeLayout lifeTimeParent;
    private ImageView itemRightArrow;
    /**
     * Action button label; it gets the trial wording only when the trial card is tapped, and the
     * other two cards set it back.
     */
    private TextView txtTitleBtnSub;

    /**
     * Taken from the "from_splash" extra; when true, close and back never just finish this screen.
     */
    private boolean isFromSplash=false;
    /**
     * File path taken from the launching intent and passed to the premium dialog; it is null when
     * the intent has no such extra.
     */
    private String pathFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getIdLayout(this,"activity_premium"));
        initView();
        initPurchase();
        getActionFrom();
    }

    /**
     * Runs after initView and initPurchase, but the two fields it sets are read only on later
     * close or back presses, so the order is harmless.
     */
    private void getActionFrom() {
        try {
            if(getIntent()!=null){
                isFromSplash=getIntent().getBooleanExtra("from_splash",false);
                pathFile=getIntent().getStringExtra("PATH_FILE_FROM_DEVICE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view by resource name through Helper, then wires the five clickable views to
     * onClick and posts both animations; the lookups must come first because the listeners and
     * animations use these fields.
     */
    private void initView() {
        btnClose=findViewById(Helper.findViewId(this,"btn_exit_act_premium"));
        txtTitleSubMonth=findViewById(Helper.findViewId(this,"txt_title_sub_month"));
        txtPriceSubMonth=findViewById(Helper.findViewId(this,"txt_price_sub_month"));

        txtTitleOnePay=findViewById(Helper.findViewId(this,"txt_title_one_pay"));
        txtPriceOnePay=findViewById(Helper.findViewId(this,"txt_price_one_pay"));

        txtTitleTrialFree=findViewById(Helper.findViewId(this,"txt_title_trial_free"));
        txtPriceTrialFree=findViewById(Helper.findViewId(this,"txt_price_trial_free"));

        btnTrialFreeBottom=findViewById(Helper.findViewId(this,"btn_trial_free_bottom"));
        btnSubMonth=findViewById(Helper.findViewId(this,"btn_sub_monthly"));

        btnOnePay=findViewById(Helper.findViewId(this,"btn_one_pay"));
        btnTrialFree=findViewById(Helper.findViewId(this,"btn_trial_free"));

        btnViewBottonSubMonth=findViewById(Helper.findViewId(this,"view_bottom_corner_sub_month"));
        btnViewBottomOnePay=findViewById(Helper.findViewId(this,"view_bottom_corner_one_pay"));
        btnViewBottomTrialFree=findViewById(Helper.findViewId(this,"view_bottom_corner_trial_free"));

        lifeTimeParent=findViewById(Helper.findViewId(this,"view_lifetime_parent"));
        itemRightArrow=findViewById(Helper.findViewId(this,"item_right_arrow"));
        txtTitleBtnSub=findViewById(Helper.findViewId(this,"txt_title_btn_sub"));

        btnClose.setOnClickListener(this);
        btnTrialFreeBottom.setOnClickListener(this);
        btnSubMonth.setOnClickListener(this);
        btnOnePay.setOnClickListener(this);
        btnTrialFree.setOnClickListener(this);
        animScale(this);
        animRightArrow(this);
    }

    /**
     * Posting waits until after layout, so getMeasuredWidth returns the real width. The arrow then
     * slides right by half that width and back in 800 ms legs without end; the integer division
     * means a 47 px arrow moves 23 px.
     */
    public void animRightArrow(Activity mActivity) {
        itemRightArrow.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ObjectAnimator tranSlateXX = ObjectAnimator.ofFloat(itemRightArrow, View.TRANSLATION_X, 0, itemRightArrow.getMeasuredWidth() / 2);
                    tranSlateXX.setDuration(800);
                    tranSlateXX.setRepeatMode(ValueAnimator.REVERSE);
                    tranSlateXX.setRepeatCount(ValueAnimator.INFINITE);
                    tranSlateXX.setInterpolator(new LinearInterpolator());
                    tranSlateXX.start();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pulses the lifetime card between full size and 96% around its own centre (pivots 0.5
     * relative to itself), reversing every 800 ms without end; setFillAfter keeps the last applied
     * scale if the animation stops.
     */
    public void animScale(Activity mActivity) {
        lifeTimeParent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ScaleAnimation anim = new ScaleAnimation(1.0f, 0.96f, 1.0f, 0.96f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setFillAfter(true);
                    anim.setDuration(800);
                    anim.setRepeatCount(ValueAnimator.INFINITE);
                    anim.setRepeatMode(ValueAnimator.REVERSE);
                    lifeTimeParent.startAnimation(anim);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the billing connection, then reads the three store listings 500 ms later instead of
     * right after initialize(). Any exception in the lookups, such as from a null detail, is only
     * printed, and any labels not yet set keep their layout text; a failure on the monthly lookup
     * leaves all three unchanged.
     */
    private void initPurchase() {
        mBillingProcess=new BillingProcessor(this, KeyPurchaseUtils.licensekey(),this);
        mBillingProcess.initialize();
        // new Handler() binds to the looper of the calling thread, here the main thread, so the
        // label updates run on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    final SkuDetails detail_month = mBillingProcess.getSubscriptionListingDetails(KeyPurchaseUtils.idSubMonth());
                    final SkuDetails detail_trialfree = mBillingProcess.getSubscriptionListingDetails(KeyPurchaseUtils.idTrialFree());
                    final SkuDetails detail_one_pay = mBillingProcess.getPurchaseListingDetails(KeyPurchaseUtils.idLifeTime());
                    // A null or empty priceText leaves the price the layout already shows.
                    if(detail_month.priceText!=null&&!detail_month.priceText.equals("")){
                        txtPriceSubMonth.setText(detail_month.priceText);
                    }
                    if(detail_trialfree.priceText!=null&&!detail_trialfree.priceText.equals("")){
                        txtPriceTrialFree.setText(detail_trialfree.priceText);
                    }
                    if(detail_one_pay.priceText!=null&&!detail_one_pay.priceText.equals("")){
                        txtPriceOnePay.setText(detail_one_pay.priceText);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },500);
    }


    /**
     * Records which product the bottom button buys: 0 monthly, 1 lifetime, 2 trial. It starts at
     * 1, so before any card is tapped the bottom button buys the lifetime product.
     */
    private int positionSelect=1;
    @Override
    public void onClick(View view) {
        // From the splash, a user who has not purchased gets the premium dialog and a user who has
        // is sent to ActPdfMain; otherwise the screen just closes. onBackPressed repeats this
        // logic.
        if(view == btnClose){
            try {
                if(isFromSplash){
                    if(!PreferUtils.isPurchaseApp(this)){
                        Fill.showDialogPremium(this,true,pathFile);
                    }else {
                        startActivity(new Intent(this, ActPdfMain.class));
                    }
                }else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(view == btnSubMonth){
            // Each card branch restyles all three cards, the tapped one red (#FF473B) and the
            // others grey (#444444), then starts billing for it at once. A new card would need
            // matching lines in every branch.
            positionSelect=0;
            txtTitleBtnSub.setText("Upgrade to Premium");
            btnSubMonth.setBackground(Helper.getDrawbableByName(this,"bg_btn_sub_selected"));
            btnViewBottonSubMonth.setBackground(Helper.getDrawbableByName(this,"bg_bottom_corner_red"));
            txtTitleSubMonth.setTextColor(Color.parseColor("#FF473B"));
            txtPriceSubMonth.setTextColor(Color.parseColor("#FF473B"));

            btnOnePay.setBackground(Helper.getDrawbableByName(this,"bg_btn_sub_normal"));
            btnViewBottomOnePay.setBackground(Helper.getDrawbableByName(this,"bg_bottom_corner"));
            txtTitleOnePay.setTextColor(Color.parseColor("#444444"));
            txtPriceOnePay.setTextColor(Color.parseColor("#444444"));

            btnTrialFree.setBackground(Helper.getDrawbableByName(this,"bg_btn_sub_normal"));
            btnViewBottomTrialFree.setBackground(Helper.getDrawbableByName(this,"bg_bottom_corner"));
            txtTitleTrialFree.setTextColor(Color.parseColor("#444444"));
            txtPriceTrialFree.setTextColor(Color.parseColor("#444444"));
            mBillingProcess.subscribe(this,KeyPurchaseUtils.idSubMonth(),KeyPurchaseUtils.licensekey());
        }else if(view==btnOnePay){
            positionSelect=1;
            txtTitleBtnSub.setText("Upgrade to Premium");
            btnOnePay.setBackground(Helper.getDrawbableByName(this,"bg_btn_sub_selected"));
            btnViewBottomOnePay.setBackground(Helper.getDrawbableByName(this,"bg_bottom_corner_red"));
            txtTitleOnePay.setTextColor(Color.parseColor("#FF473B"));
            txtPriceOnePay.setTextColor(Color.parseColor("#FF473B"));

            btnSubMonth.setBackground(Helper.getDrawbableByName(this,"bg_btn_sub_normal"));
            btnViewBottonSubMonth.setBackground(Helper.getDrawbableByName(this,"bg_bottom_corner"));
            txtTitleSubMonth.setTextColor(Color.parseColor("#444444"));
            txtPriceSubMonth.setTextColor(Color.parseColor("#444444"));

            btnTrialFree.setBackground(Helper.getDrawbableByName(this,"bg_btn_sub_normal"));
            btnViewBottomTrialFree.setBackground(Helper.getDrawbableByName(this,"bg_bottom_corner"));
            txtTitleTrialFree.setTextColor(Color.parseColor("#444444"));
            txtPriceTrialFree.setTextColor(Color.parseColor("#444444"));

            // The lifetime product is a one-time item, so it goes through purchase() instead of
            // subscribe().
            mBillingProcess.purchase(this,KeyPurchaseUtils.idLifeTime(),KeyPurchaseUtils.licensekey());
        }else if(view==btnTrialFree){
            positionSelect=2;
            // Only this branch sets the trial text; the other two set the label back to the
            // upgrade text.
            txtTitleBtnSub.setText("3-Days for Free Trial");
            btnTrialFree.setBackground(Helper.getDrawbableByName(this,"bg_btn_sub_selected"));
            btnViewBottomTrialFree.setBackground(Helper.getDrawbableByName(this,"bg_bottom_corner_red"));
            txtTitleTrialFree.setTextColor(Color.parseColor("#FF473B"));
            txtPriceTrialFree.setTextColor(Color.parseColor("#FF473B"));

            btnSubMonth.setBackground(Helper.getDrawbableByName(this,"bg_btn_sub_normal"));
            btnViewBottonSubMonth.setBackground(Helper.getDrawbableByName(this,"bg_bottom_corner"));
            txtTitleSubMonth.setTextColor(Color.parseColor("#444444"));
            txtPriceSubMonth.setTextColor(Color.parseColor("#444444"));

            btnOnePay.setBackground(Helper.getDrawbableByName(this,"bg_btn_sub_normal"));
            btnViewBottomOnePay.setBackground(Helper.getDrawbableByName(this,"bg_bottom_corner"));
            txtTitleOnePay.setTextColor(Color.parseColor("#444444"));
            txtPriceOnePay.setTextColor(Color.parseColor("#444444"));
            mBillingProcess.subscribe(this,KeyPurchaseUtils.idTrialFree(),KeyPurchaseUtils.licensekey());
        }else if(view == btnTrialFreeBottom){
            // onClick only ever assigns 0, 1 or 2, so one of these cases always matches.
            switch (positionSelect){
                case 0:
                    mBillingProcess.subscribe(this,KeyPurchaseUtils.idSubMonth(),KeyPurchaseUtils.licensekey());
                    break;
                case 1:
                    mBillingProcess.purchase(this,KeyPurchaseUtils.idLifeTime(),KeyPurchaseUtils.licensekey());
                    break;
                case 2:
                    mBillingProcess.subscribe(this,KeyPurchaseUtils.idTrialFree(),KeyPurchaseUtils.licensekey());
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the close button. In the splash case super.onBackPressed is not called and this
        // activity is not finished, so it stays in the back stack under whatever opens.
        if(isFromSplash){
            if(!PreferUtils.isPurchaseApp(this)){
                Fill.showDialogPremium(this,true,pathFile);
            }else {
                startActivity(new Intent(this, ActPdfMain.class));
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library consumes results from its own purchase flow, and only other results
        // reach the superclass. Fill receives every result either way.
        if (!mBillingProcess.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        Fill.onActivityResuyltDialogPayment(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection before the activity is destroyed; Fill's dialog cleanup
        // runs whether or not billing was created.
        if (mBillingProcess != null) {
            mBillingProcess.release();
        }
        Fill.onDestroyDialogPayment();
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // The purchased productId is not checked; ownership is queried again for all three
        // products. If any one is owned, the app is marked as purchased and then restarted.
        if(mBillingProcess.isSubscribed(KeyPurchaseUtils.idTrialFree())
                ||mBillingProcess.isSubscribed(KeyPurchaseUtils.idSubMonth())
                ||mBillingProcess.isPurchased(KeyPurchaseUtils.idLifeTime())){
            PreferUtils.setPurChaseApp(this,true);
            restartApp();
        }
    }
    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        // Runs once billing is ready and syncs the stored flag with ownership: it is set true with
        // a restart prompt when any product is owned, and false otherwise, so lost ownership
        // clears it.
        if(mBillingProcess.isSubscribed(KeyPurchaseUtils.idTrialFree())
                ||mBillingProcess.isSubscribed(KeyPurchaseUtils.idSubMonth())
                ||mBillingProcess.isPurchased(KeyPurchaseUtils.idLifeTime())){
            PreferUtils.setPurChaseApp(this,true);
            Toast.makeText(this,"Please reset app!",Toast.LENGTH_SHORT).show();
        }else {
            PreferUtils.setPurChaseApp(this,false);
        }
    }

    // Schedules a relaunch of the splash screen, then kills the process
    private void restartApp() {
        Intent mStartActivity = new Intent(this, SplashActivity.class);
        int mPendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same id, so the alarm launches
        // this new intent.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // The alarm fires 100 ms from now on wall-clock time. System.exit must come after
        // scheduling because the process ends there, while the alarm is held by the system.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }
}
