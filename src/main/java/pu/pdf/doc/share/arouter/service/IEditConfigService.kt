/*
 * ARouter service giving the edit mode, the edit count limit and editor availability.
 */
package pu.pdf.doc.share.arouter.service

import android.app.Activity

interface IEditConfigService : BaseIProvider {
    val editMode: Int
    fun isEditorAvailable(activity: Activity): Boolean
    fun resetEditConfig()
    val maxEditCount: Int
}
