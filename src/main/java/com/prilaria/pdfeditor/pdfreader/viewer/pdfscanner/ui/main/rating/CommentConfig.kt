package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating

import d.e.f.y.c_2

/**
 * RateDialogGate reads these settings. rateTimeGap is compared there against the minutes since the
 * last show.
 */
class CommentConfig {
    @c_2("rate_switch")
    val rateSwitch: Boolean = true

    @c_2("rate_switch_total")
    val rateSwitchTotal: Int = 2

    @c_2("rate_show_times")
    val rateShowTimes: Int = 1

    @c_2("rate_time_gap")
    val rateTimeGap: Int = 30
}
