/*
 * Full-screen portrait splash screen that hands its UI and flow to a SplashViewModel bound in
 * onCreate. onCreate reports the launch source on a fresh start; onStart updates launch counters
 * and stored timestamps, registers a home-key watcher, decides whether the view model should skip
 * navigation (a non-normal launch may forward to a push target) and then starts the view model.
 * onResume clears the navigated flag, which a home-key press sets again, and onDestroy unregisters
 * the watcher.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import cn.norvavio.base.AppContext
import cn.norvavio.base.storage.ExternalStorage
import cn.norvavio.base.threads.ThreadPools
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.OfficeApp
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.SplashViewModelBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper
import pu.pdf.doc.share.CloudPrefs
import pu.pdf.doc.share.analytics.EventTracker
import pu.pdf.doc.share.database.setting.TemporaryState
import pu.pdf.doc.share.push.PagePushData
import pu.pdf.doc.share.push.PushIntents
import pu.pdf.doc.share.ui.receiver.HomeWatcherReceiver
import app.pdf.doc.share.util.DateUtil
import app.pdf.doc.share.util.LoginNavigator
import app.pdf.doc.share.util.PrefStore
import java.util.Date

class SplashActivity : AppCompatActivity(), HomeWatcherReceiver.OnHomeKeyListener {
    /**
     * Set by a home-key press and cleared in every onResume.
     */
    private var navigated = false

    var binding: SplashViewModelBinding? = null

    private val homeWatcher: HomeWatcherReceiver = HomeWatcherReceiver()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // These system-UI flags hide the status and navigation bars; setupImmersiveBar below
        // applies the same hiding through ImmersionBar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE

        setupImmersiveBar()
        binding = DataBindingUtil.setContentView<SplashViewModelBinding>(this, R.layout.activity_boot_splash)
        binding!!.viewModel = SplashViewModel(this.application)
        binding!!.viewModel?.attach(this)

        // A fresh start (null bundle) always reports; a restored instance reports unless the
        // bundle holds TAG as true.
        if (savedInstanceState == null || !savedInstanceState.getBoolean(TAG, false)) {
            reportLaunchSource(intent)
        }

        if (AppContext.isDebuggable) {
            ExternalStorage.recordAccess("application")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onStart.
        unregisterReceiver(homeWatcher)
        binding?.viewModel?.registerReceiver(this)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }


    override fun onResume() {
        super.onResume()
        navigated = false
        binding?.viewModel?.onResume()
    }

    override fun onStart() {
        super.onStart()
        if (TemporaryState.isFirstAssertCopy(this)) {
            ThreadPools.submitIoRunnable { }
        }

        recordLaunch()
        registerReceiver(homeWatcher, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        homeWatcher.setOnHomeKeyListener(this)
        // handleNormalLaunch runs before start(): for a non-normal launch it may start a push
        // target activity, and the view model is told to skip its own navigation.
        binding?.viewModel?.setSkipNavigation(!handleNormalLaunch())
        binding!!.viewModel?.start(this)
    }

    /**
     * Opens for type 334 are counted only while the count is below 20 and the first comment dialog
     * is not dismissed, e.g. a stored 19 becomes 20 and later opens leave it at 20; the first-open
     * time is stamped only while it is still 0.
     */
    private fun recordLaunch() {
        val cloudPrefs = CloudPrefs.getInstance()
        cloudPrefs.resetDailyStartTimeIfNeeded()
        val type: Int = 334
        var openAppCount: Int = cloudPrefs.getOpenAppCount(type)
        val firstOpenAppTime: Long = cloudPrefs.getFirstOpenAppTime(type)
        if (openAppCount < 20 && !cloudPrefs.isFirstCommentDialogDismissed(type)) {
            openAppCount++
            cloudPrefs.setOpenAppCount(type, openAppCount)
            if (firstOpenAppTime == 0L) {
                cloudPrefs.setFirstOpenAppTime(type, System.currentTimeMillis())
            }
        }

        // For a logged-in user, VIP info is refreshed for the stored account email.
        if (LoginNavigator.isLoggedIn()) {
            val email = cloudPrefs.getAccountEmail()
            EditorPayHelper.fetchVipInfo(email)
        }

        // install_time and first_open_time are written only when still 0; updateFirstOpenTime may
        // then move first_open_time forward.
        if (PrefStore.getInstance()
                .getLong("install_time", 0L) == 0L
        ) {
            PrefStore.getInstance().putLong2("install_time", System.currentTimeMillis())
        }
        if (PrefStore.getInstance()
                .getLong("first_open_time", 0L) == 0L
        ) {
            PrefStore.getInstance().putLong2("first_open_time", System.currentTimeMillis())
        }
        updateFirstOpenTime()
    }

    /**
     * If first_open_time is not on the same day as now according to DateUtil.isSameDay, it is
     * moved to now and the CloudPrefs counters are reset, so the reset happens at most once per
     * day; on a fresh install recordLaunch has just stamped it, so no reset occurs.
     */
    private fun updateFirstOpenTime() {
        val firstOpenTime: Long = PrefStore.getInstance().getLong("first_open_time", 0L)
        val isSameDay: Boolean = DateUtil.isSameDay(Date(firstOpenTime), Date())
        if (!isSameDay) {
            PrefStore.getInstance().putLong2("first_open_time", Date().time)
            CloudPrefs.getInstance().resetCounters()
        }
    }

    /**
     * The source extra falls back to "homeactive" when missing or empty; the event is 206 when
     * launch_from is missing or equals the plain package string, 207 for the fillsign string, and
     * 208 for any other value.
     */
    private fun reportLaunchSource(intent: Intent?) {
        if (intent == null) return

        val source = if (!TextUtils.isEmpty(intent.getStringExtra("source"))) {
            intent.getStringExtra("source")
        } else {
            "homeactive"
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("launch_from"))) {
            if (TextUtils.equals("pu.pdf.doc", intent.getStringExtra("launch_from"))) {
                EventTracker.getInstance().trackMarket(206, source)
            } else if (TextUtils.equals("pu.pdf.doc.fillsign", intent.getStringExtra("launch_from"))) {
                EventTracker.getInstance().trackMarket(207, source)
            } else {
                EventTracker.getInstance().trackMarket(208, source)
            }
        } else {
            EventTracker.getInstance().trackMarket(206, source)
        }
    }

    /**
     * Returns true when OfficeApp treats this as a normal launcher start; otherwise it resolves a
     * push intent (key "push", PagePushData), starts it if found, and returns false either way so
     * the caller skips navigation.
     */
    private fun handleNormalLaunch(): Boolean {
        if ((AppContext.getApplication() as OfficeApp).isNormalLauncher(this)) {
            return true
        }
        val intent: Intent? = PushIntents.resolveFromActivity(this, "push", PagePushData::class.java)
        if (intent != null) {
            startActivity(intent)
        }
        return false
    }

    private fun setupImmersiveBar() {
        ImmersionBar.with(this)
            .reset()
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .fullScreen(true)
            .init()
    }

    /**
     * Marks navigated and logs a page exit through the view model.
     */
    override fun onHomeKeyPressed() {
        navigated = true
        binding?.viewModel?.logPageExit()
    }

    /**
     * Empty and without a super call, so Back does nothing while the splash is shown.
     */
    override fun onBackPressed() {
    }

    companion object {
        private val TAG: String = "SplashActivity"

        /**
         * Companion flags are process-wide: they survive activity recreation but reset when the
         * process restarts.
         */
        private var sInitialized: Boolean = false
        fun getInitialized(): Boolean {
            return sInitialized
        }

        fun setInitialized(isInit: Boolean) {
            sInitialized = isInit
        }

        /** True once this process showed the first-launch logo style of the splash. */
        private var sNewStyle: Boolean = false
        fun isNewStyle(): Boolean = sNewStyle
        fun setNewStyle(newStyle: Boolean) {
            sNewStyle = newStyle
        }
    }
}
