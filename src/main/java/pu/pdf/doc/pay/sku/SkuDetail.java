/*
 * JSON-mapped description of one plan, read with Gson into snake_case keys. Its period checks
 * (monthly, quarterly, yearly and so on) are substring tests on skuType, and the free variants
 * also need freeDays above zero. Every check first returns false when skuType is null or empty, so
 * none can throw on a missing type.
 */
package pu.pdf.doc.pay.sku;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable, so instances can be passed in Android Bundles or Intents as well as parsed from
 * JSON.
 */
public class SkuDetail implements Serializable {
    @SerializedName("sku_id")
    private String skuId;
    @SerializedName("pay_ways")
    private String payWays;
    @SerializedName("sku_name")
    private String skuName;
    @SerializedName("sku_type")
    private String skuType;
    @SerializedName("wps_sku_id")
    private String wpsSkuId;
    @SerializedName("is_discount")
    private boolean isDiscount;
    @SerializedName("free_days")
    private int freeDays;

    public int getFreeDays() {
        return freeDays;
    }

    public String getPayWays() {
        return this.payWays;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public String getSkuName() {
        return this.skuName;
    }

    public String getSkuType() {
        return this.skuType;
    }

    public String getWpsSkuId() {
        return this.wpsSkuId;
    }

    public boolean isDiscount() {
        return this.isDiscount;
    }

    /**
     * contains is case-sensitive, so "HalfYearly" would not match.
     */
    public boolean isHalfYearly() {
        if (this.skuTypeNullOrEmpty()) {
            return false;
        }
        return this.skuType.contains("halfyearly");
    }

    public boolean isMonth() {
        if (this.skuTypeNullOrEmpty()) {
            return false;
        }
        return this.skuType.contains("monthly");
    }

    /**
     * Needs both conditions: a skuType of "monthly_trial" with freeDays 7 gives true, the same
     * type with freeDays 0 gives false, while isMonth is true for both.
     */
    public boolean isMonthFree() {
        if (this.skuTypeNullOrEmpty()) {
            return false;
        }
        return this.skuType.contains("monthly") && this.freeDays > 0;
    }

    public boolean isQuarterly() {
        if (this.skuTypeNullOrEmpty()) {
            return false;
        }
        return this.skuType.contains("quarterly");
    }

    public boolean isQuarterlyFree() {
        if (this.skuTypeNullOrEmpty()) {
            return false;
        }
        return this.skuType.contains("quarterly") && this.freeDays > 0;
    }

    public boolean isWeek() {
        if (this.skuTypeNullOrEmpty()) {
            return false;
        }
        return this.skuType.contains("weekly");
    }

    /**
     * Matches on "annual", so a type such as "annual_basic" counts as yearly; "halfyearly" does
     * not, because it lacks that word.
     */
    public boolean isYearly() {
        if (this.skuTypeNullOrEmpty()) {
            return false;
        }
        return this.skuType.contains("annual") || this.skuType.contains("annual cheap");
    }

    public void setDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setFreeDays(int freeDays) {
        this.freeDays = freeDays;
    }

    public void setPayWays(String payWays) {
        this.payWays = payWays;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    public void setWpsSkuId(String wpsSkuId) {
        this.wpsSkuId = wpsSkuId;
    }

    /**
     * Public guard used by every period check before calling contains on skuType.
     */
    public boolean skuTypeNullOrEmpty() {
        String skuType = this.skuType;
        return skuType == null || skuType.isEmpty();
    }
}
