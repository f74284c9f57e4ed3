/*
 * Drives the two-product membership picker in the editor. The cloud INR flag decides how prices
 * arrive: bindPriceItem handles Google billing SKUs, and bindPaytmPrice handles Paytm details
 * matched by wpsSkuId. Both fill the inherited text observables and build ProductItem cards into
 * firstProduct and secondProduct, according to the button SKU types in the group style config. For
 * Google cards, per-day micros are compared so the cheaper card shows a savings percentage. The
 * selection handlers toggle the cards' check flags and forward the click, with the view's tag as
 * the order, to the pay listener.
 */
package pu.pdf.doc.pay.view.editor.membership;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import java.text.DecimalFormat;
import java.util.List;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.callback.ViewPayListener;
import pu.pdf.doc.pay.callback.controller.data.detail.PayTmDetail;
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderResponse;
import pu.pdf.doc.pay.commonPay.google.billing.model.SubscriptionItem;
import pu.pdf.doc.pay.model.PayItemGroup;
import pu.pdf.doc.pay.model.PayStyleConfig;
import pu.pdf.doc.pay.model.ProductItem;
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
import pu.pdf.doc.share.highlight.HighlightBuilder;
import app.pdf.doc.share.util.ResourceUtils;

public class GooglePayViewModel extends BasePayViewModel {

    private String formPath;
    public ObservableField<Boolean> monthlyEnabled = new ObservableField<>();
    public ObservableField<Boolean> inrEnabled = new ObservableField<>();
    /**
     * Card for the button-1 SKU type; it is always built with isSelected false.
     */
    public ObservableField<ProductItem> firstProduct = new ObservableField<>();
    /**
     * Card for the button-2 SKU type; it is always built with isSelected true.
     */
    public ObservableField<ProductItem> secondProduct = new ObservableField<>();
    /**
     * Posted on a cancelled payment (code -6), but only when EditorPayHelper does not allow the
     * pay prompt.
     */
    private MutableLiveData<Boolean> cancelled = new MutableLiveData<>();
    /**
     * Posted on any pay error while EditorPayHelper allows the pay prompt; this takes precedence
     * over cancelled.
     */
    private MutableLiveData<Boolean> subscribed = new MutableLiveData<>();

    public GooglePayViewModel(Application application) {
        super(application);
    }

