/*
 * Feeds the membership pay screen: it maps a Paytm price detail onto the locally configured SKUs
 * of the current group, writes formatted price strings into the inherited observable fields, and
 * reacts to pay results and plan clicks. Price text is produced only when the cloud VipTrialConfig
 * reports INR. The plan click handlers read back strings that updatePriceText wrote (buttonText,
 * unitText, tipText), so those stay empty until a matching discounted SKU has been bound.
 * payEnabled is set false by onStateReset and true by onConfirm, and pay outcomes are posted to
 * paymentFailed and paymentSucceeded.
 */
package pu.pdf.doc.pay.view.editor.membership;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import java.text.DecimalFormat;
import java.util.List;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderResponse;
import pu.pdf.doc.pay.callback.controller.data.detail.PayTmDetail;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.sku.SkuDetail;
import pu.pdf.doc.pay.dialog.PayEditorMemberDialog;
import pu.pdf.doc.pay.dialog.data.PayProductInfo;
import pu.pdf.doc.pay.utils.SkuInfoUtils;
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.pay.view.editor.status.SubscribeTracker;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.VipTrialConfig;

public class MembershipViewModel extends BasePayViewModel {
    public ObservableField<Boolean> monthlyPlanSelected = new ObservableField<>();
    public ObservableField<Boolean> yearlyPlanSelected = new ObservableField<>();

    /**
     * Posted with postValue, so these may be set from a non-main thread and are delivered later on
     * the main thread.
     */
    private MutableLiveData<Boolean> paymentFailed = new MutableLiveData<>();
    private MutableLiveData<Boolean> paymentSucceeded = new MutableLiveData<>();

    public MembershipViewModel(Application application) {
        super(application);
    }

    @Override
    protected void bindPaytmPrice(List<SkuDetail> serverWpsSkuList, PayTmDetail localSkuDetail) {
        // Each local SKU whose WPS id equals the Paytm detail's SKU id gets its text updated; with
        // a null or empty local list, or a null detail, nothing changes.
        List<SkuDetail> localSkuList = SkuInfoUtils.getSkuInfoList(getGroupName());
        if (localSkuList != null && localSkuList.size() > 0 && localSkuDetail != null) {
            for (SkuDetail item : localSkuList) {
                PayTmDetail skuDetail = null;
                //寻找sku映射
                if (TextUtils.equals(item.getWpsSkuId(), localSkuDetail.getSkuId())) {
                    skuDetail = localSkuDetail;
                }
                if (skuDetail != null) {
                    updatePriceText(item, skuDetail);
                }
            }
        }
    }

    private void updatePriceText(SkuDetail skuDetailRes, PayTmDetail skuDetail) {
        VipTrialConfig vipTrialConfig = CloudControl.getInstance().getTypedValue(VipTrialConfig.class);
        // Outside INR the method returns before touching any field, so every price field keeps its
        // previous value.
        if(!vipTrialConfig.isINR()) {
            return;
        }
        if (skuDetailRes == null || skuDetail == null) {
            return;
        } else if (skuDetailRes.isMonthFree()) {
            String oldPrice = String.format("%s/%s", formatPaytmPrice(skuDetail),
                    getApp().getString(R.string.pdf_pay_member_permission_month));
            // buttonText keeps the plain per-month price, which onMonthlyPlanClick later hands to
            // the permission dialog; originalPrice gets the button label filled with the SKU's
            // free-day count.
            if (skuDetailRes.isDiscount()) {
                buttonText.set(oldPrice);
                quarterlyPrice.set(getApp().getString(R.string.pdf_pay_member_wps_subscription_free_trial));
                yearlyPrice.set(getApp().getResources().getString(R.string.pdf_pay_editor_member_subscription_then, formatPaytmPrice(skuDetail), getApp().getResources().getString(R.string.pdf_pay_member_permission_month)));
                String btnText = getApp().getString(R.string.pdf_pay_editor_member_dialog_button_text, String.valueOf(skuDetailRes.getFreeDays()));
                originalPrice.set(btnText);
            } else {
                priceSymbol.set(oldPrice);
            }
        } else if (skuDetailRes.isQuarterly()) {
            if (skuDetailRes.isDiscount()) {
                // The amount goes to formatPriceCents with divisor 3.0 here and 12.0 in the yearly
                // branch, and the result gets the currency symbol in front and the month string
                // after it.
                String formatPrice = formatPriceCents(skuDetail.getAmount(), 3.0);
                String oldPrice = String.format("%s%s/%s", skuDetail.getCurrencySymbol(), formatPrice,
                        getApp().getString(R.string.pdf_pay_member_permission_month));
                discountText.set(formatSubMonthText(oldPrice, formatPrice.length(), oldPrice.length()));
                // unitText is what onQuarterlyPlanClick passes to the permission dialog.
                unitText.set(formatPaytmPrice(skuDetail));
            } else {
                monthlyPrice.set(formatPaytmPrice(skuDetail));
            }
        } else if (skuDetailRes.isYearly()) {
            if (skuDetailRes.isDiscount()) {
                String formatPrice = formatPriceCents(skuDetail.getAmount(), 12.0);
                String oldPrice = String.format("%s%s/%s", skuDetail.getCurrencySymbol(), formatPrice,
                        getApp().getString(R.string.pdf_pay_member_permission_month));
                titleText.set(oldPrice);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // A nonzero first-cycle price wins over the amount; it is divided by 100.0 and
                // shown with two decimals, so 49900 becomes the currency symbol followed by
                // 499.00.
                int price = skuDetail.getFirstCyclePrice() != 0 ? skuDetail.getFirstCyclePrice() : skuDetail.getAmount();
                String afterPrice = String.format("%s%s", skuDetail.getCurrencySymbol(), decimalFormat.format(price / 100.0));
                // tipText is read back by onAnnualPlanClick for the permission dialog.
                tipText.set(afterPrice);
                dayText.set(getApp().getResources().getString(R.string.pdf_pay_editor_member_subscription_then, formatPaytmPrice(skuDetail), getApp().getResources().getString(R.string.pdf_pay_member_permission_annual)));
                // postValue here, unlike setValue in the click handlers, lets this update come
                // from any thread.
                permissionDialog.postValue(new PayProductInfo(formatPaytmPrice(skuDetail), getApp().getString(R.string.pdf_pay_member_permission_annual), getApp().getString(R.string.pdf_pay_member_permission_annual)));
            } else {
                subtitleText.set(formatPaytmPrice(skuDetail));
            }
        }
    }

