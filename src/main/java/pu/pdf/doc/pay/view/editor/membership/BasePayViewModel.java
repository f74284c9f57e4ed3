/*
 * Extends the shared pay view model for the editor membership screens. The pay lifecycle hooks add
 * analytics and app-event logging. bindPriceItem turns Google billing SKU data into observable
 * price strings, and skips this when the cloud config marks prices as INR. checkPaymentStatus asks
 * the member service whether a just-finished payment has taken effect. Fields such as payEntry,
 * payFrom, loading and the text observables are inherited, and subclasses add product cards and
 * click handling on top.
 */
package pu.pdf.doc.pay.view.editor.membership;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.model.PayItemGroup;
import pu.pdf.doc.pay.sku.SkuDetail;
import pu.pdf.doc.pay.dialog.data.PayProductInfo;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.facebook.AppEventsManager;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.VipTrialConfig;
import pu.pdf.doc.share.database.setting.TemporaryState;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ToastUtil;

public abstract class BasePayViewModel extends pu.pdf.doc.pay.viewmodel.BasePayViewModel {

    public BasePayViewModel(Application application) {
        super(application);
    }

    /**
     * Builds the extras for subscription result events: payEntry goes in as the SKU id and the
     * given path as the form path. Every caller here passes the inherited payFrom.
     */
    private Bundle createArgs(String formPath) {
        Bundle bundle = new Bundle();
        bundle.putString("user_pay_sku_id", payEntry);
        bundle.putString("user_pay_form_path", formPath);
        return bundle;
    }

    @Override
    public void onPaySuccess() {
        // The parent runs first, then the result event is sent with code 201; the start path uses
        // 202 and the error path uses 203.
        super.onPaySuccess();
        EventTracker.getInstance().trackUpSubscriptionResult(201, createArgs(payFrom));
        // Reports the outcome with the stored account email; both flags are true here and false in
        // onPayError.
        AppEventsManager.instance.logEvent(
                CloudPrefs.getInstance().getAccountEmail(), true, true);
    }

    @Override
    public void onPayStart() {
        super.onPayStart();
        EventTracker.getInstance().trackUpSubscriptionResult(202, createArgs(payFrom));
    }

    @Override
    protected void bindPriceItem(List<SkuDetail> details, PayItemGroup groupInfo) {

        // While the INR flag is on, this Google price text is left untouched, and the subclass
        // binds Paytm prices through bindPaytmPrice instead.
        boolean isINR = CloudControl.getInstance().getTypedValue(VipTrialConfig.class).isINR();
        if (isINR) {
            return;
        }

        for (SkuDetail detail : details) {
            // Only the SKU whose id equals the group's SKU is bound. TextUtils.equals treats two
            // nulls as equal, and if several details share the id, each one writes over the same
            // fields.
            if (!TextUtils.equals(detail.getSkuId(), groupInfo.getSku())) {
                continue;
            }
            // The branches are checked in this order, so a SKU flagged as both month-free and
            // quarterly is handled only as month-free.
            if (detail.isMonthFree()) {
                if (detail.isDiscount()) {
                    // Example: price "$9.99" and month label "month" give "$9.99/month".
                    // pricedIndexOf is 5 and afterIndex is 11, so formatSubMonthText receives the
                    // range covering "/month".
                    String monthlyPrice = String.format("%s/%s", groupInfo.getPrice(),
                            getApp().getString(R.string.pdf_pay_member_permission_month));
                    int pricedIndexOf = groupInfo.getPrice().length();
                    int afterIndex = monthlyPrice.length();
                    String monthlyPriceText = formatSubMonthText(monthlyPrice, pricedIndexOf, afterIndex);
                    buttonText.set(monthlyPriceText);
                    quarterlyPrice.set(getApp().getString(R.string.pdf_pay_member_wps_subscription_free_trial));
                    yearlyPrice.set(getApp().getResources().getString(R.string.pdf_pay_editor_member_subscription_then,
                            groupInfo.getPrice(),
                            getApp().getResources().getString(R.string.pdf_pay_member_permission_month)));

                    // This local buttonText shadows the inherited field. The free-day count fills
                    // the dialog button string, which is stored in originalPrice, not in the
                    // buttonText observable.
                    String buttonText = getApp().getString(R.string.pdf_pay_editor_member_dialog_button_text,
                            String.valueOf(detail.getFreeDays()));
                    originalPrice.set(buttonText);
                } else {
                    // Without a discount, only the raw price is shown.
                    priceSymbol.set(groupInfo.getPrice());
                }
            } else if (detail.isQuarterly()) {

                if (detail.isDiscount()) {
                    // The quarterly price, its micros and 3.0 (the months in a quarter) go to
                    // buildPriceLabel. The label's length then marks where the "/month" suffix
                    // starts.
                    String quarterlyPrice = buildPriceLabel(groupInfo.getPrice(), groupInfo.getPriceAmountMicros(), 3.0);
                    String quarterlyPriceHigh = String.format("%s/%s", quarterlyPrice,
                            getApp().getString(R.string.pdf_pay_member_permission_month));
                    int priceDiscountIndexOf = quarterlyPrice.length();
                    int priceDiscountAfterIndex = quarterlyPriceHigh.length();
                    CharSequence quarterlyPriceHighText = formatSubMonthText(quarterlyPriceHigh, priceDiscountIndexOf, priceDiscountAfterIndex);
                    discountText.set(quarterlyPriceHighText);
                    // unitText keeps the full quarterly price beside the derived monthly label.
                    unitText.set(groupInfo.getPrice());
                } else {
                    monthlyPrice.set(groupInfo.getPrice());
                }
            } else if (detail.isYearly()) {

                if (detail.isDiscount()) {
                    // The introductory price is used when present and falls back to the regular
                    // price. The micros follow the same fallback, with 0 meaning no introductory
                    // amount, and 12.0 spreads the price over the months of a year.
                    String introductoryPrice = TextUtils.isEmpty(groupInfo.getIntroductoryPrice())
                            ? groupInfo.getPrice() : groupInfo.getIntroductoryPrice();
                    String yearlyPrice = buildPriceLabel(introductoryPrice,
                            groupInfo.getIntroductoryPriceAmountMicros() != 0
                                    ? groupInfo.getIntroductoryPriceAmountMicros() : groupInfo.getPriceAmountMicros(),
                            12.0);
                    String yearlyPriceHigh = String.format("%s/%s", yearlyPrice,
                            getApp().getString(R.string.pdf_pay_member_permission_month));
                    int priceDiscountIndexOf = yearlyPrice.length();
                    int priceDiscountAfterIndex = yearlyPriceHigh.length();
                    String yearlyPriceHighText = formatSubMonthText(yearlyPriceHigh, priceDiscountIndexOf, priceDiscountAfterIndex);
                    titleText.set(yearlyPriceHighText);
                    tipText.set(introductoryPrice);
                    dayText.set(getApp().getResources().getString(R.string.pdf_pay_editor_member_subscription_then,
                            groupInfo.getPrice(),
                            getApp().getResources().getString(R.string.pdf_pay_member_permission_annual)));
                    // The yearly discount also pushes a PayProductInfo through LiveData with
                    // postValue, so observers receive it on the main thread even if binding runs
                    // elsewhere.
                    permissionDialog.postValue(new PayProductInfo(introductoryPrice,
                            getApp().getString(R.string.pdf_pay_member_permission_annual) ,
                            getApp().getString(R.string.pdf_pay_member_permission_annual)));
                } else {
                    subtitleText.set(groupInfo.getPrice());
                }
            }
        }
    }