    /**
     * 更新INR价格
     *
     * @param skuDetail SkuDetail
     * @param detail    InrSkuInfo
     */
    private void updateInrPrices(SkuDetail skuDetail, PayTmDetail detail) {
        // Mirrors the Google branch of the base class, but runs only when the INR flag is on, and
        // does nothing for null inputs.
        boolean isINR = CloudControl.getInstance().getTypedValue(VipTrialConfig.class).isINR();
        if (!isINR) {
            return;
        }

        if (skuDetail == null || detail == null) {
            return;
        }

        if (skuDetail.isMonthFree()) {
            // Formats the Paytm price with a "/month" suffix. It is built before the discount
            // check because both branches use it; unlike the base class, the non-discount case
            // shows this suffixed text.
            String monthlyPrice = String.format("%s/%s", formatPaytmPrice(detail),
                    getApp().getString(R.string.pdf_pay_member_permission_month));
            if (skuDetail.isDiscount()) {
                buttonText.set(monthlyPrice);
                quarterlyPrice.set(getApp().getString(R.string.pdf_pay_member_wps_subscription_free_trial));
                yearlyPrice.set(getApp().getResources().getString(R.string.pdf_pay_editor_member_subscription_then,
                        formatPaytmPrice(detail),
                        getApp().getResources().getString(R.string.pdf_pay_member_permission_month)));

                String buttonText = getApp().getString(R.string.pdf_pay_editor_member_dialog_button_text,
                        String.valueOf(skuDetail.getFreeDays()));
                originalPrice.set(buttonText);
            } else {
                priceSymbol.set(monthlyPrice);
            }
        } else if (skuDetail.isQuarterly()) {

            if (skuDetail.isDiscount()) {
                // formatPriceCents receives the cents amount and 3.0, the months in a quarter. The
                // currency symbol is prepended only in the composed string.
                String quarterlyPrice = formatPriceCents(detail.getAmount(), 3.0);
                String quarterlyPriceHigh = String.format("%s%s/%s",  detail.getCurrencySymbol(), quarterlyPrice,
                        getApp().getString(R.string.pdf_pay_member_permission_month));
                int priceDiscountIndexOf = quarterlyPrice.length();
                int priceDiscountAfterIndex = quarterlyPriceHigh.length();
                CharSequence quarterlyPriceHighText = formatSubMonthText(quarterlyPriceHigh, priceDiscountIndexOf, priceDiscountAfterIndex);
                discountText.set(quarterlyPriceHighText);
                unitText.set(formatPaytmPrice(detail));
            } else {
                monthlyPrice.set(formatPaytmPrice(detail));
            }
        } else if (skuDetail.isYearly()) {
            if (skuDetail.isDiscount()) {
                // Unlike the quarterly branch, the yearly per-month text is set as plain text,
                // without formatSubMonthText.
                String yearlyPrice = formatPriceCents(detail.getAmount(), 12.0);
                String yearlyPriceHigh = String.format("%s%s/%s",  detail.getCurrencySymbol(), yearlyPrice,
                        getApp().getString(R.string.pdf_pay_member_permission_month));
                titleText.set(yearlyPriceHigh);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // The first-cycle price is used when it is non-zero, otherwise the regular amount.
                // Cents are divided by 100 and shown with two decimals, so 4999 with symbol "$"
                // becomes "$49.99".
                int firstPriceCents = detail.getFirstCyclePrice() != 0 ? detail.getFirstCyclePrice() : detail.getAmount();
                tipText.set(String.format("%s%s", detail.getCurrencySymbol(), decimalFormat.format(firstPriceCents/100.0)));
                dayText.set(getApp().getResources().getString(R.string.pdf_pay_editor_member_subscription_then,
                        formatPaytmPrice(detail),
                        getApp().getResources().getString(R.string.pdf_pay_member_permission_annual)));
                // The dialog info carries the regular Paytm price, whereas the base class passes
                // the introductory price.
                permissionDialog.postValue(new PayProductInfo(formatPaytmPrice(detail),
                        getApp().getString(R.string.pdf_pay_member_permission_annual) ,
                        getApp().getString(R.string.pdf_pay_member_permission_annual)));
            } else {
                subtitleText.set(formatPaytmPrice(detail));
            }
        }
    }

    /**
     * 更新折扣
     * <br>
     * 按每日价格比较两个商品，价格较低的一个显示节省的百分比
     */
    private void updateDiscounts() {
        ProductItem product1 = firstProduct.get();
        ProductItem product2 = secondProduct.get();
        // Both cards must exist, so nothing is computed until both slots have been filled.
        if (product1 == null || product2 == null) {
            return;
        }
        long micros1 = product1.getPriceAmountMicrosByDay();
        long micros2 = product2.getPriceAmountMicrosByDay();
        // Example: per-day micros of 300 and 200 give save 100, so the second card shows 100 / 300
        // * 100 = 33.3, which the "0" pattern formats as "33". Swapped values 200 and 300 put "33"
        // on the first card, computed against micros2. Equal prices take the else branch and show
        // "0" on the first card.
        long save = micros1 - micros2;
        DecimalFormat decimalFormat = new DecimalFormat("0");
        if (save > 0) {
            product1.setShowDiscount(false);
            product2.setShowDiscount(true);
            product2.setDiscountSave(decimalFormat.format(save * 1.0 / micros1 * 100));
        } else {
            double save2 = Math.abs(save) * 1.0 / micros2;
            product1.setShowDiscount(true);
            product2.setShowDiscount(false);
            product1.setDiscountSave(decimalFormat.format(save2 * 100));
        }
    }

