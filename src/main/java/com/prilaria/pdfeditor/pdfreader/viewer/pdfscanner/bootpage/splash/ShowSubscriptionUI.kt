/*
 * Guide step without a root layout: unless the activity is finishing, it opens a SubscriptionPage
 * tagged with from, passing a callback that runs next.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.app.Activity
import androidx.annotation.Keep

@Keep
class ShowSubscriptionUI(context: Activity, finalRunnable: Runnable) :
    BaseGuide(context, null, finalRunnable) {
    @Keep
    var from: String = ""

    @Keep
    override fun action() {
        if (activity.isFinishing) {
            return
        }
        SubscriptionPage(activity, from) { next.run() }.action()
    }
}
