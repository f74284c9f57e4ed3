/*
 * Drives the splash activity from launch to the main screen. start() builds a chain GuideStep →
 * SubscriptionStep → ContinueAction and runs it after the GDPR step; on first launch a timed logo
 * animation plays before that. Each step shows its page only when its check passes, and it hands a
 * boolean to the next step. The activity is held through a soft reference set by attach(), which
 * must run before start(), or navigation finds no activity and stops. firebaseReady, adReady and
 * readyLiveData are shared between the broadcast receiver, the logo animators and the observer
 * that can end the logo timer early.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.SplashViewModelBinding
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain
import kotlin.jvm.internal.Ref
import pu.pdf.doc.document.intent.IntentFileResolver
import pu.pdf.doc.pay.billing.BillingOrderChecker
import pu.pdf.doc.pay.utils.Billing
import pu.pdf.doc.share.common.anim.AnimatorEndAdapter
import pu.pdf.doc.share.cloudcontrol.CloudControl
import pu.pdf.doc.share.database.setting.TemporaryState
import pu.pdf.doc.share.prefs.DefaultPrefs
import pu.pdf.doc.share.push.PagePushData
import pu.pdf.doc.share.push.PushIntents
import app.pdf.doc.share.util.AppUtils
import app.pdf.doc.share.util.MainThreadHandler
import app.pdf.doc.share.util.ViewUtils
import java.io.File
import java.lang.ref.SoftReference
import java.util.concurrent.atomic.AtomicBoolean

class SplashViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * In milliseconds; used both as the delay in showSplashContent and, as text, as the duration
     * logged at splash end.
     */
    val splashDuration: Long = 1500
    /**
     * Every use goes through get() with a null check, so a cleared reference makes navigation and
     * finishing do nothing.
     */
    private var activityRef: SoftReference<SplashActivity>? = null
    /**
     * When true, navigateToMain returns at once, which also skips the push hand-off and all
     * logging.
     */
    private var skipNavigation = false
    /**
     * Set before the binding check, so even a start that falls straight through to navigateToMain
     * cannot run twice.
     */
    private var started = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val cloudControlTag = intent.getStringExtra("_t_cloud_control_tag")
            val cloudControlState = intent.getIntExtra("_t_cloud_control_state", 0)
            // The state extra defaults to 0, so a broadcast without it never counts as ready.
            if (cloudControlTag == "_t_firebase" && cloudControlState == 1) {
                firebaseReady.set(true)
                readyLiveData.value = true
            }
        }
    }

    /**
     * Set only by the receiver; it is one of the three conditions onReadyCancelAnimation needs
     * before it cuts the logo timer short.
     */
    private val firebaseReady = AtomicBoolean(false)
    /**
     * Set by ReadyListener once the logo views have finished animating, not by any ad callback
     * shown here.
     */
    private val adReady = AtomicBoolean(false)
    /**
     * Each true posted here makes the observer from startLogoAnimation re-test whether the logo
     * timer can be cancelled.
     */
    private val readyLiveData = MutableLiveData<Boolean>()

    fun setSkipNavigation(skip: Boolean) {
        skipNavigation = skip
    }

    fun registerReceiver(splashActivity: SplashActivity) {
        CloudControl.getInstance().unregisterReceiver(splashActivity, receiver)
    }

    /**
     * Stores the activity softly and registers the receiver, so firebase readiness can arrive
     * while the logo plays.
     */
    fun attach(activity: SplashActivity) {
        activityRef = SoftReference(activity)
        activity.binding
        CloudControl.getInstance().registerReceiver(activity, receiver)
    }

    fun start(activity: SplashActivity) {
        if (started) return
        started = true

        // Without a binding there is nowhere to put the pages, so the whole chain is skipped.
        val sb = activity.binding ?: run {
            navigateToMain()
            return
        }

        // Mutable holders so SubscriptionStep can later report whether the GDPR and guide pages
        // actually appeared.
        val gdprShown = Ref.BooleanRef()
        val guideShown = Ref.BooleanRef()

        // Steps run in order: GDPR, guide, subscription, then splash content or the main screen
        val launch = Runnable { showSplashContent(this, activity, sb) }
        // Built back to front because each step holds a reference to the step after it.
        val afterContinueAction = ContinueAction(activity, this, launch)
        val showSubscriptionStep = SubscriptionStep(activity, gdprShown, guideShown, afterContinueAction)
        val showGuideStep = GuideStep(activity, guideShown, sb, showSubscriptionStep)

        val startGdpr = Runnable { runGdprFlow(activity, gdprShown, sb, showGuideStep) }

        // On first launch GDPR starts only when the logo timer ends; a cancel also ends it, so an
        // early cancel starts GDPR early.
        if (FirstLaunchCheck(activity).check()) {
            startLogoAnimation(startGdpr, sb, activity)
        } else {
            startGdpr.run()
        }
    }

    /**
     * The 0..100 ValueAnimator is only a 3300 ms timer; its values are never read, and its end or
     * cancel runs onFinished.
     */
    private fun startLogoAnimation(onFinished: Runnable, sb: SplashViewModelBinding, activity: SplashActivity) {
        val startTimeRef = Ref.LongRef()
        val logoAnimator = ValueAnimator.ofInt(0, 100).apply {
            duration = 3300
            addListener(TimedAnimatorListener(startTimeRef, onFinished))
            start()
        }
        SplashActivity.setNewStyle(true)
        // The logo layout replaces whatever is in splashContent and fills it (-1, -1 is
        // MATCH_PARENT for both sizes).
        sb.splashContent.removeAllViews()
        val logoView = LayoutInflater.from(activity).inflate(R.layout.layout_logo, null)
        sb.splashContent.addView(logoView, FrameLayout.LayoutParams(-1, -1))
        animateLogoViews(activity, this, logoView)
        // Tied to the activity lifecycle, so no readiness check runs once the activity is
        // destroyed.
        readyLiveData.observe(activity) { ready ->
            onReadyCancelAnimation(this, logoAnimator, startTimeRef, ready)
        }
    }

    private class TimedAnimatorListener(
        private val startTime: Ref.LongRef,
        private val onFinished: Runnable
    ) : AnimatorEndAdapter() {
        override fun onAnimationStart(animation: Animator) {
            // This timestamp is what isMinDurationElapsed measures against; it stays 0 until the
            // animator starts.
            startTime.element = System.currentTimeMillis()
        }

        override fun onAnimationEnd(animation: Animator) {
            onFinished.run()
        }
    }

    private class GuideStep(
        private val activity: SplashActivity,
        private val guideShown: Ref.BooleanRef,
        private val sb: SplashViewModelBinding,
        private val next: SubscriptionStep
    ) {
        /**
         * The boolean carried down the chain is true once any earlier page was shown. If GDPR
         * showed and the guide and subscription are skipped, true reaches ContinueAction and the
         * app goes straight to main; if nothing showed, false leads to the splash content.
         */
        fun show(gdprShown: Boolean) {
            if (GuidePageCheck(activity).check()) {
                // Read later by SubscriptionStep for its launch report, not by this class.
                guideShown.element = true
                SplashEvents.trackPage("guide_page", "icon", "")
                val onFinished = Runnable { onGuideFinished(activity, next) }
                GuidePage(activity, sb.splashContent, onFinished).action()
            } else {
                next.show(gdprShown)
            }
        }

        private companion object {
            fun onGuideFinished(activity: SplashActivity, next: SubscriptionStep) {
                // The record is saved before the next step runs, and the chain continues with true
                // because a page was shown.
                TemporaryState.saveEndGuideProcessed(activity)
                next.show(true)
            }
        }
    }

    private class SubscriptionStep(
        private val activity: SplashActivity,
        private val gdprShown: Ref.BooleanRef,
        private val guideShown: Ref.BooleanRef,
        private val next: ContinueAction
    ) {
        /**
         * Inside this method guideShown is the parameter; this.guideShown is the shared holder
         * filled by GuideStep.
         */
        fun show(guideShown: Boolean) {
            if (SubscriptionSwitchCheck(activity).check()) {
                SplashEvents.trackPage("subscription_page", "icon", "")
                // Reports which earlier pages appeared, together with the billing group and style
                // values.
                BillingOrderChecker.reportLaunch(gdprShown.element, this.guideShown.element, Billing.groupName2, Billing.getStyleTag2(), Billing.billingStyle2)
                val onFinished = Runnable { onSubscriptionFinished(activity, next) }
                SubscriptionPage(activity, "launch_first", true, onFinished).action()
            } else {
                next.proceed(guideShown)
            }
        }

        private companion object {
            fun onSubscriptionFinished(activity: SplashActivity, next: ContinueAction) {
                // Saves the billing record, then continues with true so the splash content is
                // skipped.
                TemporaryState.saveFirstEnterBilling(activity)
                next.proceed(true)
            }
        }
    }

    private class ContinueAction(
        private val activity: SplashActivity,
        private val model: SplashViewModel,
        private val launch: Runnable
    ) {
        /**
         * Marks first entry as saved only when it is still pending. Then true goes to main
         * immediately, while false runs the launch Runnable (splash content, then main 1500 ms
         * later).
         */
        fun proceed(guideShown: Boolean) {
            if (TemporaryState.isFirstEnter(activity)) {
                TemporaryState.saveFirstEnter(activity)
            }
            if (guideShown) {
                model.navigateToMain()
            } else {
                launch.run()
            }
        }
    }

    fun navigateToMain() {
        if (skipNavigation) return
        // A true result means a push intent was already started and the splash finished, so no
        // main screen is launched.
        if (handlePushOrLaunch()) return
        SplashActivity.setInitialized(false)
        val externalFilePath = IntentFileResolver.getFilePathFromActivity(activityRef?.get())
        var filehostpath = IntentFileResolver.getSourceHost(activityRef?.get())
        // A non-empty file path from the incoming intent means the app was opened with a file.
        // That launch is logged after background processing supplies a file name; otherwise it is
        // logged right away.
        val needProcessInBg = !TextUtils.isEmpty(externalFilePath)
        if (TextUtils.isEmpty(externalFilePath)) {
            SplashEvents.logAppLaunch("main_page", "icon", filehostpath, "")
        }
        val splashIntentAction = activityRef?.get()?.intent?.action
        val splashIntentData = activityRef?.get()?.intent?.data
        if (needProcessInBg) {
            AppUtils.processInBackground(externalFilePath) { fileName ->
                logExternalFile(externalFilePath, fileName)
            }
        }
        // If the activity is gone, nothing is launched, though any background logging already
        // started still runs.
        val activity = activityRef?.get() ?: return
        // current_page_form is 1 for a plain launch and 5 when a file came in, and the interrupt
        // flag mirrors the same test. The incoming data is passed both as an extra and as the new
        // intent's data.
        val intent = Intent().setClass(activity, ActMain::class.java)
            .putExtra("current_page_form", if (TextUtils.isEmpty(externalFilePath)) FROM_LAUNCHER_ICON else FROM_INTERRUPT)
            .putExtra("current_page_form_interrupt", !TextUtils.isEmpty(externalFilePath))
            .putExtra("splash_intent_action", splashIntentAction)
            .putExtra("third_party_params", getThirdPartyParams())
            .putExtra("splash_intent_data", splashIntentData)
            .putExtra("external_file", externalFilePath)
            .putExtra("componentNameclassName", activityRef?.get()?.componentName?.className)
            .putExtra("filehostpath", filehostpath)
        intent.data = activityRef?.get()?.intent?.data
        activity.startActivity(intent)
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        DefaultPrefs.putPref("page_from_key", 22346)
        // The splash finishes 400 ms after main is started rather than at once, and only if the
        // soft reference still holds it.
        MainThreadHandler.getInstance().postDelayed(Runnable { finishActivity(this) }, 400)
    }

    /**
     * Returns the caller's bundle, which can be null when the extra is absent; only a missing
     * activity yields an empty Bundle.
     */
    private fun getThirdPartyParams(): Bundle? {
        val activity = activityRef?.get()
        if (activity != null) {
            return activity.intent.getBundleExtra("third_party_params")
        }
        return Bundle()
    }

    private fun handlePushOrLaunch(): Boolean {
        val activity = activityRef?.get() ?: return false
        val intent = activity.intent
        // A missing intent finishes the splash but returns false, so navigateToMain carries on
        // with empty extras.
        if (intent == null) {
            activity.finish()
            return false
        } else {
            val coldStartPushIntent = PushIntents.resolveFromActivity(activity, "push", PagePushData::class.java)
            // A resolved push intent is given a back URL and started in place of the main screen.
            if (coldStartPushIntent != null) {
                coldStartPushIntent.putExtra("push_back_url", "/main/MainActivity")
                activity.startActivity(coldStartPushIntent)
                activity.finish()
                return true
            }
            val launchFrom = intent.getStringExtra("launch_from")
            // This launch_from value finishes the splash but still returns false, so
            // navigateToMain goes on to start the main screen.
            if ("kingsoft.wps.office" == launchFrom) {
                activity.finish()
            }
            return false
        }
    }

    private fun finishActivity(splashViewModel: SplashViewModel) {
        val activity = splashViewModel.activityRef?.get()
        activity?.finish()
    }

    private fun logExternalFile(filePath: String, fileName: String) {
        // Logs only the last path segment, e.g. "/sdcard/Download/a.pdf" gives "a.pdf", together
        // with the name from background processing.
        val name = File(filePath).name
        SplashEvents.logAppLaunch("main_page", "icon", name, fileName)
    }

    companion object {
        /**
         * Logged as not skipped, with duration "1500". The content is then replaced by the
         * splash_action layout, and main is opened after splashDuration.
         */
        private fun showSplashContent(model: SplashViewModel, activity: SplashActivity, sb: SplashViewModelBinding) {
            val showContentTime = System.currentTimeMillis()
            val showContentDuration = model.splashDuration.toString()
            val launchType = IntentFileResolver.getLaunchType(activity)
            SplashEvents.logSplashEnd(showContentTime, false, false, showContentDuration, 0, launchType)
            sb.splashContent.removeAllViews()
            sb.splashContent.addView(LayoutInflater.from(activity).inflate(R.layout.splash_action, null), FrameLayout.LayoutParams(-1, -1))
            MainThreadHandler.getInstance().postDelayed(Runnable { proceedAfterDelay(model) }, model.splashDuration)
        }

        private fun proceedAfterDelay(model: SplashViewModel) {
            model.navigateToMain()
        }

        private fun runGdprFlow(activity: SplashActivity, gdprShown: Ref.BooleanRef, sb: SplashViewModelBinding, showGuideStep: GuideStep) {
            // When the check passes, the page shown depends on AdsSwitch. Both accept paths save
            // the same agreement record and continue with true; otherwise the guide step gets
            // false.
            if (GdprCheck(activity).check()) {
                gdprShown.element = true
                SplashEvents.trackPage("gdpr_page", "icon", "")
                if (AdsSwitch.isOn()) {
                    val onGdprAccepted = Runnable { onGdprAcceptedAnimated(activity, showGuideStep) }
                    GdprPage(activity, sb.splashContent, onGdprAccepted).action()
                } else {
                    val onGdprAccepted = Runnable { onGdprAccepted(activity, showGuideStep) }
                    AdsSettingsPage(activity, sb.splashContent, onGdprAccepted).action()
                }
            } else {
                showGuideStep.show(false)
            }
        }

        private fun onGdprAcceptedAnimated(activity: SplashActivity, showGuideStep: GuideStep) {
            TemporaryState.saveFirstClickGdprAgreed(activity)
            showGuideStep.show(true)
        }

        private fun onGdprAccepted(activity: SplashActivity, showGuideStep: GuideStep) {
            TemporaryState.saveFirstClickGdprAgreed(activity)
            showGuideStep.show(true)
        }

        private fun animateLogoViews(activity: SplashActivity, model: SplashViewModel, logoRoot: View) {
            // Waits for the first pre-draw so the views are attached and laid out. The listener is
            // removed first so the animations start only once.
            logoRoot.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    logoRoot.viewTreeObserver.removeOnPreDrawListener(this)

                    logoRoot.findViewById<View>(R.id.icon_logo)?.let { icon ->
                        val alpha = ObjectAnimator.ofFloat(icon, "alpha", 0f, 1f).apply {
                            duration = 900
                            addListener(LogoRevealListener(logoRoot))
                        }
                        alpha.start()
                    }

                    logoRoot.findViewById<View>(R.id.tag)?.let { tag ->
                        val s = AnimatorSet()
                        val a1 = ObjectAnimator.ofFloat(tag, "alpha", 0f, 1f).apply { duration = 1000 }
                        // The tag fades in at 900 ms and overshoots in scale from 0.7 to 1.05 and
                        // 0.9 before settling at 1, ending at 1900 ms.
                        val sx = ObjectAnimator.ofFloat(tag, "scaleX", 0.7f, 1.05f, 0.9f, 1f).apply { duration = 1000 }
                        val sy = ObjectAnimator.ofFloat(tag, "scaleY", 0.7f, 1.05f, 0.9f, 1f).apply { duration = 1000 }
                        s.playTogether(a1, sx, sy)
                        s.startDelay = 900
                        s.start()
                    }

                    logoRoot.findViewById<View>(R.id.action)?.let { action ->
                        val a = ObjectAnimator.ofFloat(action, "alpha", 0f, 1f).apply {
                            duration = 600
                            startDelay = 1900
                        }
                        a.start()
                        // Fades in and rises 30 dp from 1900 to 2500 ms. ReadyListener then marks
                        // ready 300 ms later, at about 2800 ms, which is inside the 3300 ms timer.
                        val ty = ObjectAnimator.ofFloat(action, "translationY", 0f, -ViewUtils.dpToPxFloat(activity, 30f)).apply {
                            duration = 600
                            startDelay = 1900
                        }
                        ty.start()
                        // If the layout has no R.id.action view, adReady is never set, and the
                        // logo timer always runs its full 3300 ms.
                        ty.addListener(ReadyListener(model))
                    }
                    return true
                }
            })
        }

        private fun onReadyCancelAnimation(
            model: SplashViewModel,
            logoAnimator: ValueAnimator,
            startTimeRef: Ref.LongRef,
            ready: Boolean
        ) {
            // All four must hold. For example, ready at 2800 ms after start gives 2800 ≤ 3300, so
            // the timer is cancelled and GDPR begins 500 ms early.
            if (ready && model.firebaseReady.get() && model.adReady.get() && isMinDurationElapsed(startTimeRef)) {
                logoAnimator.cancel()
            }
        }

        private fun isMinDurationElapsed(startTimeRef: Ref.LongRef): Boolean {
            // Returns true while no more than 3300 ms have passed since the animator started. With
            // element still 0, the difference is the whole epoch time and the result is false.
            return System.currentTimeMillis() - startTimeRef.element <= 3300
        }

        private fun getAdReady(model: SplashViewModel): AtomicBoolean = model.adReady

        private fun getReadyLiveData(model: SplashViewModel): MutableLiveData<Boolean> = model.readyLiveData

        private class ReadyListener(private val model: SplashViewModel) : AnimatorEndAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The 300 ms delay comes after the rise animation ends. Setting the flag and
                // posting true then lets the observer retry the cancel.
                MainThreadHandler.getInstance().postDelayed(Runnable { markReady(model) }, 300)
            }

            private companion object {
                fun markReady(model: SplashViewModel) {
                    getAdReady(model).set(true)
                    getReadyLiveData(model).value = true
                }
            }
        }

        private class LogoRevealListener(private val logoRoot: View) : AnimatorEndAdapter() {
            /**
             * Makes the tag visible once the icon has faded in; its own animation was already
             * scheduled to start at that moment.
             */
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                logoRoot.findViewById<View>(R.id.tag)?.let { tag ->
                    tag.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Value of the current_page_form extra for a launch with no incoming file.
         */
        private const val FROM_LAUNCHER_ICON = 1
        /**
         * Value of the current_page_form extra when the launch carries an external file.
         */
        private const val FROM_INTERRUPT = 5
    }

    /**
     * Logs the splash as skipped, with the configured duration; launch type is resolved from a
     * possibly cleared activity reference.
     */
    fun logPageExit() {
        val skipTime = System.currentTimeMillis()
        val skipContentDuration = splashDuration.toString()
        val launchType = IntentFileResolver.getLaunchType(activityRef?.get())
        SplashEvents.logSplashEnd(skipTime, true, false, skipContentDuration, 0, launchType)
    }

    fun onResume() {}
}