    /**
     * Builds Google cards from the group's billing product. Slot matching uses contains and both
     * checks run, so one SKU type can fill one or both slots. skuType must be non-null.
     */
    private void updateGoogleProducts(SkuDetail skuDetail, PayItemGroup groupInfo) {
        boolean isDiscount = skuDetail.isDiscount();
        String skuType = skuDetail.getSkuType();
        SubscriptionItem detail = groupInfo.getBillProductInfo();
        PayStyleConfig groupStyleInfo = getGroupInfo();
        // skuType 包含第一个按钮的类型
        if (groupStyleInfo != null && skuType.contains(groupStyleInfo.getBtn1SkuType())) {
            ProductItem product = createGoogleProduct(skuType, isDiscount, false, skuDetail.getSkuId(), skuDetail.getSkuName(), detail);
            firstProduct.set(product);
            // Recomputed after each card is set, but it only has an effect once both cards exist.
            updateDiscounts();
        }
        // skuType 包含第二个按钮的类型
        if (groupStyleInfo != null && skuType.contains(groupStyleInfo.getBtn2SkuType())) {
            ProductItem product = createGoogleProduct(skuType, isDiscount, true, skuDetail.getSkuId(), skuDetail.getSkuName(), detail);
            secondProduct.set(product);
            updateDiscounts();
        }
    }

    /**
     * Builds Paytm cards. The cents amount becomes a two-decimal string (19900 gives "199.00"),
     * and the SKU type chooses the label resources. skuType must be non-null, because both switch
     * and contains dereference it.
     */
    private void updateInrSkuPrices(SkuDetail skuDetail, PayTmDetail detail) {
        boolean isDiscount = skuDetail.isDiscount();
        String skuType = skuDetail.getSkuType();

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String price = decimalFormat.format(detail.getAmount() / 100.0);
        // 默认按月
        int annualPayTmTypeId = R.string.pdf_pay_member_billing_monthly;
        int annualPayTmPriceId = R.string.pdf_pay_member_billing_month;
        // Only "annual" changes the labels; "monthly" and any other type keep the monthly
        // defaults.
        switch (skuType) {
            case "monthly": {
                break;
            }
            case "annual": {
                annualPayTmTypeId = R.string.pdf_pay_member_billing_yearly;
                annualPayTmPriceId = R.string.pdf_pay_member_billing_year;
                break;
            }
        }

        PayStyleConfig groupStyleInfo = getGroupInfo();
        // skuType 包含第一个按钮的类型
        if (groupStyleInfo != null && skuType.contains(groupStyleInfo.getBtn1SkuType())) {
            // Paytm cards get no per-day micros, and updateDiscounts is not called for them here.
            ProductItem firstProduct = createInrProduct(annualPayTmTypeId, annualPayTmPriceId, price,
                    skuType, isDiscount, false, detail.getCurrencySymbol(), skuDetail);
            this.firstProduct.set(firstProduct);
        }

        // skuType 包含第二个按钮的类型
        if (groupStyleInfo != null && skuType.contains(groupStyleInfo.getBtn2SkuType())) {
            ProductItem secondProduct = createInrProduct(annualPayTmTypeId, annualPayTmPriceId, price,
                    skuType, isDiscount, true, detail.getCurrencySymbol(), skuDetail);
            this.secondProduct.set(secondProduct);
        }
    }

    /**
     * Highlights every given keyword in bold in the normal description colour, without underline.
     */
    private SpannableStringBuilder buildDescription(String description, String... highLightTexts) {
        HighlightBuilder.Options payTmFreePriceDescribe = new HighlightBuilder.Options()
                .setContent(description)
                .setUnderlined(false)
                .setColor(ResourceUtils.getColor(R.color.pdf_pay_member_price_item_describe_normal_color))
                .setKeywords(highLightTexts)
                .setBold(true);
        return payTmFreePriceDescribe.build().buildHighlight(null);
    }

