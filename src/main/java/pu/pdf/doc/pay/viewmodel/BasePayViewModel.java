/*
 * Abstract Android view model behind a subscription purchase screen. It loads plan prices from the
 * billing client, hands them to subclasses to bind, starts purchases, then polls membership status
 * to decide between success and a redirect to the subscription page. Call order matters:
 * initLiveData must come before any callback posts to the LiveData fields, setGroupInfo before
 * requestPrices or initPayController, and onDestroy after requestPrices to unregister its
 * listeners. Price results arrive either synchronously from requestPrices or later through
 * onQuerySuccess and onError. Both of those share a retry counter, and the priceLoaded flag stops
 * further retries.
 */
package pu.pdf.doc.pay.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger;
import pu.pdf.doc.pay.PayManager;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.callback.Callback;
import pu.pdf.doc.pay.callback.PayQueryCallback;
import pu.pdf.doc.pay.callback.PayStateListener;
import pu.pdf.doc.pay.callback.ViewClickListener;
import pu.pdf.doc.pay.callback.controller.PayController;
import pu.pdf.doc.pay.callback.controller.data.detail.PayTmDetail;
import pu.pdf.doc.pay.c.k.paytm.PayTmCallback;
import pu.pdf.doc.pay.callback2.SingleItemCallback;
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderResponse;
import pu.pdf.doc.pay.model.PayItemGroup;
import pu.pdf.doc.pay.model.PayStyleConfig;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.sku.SkuDetail;
import pu.pdf.doc.pay.dialog.PayEditorMemberDialog;
import pu.pdf.doc.pay.dialog.data.PayProductInfo;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.utils.SkuInfoUtils;
import pu.pdf.doc.pay.view.common.center.ActMemberCenter;
import pu.pdf.doc.pay.view.editor.status.SubscribeTracker;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.setting.TemporaryState;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ResourceUtils;
import app.pdf.doc.share.util.ToastUtil;

