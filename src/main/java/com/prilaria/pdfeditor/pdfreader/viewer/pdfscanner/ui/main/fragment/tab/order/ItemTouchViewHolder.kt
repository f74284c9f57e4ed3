/*
 * Callbacks a view holder gets when a drag starts and ends.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order

interface ItemTouchViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
