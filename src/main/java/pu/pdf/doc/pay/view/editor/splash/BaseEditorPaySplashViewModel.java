/*
 * Drives a payment splash screen: it fetches SKU data for the configured group, fills observable
 * price and button text plus a default product, starts a Google Play or Paytm purchase, and after
 * success polls membership until it is active before signalling the splash to close. The class
 * registers itself as listener on PayController and PaytmController, while the UI observes
 * loading, payFailed, retryAction and splashDismissed. groupInfo supplies the group name for the
 * SKU lookups, usePaytm records the chosen channel for reporting, and lastPayCheckTime starts the
 * polling window. setGroupInfo and initSubscription are expected before initPayManager or
 * startPay.
 */
package pu.pdf.doc.pay.view.editor.splash;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.text.DecimalFormat;
import java.util.List;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger;
import okhttp3.Call;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.callback.PayQueryCallback;
import pu.pdf.doc.pay.callback.PayStateListener;
import pu.pdf.doc.pay.callback.flow.PayController;
import pu.pdf.doc.pay.callback2.SingleItemCallback;
import pu.pdf.doc.pay.callback.paytm.PaytmController;
import pu.pdf.doc.pay.c.k.paytm.PayTmCallback;
import pu.pdf.doc.pay.callback.controller.data.detail.PayTmDetail;
import pu.pdf.doc.pay.model.PayItemGroup;
import pu.pdf.doc.pay.model.PayStyleConfig;
import pu.pdf.doc.pay.model.SkuItem;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.sku.SkuDetail;
import pu.pdf.doc.pay.dialog.PayEditorMemberDialog;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.utils.SkuInfoUtils;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.facebook.AppEventsManager;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.VipTrialConfig;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.NetworkUtil;

/**
 * Subclasses supply loadPayData, which onPayStart and the membership poll call to load the offer
 * again once no active membership is found.
 */
public abstract class BaseEditorPaySplashViewModel extends AndroidViewModel implements PayStateListener, MemberUtils.MemberCheckCallback, PayEditorMemberDialog.OnConfirmClickListener, PayQueryCallback, PaytmController.PayResultListener, PayTmCallback, SingleItemCallback {
    private static final String TAG = "BaseEditorPaySplashVM";
    /**
     * Created by initPayManager; the response handler in fetchPayInfo and onPayResult both call
     * it, so it must be assigned before either runs.
     */
    private PayController payManager;
    private PayStyleConfig groupInfo;
    private String sourceTag;
    private String editorType;
    /**
     * Set only by initSubscription; startPaytmPay does nothing while it is null, and
     * applyMonthFreeCoupons needs it set before the SKU response arrives.
     */
    private PaytmController subscriptionManager;

    /**
     * Stamped by onPaySuccess; onMemberExpire keeps polling only while fewer than 10000 ms have
     * passed since this value, so at its initial 0 a membership check ends polling at once.
     */
    public long lastPayCheckTime = 0L;

    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> buttonText = new ObservableField<>();
    /**
     * Filled by updateMemberOffer with the first monthly SKU, preferring its discount ids and
     * name.
     */
    public ObservableField<OrderInfo> selectedProduct = new ObservableField<>();
    public MutableLiveData<Boolean> payFailed = new MutableLiveData<>();
    public MutableLiveData<String> retryAction = new MutableLiveData<>();
    /**
     * Set to true by startPaytmPay and false by startPay; reportPayStatus reads it to tag the
     * channel, and onMemberExpire skips loadPayData when it is true.
     */
    public ObservableField<Boolean> usePaytm = new ObservableField<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<Boolean> splashDismissed = new MutableLiveData<>();

    public BaseEditorPaySplashViewModel(Application application) {
        super(application);
    }

    // ==================== 支付流式接口回调 ====================

    @Override
    public void onPayStart() {
        // The spinner is cleared first; with no network the failure flag is raised and the
        // subclass never reloads pay data.
        loading.postValue(false);
        if (!NetworkUtil.checkNetworkAvailable(AppContext.getContext(), true)) {
            payFailed.postValue(true);
            return;
        }
        loadPayData();
    }

    @Override
    public void onPayPrepared() {
        loading.postValue(true);
    }

    @Override
    public void onProgress(int percent) {
        loading.postValue(false);
    }

    @Override
    public void onPaySuccess() {
        // Opens the 10-second membership polling window, so it must be set before onPayCompleted
        // triggers the first check.
        lastPayCheckTime = System.currentTimeMillis();
        AppEventsManager.instance.logEvent(CloudPrefs.getInstance().getAccountEmail(), true, true);
        onPayCompleted();
    }

