/*
 * Describes an app entry with a fixed type and package name and a mutable label, icon and intent.
 * equals and hashCode both use all five fields, so two entries are equal only when every field
 * matches. Changing the label, icon or intent changes the hash of an entry already stored in a
 * hash set or map.
 */
package pu.pdf.doc.document.tooldocument.new_document

import android.content.Intent
import android.graphics.drawable.Drawable

class ThirdPartyAppEntity(
    val type: Int,
    val packageName: String? = null,
    labelString: String? = null,
    iconDrawable: Drawable? = null,
    intent: Intent? = null
) {
    var labelString: String? = labelString
    var iconDrawable: Drawable? = iconDrawable
    var intent: Intent? = intent

    companion object {}

    override fun equals(other: Any?): Boolean {
        if ((this === other)) return true
        if (other !is ThirdPartyAppEntity) return false
        return (type == other.type) && (packageName == other.packageName) &&
                (labelString == other.labelString) && (iconDrawable == other.iconDrawable) &&
                (intent == other.intent)
    }

    override fun hashCode(): Int {
        // Combines the fields in the same order as equals with the 31 multiplier and counts null
        // as 0, so equal entries get equal hashes.
        var result = type
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (labelString?.hashCode() ?: 0)
        result = 31 * result + (iconDrawable?.hashCode() ?: 0)
        result = 31 * result + (intent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ThirdPartEntity(type=$type, packageName=$packageName, " +
                "labelString=$labelString, iconDrawable=$iconDrawable, intent=$intent)"
    }


}
