/*
 * Base for splash-flow guide steps: each subclass implements action() and finishes by running
 * next, either directly or through registerBroadcast(), which runs next when a local pay-finish
 * broadcast arrives. The replaceView helpers swap everything in the optional root layout for a
 * single full-size view.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

abstract class BaseGuide(
    protected val activity: Activity,
    protected val rootLayout: ViewGroup?,
    /** Runnable executed when this guide is done */
    protected val next: Runnable
) {
    protected val tag: String = "function_guide"

    /**
     * The receiver unregisters itself before running next, so each registration fires next at most
     * once.
     */
    protected fun registerBroadcast() {
        val broadcastManager = LocalBroadcastManager.getInstance(activity)
        broadcastManager.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val appBroadcastManager = LocalBroadcastManager.getInstance(context.applicationContext)
                appBroadcastManager.unregisterReceiver(this)
                next.run()
            }
        }, IntentFilter("local_broadcast_pay_finish"))
    }

    /**
     * Inflates with no parent, so the layout's own root params are ignored and the overload below
     * sets MATCH_PARENT instead.
     */
    protected fun replaceView(layoutId: Int): View? {
        val view = LayoutInflater.from(rootLayout?.context)
            .inflate(layoutId, null)
        return replaceView(view)
    }

    protected fun replaceView(newView: View): View? {
        if (rootLayout == null) {
            return null
        }
        rootLayout.removeAllViews()
        // The new view fills the root, replacing whatever was there.
        newView.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.addView(newView)
        return newView
    }

    abstract fun action()

}