    @Override
    public void onStateReset() {
        payEnabled.postValue(Boolean.FALSE);
    }

    @Override
    public void onPayError(int code, String reason) {
        super.onPayError(code, reason);
        // The daily prompt is recorded before canShowPayPrompt is asked. When the prompt check
        // passes, paymentSucceeded is posted and the -6 check is skipped, so paymentFailed is
        // posted only for code -6 when no prompt may be shown.
        EditorPayHelper.recordDailyPrompt();
        if (EditorPayHelper.canShowPayPrompt()) {
            paymentSucceeded.postValue(Boolean.TRUE);
        } else if (code == -6) {
            paymentFailed.postValue(Boolean.TRUE);
        }
        // Analytics reports this as a GP event; code -6 goes out as cancel and every other code as
        // fail.
        String result;
        if (code == -6) {
            result = "cancel";
        } else {
            result = "fail";
        }
        EventTracker.getInstance().trackUpSubscriptionVip(payEntry, "GP", result, payFrom);
    }

    @Override
    public void onSingleItem(OrderResponse orderResponse) {
        super.onSingleItem(orderResponse);
        if (orderResponse != null) {
            // Without a selected order the event still goes out with the order id, using empty SKU
            // name and id.
            OrderInfo orderInfo = getSelectedOrder();
            if (orderInfo != null) {
                SubscribeTracker.trackEvent("pay_page", source, orderResponse.getOrderId(), orderInfo.skuName
                        , orderInfo.skuId, getGroupInfo());
            } else {
                SubscribeTracker.trackEvent("pay_page", source, orderResponse.getOrderId(), ""
                        , "", getGroupInfo());
            }
        }
    }

    /**
     * Each plan button must carry its OrderInfo as the view tag, since another tag type makes the
     * cast throw. The permission dialog is updated even when no payCallback is set.
     */
    public void onAnnualPlanClick(View v) {
        EventTracker.getInstance().trackPayType(145);
        if (payCallback != null) {
            payCallback.onBuyClick(v, (OrderInfo) v.getTag());
        }
        permissionDialog.setValue(new PayProductInfo(tipText.get(),getApp().getString(R.string.pdf_pay_member_permission_annual), getApp().getString(R.string.pdf_pay_member_permission_annual)));
    }

    /**
     * Unlike the other two plans, this click records no pay-type event and goes through
     * onSubscribeClick.
     */
    public void onQuarterlyPlanClick(View v) {
        if (payCallback != null) {
            payCallback.onSubscribeClick(v, (OrderInfo) v.getTag());
        }
        permissionDialog.setValue(new PayProductInfo(unitText.get(), getApp().getString(R.string.editor_pay_view_quarter), getApp().getString(R.string.editor_pay_view_quarter)));
    }

    public void onMonthlyPlanClick(View v) {
        EventTracker.getInstance().trackPayType(144);
        if (payCallback != null) {
            payCallback.onUnlockClick(v, (OrderInfo) v.getTag());
        }
        permissionDialog.setValue(new PayProductInfo(buttonText.get(), getApp().getString(R.string.pdf_pay_member_permission_month), getApp().getString(R.string.pdf_pay_member_permission_month)));
    }

    @Override
    public void onConfirm(View view, PayEditorMemberDialog dialog) {
        payEnabled.postValue(Boolean.TRUE);
    }

    /**
     * Only marks the monthly plan as selected; no payment is started here.
     */
    public void onRetryClick(View view) {
        monthlyPlanSelected.set(Boolean.TRUE);
    }
}
