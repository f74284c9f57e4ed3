/*
 * Carries the VIP, free-trial, pricing and per-feature payment switches that Gson reads from JSON,
 * plus one integer from vip_login_single. Unlike the other config classes it implements
 * SerializableTag directly, so it has no status or date fields and no isStatusOpen check. Defaults
 * differ from field to field, so a missing key can mean on or off depending on the switch. Nothing
 * here combines the flags; each getter returns its own field.
 */
package pu.pdf.doc.share.config;

import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.widget.toggle.SerializableTag;

public final class VipTrialConfig implements SerializableTag {
    /**
     * Without JSON, vip_freetrial_google_switch reads true and vip_freetrial_native_switch reads
     * false, while the native total switch defaults to true.
     */
    @SerializedName("vip_freetrial_google_switch")
    private boolean mSkuFreeTrial = true;

    @SerializedName("vip_freetrial_native_switch")
    private boolean mLocalFreeTrial = false;

    @SerializedName("vip_sku_firsttime_description")
    private boolean mFirstTrial = false;

    @SerializedName("vip_freetrial_native_total_switch")
    private boolean mFreeTrialTotal = true;

    @SerializedName("vip_optimization_switch")
    private boolean mPresentation = false;

    @SerializedName("vip_sku_local_price")
    private boolean mSkuLocalPriceTest = false;

    /**
     * This field has no private modifier, so classes in the same package can read or write it
     * directly as well as through its accessors.
     */
    @SerializedName("vip_sku_local_price_may")
    boolean mSkuPriceMayTest = false;

    /**
     * All payment_status switches, from here through payment_status_convert2pdf, have getters but
     * no setters, so after construction their values come only from the JSON or these defaults.
     */
    @SerializedName("payment_status_pdf2doc")
    private boolean mEditorPdf2Doc = true;

    @SerializedName("payment_status_pdf2xls")
    private boolean mEditorPdf2Xls = true;

    @SerializedName("payment_status_pdf2ppt")
    private boolean mEditorPdf2Ppt = true;

    @SerializedName("payment_status_pdfedit")
    private boolean mEditorPdfEdit = true;

    @SerializedName("payment_status_pagemanage")
    private boolean mEditorPdfPageManage = true;


    @SerializedName("payment_status_comment")
    private boolean mPaymentStatusComment = true;

    /**
     * Scan is the only payment_status switch that defaults to false; every other one starts true.
     */
    @SerializedName("payment_status_scan")
    private boolean mPaymentStatusScan = false;

    @SerializedName("payment_status_memo")
    private boolean mPaymentStatusMemo = true;

    @SerializedName("payment_status_sign")
    private boolean mPaymentStatusSign = true;

    @SerializedName("payment_status_fill")
    private boolean mPaymentStatusFill = true;

    @SerializedName("payment_status_convert2pdf")
    private boolean mPaymentStatusConvert2Pdf = true;

    /**
     * The paytm_local key is exposed through the INR accessors; the field name and the key differ,
     * so search by key when tracing the JSON.
     */
    @SerializedName("paytm_local")
    private boolean mIsINR = false;

    /**
     * An int rather than a flag, defaulting to 0 when the key is missing; the class places no
     * range on it.
     */
    @SerializedName("vip_login_single")
    private int mVipLoginSingle = 0;

    /**
     * Reads false unless the JSON sets mine_font_show to true.
     */
    @SerializedName("mine_font_show")
    private boolean isFontShow=false;

    public int getVipLoginSingle() {
        return mVipLoginSingle;
    }

    public boolean isEditorPdf2Doc() {
        return mEditorPdf2Doc;
    }

    public boolean isEditorPdf2Ppt() {
        return mEditorPdf2Ppt;
    }

    public boolean isEditorPdf2Xls() {
        return mEditorPdf2Xls;
    }

    public boolean isEditorPdfEdit() {
        return mEditorPdfEdit;
    }

    public boolean isEditorPdfPageManage() {
        return mEditorPdfPageManage;
    }

    public boolean isFontShow() {
        return isFontShow;
    }

    public boolean isINR() {
        return mIsINR;
    }

    public boolean ismFirstTrial() {
        return mFirstTrial;
    }

    public boolean ismFreeTrialTotal() {
        return mFreeTrialTotal;
    }

    public boolean ismLocalFreeTrial() {
        return mLocalFreeTrial;
    }

    public boolean ismPaymentStatusComment() {

        return mPaymentStatusComment;
    }

    public boolean ismPaymentStatusConvert2Pdf() {

        return mPaymentStatusConvert2Pdf;
    }

    public boolean ismPaymentStatusFill() {

        return mPaymentStatusFill;
    }

    public boolean ismPaymentStatusMemo() {

        return mPaymentStatusMemo;
    }

    public boolean ismPaymentStatusScan() {

        return mPaymentStatusScan;
    }

    public boolean ismPaymentStatusSign() {

        return mPaymentStatusSign;
    }

    public boolean ismPresentation() {
        return mPresentation;
    }

    public boolean ismSkuFreeTrial() {
        return mSkuFreeTrial;
    }

    public boolean ismSkuLocalPriceTest() {
        return mSkuLocalPriceTest;
    }

    public boolean ismSkuPriceMayTest() {
        return mSkuPriceMayTest;
    }

    public void setFontShow(boolean fontShow) {
        isFontShow = fontShow;
    }

    public void setINR(boolean INR) {
        mIsINR = INR;
    }

    public void setVipLoginSingle(int vipLoginSingle) {
        mVipLoginSingle = vipLoginSingle;
    }

    public void setmFirstTrial(boolean mFirstTrial) {
        this.mFirstTrial = mFirstTrial;
    }

    public void setmFreeTrialTotal(boolean mFreeTrialTotal) {
        this.mFreeTrialTotal = mFreeTrialTotal;
    }

    public void setmLocalFreeTrial(boolean mLocalFreeTrial) {
        this.mLocalFreeTrial = mLocalFreeTrial;
    }

    public void setmPresentation(boolean mPresentation) {
        this.mPresentation = mPresentation;
    }

    public void setmSkuFreeTrial(boolean mSkuFreeTrial) {
        this.mSkuFreeTrial = mSkuFreeTrial;
    }

    public void setmSkuLocalPriceTest(boolean mSkuLocalPriceTest) {
        this.mSkuLocalPriceTest = mSkuLocalPriceTest;
    }

    public void setmSkuPriceMayTest(boolean mSkuPriceMayTest) {
        this.mSkuPriceMayTest = mSkuPriceMayTest;
    }

    /**
     * Prints, under the label TrialModel, the five trial switches, the five editor payment flags
     * and the INR flag. The comment, scan, memo, sign, fill and convert-to-PDF switches, the two
     * SKU price tests, the login integer and the font flag are left out, so a log line does not
     * show the full state.
     */
    @Override
    public String toString() {
        return "TrialModel{" +
                "mSkuFreeTrial=" + mSkuFreeTrial +
                ", mLocalFreeTrial=" + mLocalFreeTrial +
                ", mFirstTrial=" + mFirstTrial +
                ", mFreeTrialTotal=" + mFreeTrialTotal +
                ", mPresentation=" + mPresentation +
                ", mEditorPdf2Doc=" + mEditorPdf2Doc +
                ", mEditorPdf2Xls=" + mEditorPdf2Xls +
                ", mEditorPdf2Ppt=" + mEditorPdf2Ppt +
                ", mEditorPdfEdit=" + mEditorPdfEdit +
                ", mEditorPdfPageManage=" + mEditorPdfPageManage +
                ", mIsINR=" + mIsINR +
                '}';
    }
}
