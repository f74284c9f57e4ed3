/*
 * Drives a two-section grid for arranging tabs: a header, the selected tabs, a second header, then
 * the tabs that can still be added, all backed by the two mutable lists passed in. Tapping an
 * available tab moves it to the end of the selected list. Tapping the close icon on a selected tab
 * moves it to the front of the available list. Both paths change the lists, report the move with
 * notifyItemMoved, save through saveTabs, and may fly a bitmap copy of the cell to its new spot
 * with a 360 ms translate animation. Drags among selected tabs start through ItemTouchHelper and
 * come back through onItemMove.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.TabManageTracker
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order.OnItemMoveListener
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order.TabIcon
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order.TabOrderManager
import pu.pdf.doc.share.listener.ClickThrottleListener
import app.pdf.doc.share.util.MainThreadHandler
import app.pdf.doc.share.util.ResourceUtils
import app.pdf.doc.share.util.ViewUtils

/**
 * Position layout, with TITLE_COUNT = 1: 0 is the first header, 1..selectedTabs.size are selected
 * tabs, selectedTabs.size + 1 is the second header, and everything after is available tabs. For 3
 * selected and 2 available, that is 0 header, 1-3 selected, 4 header, 5-6 available. The lists are
 * edited in place, so their order is the on-screen order.
 */
