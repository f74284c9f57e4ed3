/*
 * Keeps cloud-supplied banner lists as JSON strings and supplies bundled drawable fallbacks for
 * the same keys. getBanner looks up bannerKey in the map that ModelFiller builds from this object
 * and parses the matching string into a list of strings. bannerDrawables picks local drawables for
 * that key, and callers use them when getBanner returns null.
 */
package pu.pdf.doc.pay.model

import pu.pdf.doc.pay.R
import pu.pdf.doc.share.cloudcontrol.ModelFiller
import app.pdf.doc.share.util.JsonUtils
import pu.pdf.doc.share.widget.toggle.SerializableTag

class BannerConfig : SerializableTag {
    @com.google.gson.annotations.SerializedName("vip_banner_s2")
    var bannerVS2 = ""

    @com.google.gson.annotations.SerializedName("vip_banner_billing_s3")
    var bannerVS3 = ""

    /**
     * Returns null when the key is missing, its value is not a String, the JSON fails to parse, or
     * the list is empty, so callers can fall back with ?:.
     */
    fun getBanner(bannerKey: String?): List<String>? {
        val bannerModel = ModelFiller.toMap(this)
        var result: List<String>? = null
        bannerModel[bannerKey]?.let {
            if (it is String) {
                try {
                    val value = JsonUtils.fromJson(it, List::class.java, String::class.java) as List<String>?
                    if (value != null && value.isNotEmpty()) {
                        result = value
                    }
                } catch (e: Exception) {
                    // Malformed banner JSON falls back to null
                }
            }
        }
        return result
    }

    companion object {
        @JvmStatic
        fun getDefaultBanner(bannerKey: String?): List<Int> {
            return bannerDrawables(bannerKey)
        }

        fun bannerDrawables(bannerKey: String?): MutableList<Int> {
            val list = mutableListOf<Int>()
            // Only the billing s3 key gets the three style-3 drawables; any other key, null
            // included, gets the four default ones.
            if (bannerKey == "vip_banner_billing_s3") {
                list.add(R.drawable.pdf_pay_member_style_3_banner_annotate)
                list.add(R.drawable.pdf_pay_member_style_3_banner_convert)
                list.add(R.drawable.pdf_pay_member_style_3_banner_edit)
            } else {
                list.add(R.drawable.pdf_pay_member_banner_annotate_en)
                list.add(R.drawable.pdf_pay_member_banner_management_en)
                list.add(R.drawable.pdf_pay_member_banner_export_en)
                list.add(R.drawable.pdf_pay_member_banner_sign_en)
            }
            return list
        }
    }
}
