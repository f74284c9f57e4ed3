package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account

/** Row that signs in with another account. */
data class SwitchAccountItem(val name: String, val icon: Int) : AccountItem {
    override fun type(): Int = 103
}
