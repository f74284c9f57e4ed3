/*
 * Activity at route "/activity/editor/tab" that hosts the tab editor fragment. initData sets the
 * content view. initViews then asks ARouter for "/fragment/editor/tab", passes refer and
 * referDetail on as the same string keys, and adds the fragment to R.id.container. This needs the
 * layout from initData to be set before initViews runs. refer and referDetail are filled by the
 * matching ISyringe from intent extras.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.FrameHolderBinding
import pu.pdf.doc.share.ui.activity.BaseActivity

@Route(path = "/activity/editor/tab")
class ActEditorTab : BaseActivity() {

    private var binding: FrameHolderBinding? = null

    @Autowired(name = "pdf_refer")
    @JvmField
    var refer: String? = null

    @Autowired(name = "pdf_refer_detail")
    @JvmField
    var referDetail: String? = null

    /**
     * If navigation returns null or something that is not a Fragment, nothing is added.
     */
    private fun showEditorFragment() {
        (ARouter.getInstance().build("/fragment/editor/tab")
            .withString("pdf_refer", refer)
            .withString("pdf_refer_detail", referDetail)
            .navigation() as? Fragment)
            ?.let {
                addFragment(R.id.container, it)
            }
    }

    override fun initViews() {
        showEditorFragment()

        // Sends a "tab_manage" show event for this page.
        TabManageTracker.logShow("tab_manage_page")
    }

    override fun initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_editor_tab_layout)
    }

}
