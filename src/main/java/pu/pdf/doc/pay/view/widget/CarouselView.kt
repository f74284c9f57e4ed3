/*
 * A banner carousel: a ViewPager of image banners with a row of indicator dots and optional timed
 * auto-scroll. bind stores the key, hooks the page listener and a one-time margin setup, fetches
 * the banners from Billing.bannerItems, then builds the dots and a looping adapter, so nothing
 * shows until it has run. onPageSelected keeps the dots and the auto-scroll timer in step with the
 * pager, using currentPage to find the previous dot to reset. startAutoScroll and stopAutoScroll
 * own scrollHandler, and autoScroller keeps rescheduling itself only while that handler exists.
 */
package pu.pdf.doc.pay.view.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import pu.pdf.doc.pay.R
import pu.pdf.doc.pay.binding.BannerItemBinding
import pu.pdf.doc.pay.binding.CarouselBinding
import pu.pdf.doc.pay.model.BannerItem
import pu.pdf.doc.pay.utils.Billing
import pu.pdf.doc.share.adapter.BindingPagerAdapter
import app.pdf.doc.share.util.ResourceUtils
import app.pdf.doc.share.util.ViewUtils

class CarouselView : FrameLayout, ViewPager.OnPageChangeListener {

    companion object

    private var billingKey: String? = null
    
    /**
     * Raw pager position last selected, which can be far larger than the banner count;
     * onPageSelected uses it to reset the old dot.
     */
    private var currentPage = 0
    private var adapter: BindingPagerAdapter<BannerItem, BannerItemBinding>? = null
    /**
     * Created on the main looper by startAutoScroll and cleared by stopAutoScroll; while it is
     * null, autoScroller posts nothing and the timer chain ends.
     */
    private var scrollHandler: Handler? = null
    /**
     * Horizontal margin in pixels on each side of every dot, set to 3dp.
     */
    private var dotMargin = 0
    private var dotWidth = 0
    private var dotHeight = 0
    /**
     * Width given to the dot of the current banner, while all other dots keep dotWidth.
     */
    private var selectedDotWidth = 0
    private var selectDrawable: Drawable? = null
    private var normalDrawable: Drawable? = null
    private var banners: List<BannerItem> = ArrayList()
    /**
     * Placeholder background for each item's container, removed once that item's image loads.
     */
    private var bannerBgDrawable: Drawable? = null
    /**
     * Bottom margin in pixels for the dot row, applied once before the first draw.
     */
    private var bottomMargin: Float = 0f
    /**
     * Null keeps whatever scale type the item layout declares.
     */
    private var scaleType: ImageView.ScaleType? = null
    private var binding: CarouselBinding? = null
    
