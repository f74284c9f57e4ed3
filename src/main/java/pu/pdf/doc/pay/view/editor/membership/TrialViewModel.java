/*
 * Handles the free-trial membership dialog. Each click handler logs an analytics event and passes
 * the action to the inherited pay callback: close, buy or unlock, depending on whether an account
 * email is stored. It then tells the optional Listener that the dialog is done. The trial button
 * starts a trial request, and its callbacks only clear loading and show a toast. Paytm price
 * binding and state reset do nothing here.
 */
package pu.pdf.doc.pay.view.editor.membership;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import java.util.List;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.callback.controller.data.detail.PayTmDetail;
import pu.pdf.doc.pay.model.MemberExpire;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.sku.SkuDetail;
import pu.pdf.doc.pay.dialog.PayEditorMemberDialog;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import app.pdf.doc.share.util.ToastUtil;

public class TrialViewModel extends BasePayViewModel {

    /**
     * Receives onConfirm after every click handler except cancel, which calls onCancel.
     */
    public interface Listener {

        void onConfirm();

        void onCancel();
    }

    public ObservableField<Boolean> showRetry = new ObservableField<>();
    public ObservableField<Boolean> showLoading = new ObservableField<>();
    public ObservableField<String> errorMessage2 = new ObservableField<>();
    private Listener listener;

    public TrialViewModel(Application application) {
        super(application);
    }

    private void notifyConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void startTrial() {
        // The request is asynchronous. Each of its three outcomes clears loading and shows a
        // toast, and nothing else is updated.
        MemberUtils.requestFreeTrial(new MemberUtils.TrialCallback() {
            @Override
            public void onTrialGranted(MemberExpire info) {
                loading.postValue(false);
                ToastUtil.showError(getApp(), getApp().getString(R.string.pdf_pay_member_permission_trial_permission));
            }

            @Override
            public void onNoTrial() {
                loading.postValue(false);
                ToastUtil.showError(getApp(), getApp().getString(R.string.pdf_pay_member_permission_trial_failed));
            }

            @Override
            public void onFailed() {
                loading.postValue(false);
                ToastUtil.showError(getApp(), getApp().getResources().getString(pu.pdf.doc.share.R.string.public_upload_no_net));
            }
        });
    }

    @Override
    public void onStateReset() {
    }


    @Override
    protected void bindPaytmPrice(List<SkuDetail> skuInfoList, PayTmDetail detail) {
    }

    @Override
    public void onConfirm(View v, PayEditorMemberDialog dialog) {
        // Confirming only dismisses the dialog; no pay state changes.
        dialog.dismiss();
    }

    public void onSubscribeClick(View v) {
        // TextUtils.isEmpty treats a null or empty email as signed out. The dialog then closes
        // through onCloseClick instead of buying, and the listener is still told to confirm.
        if (TextUtils.isEmpty(CloudPrefs.getInstance().getAccountEmail())) {
            if (payCallback != null) {
                payCallback.onCloseClick(v);
            }
            notifyConfirm();
        } else {
            EventTracker.getInstance().trackPayType(147);
            if (payCallback != null) {
                // The view's tag must hold the OrderInfo for the chosen SKU, or be null.
                payCallback.onBuyClick(v, (OrderInfo) v.getTag());
            }
            notifyConfirm();
        }
    }


    public void onCancelClick(View v){
        EventTracker.getInstance().trackFreeTrialClick(151);
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void onRestoreClick(View v){
        // Restore logs a login-entrance event and closes through the callback before confirming.
        EventTracker.getInstance().trackLoginEntrance(154);
        if (payCallback != null) {
            payCallback.onCloseClick(v);
        }
        notifyConfirm();
    }

    public void onPayClick(View v) {
        if (TextUtils.isEmpty(CloudPrefs.getInstance().getAccountEmail())) {
            if (payCallback != null) {
                payCallback.onCloseClick(v);
            }
            notifyConfirm();
        } else {
            // Follows the same flow as onSubscribeClick, but logs event 146 and calls
            // onUnlockClick instead of onBuyClick.
            EventTracker.getInstance().trackPayType(146);
            if (payCallback != null) {
                payCallback.onUnlockClick(v, (OrderInfo) v.getTag());
            }
            notifyConfirm();
        }
    }

    public void onTrialClick(View v) {
        EventTracker.getInstance().trackFreeTrialClick(149);
        // Loading is shown before the request is made, and notifyConfirm runs right away, without
        // waiting for the trial result.
        loading.postValue(true);
        startTrial();
        notifyConfirm();
    }

}
