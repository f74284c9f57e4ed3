/*
 * Gson-mapped holder for remote switch settings; both switches default to on and the page info to
 * empty when their keys are absent.
 */
package pu.pdf.doc.share.config

import com.google.gson.annotations.SerializedName
import pu.pdf.doc.share.widget.toggle.SerializableTag

class SwitchConfig : SerializableTag {
    @SerializedName("GDPR_switch")
    @get:JvmName("isGdprSwitch")
    var gdprSwitch: Boolean = true

    @SerializedName("vip_switch")
    @get:JvmName("isVipSwitch")
    var vipSwitch: Boolean = true

    @SerializedName("vip_page_info")
    var vipPageInfo: String = ""
}
