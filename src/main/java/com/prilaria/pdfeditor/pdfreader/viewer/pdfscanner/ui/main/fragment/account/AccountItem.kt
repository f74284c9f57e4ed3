package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account

/**
 * One row of the tab-account list; type() picks the row layout (101 title, 102 account, 103
 * switch account).
 */
interface AccountItem {
    fun type(): Int
}
