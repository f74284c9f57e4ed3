/*
 * Rating dialog settings parsed with Gson; keys absent from the data keep the defaults set here.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating

import com.google.gson.annotations.SerializedName

class CommentConfig {
    @SerializedName("rate_switch")
    val rateSwitch: Boolean = true

    @SerializedName("rate_switch_total")
    val rateSwitchTotal: Int = 2

    @SerializedName("rate_show_times")
    val rateShowTimes: Int = 1

    @SerializedName("rate_time_gap")
    val rateTimeGap: Int = 30
}
