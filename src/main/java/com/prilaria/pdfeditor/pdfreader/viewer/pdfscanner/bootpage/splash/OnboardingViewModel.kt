/*
 * Holds the data-binding state for a paged onboarding screen and moves its ViewPager forward on
 * each accepted click. The app label and a string resource are read once at construction into
 * appName and title. On the last page a click runs the Runnable given to setOnFinish instead of
 * paging, so that Runnable must be set before then to have any effect.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.SplashActionBinding

class OnboardingViewModel(application: Application, private val binding: SplashActionBinding) : AndroidViewModel(application) {

    val appName: ObservableField<String> = ObservableField()
    val title: ObservableField<String> = ObservableField()
    /**
     * Starts at -1, so with 3 pages the first click gives 0 and scrolls to page 0.
     */
    val pageIndex: ObservableInt = ObservableInt(-1)
    val nextEnabled: ObservableField<Boolean> = ObservableField(true)

    private var onFinishCallback: Runnable? = null

    init {
        title.set(application.resources.getString(R.string.onboarding_reject_button_label))
        appName.set(application.packageManager.getApplicationLabel(application.applicationInfo).toString())
    }

    fun setOnFinish(r: Runnable) {
        onFinishCallback = r
    }

    fun onNextClick(v: View) {
        val enabled = nextEnabled.get()
        // A null or false nextEnabled makes the click do nothing.
        if (enabled != true) return
        val idx = pageIndex.get()
        // With no adapter the count is 0, so -1 < -1 fails and the first click runs the finish
        // callback.
        val count = binding.viewPager.adapter?.count ?: 0
        if (idx < count - 1) {
            pageIndex.set(pageIndex.get() + 1)
            binding.viewPager.setCurrentItem(pageIndex.get(), true)
        } else {
            onFinishCallback?.run()
        }
    }
}