    private ProductItem createInrProduct(int annualPayTmTypeId, int annualPayTmPriceId, String price,
                                         String skuType, boolean isDiscount, boolean isSelected,
                                         String priceUnit, SkuDetail skuDetail) {
        // Title and description come from the Paytm price templates, with the currency symbol
        // before the amount, and the "free" word is highlighted in the description.
        String priceTypeString = ResourceUtils.getString(annualPayTmTypeId);
        String priceString = ResourceUtils.getString(annualPayTmPriceId);
        ProductItem item = new ProductItem(skuType, isDiscount, isSelected);
        String unifyPriceString = getFormattedString(R.string.pdf_pay_member_billing_tm_price_title, priceTypeString, priceUnit, price);
        item.setTitle(unifyPriceString);
        String unifyDescribeText = getFormattedString(R.string.pdf_pay_member_billing_tm_price_description,
                priceUnit, price, priceString);
        SpannableStringBuilder unifyDescribe = buildDescription(unifyDescribeText, ResourceUtils.getString(R.string.pdf_pay_member_billing_price_free));
        item.setDescription(unifyDescribe);
        item.setPayInfo(createSkuOrderInfo(skuDetail.getSkuId(), skuDetail.getSkuName(), skuDetail.getWpsSkuId()));
        PayStyleConfig groupStyleInfo = getGroupInfo();
        // The free flag needs an exact match with the button-2 type plus the config flag, whereas
        // slot placement uses contains.
        boolean showFree = groupStyleInfo != null && groupStyleInfo.getBtn2SkuType().equals(skuType) && groupStyleInfo.getBtn2ShowFree();
        item.setShowFree(showFree);
        return item;
    }

    private ProductItem createGoogleProduct(String skuType, boolean isDiscount, boolean isSelected,
                                            String skuId, String skuName, SubscriptionItem item) {
        PayStyleConfig groupStyleInfo = getGroupInfo();
        // An exact button-2 match with its show-free flag replaces the priced title with the
        // new-user-free label; the description still shows the price.
        boolean showFree = groupStyleInfo != null && groupStyleInfo.getBtn2SkuType().equals(skuType) && groupStyleInfo.getBtn2ShowFree();
        ProductItem product = new ProductItem(skuType, isDiscount, isSelected);
        String priceString = getFormattedString(R.string.pdf_pay_member_billing_price_title, item.getSubscriptionPeriodLabel(), item.getPricePerCycle());
        product.setTitle(showFree ? ResourceUtils.getString(R.string.pdf_pay_member_billing_new_user_free) : priceString);
        String describeString = getFormattedString(R.string.pdf_pay_member_billing_price_description,
                item.getPricePerCycle(), item.formatSubscriptionPeriod(false, false));
        SpannableStringBuilder productDescribe = buildDescription(describeString, ResourceUtils.getString(R.string.pdf_pay_member_billing_price_free));
        product.setDescription(productDescribe);
        // Google cards carry an order built from the id and name only, while Paytm cards also pass
        // the wpsSkuId.
        product.setPayInfo(createOrderInfo(skuId, skuName));
        product.setShowFree(showFree);
        // The per-day micros feed the savings comparison in updateDiscounts.
        product.setPriceAmountMicrosByDay(item.getPricePerDayMicros());
        return product;
    }


