package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account

/** The signed-in account: name, e-mail and icon. */
data class AccountInfoItem(val title: String?, val subtitle: String?, val icon: Int) : AccountItem {
    override fun type(): Int = 102
}
