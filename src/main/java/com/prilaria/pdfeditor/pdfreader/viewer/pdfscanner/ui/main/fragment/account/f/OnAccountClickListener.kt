/*
 * Callback that AccountAdapter calls with the bound SwitchAccountItem when the container of a
 * switch-account row is clicked.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account.f

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account.SwitchAccountItem

interface OnAccountClickListener {

    fun onAccountClick(accountItem: SwitchAccountItem)
}
