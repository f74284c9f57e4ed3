package pu.pdf.doc.pay.callback.paytm;

import android.app.Activity;

import pu.pdf.doc.pay.callback.controller.PayController;
import pu.pdf.doc.pay.callback.controller.data.detail.PayTmDetail;
import pu.pdf.doc.pay.sku.OrderInfo;

/**
 * PayTm purchase for the pay splash: the INR price of a coupon (month-free) sku and the pay of an
 * order, reported as a detail and as progress (100 once the price is known or the pay ended in a
 * failure, so the splash stops loading).
 */
public class PaytmController {

    public interface PayResultListener {
        void onPaytmDetail(PayTmDetail payTmDetail);

        void onProgress(int percent);
    }

    private PayResultListener listener;
    private final PayController controller;

    public PaytmController(PayResultListener listener) {
        this.listener = listener;
        this.controller = new PayController(new PayController.PayResultListener() {
            @Override
            public void onNetworkUnavailable() {
                progress(100);
            }

            @Override
            public void onPayTmDetail(PayTmDetail payTmDetail) {
                if (PaytmController.this.listener != null) {
                    PaytmController.this.listener.onPaytmDetail(payTmDetail);
                }
                progress(100);
            }

            @Override
            public void onPriceFailed(int code) {
                progress(100);
            }

            @Override
            public void onPriceTextChanged(String text) {
            }
        });
    }

    private void progress(int percent) {
        if (listener != null) {
            listener.onProgress(percent);
        }
    }

    public void setPayResultListener(PayResultListener listener) {
        this.listener = listener;
    }

    /** Fetches the INR price of the coupon sku; it arrives in onPaytmDetail. */
    public void applyCoupon(String wpsSkuId) {
        controller.addWpsSkuId(wpsSkuId);
    }

    public void pay(Activity activity, OrderInfo orderInfo) {
        controller.pay(activity, orderInfo);
    }
}
