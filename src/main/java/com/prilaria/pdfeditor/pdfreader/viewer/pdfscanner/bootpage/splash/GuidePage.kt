/*
 * Inflates the onboarding layout, fills its pager with one fit-centred image per drawable in
 * PAGE_IMAGES, and binds an OnboardingViewModel as the layout's presenter, with next as its finish
 * action. If inflation gives no binding, next runs at once, so the splash still moves on.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.SplashActionBinding
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.guide.GuidePagerAdapter

/**
 * Guide step of the splash: the onboarding pages in a pager; the button moves page by page and,
 * after the last page, runs next.
 */
internal class GuidePage(activity: Activity, rootLayout: ViewGroup, next: Runnable) :
    BaseGuide(activity, rootLayout, next) {

    override fun action() {
        val binding = DataBindingUtil.inflate<SplashActionBinding>(
            LayoutInflater.from(activity), R.layout.function_guide_dialog, rootLayout, false
        ) ?: run {
            // DataBindingUtil returns null when the layout is not a data-binding layout; the step
            // then shows nothing.
            next.run()
            return
        }
        val pages = PAGE_IMAGES.map { res ->
            ImageView(activity).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(res)
            }
        }
        binding.viewPager.adapter = GuidePagerAdapter(pages)
        val model = OnboardingViewModel(activity.application, binding)
        model.setOnFinish(next)
        binding.setPresenter(model)
        // Applies the presenter now, so the views already reflect it when the root is passed to
        // replaceView.
        binding.executePendingBindings()
        replaceView(binding.root)
    }

    private companion object {
        /**
         * Pager order follows this array: three pages, one through three.
         */
        val PAGE_IMAGES = intArrayOf(R.drawable.guide_page_one, R.drawable.guide_page_two, R.drawable.guide_page_three)
    }
}
