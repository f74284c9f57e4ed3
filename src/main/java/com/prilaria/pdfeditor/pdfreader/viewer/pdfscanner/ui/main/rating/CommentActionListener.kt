/*
 * Receives the dialog's rate, suggestion and close button choices.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating

interface CommentActionListener {
    fun onRateClick()
    fun onSuggestionClick()
    fun onCloseClick()
}
