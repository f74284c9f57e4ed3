/*
 * Models login failures as a sealed set of numeric codes, each with an optional fixed text and
 * string resource. getMessage prefers the fixed text, so CancelError yields "cancel" while
 * UnknownError, having neither, yields null.
 */
package pu.pdf.doc.login.core

import cn.norvavio.base.AppContext
import pu.pdf.doc.login.R

/**
 * result error message
 */
sealed class LoginError(val code: Int, private val messageRes: Int? = null, private var message: String? = null) {
    fun getResourceMessage(): String? {
        // Resource ids of zero or below count as absent and give null.
        return messageRes?.takeIf { it > 0 }?.let { AppContext.context.resources.getString(it) }
    }

    fun getMessage(): String? {
        return message ?: getResourceMessage()
    }

    object UnknownError : LoginError(0)
    object CancelError : LoginError(1, R.string.login_account_user_dialog_button_cancel, "cancel")
    object NoNetError : LoginError(2, R.string.public_upload_no_net, "no net")
    object GoogleServiceError : LoginError(3, R.string.login_devices_error_google, "google service")
    class TextError(errorInfo: String) : LoginError(100, message = errorInfo)
}
