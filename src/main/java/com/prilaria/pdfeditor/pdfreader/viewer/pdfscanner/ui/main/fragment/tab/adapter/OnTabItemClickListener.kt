/*
 * Lets TabAdapter report a tapped selected tab's view and zero-based index.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.adapter

import android.view.View

interface OnTabItemClickListener {
    fun onItemClick(view: View, position: Int)
}
