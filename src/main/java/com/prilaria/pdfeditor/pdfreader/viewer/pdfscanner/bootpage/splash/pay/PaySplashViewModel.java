/*
 * View model for the paid splash that runs Google sign-in through a ThirdLoginController and
 * reports back to its host through PaySplashCallback and LiveData. onSubscribeClick leads to a
 * purchase request, a close, or a sign-in with loading set. Login and membership callbacks clear
 * loading and then either dismiss the screen, post messageEvent so the host continues the
 * purchase, or fall back to loadPayData. The host must call initLoginController before a purchase
 * can start, and it forwards its lifecycle to pauseBilling, resumeBilling and onDestroy.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import pu.pdf.doc.login.callback.LoginCallback;
import pu.pdf.doc.login.core.GoogleLoginProvider;
import pu.pdf.doc.login.core.LoginError;
import pu.pdf.doc.login.core.ThirdLoginController;
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderResponse;
import pu.pdf.doc.pay.dialog.PayEditorMemberDialog;
import pu.pdf.doc.pay.view.editor.splash.BaseEditorPaySplashViewModel;
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.pay.view.editor.status.SubscribeTracker;
import pu.pdf.doc.share.analytics.EventTracker;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ToastUtil;

public class PaySplashViewModel extends BaseEditorPaySplashViewModel implements LoginCallback {

    private PaySplashCallback callback;
    public ObservableField<Boolean> isLoading = new ObservableField<>();
    /**
     * Created in initLoginController; every use except startPurchaseFlow checks it for null first.
     */
    private ThirdLoginController subscriptionManager2;
    private String pageOrigin;
    /**
     * Carries the login entry after a successful sign-in; the host reacts by continuing the
     * purchase.
     */
    public final MutableLiveData<String> messageEvent = new MutableLiveData<>();
    /**
     * Carries an order id that the host opens in the Paytm screen.
     */
    public MutableLiveData<String> resultEvent = new MutableLiveData<>();

    public PaySplashViewModel(Application app) {
        super(app);
    }

    @Override
    public void onLoginSuccess(String loginEntry) {
        // When payment is required the screen is dismissed; otherwise the purchase resumes through
        // messageEvent.
        if (EditorPayHelper.isPayRequired()) {
            loading.setValue(false);
            if (callback != null) {
                callback.onDismissRequested();
            }
        } else {
            messageEvent.setValue(loginEntry);
        }
    }

    @Override
    public void onLoginError(LoginError error) {
        loading.setValue(false);
        EventTracker.getInstance().trackLoginFail(error.getMessage());
    }

    @Override
    public void onNoMember() {
        loading.setValue(false);
        // Once Paytm is in use, the failure stops here with no toast or dismissal.
        if (usePaytm != null && usePaytm.get()) {
            return;
        }
        loadPayData();
    }

    @Override
    public void onFailed() {
        loading.setValue(false);
        if (usePaytm != null && usePaytm.get()) {
            return;
        }
        loadPayData();
    }

    @Override
    public void onSingleItem(OrderResponse response) {
        if (response != null) {
            // The sku name falls back to "" when no product is selected; a null response tracks
            // nothing.
            if (getSelectedProduct() != null) {
                SubscribeTracker.trackEvent("pay_page", pageOrigin, response.getOrderId(), getSelectedProduct().skuName, null, getGroupInfo());
            } else {
                SubscribeTracker.trackEvent("pay_page", pageOrigin, response.getOrderId(), "", null, getGroupInfo());
            }
        }
    }

    @Override
    public void onConfirm(View v, PayEditorMemberDialog dialog) {
        if (callback != null) {
            callback.onDismissRequested();
        }
    }

    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (subscriptionManager2 != null) {
            subscriptionManager2.onActivityResult(requestCode, resultCode, data);
        }
    }

    void pauseBilling() {
        if (subscriptionManager2 != null) {
            subscriptionManager2.release(true);
        }
    }

    void resumeBilling() {
        if (subscriptionManager2 != null) {
            subscriptionManager2.connect();
        }
    }

    public void initLoginController(FragmentActivity activity) {
        GoogleLoginProvider provider = new GoogleLoginProvider(activity);
        this.subscriptionManager2 = new ThirdLoginController(provider, this, "subscription");
    }

    public void onSubscribeClick(View v) {
        // A null origin is tracked as "".
        SubscribeTracker.trackEvent("subscription_btn", pageOrigin == null ? "" : pageOrigin, null, null, null, getGroupInfo());

        if (callback != null) {
            // Checks run in this order: no network sets payFailed true, no Play services closes
            // the screen, a logged-in user goes to purchase, and anyone else is sent to sign-in.
            // Nothing happens without a callback.
            if (!NetworkUtil.checkNetworkAvailable(v.getContext(), true)) {
                payFailed.setValue(true);
            } else if (!EditorPayHelper.isPlayServicesAvailable()) {
                onCloseClick(v);
            } else if (LoginNavigator.isLoggedIn()) {
                callback.onPurchaseRequested();
            } else {
                startPurchaseFlow(v);
            }
        }
    }

    private void startPurchaseFlow(View v) {
        // loading stays true until a login callback clears it.
        if (subscriptionManager2.isAvailable()) {
            loading.setValue(true);
            subscriptionManager2.startSignIn();
        } else {
            ToastUtil.showToast(v.getContext(), v.getContext().getString(R.string.login_devices_error_google));
        }
    }

    public void onCloseClick(View v) {
        EventTracker.getInstance().trackGpTrial(227, "close");
        if (callback != null) {
            callback.onDismissRequested();
        }
    }

    boolean isSubscriptionRequest(int requestCode) {
        if (subscriptionManager2 != null) {
            return subscriptionManager2.isOwnRequestCode(requestCode);
        }
        // Returns false until initLoginController has run.
        return false;
    }

    @Override
    public void onDestroy() {
        if (subscriptionManager2 != null) {
            // Releases the controller for good before the base class tears down.
            subscriptionManager2.release(false);
        }
        super.onDestroy();
    }

    public void setCallback(PaySplashCallback callback) {
        this.callback = callback;
    }

    public void setOrigin(String pageOrigin) {
        this.pageOrigin = pageOrigin;
    }

    public void postResult(String orderId) {
        resultEvent.setValue(orderId);
    }

    @Override
    public void loadPayData() {
        ToastUtil.showLongToast(getApplication(), getApplication().getString(R.string.editor_pay_view_pager_buy_failed));
        if (callback != null) {
            callback.onDismissRequested();
        }
    }

}