class TabAdapter(
    private val context: Context,
    private val touchHelper: ItemTouchHelper,
    private val selectedTabs: MutableList<TabIcon>,
    private val availableTabs: MutableList<TabIcon>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemMoveListener {
    /**
     * View type ids returned by getItemViewType; both header types use the same layout and holder
     * and differ only in the text bound to them.
     */
    private val TYPE_TITLE = 101
    private val TYPE_SELECTED_TAB = 102
    private val TYPE_AVAILABLE_TITLE = 103
    private val TYPE_AVAILABLE_TAB = 104

    /**
     * Time of the last ACTION_DOWN on a selected tab, held by the adapter and so shared by every
     * selected holder; 0 means no touch in progress.
     */
    private var lastTouchTime = 0L
    private var itemClickListener: OnTabItemClickListener? = null
    /**
     * Starts true; read at bind time for icon visibility and inside the click, long-click and
     * touch handlers.
     */
    private var isEditMode = true
    private val inflater = LayoutInflater.from(context)

    /**
     * Lookups are nullable, so a layout lacking one of these ids still binds; every use goes
     * through a safe call.
     */
    open inner class BaseTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView? = itemView.findViewById(R.id.title)
        val tabIcon: ImageView? = itemView.findViewById(R.id.tab_icon)
        val actionIcon: ImageView? = itemView.findViewById(R.id.action_icon)
        val contentView: View? = itemView.findViewById(R.id.content)
    }

    /**
     * parent is the ViewGroup given to onCreateViewHolder, kept so the handlers can reach the
     * RecyclerView and its layout manager.
     */
    inner class SelectedTabViewHolder(itemView: View, parent: ViewGroup) :
        BaseTabViewHolder(itemView) {
        private var tabItem: TabIcon? = null
        init {
            actionIcon?.setOnClickListener(object : ClickThrottleListener() {
                override fun onViewClicked(itemView: View) {
                    val position = getAdapterPosition()
                    if (isEditMode) {
                        TabManageTracker.logClick("tab_googledrive_remove_btn")
                        // Without a RecyclerView parent or a layout manager nothing happens, not
                        // even the removal.
                        val recyclerView = parent as? RecyclerView ?: return
                        val layoutManager = recyclerView.getLayoutManager() ?: return
                        // Position of the first available tab before removal; endIndex is -1 when
                        // that cell is not attached, and then the tab is removed without
                        // animation.
                        val lastViewInit =
                            layoutManager.findViewByPosition(selectedTabs.size + TITLE_COUNT + 1)
                        val startView = layoutManager.findViewByPosition(position)
                        val endIndex = recyclerView.indexOfChild(lastViewInit)
                        if (endIndex >= 0) {
                            // Picks where the removed tab will land. With span count 4 and 5
                            // selected tabs, (5 - 1) % 4 == 0, so the target is the cell at
                            // position 6, the second header; otherwise it is the cell at the first
                            // available position.
                            val end: Pair<Int, Int> = if ((selectedTabs.size - TITLE_COUNT) %
                                    ((layoutManager as? GridLayoutManager)?.getSpanCount() ?: 0) == 0
                            ) {
                                val lastTab = layoutManager.findViewByPosition(
                                    selectedTabs.size + TITLE_COUNT
                                )
                                val x = lastTab?.getLeft() ?: 0
                                x to (lastTab?.getTop() ?: 0)
                            } else {
                                val x = lastViewInit?.getLeft() ?: 0
                                x to (lastViewInit?.getTop() ?: 0)
                            }
                            // Coordinates and startView were read before removeTab, so they
                            // describe the layout before the move.
                            removeTab(this@SelectedTabViewHolder)
                            animateToTarget(
                                recyclerView,
                                startView,
                                end.first.toFloat(),
                                end.second.toFloat()
                            )
                        } else {
                            removeTab(this@SelectedTabViewHolder)
                        }
                    } else {
                        // Converts the adapter position to a zero-based index into selectedTabs.
                        itemClickListener?.onItemClick(itemView, position - TITLE_COUNT)
                    }

                }
            })
            // Turns edit mode on when it is off and starts a drag only for movable tabs; returning
            // true consumes the long press.
            contentView?.setOnLongClickListener { v ->
                if (!isEditMode && parent is RecyclerView) {
                    enableEditMode(parent)
                }
                if (tabItem?.canMove == true) {
                    touchHelper.startDrag(this)
                }
                true
            }

            // In edit mode, a finger held more than 100 ms and then moved starts a drag without
            // waiting for the long press.
            contentView?.setOnTouchListener { _, event ->
                if (isEditMode) {
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            lastTouchTime = System.currentTimeMillis()
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val currentTime = System.currentTimeMillis()
                            if (currentTime - lastTouchTime > 100) {
                                if (tabItem?.canMove == true) {
                                    touchHelper.startDrag(this)
                                }
                            }
                        }

                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> {
                            lastTouchTime = 0L
                        }
                    }
                }
                // Returning false leaves the event to the view, so clicks and long clicks still
                // fire.
                false
            }
        }

        /**
         * Called from onBindViewHolder so the handlers above see the canMove flag of the tab this
         * recycled holder currently shows.
         */
        fun setTabItem(tabIcon: TabIcon) {
            tabItem = tabIcon
        }
    }

    inner class MoveTabViewHolder(itemView: View) :
        BaseTabViewHolder(itemView) {
        init {
            contentView?.setOnClickListener { v ->
                TabManageTracker.logClick("tab_googledrive_add_btn")
                // Continues only when contentView's direct parent is the RecyclerView; otherwise
                // the tap does nothing.
                val parent = contentView?.parent as? RecyclerView ?: return@setOnClickListener
                val layoutManager = parent.getLayoutManager() ?: return@setOnClickListener
                val position = getAdapterPosition()
                val startView = layoutManager.findViewByPosition(position)
                // The -TITLE_COUNT + TITLE_COUNT cancels, so this is position selectedTabs.size,
                // the last selected tab.
                val endView = layoutManager.findViewByPosition(selectedTabs.size - TITLE_COUNT + TITLE_COUNT)
                val index = parent.indexOfChild(endView)
                if (endView != null && index >= 0) {
                    val x: Int
                    var y: Int
                    val endViewWidth = endView.getWidth()
                    // end is the position the tab will take, right after the last selected one.
                    // With span count 4 and 8 selected, (9 - 1) % 4 == 0, so the tab opens a new
                    // row and the target is the cell now at 9; with 6 selected, the target is one
                    // cell width beside the last selected tab, to its left under RTL.
                    val end =
                        selectedTabs.size - TITLE_COUNT + TITLE_COUNT + 1
                    val gridLayoutManager = layoutManager as? GridLayoutManager
                    val spanCount = gridLayoutManager?.getSpanCount() ?: 0
                    if ((end - TITLE_COUNT) % spanCount == 0) {
                        val targetItemView = layoutManager.findViewByPosition(end)
                        x = targetItemView?.getLeft() ?: 0
                        y = targetItemView?.getTop() ?: 0
                    } else {
                        y = endView.getTop()
                        x = if (ViewUtils.isRtl()) {
                            endView.getLeft() - endViewWidth
                        } else {
                            endView.getLeft() + endViewWidth
                        }
                        // The added tab starts a new row at the very end of the list: shift the target down
                        if ((gridLayoutManager?.findLastVisibleItemPosition() ?: 0) == getItemCount() - 1 &&
                            (getItemCount() - 1 - selectedTabs.size - TITLE_COUNT - 1) % spanCount == 0
                        ) {
                            // If the list is scrolled past its first item, the target drops a full
                            // row; if only the first item is partly hidden, it drops by how far
                            // that child sits above the padding.
                            if (gridLayoutManager?.findFirstVisibleItemPosition() != 0) {
                                y += endView.getHeight()
                            } else if (gridLayoutManager?.findFirstCompletelyVisibleItemPosition() != 0) {
                                y += -parent.getChildAt(0).getTop() - parent.getPaddingTop()
                            }
                        }
                    }
                    // When the tapped tab is the last visible item, not first in its row, and the
                    // new tab does not open a row, the list notification is posted after 360 ms,
                    // the animation length.
                    if (gridLayoutManager != null && position == gridLayoutManager.findLastVisibleItemPosition() &&
                        (position - selectedTabs.size - TITLE_COUNT - 1) % spanCount != 0 &&
                        (end - TITLE_COUNT) % spanCount != 0
                    ) {
                        refreshMoveItemDelayed(this@MoveTabViewHolder)
                    } else {
                        refreshMoveItem(this@MoveTabViewHolder)
                    }
                    animateToTarget(
                        parent,
                        startView,
                        x.toFloat(),
                        y.toFloat()
                    )
                } else {
                    // Last selected cell not attached: the tab is moved without animation.
                    refreshMoveItem(this@MoveTabViewHolder)
                }
            }

        }
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleText: TextView? = itemView.findViewById(R.id.title)
        fun getTitleView(): TextView? = titleText
    }

    /**
     * Both lists plus the two header rows.
     */
    override fun getItemCount(): Int =
        selectedTabs.size + availableTabs.size + TITLE_COUNT + 1

    /**
     * With an empty selected list, position 1 is the second header.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_TITLE
            position == selectedTabs.size + TITLE_COUNT -> TYPE_AVAILABLE_TITLE
            position > 0 && position < selectedTabs.size + TITLE_COUNT -> TYPE_SELECTED_TAB
            else -> TYPE_AVAILABLE_TAB
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_TITLE -> {
                val view = inflater.inflate(R.layout.item_tab_title_layout, parent, false)
                return TitleViewHolder(view)
            }

            TYPE_SELECTED_TAB -> {
                val view = inflater.inflate(R.layout.item_tab_selected_layout, parent, false)
                return SelectedTabViewHolder(view, parent)
            }

            TYPE_AVAILABLE_TITLE -> {
                val view = inflater.inflate(R.layout.item_tab_title_layout, parent, false)
                return TitleViewHolder(view)
            }

            else -> {
                val view = inflater.inflate(R.layout.item_tab_move_layout, parent, false)
                return MoveTabViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.getItemViewType()) {
            TYPE_TITLE -> {
                (holder as? TitleViewHolder)?.getTitleView()?.text =
                    ResourceUtils.getString(R.string.text_current_tab)
            }

            TYPE_SELECTED_TAB -> {
                val selectedHolder = holder as SelectedTabViewHolder
                // getOrNull leaves the holder showing its old content when the position falls
                // outside selectedTabs.
                val tabItem = selectedTabs.getOrNull(position - TITLE_COUNT) ?: return
                selectedHolder.titleText?.text = tabItem.name
                selectedHolder.tabIcon?.setImageResource(tabItem.icon)
                selectedHolder.actionIcon?.setImageResource(R.drawable.ic_close)
                selectedHolder.actionIcon?.setVisibility(if (isEditMode) View.VISIBLE else View.GONE)

                selectedHolder.setTabItem(tabItem)
                // Decides the final icon visibility, overriding the edit-mode setting above: fixed
                // tabs lose the close icon, so tapping cannot remove them, and are drawn at half
                // opacity.
                if (tabItem.canMove) {
                    selectedHolder.actionIcon?.setVisibility(View.VISIBLE)
                    selectedHolder.contentView?.alpha = 1.0f
                } else {
                    selectedHolder.actionIcon?.setVisibility(View.GONE)
                    selectedHolder.contentView?.alpha = 0.5f
                }
            }

            TYPE_AVAILABLE_TITLE -> {
                (holder as? TitleViewHolder)?.getTitleView()?.text =
                    ResourceUtils.getString(R.string.text_move_tabs)
            }

            TYPE_AVAILABLE_TAB -> {
                val moveHolder = holder as MoveTabViewHolder
                // Index into availableTabs after subtracting both headers and the selected tabs;
                // for 3 selected, position 5 is index 0.
                val tabItem = availableTabs.getOrNull(position - selectedTabs.size - TITLE_COUNT - 1) ?: return
                moveHolder.titleText?.text = tabItem.name
                moveHolder.tabIcon?.setImageResource(tabItem.icon)
                moveHolder.actionIcon?.setImageResource(R.drawable.ic_add)
                moveHolder.actionIcon?.setVisibility(if (isEditMode) View.VISIBLE else View.GONE)
            }
        }
    }

    /**
     * Called for each drag step between two adapter positions, which are shifted by TITLE_COUNT
     * into selectedTabs indices; an unknown source position is ignored.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        val movedItem = selectedTabs.getOrNull(fromPosition - TITLE_COUNT) ?: return
        val targetItem = selectedTabs.getOrNull(toPosition - TITLE_COUNT)
        // Tabs with id 1 or 2 keep their place
        if (targetItem?.id == 1 || targetItem?.id == 2) {
            return
        }
        // Remove-then-insert keeps the list in step with notifyItemMoved, and each step is saved.
        selectedTabs.removeAt(fromPosition - TITLE_COUNT)
        selectedTabs.add(toPosition - TITLE_COUNT, movedItem)
        notifyItemMoved(fromPosition, toPosition)
        saveTabs()
    }

    fun setItemClickListener(listener: OnTabItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * -1 from moveToSelected means nothing moved, so there is nothing to report.
     */
    private fun refreshMoveItem(holder: MoveTabViewHolder) {
        val position = moveToSelected(holder)
        if (position == -1) {
            return
        }
        // After the add, selectedTabs.size is the new last selected position: with 5 selected,
        // tapping position 8 moves it to 6.
        notifyItemMoved(position, selectedTabs.size - TITLE_COUNT + TITLE_COUNT)
    }

    private fun refreshMoveItemDelayed(holder: MoveTabViewHolder) {
        var position = moveToSelected(holder)
        if (position == -1) {
            return
        }
        // Only the notification waits; the lists and getItemCount already reflect the move.
        MainThreadHandler.getInstance().postDelayed({
            notifyItemMoved(position, selectedTabs.size - TITLE_COUNT + TITLE_COUNT)
        }, 360)
    }

    /**
     * First step of both refresh paths: moves the tapped tab to the end of selectedTabs, saves,
     * and returns its old adapter position or -1.
     */
    private fun moveToSelected(holder: MoveTabViewHolder): Int {
        val position = holder.getAdapterPosition()
        // With 5 selected tabs, position 8 gives index 8 - 5 - 1 - 1 = 1.
        val index = position - selectedTabs.size - TITLE_COUNT - 1
        if (index > availableTabs.size - 1) {
            return -1
        }
        val tabItem = availableTabs.getOrNull(index) ?: return -1
        availableTabs.removeAt(index)
        selectedTabs.add(tabItem)
        saveTabs()
        return position
    }

    /**
     * Puts the tapped tab at the front of availableTabs, so it reappears as the first available
     * cell.
     */
    private fun removeTab(holder: SelectedTabViewHolder) {
        val position = holder.getAdapterPosition()
        val index = position - TITLE_COUNT
        if (index > selectedTabs.size - TITLE_COUNT) {
            return
        }
        val tabItem = selectedTabs.getOrNull(index) ?: return
        selectedTabs.removeAt(index)
        availableTabs.add(0, tabItem)
        // With the reduced size n, position n + 2 is the first available cell: removing position 3
        // from 5 selected moves it to 6, after 4 tabs and the header at 5.
        notifyItemMoved(position, selectedTabs.size + TITLE_COUNT + 1)
        saveTabs()
    }

    /**
     * Flies a snapshot of startView to (x, y) in the RecyclerView's coordinates; needs a ViewGroup
     * parent to host the overlay and a non-null startView.
     */
    private fun animateToTarget(
        parent: RecyclerView,
        startView: View?,
        x: Float,
        y: Float
    ) {
        val decorView = parent.getParent() as? ViewGroup ?: return
        val targetView = startView ?: return
        val dragImage = createDragImage(decorView, parent, targetView)
        val translateAnimation = createTranslateAnimation(
            x - targetView.getLeft(),
            y - targetView.getTop()
        )
        // The real cell stays hidden while its copy moves; DragAnimationListener shows it again.
        targetView.setVisibility(View.INVISIBLE)
        dragImage.startAnimation(translateAnimation)

        translateAnimation.setAnimationListener(
            DragAnimationListener(decorView, dragImage, targetView)
        )
    }

    private fun createDragImage(
        parent: ViewGroup,
        listView: RecyclerView,
        view: View
    ): ImageView {
        view.destroyDrawingCache()
        view.setDrawingCacheEnabled(true)
        val imageView = ImageView(listView.getContext())
        // createBitmap copies the cache, so the image survives disabling the cache right after.
        val bitmap = Bitmap.createBitmap(view.getDrawingCache())
        imageView.setImageBitmap(bitmap)
        view.setDrawingCacheEnabled(false)

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val parentLocation = IntArray(2)
        listView.getLocationOnScreen(parentLocation)

        val layoutParams = FrameLayout.LayoutParams(
            bitmap.getWidth(),
            bitmap.getHeight()
        )
        // Left uses the cell's screen x and top its y relative to the RecyclerView's screen top;
        // parent must honour FrameLayout.LayoutParams margins.
        layoutParams.setMargins(
            location[0],
            location[1] - parentLocation[1],
            0,
            0
        )
        parent.addView(imageView, layoutParams)
        return imageView
    }

    private fun createTranslateAnimation(
        toXDelta: Float,
        toYDelta: Float
    ): TranslateAnimation {
        // Starts at the image's own position and ends at the absolute pixel offsets given.
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.ABSOLUTE,
            toXDelta,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.ABSOLUTE,
            toYDelta
        )
        // Matches the 360 ms delay in refreshMoveItemDelayed.
        animation.setDuration(360)
        // Holds the image at the end point until the listener removes it.
        animation.setFillAfter(true)
        return animation
    }

    private fun enableEditMode(recyclerView: RecyclerView) {
        isEditMode = true
    }

    /**
     * Called after every change to either list, so both orders are stored together.
     */
    private fun saveTabs() {
        TabOrderManager.saveTabOrderLocal(selectedTabs)
        TabOrderManager.saveTabOrder(availableTabs)
    }

    companion object {
        /**
         * Header rows before the selected tabs; a selected tab's position is its index +
         * TITLE_COUNT.
         */
        private const val TITLE_COUNT = 1
    }

}

/**
 * Cleans up after animateToTarget: when the flight ends, it drops the snapshot from its group and
 * reveals the real cell.
 */
class DragAnimationListener(
    private val group: ViewGroup,
    private val dragImage: ImageView,
    private val targetView: View
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        group.removeView(dragImage)
        // Only an INVISIBLE cell is shown again, so a visibility set by a rebind during the flight
        // is left alone.
        if (targetView.getVisibility() == View.INVISIBLE) {
            targetView.setVisibility(View.VISIBLE)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
