package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating

import pu.pdf.doc.share.CloudPrefs
import pu.pdf.doc.share.cloudcontrol.CloudControl
import pu.pdf.doc.share.config.PrefKeys
import app.pdf.doc.share.util.DateUtil
import app.pdf.doc.share.util.PrefStore
import java.util.Date

/**
 * Determines whether the in-app rate/comment dialog should be shown,
 * and which trigger type applies.
 */
object RateDialogGate {

    /**
     * Returns the trigger type (1, 2, 3 or 5), or 0 when the dialog should not be shown.
     */
    @JvmStatic
    fun shouldShowRateDialog(): Int {
        // The checks run in order, and the first one that fails returns 0.
        val config: CommentConfig = CloudControl.getInstance()
            .getTypedValue(CommentConfig::class.java)

        // 1. Feature flag off
        if (!config.rateSwitch) return 0
        // 2. Already rated on GP
        if (CloudPrefs.getInstance().isToGpComment) return 0
        // 3. Start-count cap reached
        if (CloudPrefs.getInstance().startCount >= config.rateSwitchTotal) return 0
        // 4. Show count cap reached
        val prevShowCount = CloudPrefs.getInstance().commentShowCount
        if (prevShowCount >= config.rateShowTimes) return 0
        // 5. Time-gap between displays
        val lastShowTime = PrefStore.getInstance().getLong(PrefKeys.LAST_RATE_SHOW_TIME, 0L)
        // A stored 0 means the dialog was never shown, so the gap check is skipped the first time.
        if (lastShowTime != 0L) {
            val minutesSinceLast = DateUtil.toMinutes(System.currentTimeMillis() - lastShowTime)
            if (minutesSinceLast < config.rateTimeGap) return 0
        }

        val installTime = PrefStore.getInstance().getLong("install_time", 0L)
        val installDate = Date(installTime)
        val today = Date()

        // On the day after install, members get 3. Others get 1 on the first show and 2 on later
        // shows.
        if (!DateUtil.isSameDay(installDate, today) && DateUtil.isNextDay(installDate, today)) {
            if (PrefKeys.isMemberUser) return 3
            return if (prevShowCount == 0) 1 else 2
        }

        if (PrefKeys.isMemberUser) return 3

        // Returns 5 only when both user flags are set and the home count is exactly 2.
        if (PrefKeys.isNewUser && PrefKeys.isOldUser && CloudPrefs.getInstance().enterHomeCount == 2) return 5

        if (PrefKeys.isOldUser) return 0

        // The check is for exactly 2, so any later home entry falls through to 0.
        if (CloudPrefs.getInstance().enterHomeCount == 2) return 5

        return 0
    }
}
