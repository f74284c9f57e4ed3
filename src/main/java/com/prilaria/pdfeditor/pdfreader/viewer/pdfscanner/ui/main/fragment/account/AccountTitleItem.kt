package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account

/** Section title row with its icon. */
data class AccountTitleItem(val title: String?, val icon: Int) : AccountItem {
    override fun type(): Int = 101
}