public abstract class BasePayViewModel extends AndroidViewModel implements
        PayStateListener,
        PayEditorMemberDialog.OnConfirmClickListener,
        MemberUtils.MemberCheckCallback,
        PayQueryCallback,
        PayTmCallback,
        PayController.PayResultListener,
        SingleItemCallback {

    /**
     * These LiveData fields stay null until initLiveData creates them; posting to them earlier
     * throws NullPointerException.
     */
    public MutableLiveData<Boolean> loading;
    public MutableLiveData<Boolean> payEnabled;
    public MutableLiveData<Boolean> paySuccess;
    protected MutableLiveData<PayProductInfo> permissionDialog;
    public MutableLiveData<String> priceText;

    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> subtitleText = new ObservableField<>();
    public ObservableField<String> buttonText = new ObservableField<>();
    public ObservableField<String> priceSymbol = new ObservableField<>();
    public ObservableField<CharSequence> discountText = new ObservableField<>();
    public ObservableField<String> monthlyPrice = new ObservableField<>();
    public ObservableField<String> quarterlyPrice = new ObservableField<>();
    public ObservableField<String> yearlyPrice = new ObservableField<>();
    public ObservableField<String> originalPrice = new ObservableField<>();
    public ObservableField<String> errorMessage = new ObservableField<>();
    /**
     * Filled by prepareSkuOptions from the discount plans of the current group.
     */
    public ObservableField<OrderInfo> monthFreeSku = new ObservableField<>();
    public ObservableField<OrderInfo> yearlySku = new ObservableField<>();
    public ObservableField<OrderInfo> quarterlySku = new ObservableField<>();
    public ObservableField<Long> expireTimeLive = new ObservableField<>();
    public ObservableField<Long> remainingTime = new ObservableField<>();
    public ObservableField<String> timeText = new ObservableField<>();
    public ObservableField<String> dayText = new ObservableField<>();
    public ObservableField<String> tipText = new ObservableField<>();
    public ObservableField<String> unitText = new ObservableField<>();
    public ObservableField<Boolean> usesGoogleBilling = new ObservableField<>();
    /**
     * Set when a payment succeeds; onMemberExpire keeps polling until 10000 ms have passed since
     * this time.
     */
    public long lastRequestTime = 0;
    protected String payEntry;
    protected ViewClickListener payCallback;
    protected String payFrom;
    protected String source;
    protected String orderId;
    /**
     * Fetched once at construction; requestPrices adds this object as three kinds of listener on
     * it and onDestroy removes them.
     */
    private final PayManager billing = Billing.instance.getBillingClient();
    /**
     * Null until initPayController; payByController does nothing while it is null.
     */
    private PayController payController;
    public ObservableField<Boolean> isShowing = new ObservableField<>(false);
    /**
     * Run once after prices are bound, then cleared, so a callback set before loading fires
     * exactly once.
     */
    private Callback pendingCallback;
    private PayStyleConfig groupInfo;
    private OrderInfo selectedSku;
    /**
     * Only onPriceLoaded sets this, and nothing here clears it, so retries stop for the rest of
     * this view model's life.
     */
    private boolean priceLoaded = false;
    /**
     * With maxRetry 1, counted retries happen at most once; failCount tracks the uncounted
     * retries, which have no cap.
     */
    private int maxRetry = 1;
    private int retryCount = 0;
    private int failCount = 0;

    public BasePayViewModel(Application application) {
        super(application);
    }

    /**
     * Only discount plans are used, tested in order month-free, quarterly, yearly, so a plan that
     * matched two kinds would fill only the first. A discount "monthly" plan with freeDays 0 fills
     * none. A later plan of the same kind overwrites an earlier one. A null or empty list leaves
     * all three fields unchanged.
     */
    private void prepareSkuOptions() {
        List<SkuDetail> skuInfoList = SkuInfoUtils.getSkuInfoList(this.getGroupName());
        if (skuInfoList != null && skuInfoList.size() > 0) {
            for (SkuDetail skuDetail : skuInfoList) {
                if (skuDetail.isDiscount()) {
                    if (skuDetail.isMonthFree()) {
                        this.monthFreeSku.set(this.createSkuOrderInfo(skuDetail.getSkuId(), skuDetail.getSkuName(), skuDetail.getWpsSkuId()));
                    } else if (skuDetail.isQuarterly()) {
                        this.quarterlySku.set(this.createSkuOrderInfo(skuDetail.getSkuId(), skuDetail.getSkuName(), skuDetail.getWpsSkuId()));
                    } else if (skuDetail.isYearly()) {
                        this.yearlySku.set(this.createSkuOrderInfo(skuDetail.getSkuId(), skuDetail.getSkuName(), skuDetail.getWpsSkuId()));
                    }
                }
            }
        }
    }

    private void bindWpsSkuIds() {
        List<SkuDetail> skuInfoList = SkuInfoUtils.getSkuInfoList(this.getGroupName());
        if (skuInfoList != null && skuInfoList.size() > 0) {
            for (SkuDetail skuDetail : skuInfoList) {
                // TextUtils.equals is null-safe, so a null wpsSkuId differs from "0" and is still
                // passed to the controller.
                if (!TextUtils.equals(skuDetail.getWpsSkuId(), "0")) {
                    this.payController.addWpsSkuId(skuDetail.getWpsSkuId());
                }
            }
        }
    }

    /**
     * Reached through MainThreadHandler from onMemberExpire; it reports the success event, hides
     * loading, then signals paySuccess.
     */
    private void notifyVipActivated() {
        EventTracker.getInstance().trackUpSubscriptionVip(this.payEntry, "GP", "successful", this.payFrom);
        this.loading.postValue(false);
        this.paySuccess.postValue(true);
    }

    // Requests the prices again until they are loaded; counted retries stop at maxRetry.
    private boolean retryRequest(boolean withCount) {
        // Returning false tells callers such as onError that no new request was made.
        if (this.priceLoaded) {
            return false;
        }
        // Trace with maxRetry 1: the first counted call raises retryCount to 1 and requests again;
        // the second returns false.
        if (withCount) {
            if (this.retryCount >= this.maxRetry) {
                return false;
            }
            this.retryCount++;
        } else {
            this.failCount++;
        }
        // The extra field reads "retryCount:failCount", e.g. "1:0" after one counted retry.
        SubscribeTracker.eventBuilder().action("retry").refer(this.source).withPayStyle(this.getGroupInfo()).put("extra", this.retryCount + ":" + this.failCount).send();
        this.requestPrices();
        return true;
    }

    /**
     * The sku list is read once and shared by every bindPriceItem call. The pending callback runs
     * only after all groups are bound, so it sees the new prices. The list must be non-null; both
     * callers check for a non-empty list first.
     */
    private void onPriceLoaded(List<PayItemGroup> list) {
        PayItemGroup payItemGroup;
        this.priceLoaded = true;
        this.loading.postValue(false);
        List<SkuDetail> skuList = SkuInfoUtils.getSkuInfoList(this.getGroupName());
        Iterator<PayItemGroup> iterator = list.iterator();
        while (iterator.hasNext()) {
            payItemGroup = iterator.next();
            this.bindPriceItem(skuList, payItemGroup);
        }
        if (this.pendingCallback != null) {
            this.pendingCallback.execute();
            this.pendingCallback = null;
        }
    }

    /** The application this view model belongs to. */
    protected Application getApp() {
        return getApplication();
    }

    public OrderInfo getSelectedOrder() {
        return this.selectedSku;
    }

    /**
     * Channel is always 2 and payWays empty; wpsSkuId stays null.
     */
    public OrderInfo createOrderInfo(String skuId, String skuName) {
        return new OrderInfo(skuId, skuName, "", 2);
    }

    /**
     * selectedSku is set only by startPay, with a non-null order, and by payByController, so this
     * is null until a purchase starts.
     */
    public String getSelectedSkuId() {
        OrderInfo orderInfo = this.selectedSku;
        return orderInfo != null ? orderInfo.skuId : null;
    }

    @Override
    public void onPaySuccess() {
        // Recorded before the check so onMemberExpire measures its 10-second window from this
        // success.
        this.lastRequestTime = System.currentTimeMillis();
        this.checkMemberStatus();
    }

    public String getSelectedSkuName() {
        OrderInfo orderInfo = this.selectedSku;
        return orderInfo != null ? orderInfo.skuName : null;
    }

    /**
     * Same as createOrderInfo but keeps wpsSkuId, as prepareSkuOptions needs for the discount
     * slots.
     */
    public OrderInfo createSkuOrderInfo(String skuId, String skuName, String wpsSkuId) {
        return new OrderInfo(skuId, skuName, wpsSkuId, "", 2);
    }

    protected String buildPriceLabel(String price, long amount, double divisor) {
        // The regex removes each run of digits plus the character after it, leaving the currency
        // prefix. For price "$4.99", amount 4990000 and divisor 1, it leaves "$" and appends
        // "4.99".
        return price.replaceAll("\\d+.", "") + this.formatPriceMillions(amount, divisor);
    }

    public PayStyleConfig getGroupInfo() {
        return this.groupInfo;
    }

    @Override
    public void onMemberExpire(final long expireTime) {
        // A future expiry means the purchase took effect. Otherwise it gives up once 10000 ms have
        // passed since lastRequestTime, e.g. 3000 ms after success it polls again, at 10000 ms it
        // redirects. With lastRequestTime still 0 the gap is huge, so it gives up at once.
        if (expireTime > System.currentTimeMillis()) {
            MainThreadHandler.getInstance().post(() -> this.notifyVipActivated());
        } else if ((expireTime != 0 && expireTime >= System.currentTimeMillis() || System.currentTimeMillis() - this.lastRequestTime >= 10000)) {
            this.loading.postValue(false);
            ActMemberCenter.openMySubscription(1);
            this.onStateReset();
            TemporaryState.saveConvertToGotVip(this.getApplication(), false);
        } else {
            // Keeps checking the membership until 10 seconds have passed since the request
            this.checkMemberStatus();
        }
    }

    @Override
    public void onNoMember() {
        // Uses the annual permission string for both text fields of the dialog.
        this.permissionDialog.postValue(new PayProductInfo("", this.getApplication().getString(R.string.pdf_pay_member_permission_annual), this.getApplication().getString(R.string.pdf_pay_member_permission_annual)));
    }

    /**
     * Listeners are registered on every call, retries included. If the billing client already
     * returns products for the group, they are bound here at once. If it does not, loading stays
     * on until a callback such as onQuerySuccess, onError or onPriceFailed changes it.
     */
    public void requestPrices() {
        this.loading.postValue(true);
        this.prepareSkuOptions();
        this.billing.addStatusListener(this);
        this.billing.addResultCallback(this);
        this.billing.addPurchaseCallback(this);
        List<PayItemGroup> billingPlatform = this.billing.getProducts(this.getGroupName());
        if (billingPlatform != null && billingPlatform.size() > 0) {
            SubscribeTracker.eventBuilder().action("request_price").stateFlag(true).refer(this.source).withPayStyle(this.groupInfo).send();
            this.onPriceLoaded(billingPlatform);
        }
    }

    @Override
    public void onPayStart() {
        this.loading.postValue(false);
    }

    /**
     * The controller must exist before bindWpsSkuIds uses it, and groupInfo should already be set,
     * because the sku list is looked up by group name.
     */
    public void initPayController() {
        this.payController = new PayController(this);
        this.payController.setPayResultListener(this);
        this.bindWpsSkuIds();
    }

    /**
     * Creates only the LiveData fields; the ObservableFields are created with the object and are
     * not reset here.
     */
    public void initLiveData(String payFrom) {
        this.loading = new MutableLiveData();
        this.payEnabled = new MutableLiveData();
        this.permissionDialog = new MutableLiveData();
        this.paySuccess = new MutableLiveData();
        this.payFrom = payFrom;
        this.priceText = new MutableLiveData();
    }

    @Override
    public void onPayPrepared() {
        this.loading.postValue(true);
    }

    public void startPay(Activity activity, OrderInfo orderInfo) {
        // The flag is set even when orderInfo is null, in which case no payment starts and
        // selectedSku keeps its old value.
        this.usesGoogleBilling.set(false);
        if (orderInfo != null) {
            this.selectedSku = orderInfo;
            this.billing.pay(activity, orderInfo);
        }
    }

    public void payByController(Activity activity, OrderInfo orderInfo) {
        // Sets the flag to true even when the controller is null and nothing is paid.
        this.usesGoogleBilling.set(true);
        if (this.payController != null) {
            this.selectedSku = orderInfo;
            this.payController.pay(activity, orderInfo);
        }
    }

    public void showNoNetwork() {
        ToastUtil.show(AppContext.getContext(), R.string.public_upload_no_net);
    }

    @Override
    public void onPayTmDetail(PayTmDetail payTmDetail) {
        // payTmDetail may be null; it is still passed to bindPaytmPrice, so subclasses must handle
        // null.
        if (payTmDetail != null) {
            Logger.debug("BasePayViewModel", "payTmDetail: " + payTmDetail.getAmount());
        }
        List<SkuDetail> skuInfoList = SkuInfoUtils.getSkuInfoList(this.getGroupName());
        if (skuInfoList != null && skuInfoList.size() > 0) {
            this.bindPaytmPrice(skuInfoList, payTmDetail);
        }
    }

    public void checkMemberStatus() {
        MemberUtils.checkMemberStatus(CloudPrefs.getInstance().getAccountEmail(), this);
    }

    @Override
    public void onQuerySuccess(int code, String message, String data, List<PayItemGroup> list) {
        // A null or empty list counts as a failure and uses one counted retry.
        if (list != null && list.size() > 0) {
            SubscribeTracker.eventBuilder().action("request_price").stateFlag(true).refer(this.source).withPayStyle(this.groupInfo).send();
            this.onPriceLoaded(list);
            return;
        }
        this.retryRequest(true);
    }

    /**
     * Not limited by maxRetry; it returns false only once prices have loaded.
     */
    public boolean retryWithoutCount() {
        return this.retryRequest(false);
    }

    @Override
    public void onPayError(int code, String message) {
        this.loading.postValue(false);
    }

    @Override
    public void onPriceTextChanged(String text) {
        this.priceText.postValue(text);
    }

    public void setPayCallback(ViewClickListener viewClickListener) {
        this.payCallback = viewClickListener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onNetworkUnavailable() {
        // Same recovery as onFailed: hide loading, show the no-network toast, open the
        // subscription page, then let the subclass reset.
        this.loading.postValue(false);
        ToastUtil.show(this.getApplication(), this.getApplication().getString(R.string.public_upload_no_net));
        ActMemberCenter.openMySubscription(1);
        this.onStateReset();
    }

    public void setPendingCallback(Callback callback) {
        this.pendingCallback = callback;
    }

    public void setGroupInfo(PayStyleConfig payStyleConfig) {
        this.groupInfo = payStyleConfig;
    }

    public void showCancelDialog(Activity activity) {
        // Not cancelable, so the user must answer; the confirm click comes back to this object as
        // the dialog listener.
        PayEditorMemberDialog payEditorMemberDialog = new PayEditorMemberDialog(activity);
        payEditorMemberDialog.setCancelable(false);
        payEditorMemberDialog.setListener(this);
        payEditorMemberDialog.show();
    }

    public String formatSubMonthText(String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(this.getApplication().getResources().getDimensionPixelOffset(R.dimen.user_sub_month_size));
        // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE; start and end must lie within text, or
        // setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(absoluteSizeSpan, start, end, 34);
        return spannableString.toString();
    }

    @Override
    public void onSingleItem(OrderResponse orderResponse) {
        // Cleared first so a null response does not leave the previous order id in the events
        // below.
        this.orderId = null;
        if (orderResponse != null) {
            this.orderId = orderResponse.getOrderId();
        }
        if (orderResponse != null) {
            SubscribeTracker.trackEvent("pay_page", this.source, this.orderId, this.getSelectedSkuName(), this.getSelectedSkuId(), this.getGroupInfo());
        }
        String detail = "response is null";
        boolean success = false;
        if (orderResponse != null) {
            int code = orderResponse.getCode();
            // E.g. code 3 with message "x" gives "code:3,x"; only code 0 counts as success.
            detail = String.format(Locale.ENGLISH, "code:%d,%s", code, orderResponse.getMessage());
            if (code == 0) {
                success = true;
            }
        }
        SubscribeTracker.eventBuilder().action("create_order").stateFlag(success).refer(this.source).subOrderId(this.orderId).subSelected(this.getSelectedSkuName()).skuId(this.getSelectedSkuId()).withPayStyle(this.getGroupInfo()).error(detail).send();
    }

    @Override
    public void onPriceFailed(int code) {
        Logger.debug("BasePayViewModel", "onPriceFailed");
        this.loading.postValue(false);
    }

    public void onDestroy() {
        // Undoes the three registrations from requestPrices; payController is not released here.
        this.billing.removeStatusListener(this);
        this.billing.removeResultCallback(this);
        this.billing.removePurchaseCallback(this);
        this.payCallback = null;
    }

    @Override
    public void onError(int code, String message) {
        String detail = String.format(Locale.ENGLISH, "code:%d,%s", code, message);
        SubscribeTracker.eventBuilder().action("request_price").stateFlag(false).refer(this.source).withPayStyle(this.groupInfo).error(detail).send();
        // With maxRetry 1, the first onError requests again and a second one hides loading and
        // shows the no-network toast; the same happens once prices are already loaded.
        if (!this.retryRequest(true)) {
            this.loading.postValue(false);
            this.showNoNetwork();
        }
    }

    @Override
    public void onFailed() {
        this.loading.postValue(false);
        ToastUtil.showLong(this.getApplication(), this.getApplication().getResources().getString(pu.pdf.doc.share.R.string.public_upload_no_net));
        ActMemberCenter.openMySubscription(1);
        this.onStateReset();
    }

    protected String formatPriceMillions(long amount, double divisor) {
        // Amount is in millionths: 4990000 with divisor 1 gives "4.99", and with divisor 12 gives
        // "0.42" (0.4158 rounded).
        return new DecimalFormat("0.00").format((double)amount / (divisor * 1000000.0));
    }

    protected String formatPriceCents(long amount, double divisor) {
        // Amount is in hundredths: 499 with divisor 1 gives "4.99".
        return new DecimalFormat("0.00").format((double)amount / (divisor * 100.0));
    }

    protected String getFormattedString(int resourceId, Object... objects) {
        // Uses the default locale, so decimal separators follow the device settings.
        return String.format(ResourceUtils.getString(resourceId), objects);
    }

    public String getGroupName() {
        PayStyleConfig payStyleConfig = this.groupInfo;
        // Null until setGroupInfo is called with a config.
        return payStyleConfig != null ? payStyleConfig.getGroupName() : null;
    }

    protected String formatPaytmPrice(PayTmDetail payTmDetail) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Amount is in hundredths: 49900 gives the currency symbol followed by "499.00".
        return String.format("%s%s", payTmDetail.getCurrencySymbol(), decimalFormat.format((double)payTmDetail.getAmount() / 100.0));
    }

    /**
     * Called from onPayTmDetail with a non-empty sku list; payTmDetail may be null.
     */
    protected abstract void bindPaytmPrice(List<SkuDetail> skuList, PayTmDetail payTmDetail);

    /**
     * Called once for each price group in onPriceLoaded, before the pending callback runs.
     */
    protected abstract void bindPriceItem(List<SkuDetail> skuList, PayItemGroup payItemGroup);

    /**
     * Called after the subscription page opens in onMemberExpire, onNetworkUnavailable and
     * onFailed.
     */
    protected abstract void onStateReset();
}