    @Override
    public void onConfirm(View v, PayEditorMemberDialog dialog) {
        // Confirming the member dialog enables paying; onStateReset turns it back off.
        payEnabled.postValue(true);
    }

    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        // After the base events, the success state is tracked with the currently selected SKU.
        SubscribeTracker.trackStateSimple("pay_state", true,
                source, orderId, getSelectedSkuName(), getSelectedSkuId(), getGroupInfo());
    }

    @Override
    protected void bindPaytmPrice(List<SkuDetail> skuInfoList, PayTmDetail detail) {
        // SKUs are looked up by group name through SkuInfoUtils, not taken from the skuInfoList
        // argument. A null or empty list, or a null detail, ends the call.
        List<SkuDetail> skuInfo = SkuInfoUtils.getSkuInfoList(getGroupName());
        if (skuInfo == null || skuInfo.size() <= 0 || detail == null) {
            return;
        }
        for (SkuDetail it : skuInfo) {
            // wpsSkuId匹配
            if (!TextUtils.equals(it.getWpsSkuId(), detail.getSkuId())) {
                continue;
            }
            // Each matching SKU first fills the text observables and then builds its product card.
            updateInrPrices(it, detail);
            updateInrSkuPrices(it, detail);
        }
    }

    @Override
    protected void bindPriceItem(List<SkuDetail> details, PayItemGroup groupInfo) {
        // Base text binding runs first; both it and this method return early under INR.
        super.bindPriceItem(details, groupInfo);

        boolean isINR = CloudControl.getInstance().getTypedValue(VipTrialConfig.class).isINR();
        if (isINR) {
            return;
        }

        for (SkuDetail detail : details) {
            if (!TextUtils.equals(detail.getSkuId(), groupInfo.getSku())) {
                continue;
            }
            // Only SKUs whose id equals the group's SKU get cards, as in the base class.
            updateGoogleProducts(detail, groupInfo);
        }
    }

    @Override
    public void onStateReset() {
        payEnabled.postValue(false);
    }

    @Override
    public void onPayError(int errorCode, String message) {
        super.onPayError(errorCode, message);
        // The daily prompt is recorded on every error, before the prompt check.
        EditorPayHelper.recordDailyPrompt();
        // -6 表示用户取消支付
        if (EditorPayHelper.canShowPayPrompt()) {
            // When the prompt may be shown, subscribed is posted for every error code,
            // cancellations included.
            subscribed.postValue(true);
        } else if (errorCode == -6) {
            cancelled.postValue(true);
        }
        String status = "fail";
        // Only code -6 is reported as "cancel"; every other code is reported as "fail", in both
        // cases with the "GP" channel.
        if (errorCode == -6) {
            status = "cancel";
        }
        EventTracker.getInstance().trackUpSubscriptionVip(payEntry, "GP", status, payFrom);
        // The code and message are joined into one extra, so code 3 with message "x" gives
        // "code:3,x".
        SubscribeTracker.trackState("pay_state", false, source, orderId, getSelectedSkuName(), getSelectedSkuId(), getGroupInfo(),
                "code:" + errorCode + "," + message);
    }

    @Override
    public void onSingleItem(OrderResponse orderResponse) {
        super.onSingleItem(orderResponse);
    }

    public void onFirstSelected(View v) {
        // Sets the second card checked and the first unchecked, then forwards the click to
        // onRestoreButtonClick. payCallback must be a ViewPayListener, and the view's tag must be
        // an OrderInfo or null, or the casts throw.
        ProductItem product1 = firstProduct.get();
        ProductItem product2 = secondProduct.get();
        if (product1 != null && product2 != null) {
            product1.setCheck(false);
            product2.setCheck(true);
            firstProduct.set(product1);
            secondProduct.set(product2);
            // the same objects were set back, which notifies nothing
            firstProduct.notifyChange();
            secondProduct.notifyChange();
        }
        if (payCallback != null) {
            ((ViewPayListener) payCallback).onRestoreButtonClick(v, (OrderInfo) v.getTag());
        }
    }

    public void onSecondSelected(View v) {
        // Mirrors onFirstSelected: here the first card becomes checked, and the click goes to
        // onPayButtonClick.
        ProductItem product1 = firstProduct.get();
        ProductItem product2 = secondProduct.get();
        if (product1 != null && product2 != null) {
            product1.setCheck(true);
            product2.setCheck(false);
            firstProduct.set(product1);
            secondProduct.set(product2);
            firstProduct.notifyChange();
            secondProduct.notifyChange();
        }
        if (payCallback != null) {
            ((ViewPayListener) payCallback).onPayButtonClick(v, (OrderInfo) v.getTag());
        }
    }

    public void setFormPath(String formPath) {
        this.formPath = formPath;
    }
}
