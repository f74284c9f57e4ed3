/*
 * Lays out a horizontally scrolling row whose items all sit in one lazily created horizontal
 * LinearLayout, the container, which is the scroll view's only direct child. Rows are filled
 * either from ToggleView items, inflated from one item layout and sized to a share of the row
 * width, or from caller-rendered views that keep their own widths and get margins at both ends.
 * The addView and removeAllViews overrides route children into the container, and onMeasure
 * resizes them until setCustomItems has run. An OverScroller stepped by computeScroll animates the
 * scroll hints and page scrolls.
 */
package pu.pdf.doc.share.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.OverScroller
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.GestureDetectorCompat

import cn.norvavio.base.AppContext
import kotlin.math.abs
import pu.pdf.doc.share.R
import app.pdf.doc.share.util.ViewUtils
import pu.pdf.doc.share.widget.toggle.ToggleView

class FlowScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : HorizontalScrollView(context, attrs, defStyle) {

    private var container: LinearLayout? = null
    /**
     * Reports a scroll as true when its horizontal distance beats the vertical one less slop, e.g.
     * dx 10, dy 4, slop 0 gives true; if either distance is zero it defers to the base listener,
     * which returns false.
     */
    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) = if (distanceX == 0f || distanceY == 0f) {
            super.onScroll(e1, e2, distanceX, distanceY)
        } else {
            abs(distanceX) > abs(distanceY) - slop
        }
    })
    /**
     * Gates the gesture check in dispatchTouchEvent; while false, touches pass straight to the
     * base class.
     */
    private var canIntercept = false
    private var slop = 0
    private var equalWidth = false
    /**
     * Set only by setCustomItems and never cleared here; once true, onMeasure leaves item widths
     * as the renderer set them.
     */
    private var rendered = false
    /**
     * Last item width written by layoutItems or by a custom item's pre-draw callback;
     * scrollPagesDelayed multiplies it by the items beyond columnCount.
     */
    private var itemWidth = 0
    private var itemCount = 0
    private var columnCount = 4
    private var scroller: OverScroller? = null

    init {
        // Fill-viewport stretches the container to at least the visible width, so a short row
        // still spans the view.
        isFillViewport = true
        this.scroller = OverScroller(context)
    }

    fun interface ViewRenderer<T> {
        fun render(item: T): View
    }

    /**
     * Custom views keep their own widths; each view measures itself once, just before its first
     * draw, then gets an 8dp start margin if first and an 8dp end margin if last, both when it is
     * the only item.
     */
    fun <T> setCustomItems(items: List<T>, customRenderView: ViewRenderer<T>) {
        equalWidth = false
        rendered = true
        itemCount = items.size
        if (container == null) {
            container = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            super.addView(container)
        }

        // Clears only the container's children, so the container stays attached and each call
        // replaces the earlier items.
        removeAllViews()
        val sidePadding = ViewUtils.dpToPx(AppContext.context, 8)
        items.forEachIndexed { index, item ->
            val view = customRenderView.render(item).also {
                it.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removed before anything else so the margins are applied once per view,
                        // not on every frame.
                        it.viewTreeObserver.removeOnPreDrawListener(this)
                        itemWidth = it.layoutParams?.width ?: 0
                        val isStart = index == 0 // start border is at index[0]
                        val isEnd = index == items.size - 1 // end border is at the last index
                        if (isStart || isEnd) {
                            val lp = it.layoutParams as? ViewGroup.MarginLayoutParams
                            lp?.apply {
                                if (isStart)
                                    setMarginStart(sidePadding)
                                if (isEnd)
                                    setMarginEnd(sidePadding)
                            }
                            it.layoutParams = lp
                        }
                        return true
                    }
                })
            }
            container?.addView(view)
        }
    }

    /**
     * After the normal measure pass, item widths are reset to a share of the measured width, e.g.
     * 1080 px over 4 columns gives 270 each, or 360 each with equal widths and 3 children; setting
     * layout params requests another layout pass so the widths take effect.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (rendered) return
        container?.let {
            val childCount = it.childCount
            val measuredWidth = measuredWidth

            for (i in 0 until childCount) {
                if (childCount > 0) {
                    val child = it.getChildAt(i)
                    child?.let { view ->
                        val lp = view.layoutParams
                        lp.width = if (equalWidth) {
                            measuredWidth / childCount
                        } else {
                            measuredWidth / columnCount
                        }
                        view.layoutParams = lp
                    }
                }
            }
        }
    }

    fun setViews(items: List<ToggleView>) = setItemsWithColumns(items, 1)
    /**
     * Reuses the current columnCount, 4 until layoutItems sets another value.
     */
    fun setItemsWithColumns(items: List<ToggleView>, displayMode: Int) {
        layoutItems(items, false, displayMode, columnCount)
    }

    fun layoutItems(
        items: List<ToggleView>,
        equal: Boolean,
        displayMode: Int,
        columns: Int,
    ) {
        equalWidth = equal
        columnCount = columns
        itemCount = items.size

        // Before the first measure pass the width is 0, so the screen width stands in as the row
        // width.
        val layoutWidth = measuredWidth.let { itemWidth ->
            if (itemWidth == 0)
                ViewUtils.getScreenWidth(context)
            else
                itemWidth
        }

        if (container == null) {
            container = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            super.addView(container)
        }

        removeAllViews()

        items.forEach {
            val v = createItemView(it, displayMode, R.layout.public_flow_item)
            // With a 1080 px row and 4 columns each item is 270 px wide; with equal widths and 3
            // items it is 360 px.
            itemWidth = layoutWidth / columns

            if (equalWidth) {
                itemWidth = layoutWidth / items.size
            }

            val lp = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            container!!.addView(v, lp)
        }
    }

    fun setPaddingBottom(paddingBottom: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    fun setPaddingTop(paddingTop: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Both addView overrides send children, including ones declared inside this view in XML, into
     * the container, which itself is attached via super.addView.
     */
    override fun addView(child: View) {
        addChildToContainer(child, null)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        addChildToContainer(child, params)
    }

    /**
     * Leaves the container in place so the addView overrides and later item calls keep working.
     */
    override fun removeAllViews() {
        container?.apply {
            if (this.childCount != 0) {
                this.removeAllViews()
            }
        }
    }

    override fun addViewInLayout(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams,
        preventRequestLayout: Boolean,
    ): Boolean {
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }

    /**
     * Each frame moves to the scroller's current x, keeps y at 0, and invalidates again until the
     * animation ends.
     */
    override fun computeScroll() {
        val mScroller = scroller!!
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, 0)
            postInvalidate()
        }
        super.computeScroll()
    }

    /**
     * When a horizontal scroll is seen, the parent is told not to intercept, so the rest of the
     * gesture stays with this row; the event still reaches the base class.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (canIntercept) {
            if (gestureDetector.onTouchEvent(ev)) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Mode 1 fills the inflated item from the ToggleView and makes it the click listener; any
     * other mode returns the bare layout.
     */
    private fun createItemView(item: ToggleView, displayType: Int, layoutId: Int): View {
        val view: View
        if (displayType == 1) {
            // Inflating against this parent without attaching gives the root matching layout
            // params, which layoutItems then replaces.
            view = LayoutInflater.from(context)
                .inflate(layoutId, this as ViewGroup, false) as RelativeLayout
            val sidePadding = ViewUtils.dpToPx(context, 10)
            view.setPadding(sidePadding, 0, sidePadding, 0)
            val textView = view.findViewById<AppCompatTextView>(R.id.text)!!
            val imageView = view.findViewById<AppCompatImageView>(R.id.image)!!
            val topRightHighlight = view.findViewById<AppCompatImageView>(R.id.top_right_icon)!!
            val contentView = view.findViewById<LinearLayoutCompat>(R.id.item_content)!!

            // A value of -1 marks a field as unset, leaving the layout's default in place.
            val startTextId = item.startIndex
            if (startTextId != -1) {
                textView.setText(startTextId)
            }
            val endIconId = item.endIndex
            if (endIconId != -1) {
                imageView.setImageResource(endIconId)
            }
            val highlightId = item.sizeIndex
            if (highlightId != -1) {
                if (item.highlighted) {
                    topRightHighlight.setImageResource(highlightId)
                    topRightHighlight.visibility = View.VISIBLE
                } else {
                    topRightHighlight.visibility = View.GONE
                }
            }

            // The ToggleView styles the content and handles its clicks, so its highlight state
            // lives in the item, not here.
            item.toggleHighlight(contentView)
            contentView.setOnClickListener(item)
        } else {
            view = LayoutInflater.from(context)
                .inflate(layoutId, this as ViewGroup, false) as RelativeLayout
        }
        return view
    }

    /**
     * Shows that the row scrolls: it slides to its end in durationMs and, when returnBack, slides
     * back to the start in as long again. A row that fits does not move.
     */
    fun playScrollHint(durationMs: Long, returnBack: Boolean) {
        // Scroll range is container width minus view width, e.g. 1400 minus 1080 gives 320; from
        // scrollX 100 the scroll moves by 220.
        val maxScroll = (getChildAt(0)?.width ?: 0) - width
        if (maxScroll <= 0) return
        scroller!!.startScroll(scrollX, 0, maxScroll - scrollX, 0, durationMs.toInt())
        postInvalidateOnAnimation()
        if (returnBack) {
            postDelayed({
                // Runs after durationMs and moves by minus the scrollX at that moment, returning
                // to 0.
                scroller!!.startScroll(scrollX, 0, -scrollX, 0, durationMs.toInt())
                postInvalidateOnAnimation()
            }, durationMs)
        }
    }

    fun getContainer(): LinearLayout {
        if (container == null) {
            container = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            super.addView(container)
        }
        return container!!
    }

    /**
     * Reads the scroll view's own children, where only the container is added, so this yields the
     * container.
     */
    val lastChild: View
        get() = this.getChildAt(childCount - 1)

    private fun addChildToContainer(child: View, params: ViewGroup.LayoutParams?) {
        if (container == null) {
            container = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            super.addView(container)
        }
        // Children added without params get wrap-content on both sides.
        val lp = params ?: LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        container!!.addView(child, lp)
    }

    /**
     * The invalidate leads to computeScroll, which applies only the x offset, so dy has no visible
     * effect.
     */
    fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Long) {
        scroller!!.apply {
            startScroll(startX, startY, dx, dy, duration.toInt())
            invalidate()
        }
    }

    fun scrollPagesDelayed(duration: Long = 1500, withReset: Boolean) {
        postDelayed({
            // After 500 ms, scrolls past the items beyond the visible columns, e.g. 270 px × (6 −
            // 4) gives 540 px, negated for right-to-left layouts.
            val scrollAmount = itemWidth * (itemCount - columnCount)
            val multiplier = if (ViewUtils.isRtl()) -1 else 1
            startScroll(scrollX, scrollY, scrollAmount * multiplier, 0, duration)
            if (withReset) {
                val initScrollAmount = -(scrollAmount * multiplier)
                scheduleScroll(duration, scrollAmount = initScrollAmount)
            }
        }, 500)
    }

    fun scrollPages(withReset: Boolean) {
        scrollPagesDelayed(withReset = withReset)
    }

    /**
     * Starts when the forward scroll should have finished, applying the opposite amount from the
     * position reached.
     */
    private fun scheduleScroll(duration: Long, scrollAmount: Int) {
        postDelayed({
            startScroll(scrollX, scrollY, scrollAmount, 0, duration)
        }, duration)
    }

    companion object
}
