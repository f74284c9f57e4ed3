/*
 * ARouter injects the two refer values. initViews builds the account fragment through the router
 * with those values and adds it to the container. addFragment targets R.id.container, which exists
 * only once initData has set the content view.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.FrameContainerBinding
import pu.pdf.doc.share.ui.activity.BaseActivity

/**
 * Host activity of the tab-account settings (opened from the tab manager's settings button). It
 * only embeds the account fragment and passes its two refer values on.
 */
@Route(path = "/account/activity/editor/tab")
class ActTabAccount : BaseActivity() {

    private var binding: FrameContainerBinding? = null

    @Autowired(name = "pdf_refer")
    @JvmField
    var refer: String? = null

    @Autowired(name = "pdf_refer_detail")
    @JvmField
    var referDetail: String? = null

    override fun initViews() {
        (ARouter.getInstance().build("/account/fragment/editor/tab")
            .withString("pdf_refer", refer)
            .withString("pdf_refer_detail", referDetail)
            .navigation() as? Fragment)
            ?.let {
                addFragment(R.id.container, it)
            }
    }

    override fun initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_editor_tab_account_layout)
    }
}
