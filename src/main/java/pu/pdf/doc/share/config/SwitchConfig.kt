package pu.pdf.doc.share.config

import d.e.f.y.c_2
import pu.pdf.doc.share.widget.toggle.SerializableTag

/**
 * Both switches default to true, so a key absent from the data leaves them on.
 */
class SwitchConfig : SerializableTag {
    @c_2("GDPR_switch")
    @get:JvmName("isGdprSwitch")
    var gdprSwitch: Boolean = true

    @c_2("vip_switch")
    @get:JvmName("isVipSwitch")
    var vipSwitch: Boolean = true

    @c_2("vip_page_info")
    var vipPageInfo: String = ""
}