    @Override
    public void onError(int code, String message) {
        loading.postValue(false);
    }

    @Override
    public void onPayError(int code, String message) {
        loading.postValue(false);
        AppEventsManager.instance.logEvent(CloudPrefs.getInstance().getAccountEmail(), false, false);

        // Codes -11 and -12 also ask the UI to retry; independently of that, -6 is reported as a
        // cancel and every other code as a failure.
        if (code == -11 || code == -12) {
            retryAction.postValue("retry");
        }
        if (code == -6) {
            reportPayStatus("cancel");
        } else {
            reportPayStatus("fail");
        }
    }

    @Override
    public void onMemberExpire(long expireTime) {
        // 会员有效则关闭页面；未生效时10秒内继续查询，超时后调用 loadPayData
        if (expireTime > System.currentTimeMillis()) {
            MainThreadHandler.getInstance().post(() -> dismissSplash());
        } else if (expireTime != 0L && expireTime >= System.currentTimeMillis()
                || System.currentTimeMillis() - lastPayCheckTime >= 10000L) {
            // Reached when membership is not active and at least 10000 ms have passed since
            // lastPayCheckTime, for example a check answering at t+10500 ms after a payment at t;
            // the offer is reloaded only on the Google Play channel.
            loading.postValue(false);
            if (usePaytm != null && usePaytm.get()) {
                return;
            }
            loadPayData();
        } else {
            // Still inside the window: keep loading and query membership again after a short pause,
            // until membership is active or 10 seconds pass.
            loading.postValue(true);
            MainThreadHandler.getInstance().postDelayed(() ->
                    MemberUtils.checkMemberStatus(CloudPrefs.getInstance().getAccountEmail(), this), 1000L);
        }
    }

    // ==================== 子类接口与分组名 ====================

    public abstract void loadPayData();

    /**
     * Returns null until setGroupInfo is called, and that null is then what fetchPayInfo,
     * loadProducts and the SKU lookups receive.
     */
    public String getGroupName() {
        PayStyleConfig config = groupInfo;
        return config != null ? config.getGroupName() : null;
    }

    // ==================== Paytm 价格 ===================

    @Override
    public void onPaytmDetail(PayTmDetail payTmDetail) {
        if (payTmDetail != null) {
            Logger.debug(TAG, "payTmDetail: " + payTmDetail.getAmount());
        }
        // Without a non-empty SKU list for the current group, the Paytm detail is only logged and
        // no price changes.
        List<SkuDetail> spl = SkuInfoUtils.getSkuInfoList(getGroupName());
        if (spl != null && spl.size() > 0) {
            applyPriceForSku(spl, payTmDetail);
        }
    }

    /**
     * Matches each SKU's wps id against the Paytm detail's SKU id; every match is priced, and a
     * null list or detail leaves the price untouched.
     */
    protected void applyPriceForSku(List<SkuDetail> skuList, PayTmDetail payTmDetail) {
        if (skuList == null || payTmDetail == null) return;

        for (SkuDetail skuDetail : skuList) {
            if (!TextUtils.equals(skuDetail.getWpsSkuId(), payTmDetail.getSkuId())) continue;

            applyIndiaPrice(skuDetail, payTmDetail);
        }
    }

    private void applyIndiaPrice(SkuDetail skuDetail, PayTmDetail payTmDetail) {
        // Paytm prices apply only under the INR config, while updateDiscountPrice returns under
        // it, so the two price sources never both apply for one config.
        if (!CloudControl.getInstance().getTypedValue(VipTrialConfig.class).isINR()) {
            return;
        }

        // Only a SKU that is both month-free and discounted gets the Paytm price text.
        if (skuDetail.isMonthFree() && skuDetail.isDiscount()) {
            String paytmPrice = formatPrice(payTmDetail);
            String priceContent = getApplication().getString(R.string.pdf_pay_editor_member_dialog_price_content, paytmPrice);
            priceText.set(priceContent);
        }
    }

    /**
     * The amount is divided by 100 and printed with two decimals after the currency symbol; an
     * amount of 14900 yields the symbol followed by 149.00, and a null detail gives an empty
     * string.
     */
    protected String formatPrice(PayTmDetail payTmDetail) {
        if (payTmDetail == null) return "";
        DecimalFormat df = new DecimalFormat("0.00");
        return String.format("%s%s", payTmDetail.getCurrencySymbol(), df.format(payTmDetail.getAmount() / 100d));
    }

