/*
 * Shows an offer dialog for the lifetime product through the anjlab BillingProcessor, fills in its
 * price from the store listing, and keeps the purchase flag in PreferUtils in step with the store.
 * onCreate binds the views, starts billing and then publishes the dialog in a static field. The
 * billing callbacks come back into this dialog: initialization syncs the stored flag, and a
 * completed purchase sets it and restarts the app through restartApp. When the dialog was opened
 * from the splash screen, closing it opens ActPdfMain with the file path and finishes the host
 * activity.
 */
package com.pelveno.scanner.view.view.dialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.KeyPurchaseUtils;
import com.pelveno.scanner.view.utils.PreferUtils;
import com.pelveno.scanner.view.view.SplashActivity;
import com.pelveno.scanner.view.view.main.view.ActPdfMain;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Serves as both the click listener and the billing handler, so button taps and billing callbacks
 * work on the same fields.
 */
public class DialogPayment extends Dialog implements View.OnClickListener, BillingProcessor.IBillingHandler {

    /**
     * This is static, so the processor stays reachable from outside the instance; each onCreate
     * replaces it.
     */
    public static BillingProcessor mBillingProcess;
    private Context mContext;
    private ImageView btnClose;
    private TextView txtPricePayment;
    private TextView txtCurrencyPayment;
    private Button btnPayment;
    /**
     * When true, close and back open ActPdfMain and finish the host activity instead of only
     * dismissing.
     */
    private boolean isFromSplash;
    /**
     * Set at the end of onCreate, so it stays null until a dialog has been shown.
     */
    public static DialogPayment dialogPayment;
    private String pathFile;

    /**
     * Returns the most recently created dialog, or null before any has been created.
     */
    public static DialogPayment getInstance() {
        return dialogPayment != null ? dialogPayment : null;
    }

    /**
     * The Boolean is unboxed into isFromSplash, so passing null throws a NullPointerException;
     * path is forwarded to ActPdfMain as "PATH_FILE_FROM_DEVICE".
     */
    public DialogPayment(@NonNull Context context, Boolean from, String path) {
        super(context);
        this.mContext = context;
        this.isFromSplash = from;
        this.pathFile = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(Helper.getIdLayout(mContext, "dialog_suggest_sub"));
        // The views must be bound before initPurchase, because its delayed runnable writes to
        // txtPricePayment.
        actionView();
        initPurchase();
        dialogPayment = this;
    }

    private void initPurchase() {

        // Passing this dialog as the handler routes onBillingInitialized, onProductPurchased and
        // onBillingError back here.
        mBillingProcess = new BillingProcessor(mContext, KeyPurchaseUtils.licensekey(), DialogPayment.this);
        mBillingProcess.initialize();

        // Price details are read shortly after the billing service starts binding
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception in this block is caught, including one from dereferencing a
                    // null detail, and then the price label keeps its layout text.
                    SkuDetails detail_payment = mBillingProcess.getPurchaseListingDetails(KeyPurchaseUtils.idLifeTime());

                    String VALUE_PATTERN = "#,###.##";
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    DecimalFormat mDecimalFormat = (DecimalFormat) numberFormat;
                    DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
                    decimalFormatSymbols.setDecimalSeparator('.');
                    decimalFormatSymbols.setGroupingSeparator(' ');
                    mDecimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
                    mDecimalFormat.applyPattern(VALUE_PATTERN);
                    // The store's price text is shown as it is, and the separate currency label is
                    // hidden.
                    txtPricePayment.setText(detail_payment.priceText);
                    txtCurrencyPayment.setVisibility(View.INVISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 200);
    }

    private void actionView() {
        btnClose = findViewById(Helper.findViewId(mContext, "img_close"));
        txtPricePayment = findViewById(Helper.findViewId(mContext, "txt_dialog_price_one_pay"));
        txtCurrencyPayment = findViewById(Helper.findViewId(mContext, "txt_currency"));
        btnPayment = findViewById(Helper.findViewId(mContext, "btn_dialog_payment"));
        btnClose.setOnClickListener(this);
        btnPayment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            if (isFromSplash) {
                try {
                    // The cast below assumes mContext is an Activity; any failure in this sequence
                    // is only logged and the dialog stays open.
                    Intent i = new Intent(mContext, ActPdfMain.class);
                    i.putExtra("PATH_FILE_FROM_DEVICE", pathFile);
                    mContext.startActivity(i);
                    DialogPayment.this.dismiss();
                    ((Activity) mContext).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DialogPayment.this.dismiss();
            }
        } else if (v == btnPayment) {
            // Starts the store purchase flow for the lifetime product, and the outcome arrives
            // through onProductPurchased.
            mBillingProcess.purchase(((Activity) mContext), KeyPurchaseUtils.idLifeTime(), KeyPurchaseUtils.licensekey());
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the close button, so back cannot skip the move to ActPdfMain when the dialog
        // came from splash.
        if (isFromSplash) {
            try {
                Intent i = new Intent(mContext, ActPdfMain.class);
                i.putExtra("PATH_FILE_FROM_DEVICE", pathFile);
                mContext.startActivity(i);
                DialogPayment.this.dismiss();
                ((Activity) mContext).finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // The check uses the processor's state for the lifetime id rather than productId, so only
        // that product sets the flag and restarts.
        if (mBillingProcess.isPurchased(KeyPurchaseUtils.idLifeTime())) {
            PreferUtils.setPurChaseApp(mContext, true);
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

        // Once billing connects, the stored flag is overwritten with the store's answer; if the
        // product is owned, a toast also asks for a reset.
        if (mBillingProcess.isPurchased(KeyPurchaseUtils.idLifeTime())) {
            PreferUtils.setPurChaseApp(mContext, true);
            Toast.makeText(mContext, "Please reset app!", Toast.LENGTH_SHORT).show();

        } else
            PreferUtils.setPurChaseApp(mContext, false);

    }

    // Schedules the splash screen to start again, then kills the process
    private void restartApp() {

        Intent mStartActivity = new Intent(mContext, SplashActivity.class);
        // Because of the fixed request code together with FLAG_CANCEL_CURRENT, any earlier pending
        // restart intent with this code is replaced.
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm fires 100 ms from now, System.exit(0) ends the process at once, and the
        // alarm then relaunches SplashActivity.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }
}
