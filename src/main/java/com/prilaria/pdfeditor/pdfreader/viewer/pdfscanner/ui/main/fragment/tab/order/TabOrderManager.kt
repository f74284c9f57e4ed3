package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order

import cn.norvavio.base.AppContext
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import pu.pdf.doc.share.database.setting.TemporaryState
import app.pdf.doc.share.util.ResourceUtils

/**
 * Manager for tab order operations
 */
object TabOrderManager {

    // All tab IDs
    private val ALL_TAB_IDS = arrayOf(1, 2, 3)

    // Default visible tabs (selected by default)
    private val DEFAULT_TAB_IDS = arrayOf(1, 2)

    // Fixed tabs that can be added to tab list
    private val FIXED_TAB_IDS = arrayOf(3)

    /**
     * Get tab list based on saved order
     * If no saved order, returns the fixed tabs that are not in the selection
     */
    fun getTabList(): List<TabIcon> {
        // The selection and the move order are stored under separate keys, each as a
        // comma-separated id string.
        val selectedTabs = TemporaryState.getEditorTabSelected(AppContext.context)
        val savedOrder = TemporaryState.getEditorTabMove(AppContext.context)

        // With no saved order, the list holds only fixed tabs, minus those whose id appears in the
        // selection.
        return if (savedOrder.isNullOrEmpty()) {
            // Leave out fixed tabs whose id occurs in the selection string
            if (!selectedTabs.isNullOrEmpty()) {
                FIXED_TAB_IDS.filter {
                    // This matches on the raw string, so a selection of "1,3" leaves tab 3 out.
                    selectedTabs.contains(it.toString()).not()
                }.map {
                    createTab(it)
                }
            } else {
                FIXED_TAB_IDS.toList().map {
                    createTab(it)
                }
            }
        } else {
            // Parse saved comma-separated order string
            val tabIds = savedOrder.split(",")
            // toInt throws on any piece that is not a plain integer, such as " 2" or the empty
            // piece after a trailing comma.
            tabIds.map { id ->
                createTab(id.toInt())
            }
        }
    }

    /**
     * Get selected tab list, or the default tabs if none is saved
     */
    fun getDefaultTabList(): List<TabIcon> {
        val selectedTabs = TemporaryState.getEditorTabSelected(AppContext.context)
        // A missing or empty selection falls back to tabs 1 and 2, the same ids as
        // getDefaultOrderString.
        return if (selectedTabs.isNullOrEmpty()) {
            DEFAULT_TAB_IDS.map { createTab(it) }
        } else {
            val tabIds = selectedTabs.split(",")
            tabIds.map { id ->
                createTab(id.toInt())
            }
        }
    }

    /**
     * Get selected order string, or "1,2" if none is saved
     */
    fun getDefaultOrderString(): String {
        val selectedTabs = TemporaryState.getEditorTabSelected(AppContext.context)
        // "1,2" mirrors DEFAULT_TAB_IDS, so the two must stay in step.
        return if (selectedTabs.isNullOrEmpty()) "1,2" else selectedTabs
    }

    /**
     * Create TabIcon from tab ID
     */
    fun createTab(id: Int): TabIcon {
        // An unknown id gets the same name and icon as tab 1 but keeps its own id.
        return when (id) {
            1 -> TabIcon(
                id,
                ResourceUtils.getString(R.string.main_tab_recent),
                R.id.submit_area,
                canMove = false,
                selected = false
            )

            2 -> TabIcon(
                id,
                ResourceUtils.getString(R.string.main_tab_starred),
                R.id.submit_area,
                canMove = false,
                selected = false
            )

            3 -> TabIcon(
                id,
                ResourceUtils.getString(R.string.public_documents_google_drive_title),
                R.drawable.google_drive_icon,
                canMove = true,
                selected = false
            )

            else -> {
                TabIcon(
                    id,
                    ResourceUtils.getString(R.string.main_tab_recent),
                    R.id.submit_area,
                    canMove = false,
                    selected = false
                )
            }
        }
    }

    /**
     * Save tab order
     */
    fun saveTabOrder(tabs: List<TabIcon>?) {
        // A null or empty list is stored as "", which getTabList treats as no saved order.
        if (tabs.isNullOrEmpty()) {
            TemporaryState.saveEditorTabMove(AppContext.context, "")
            return
        }

        // Tabs with ids 3, 1 and 2 give "3,1,2" with no trailing comma, the format that getTabList
        // splits.
        val orderString = StringBuilder()
        tabs.forEachIndexed { index, tab ->
            orderString.append(tab.id)
            if (index < tabs.size - 1) {
                orderString.append(",")
            }
        }

        TemporaryState.saveEditorTabMove(AppContext.context, orderString.toString())
    }

    /**
     * Save selected tabs
     */
    fun saveTabOrderLocal(tabs: List<TabIcon>?) {
        // Uses the same format as saveTabOrder, but writes the selection key read by
        // getDefaultTabList and getTabList.
        if (tabs.isNullOrEmpty()) {
            TemporaryState.saveEditorTabSelected(AppContext.context, "")
            return
        }

        val orderString = StringBuilder()
        tabs.forEachIndexed { index, tab ->
            orderString.append(tab.id)
            if (index < tabs.size - 1) {
                orderString.append(",")
            }
        }

        TemporaryState.saveEditorTabSelected(AppContext.context, orderString.toString())
    }
}