    // ==================== 支付操作 ====================

    public void initSubscription() {
        // The controller gets this view model both as its constructor argument and as result
        // listener.
        subscriptionManager = new PaytmController(this);
        subscriptionManager.setPayResultListener(this);
    }

    public void initPayManager(Activity activity) {
        // payManager is assigned before fetchPayInfo because that request's response handler calls
        // payManager.loadProducts.
        payManager = new PayController(false);

        fetchPayInfo(activity);

        // Products are requested now with the application context and again with the activity once
        // SKU info arrives in fetchPayInfo.
        payManager.loadProducts(getApplication(), getGroupName());
        payManager.setStateListener(this);
        payManager.setProductListener(this);
        payManager.setResultListener(this);
    }

    public void startPay(final Activity activity, final OrderInfo product) {
        // The Google Play channel is marked before anything else so reports and onMemberExpire see
        // the right value.
        usePaytm.set(false);
        loading.postValue(true);
        if (payManager == null) {
            initPayManager(activity);
        }
        // When the controller is not ready, login runs first and onPayResult starts the purchase
        // only if login returns 0.
        if (payManager.isReady()) {
            payManager.beginPay(activity, product);
        } else {
            payManager.login(activity, (code, msg) -> {
                onPayResult(activity, product, code, msg);
            });
        }
    }

