package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order

/**
 * Holds one tab's id, label, icon resource, and move and selection flags.
 */
data class TabIcon(
    val id: Int,
    val name: String,
    val icon: Int,
    val canMove: Boolean = true,
    val selected: Boolean = false
)