    @Override
    public void onPayError(int code, String message) {
        super.onPayError(code, message);
        EventTracker.getInstance().trackUpSubscriptionResult(203, createArgs(payFrom));
        AppEventsManager.instance.logEvent(
                CloudPrefs.getInstance().getAccountEmail(), false, false);
        // Flags the main-screen feedback prompt after a failed payment; onNoMember and onFailed
        // below set the same flag.
        TemporaryState.saveMainFeedbackShow(getApp(), true);
    }

    public void checkPaymentStatus() {
        // Results arrive through the callback. loading is cleared in each branch except the
        // re-query path, which leaves it on for the next response.
        MemberUtils.checkMemberStatus(CloudPrefs.getInstance().getAccountEmail(), new MemberUtils.MemberCheckCallback() {

            // Tracks a successful "Paytm" subscription, switches loading off and sets paySuccess.
            // onMemberExpire posts this to the main thread.
            private void markPaySuccess() {
                EventTracker.getInstance().trackUpSubscriptionVip(payEntry, "Paytm", "successful", payFrom);
                loading.postValue(false);
                paySuccess.postValue(true);
            }


            @Override
            public void onNoMember() {
                loading.postValue(false);
                ToastUtil.show(getApp(), getApp().getString(R.string.pdf_editor_permission_refresh));
                TemporaryState.saveMainFeedbackShow(getApp(), true);
            }

            @Override
            public void onMemberExpire(long expire) {
                // expire is compared as epoch milliseconds, and any time later than now counts as
                // an active membership.
                if (expire > System.currentTimeMillis()) {
                    MainThreadHandler.getInstance().post(
                            () -> markPaySuccess());
                } else {
                    // 会员尚未生效时，10 秒内重新查询
                    if (expire == 0L || expire < System.currentTimeMillis()) {
                        // lastRequestTime is inherited and is not updated in this method. Example:
                        // if it was set 4 seconds ago, 4000 < 10000 and the status is queried
                        // again; at 11 seconds the check fails and loading is cleared.
                        if (System.currentTimeMillis() - lastRequestTime < 10 * 1000) {
                            checkPaymentStatus();
                            return;
                        }
                    }
                    loading.postValue(false);
                }
            }

            @Override
            public void onFailed() {
                loading.postValue(false);
                // A failed check shows the shared no-network message.
                ToastUtil.showError(getApp(), getApp().getResources().getString(pu.pdf.doc.share.R.string.public_upload_no_net));
                TemporaryState.saveMainFeedbackShow(getApp(), true);
            }
        });
    }
}
