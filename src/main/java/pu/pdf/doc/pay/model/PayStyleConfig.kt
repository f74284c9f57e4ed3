/*
 * Pay page layout and SKU settings parsed from cloud JSON; the field initializers are the defaults
 * used until a cloud value parses.
 */
package pu.pdf.doc.pay.model

import pu.pdf.doc.pay.utils.Billing
import pu.pdf.doc.share.widget.toggle.SerializableTag

class PayStyleConfig : SerializableTag {
    var style = "s3"
    var billingStyle = "s3"
    var bannerConfigKey = Billing.bannerKey
    var styleTag = "default"
    var btn1SkuType = "annual"
    var btn2SkuType = "monthly"
    var btn2ShowFree = true
    var persuadePage = true
    var groupName = "sku_a_20210804"
}
