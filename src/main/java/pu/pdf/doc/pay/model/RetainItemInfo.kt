/*
 * Image resource, optional background and name for one item; toString prints all three.
 */
package pu.pdf.doc.pay.model

import android.graphics.drawable.Drawable

data class RetainItemInfo(val imageRes: Int, val background: Drawable?, val name: String) {
    override fun toString(): String = "RetainItemInfo(img=$imageRes, bg=$background, name=$name)"
}