    // Advances the pager by one page and reschedules itself every 3 seconds
    private val autoScroller: Runnable = object : Runnable {
        override fun run() {
            binding?.bannerPager?.apply {
                // Stepping past the current item relies on the adapter's huge count, so after the
                // last banner the pager wraps round to the first.
                setCurrentItem(currentItem + 1)
            }
            scrollHandler?.postDelayed(this, 3000)
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        // Built-in dot sizes and drawables; the styled attributes below can replace the two
        // drawables.
        dotMargin = ViewUtils.dpToPx(context, 3)
        dotWidth = ResourceUtils.getDimensionPixelSize(R.dimen.pdf_pay_member_carouse_banner_dot_width)
        dotHeight = ResourceUtils.getDimensionPixelSize(R.dimen.pdf_pay_member_carouse_banner_dot_height)
        selectedDotWidth = ResourceUtils.getDimensionPixelSize(R.dimen.pdf_pay_member_carouse_banner_dot_selected_width)
        selectDrawable = ResourceUtils.getDrawable(R.drawable.pdf_pay_member_carousel_dot_select_drawable)
        normalDrawable = ResourceUtils.getDrawable(R.drawable.pdf_pay_member_carousel_dot_normal_drawable)

        context.obtainStyledAttributes(attrs, R.styleable.CarouselView, defStyle, 0).run {
            getDrawable(R.styleable.CarouselView_selectDrawableId)?.apply {
                selectDrawable = this
            }
            getDrawable(R.styleable.CarouselView_normalDrawableId)?.apply {
                normalDrawable = this
            }
            bannerBgDrawable = getDrawable(R.styleable.CarouselView_bannerBgDrawable)
            bottomMargin = getDimension(R.styleable.CarouselView_bottomNavDotMargin, 0f)
    
            // Attribute values 0 to 7 map to the ScaleType constants in the order listed; -1, the
            // default when the attribute is unset, or any other value gives null.
            val scale = getInt(R.styleable.CarouselView_scaleType, -1)
            scaleType = when (scale) {
                0 -> ImageView.ScaleType.MATRIX
                1 -> ImageView.ScaleType.FIT_XY
                2 -> ImageView.ScaleType.FIT_START
                3 -> ImageView.ScaleType.FIT_CENTER
                4 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER
                6 -> ImageView.ScaleType.CENTER_CROP
                7 -> ImageView.ScaleType.CENTER_INSIDE
                else -> null
            }
            recycle()
        }
    
        // Inflated without a parent, then added to fill this view (-1 is MATCH_PARENT for both
        // sides), and the binding is taken from that inflated root.
        inflate(context, R.layout.pdf_pay_member_carouse_view, null)?.apply {
            addView(this, -1, -1)
            binding = DataBindingUtil.bind(this)
        }
    }

    private fun setupPager() {
        // Clears dots left by an earlier bind before new ones are added.
        binding?.dotContainer?.removeAllViews()
        banners.count().apply {
            (0 until this).forEachIndexed { index, _ ->
                if (this > 1) {
                    ImageView(context).apply {
                        setImageDrawable(if (index == 0) selectDrawable else normalDrawable)
                        layoutParams = LinearLayout.LayoutParams(dotWidth, dotHeight).apply {
                            setMargins(dotMargin, 0, dotMargin, 0)
                        }
                    }.apply {
                        binding?.dotContainer?.addView(this)
                    }
                }
            }
        }
        adapter = object : BindingPagerAdapter<BannerItem, BannerItemBinding>(
            context,
            banners,
            R.layout.pdf_pay_member_carouse_item
        ) {

            // A very large count lets the pager scroll endlessly when there is more than one banner
            override fun getCount(): Int {
                // With 3 banners this returns 1073741823, which is Int.MAX_VALUE / 2.
                return if (getItems().size > 1) Int.MAX_VALUE / 2 else getItems().size
            }

            override fun getItem(index: Int): BannerItem {
                val size = getItems().size
                // Folds the huge pager index back onto the real list; with 3 banners, index 7
                // gives 7 % 3 = 1, the second banner.
                val int = index % size
                return super.getItem(if (int < 0) size + index else int)
            }

            override fun bindItem(binding: BannerItemBinding?, item: BannerItem?, position: Int) {
                item ?: return
                binding?.apply {
                    // Scale type and background come from the styled attributes and are applied
                    // only when they were set.
                    scaleType?.apply {
                        image.scaleType = this
                    }
                    bannerBgDrawable?.apply {
                        container.background = this
                    }
                    bind(item)
                    Glide.with(context)
                        .load(item.img)
                        .placeholder(item.default)
                        .addListener(object : RequestListener<Drawable> {
                            override fun onResourceReady(drawable: Drawable?, o: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                // Dropping the background once the image is ready leaves only the
                                // image; returning false in both callbacks lets Glide go on to put
                                // the result or the error into the ImageView itself.
                                container.background = null
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, o: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean { return false }
                        })
                        .into(image)
                }
            }

        }
        binding?.bannerPager?.apply {
            adapter = this@CarouselView.adapter
            // Starts at the first item, which matches the dot marked selected above.
            currentItem = 0
        }
    }

    private fun loadBanners() {
        // Must run before setupPager, which reads banners to build the dots and the adapter.
        banners = Billing.bannerItems(billingKey)
    }

    private fun registerListeners() {
        binding ?: return
        binding?.apply {
            bannerPager.addOnPageChangeListener(this@CarouselView)
            // The listener removes itself, so the margin is set only once, just before the first
            // draw; returning true lets that draw go ahead.
            dotContainer.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    dotContainer.viewTreeObserver.removeOnPreDrawListener(this)
                    dotContainer.layoutParams = if (dotContainer.layoutParams is ViewGroup.MarginLayoutParams)
                        (dotContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                            bottomMargin = this@CarouselView.bottomMargin.toInt()
                        }
                    else null
                    return true
                }
            })
        }
    }

    /**
     * Changes the width and height of the view's existing layout params in place.
     */
    private fun setViewSize(view: View, width: Int, height: Int) {
        view.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    override fun onPageSelected(position: Int) {
        binding?.dotContainer?.apply {
            val totalChildCount = childCount
            (getChildAt(position % totalChildCount) as? ImageView)?.setImageDrawable(selectDrawable)
            (getChildAt(currentPage % totalChildCount) as? ImageView)?.setImageDrawable(normalDrawable)
            currentPage = position
            // Drops any pending scroll step and posts one new step, so each page change, swiped or
            // automatic, restarts the 3 second wait and leaves a single step pending.
            scrollHandler?.removeCallbacksAndMessages(null)
            scrollHandler?.postDelayed(autoScroller, 3000)
            (0 until childCount).forEachIndexed { index, _ ->
                val width = if (index == (position % (adapter?.getItems()?.size ?: 0))) selectedDotWidth else dotWidth
                val height = dotHeight
                setViewSize(getChildAt(index) ?: return@forEachIndexed, width, height)
            }
        } ?: return
    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) { }

    override fun onPageScrollStateChanged(p0: Int) { }

    /**
     * Main entry point for content; the order matters because setupPager reads the banners that
     * loadBanners has just fetched.
     */
    fun bind(billingKey: String?) {
        this.billingKey = billingKey
        registerListeners()
        loadBanners()
        setupPager()
    }

    fun stopAutoScroll() {
        scrollHandler?.removeCallbacksAndMessages(null)
        // Nulling the handler also stops autoScroller from posting itself again.
        scrollHandler = null
    }

    fun startAutoScroll() {
        if (scrollHandler == null) {
            // Uses the main looper, so page changes run on the UI thread.
            scrollHandler = Handler(context.mainLooper)
        }
        // The first step comes 3 seconds later, and autoScroller then keeps the chain going.
        scrollHandler?.postDelayed(autoScroller, 3000)
    }

}
