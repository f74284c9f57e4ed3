/*
 * One banner slide: its image source, a title, and a fallback drawable id, or -1 when there is
 * none.
 */
package pu.pdf.doc.pay.model

import pu.pdf.doc.share.widget.toggle.SerializableTag

class BannerItem : SerializableTag {
    var img: Any? = null
    var title: String? = null
    var default = -1
}
