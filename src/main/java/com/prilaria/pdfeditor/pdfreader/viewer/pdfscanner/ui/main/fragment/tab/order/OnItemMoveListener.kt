package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order

/**
 * The adapter receives the adapter positions of the dragged item and of the item it passed over.
 */
interface OnItemMoveListener {
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
