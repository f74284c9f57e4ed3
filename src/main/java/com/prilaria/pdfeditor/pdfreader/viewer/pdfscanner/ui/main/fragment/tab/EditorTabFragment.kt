/*
 * Fragment at route "/fragment/editor/tab" that shows the tab editor list. After the view is
 * created, setupList builds a 4-column grid and attaches an ItemTouchHelper with TabDragCallback.
 * It then builds a TabAdapter from the default and current tab lists of TabOrderManager, and gives
 * the same adapter to the span lookup. The toolbar's left button finishes the host activity. Its
 * second right button logs a click and opens the settings route, passing refer and referDetail
 * along.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.RecyclerToolbarOnlyBinding
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.adapter.OnTabItemClickListener
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.adapter.TabAdapter
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order.TabDragCallback
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order.TabOrderManager
import cn.norvavio.base.AppContext
import com.alibaba.android.arouter.launcher.ARouter
import pu.pdf.doc.share.base.fragment.BindingFragment

@Route(path = "/fragment/editor/tab")
class EditorTabFragment : BindingFragment<RecyclerToolbarOnlyBinding>() {

    override fun getLayoutId(): Int {
        return com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R.layout.fragment_tab_layout
    }

    @Autowired(name = "pdf_refer")
    @JvmField
    var refer: String? = null

    @Autowired(name = "pdf_refer_detail")
    @JvmField
    var referDetail: String? = null

    /**
     * Gives the adapter a listener that ignores item clicks.
     */
    private class EmptyItemClickListener : OnTabItemClickListener {

        override fun onItemClick(v: View, position: Int) {

        }
    }

    /**
     * In the 4-span grid, view types 102 and 104 take one span each, so four fit in a row; every
     * other type takes the whole row.
     */
    private class TabSpanSizeLookup(private val adapter: TabAdapter) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            val type = adapter.getItemViewType(position)
            return if (type == 102 || type == 104) {
                1
            } else {
                4
            }
        }
    }

    private fun setupList() {
        // Returns early when the fragment is not attached or has no binding.
        val context = context ?: return
        val binding = binding ?: return
        val layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.layoutManager = layoutManager
        val callback = TabDragCallback()
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        // toMutableList makes new lists, so changes made by the adapter do not touch the lists
        // TabOrderManager returned.
        val adapter = TabAdapter(context, itemTouchHelper, TabOrderManager.getDefaultTabList().toMutableList(), TabOrderManager.getTabList().toMutableList())
        // The lookup asks this same adapter for view types, so both must refer to the one instance
        // set on the RecyclerView.
        layoutManager.setSpanSizeLookup(TabSpanSizeLookup(adapter))
        binding.recyclerView.adapter = adapter
        adapter.setItemClickListener(EmptyItemClickListener())
        binding.toolbar.setOnLeftButtonClickListener {
            activity?.finish()
        }
        // Logs the click, then opens "/account/activity/editor/tab" with the application context
        // and passes refer and referDetail along.
        binding.toolbar.setOnRightButtonTwoClickListener {
            TabManageTracker.logClick("tab_manage_setting_btn")
            ARouter.getInstance().build("/account/activity/editor/tab")
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .navigation(AppContext.context)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because setupList needs the binding and context, which are only available once
        // the view exists.
        setupList()
    }

}