    public void startPaytmPay(Activity activity, OrderInfo product) {
        // With no subscription controller the call does nothing and usePaytm keeps its previous
        // value.
        if (subscriptionManager != null) {
            usePaytm.set(true);
            subscriptionManager.pay(activity, product);
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void onDestroy() {
        if (payManager != null) {
            payManager.release();
        }
    }

    public void setGroupInfo(PayStyleConfig groupInfo) {
        this.groupInfo = groupInfo;
    }

    public PayStyleConfig getGroupInfo() {
        return groupInfo;
    }

    public OrderInfo getSelectedProduct() {
        return selectedProduct.get();
    }

    /**
     * updateMemberOffer builds every default product through this public method, so a subclass can
     * override it to build products differently.
     */
    public OrderInfo createProduct(String skuId, String skuName, String wpsSkuId) {
        return new OrderInfo(skuId, skuName, wpsSkuId, "", 2);
    }

    // ==================== 支付流程 ====================

    /**
     *  拉取商品信息，成功后加载商品并更新价格与按钮文案
     */
    private void fetchPayInfo(Activity activity) {
        loading.postValue(true);
        String groupName = getGroupName();
        // Both error paths only clear loading; onFailure forwards to onError with -1, so product
        // loading, offer text and coupons happen only on a response.
        MemberUtils.fetchSkuInfo(groupName, new ApiCallback<SkuItem.Response>(new ApiListener()) {
            @Override
            public void onError(Call error, int code) {
                loading.postValue(false);
            }

            @Override
            public void onFailure(Call error, Exception e) {
                onError(error, -1);
            }

            @Override
            public void onResponse(SkuItem.Response rsp) {
                loading.postValue(false);
                // A null body is not saved, yet products, offer and coupons still run against
                // whatever SKU info is already stored for the group.
                if (rsp != null) {
                    SkuInfoUtils.saveSkuInfo(groupName, rsp);
                    Logger.debug(TAG, JsonUtils.getGson().toJson(rsp));
                }
                // Order matters: updateMemberOffer and applyMonthFreeCoupons both read this
                // group's SKU info after the save above, and the coupon step needs
                // initSubscription to have run.
                payManager.loadProducts(activity, groupName);
                updateMemberOffer();
                applyMonthFreeCoupons();
            }
        });
    }

    private void applyMonthFreeCoupons() {
        List<SkuDetail> spl = SkuInfoUtils.getSkuInfoList(getGroupName());
        if (spl != null && spl.size() > 0) {
            for (SkuDetail skuDetail : spl) {
                String wpsSkuId = skuDetail.getWpsSkuId();
                // The placeholder wps id "0" is skipped; each remaining month-free SKU gets its
                // coupon applied through the Paytm controller.
                if (TextUtils.equals(wpsSkuId, "0")) {
                    continue;
                }

                if (skuDetail.isMonthFree()) {
                    subscriptionManager.applyCoupon(wpsSkuId);
                }
            }
        }
    }

    private void updateMemberOffer() {
        // Picks the first item whose type contains "monthly", which also covers "monthly free",
        // builds the default product from it, shows its free days on the button and stops.
        SkuItem.Response skuInfo = SkuInfoUtils.readSkuInfo(getGroupName());
        if (skuInfo != null) {
            List<SkuItem> data = skuInfo.getData();
            // An empty stored list leaves button text and product unset, unlike a missing
            // response, which falls back to 3 free days.
            if (data == null || data.size() <= 0) {
                return;
            }

            for (SkuItem item : data) {
                if (!item.getSkuType().contains("monthly free") && !item.getSkuType().contains("monthly")) {
                    continue;
                }
                // The wps id falls back to the regular one only for the exact discount id "0".
                String wpsSkuId = TextUtils.equals(item.discountSkuId, "0") ? item.wpsSkuId : item.discountWpsSkuId;

                // An empty or "0" discount id, or an empty name, falls back to the regular SKU id and name.
                String skuId = TextUtils.isEmpty(item.discountSkuId) || TextUtils.equals(item.discountSkuId, "0") ? item.getSkuId() : item.getDiscountSkuId();

                String skuName = TextUtils.isEmpty(item.discountSkuName) ? item.getSkuName() : item.getDiscountSkuName();

                selectedProduct.set(createProduct(skuId, skuName, wpsSkuId));

                String buttonContent = getApplication().getString(R.string.pdf_pay_editor_member_dialog_button_text, String.valueOf(item.getFreeDays()));
                buttonText.set(buttonContent);
                return;
            }
        } else {
            String buttonContent  = getApplication().getString(R.string.pdf_pay_editor_member_dialog_button_text, String.valueOf(3));
            buttonText.set(buttonContent);
        }
    }

    private void onPayResult(Activity activity, OrderInfo product, int code, String result) {
        // Login outcome: 0 goes on to the purchase, -5 posts payFailed false, and any other code
        // posts payFailed true.
        if (code == 0) {
            payManager.beginPay(activity, product);
        } else {
            if (code == -5) {
                payFailed.postValue(false);
            } else {
                payFailed.postValue(true);
            }
        }
    }

    /**
     * 上报支付成功并查询会员状态
     */
    public void onPayCompleted() {
        // Each membership answer comes back through onMemberExpire, which then dismisses, reloads
        // or schedules this same check again.
        reportPayStatus("successful");
        MemberUtils.checkMemberStatus(CloudPrefs.getInstance().getAccountEmail(), this);
    }

    private void dismissSplash() {
        loading.postValue(false);
        splashDismissed.postValue(true);
    }

    private void reportPayStatus(String state) {
        EventTracker.getInstance().trackUpSubscriptionVip(editorType, usePaytm.get() ? "Paytm" : "GP", state, sourceTag);
    }

    // ==================== 状态回调 ====================

    @Override
    public void onQuerySuccess(int code, String message, String groupName, List<PayItemGroup> itemGroups) {
        // Runs only when both the stored SKU list and the queried groups are non-empty; each group
        // is then matched against every SKU.
        List<SkuDetail> spl = SkuInfoUtils.getSkuInfoList(groupName);
        if (spl != null && spl.size() > 0 && itemGroups != null && itemGroups.size() > 0) {
            for (PayItemGroup group : itemGroups) {
                updateDiscountPrice(spl, group);
            }
        }
    }

    private void updateDiscountPrice(List<SkuDetail> skuDetails, PayItemGroup group) {
        // Store prices apply only outside the INR config; each month-free, discounted SKU matching
        // the group sets both price and button text, and later matches overwrite earlier ones.
        if (CloudControl.getInstance().getTypedValue(VipTrialConfig.class).isINR()) {
            return;
        }

        for (SkuDetail skuDetail : skuDetails) {
            if (TextUtils.equals(skuDetail.getSkuId(), group.getSku())) {
                if (!skuDetail.isMonthFree() || !skuDetail.isDiscount()) {
                    continue;
                }

                String buttonContent = getApplication().getString(R.string.pdf_pay_editor_member_dialog_button_text, String.valueOf(skuDetail.getFreeDays()));
                String priceContent = getApplication().getString(R.string.pdf_pay_editor_member_dialog_price_content, group.getPrice());
                priceText.set(priceContent);
                buttonText.set(buttonContent);
            }
        }
    }

    public void showPayDialog(Activity activity) {
        PayEditorMemberDialog payEditorMemberDialog = new PayEditorMemberDialog(activity);
        // Back presses cannot dismiss it; its confirm callback is delivered to this view model.
        payEditorMemberDialog.setCancelable(false);
        payEditorMemberDialog.setListener(this);
        payEditorMemberDialog.show();
    }
}
